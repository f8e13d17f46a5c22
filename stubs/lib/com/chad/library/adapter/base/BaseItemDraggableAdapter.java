/**
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseItemDraggableAdapter (2.x API; not served by any
 * registry here). This app only subclasses it (CyongAdapter) with the (layout, data) constructor
 * and never turns dragging on, so it is a BaseQuickAdapter over the given list.
 */
package com.chad.library.adapter.base;

import java.util.List;

/**
 * Holds only the constructor. The library's drag and swipe methods for items are absent from this
 * stub.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
