/**
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (2.x API; not served by any
 * registry here). Written from this app's callers: a RecyclerView.Adapter over a list of items,
 * each data row inflated from one layout and filled by the subclass's convert(); header views show
 * as rows before the data rows and footer views as rows after them (each in its own view type, and
 * spanning the full width in a GridLayoutManager); item clicks report the data position, headers
 * not counted.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** View type of every data row. Header and footer rows get their own types (see below). */
    private static final int DATA_VIEW_TYPE = 0;
    /** First view type handed to a header or footer view; each such view gets its own type. */
    private static final int FIRST_EXTRA_VIEW_TYPE = 0x10000000;

    /** Called when a data row is clicked. */
    public interface OnItemClickListener {
        /**
         * @param adapter  the adapter whose row was clicked
         * @param view     the clicked row
         * @param position the position in the adapter's data (header rows not counted)
         */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Context of the RecyclerView the rows were created for (set when a view holder is created). */
    protected Context mContext;
    private final int mLayoutResId;
    private final List<T> mData;

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    /** The view type given to each header/footer view when it was added. */
    private final Map<View, Integer> extraViewTypes = new IdentityHashMap<>();
    private int nextExtraViewType = FIRST_EXTRA_VIEW_TYPE;

    private OnItemClickListener onItemClickListener;
    private boolean loadAnimationOpen;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** The adapter works on the list passed in (a new empty list when it is null). */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /** Fills one data row: helper holds the row's views, item is the data shown in it. */
    protected abstract void convert(K helper, T item);

    // ---------------------------------------------------------------- data

    public List<T> getData() {
        return mData;
    }

    /** Shows exactly the items of data (in its order) from now on. */
    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    /** Appends the items of newData after the current data rows. */
    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(getHeaderLayoutCount() + start, newData.size());
    }

    /** Removes the item at this data position (header rows not counted). */
    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(getHeaderLayoutCount() + position);
    }

    // ---------------------------------------------------------------- headers and footers

    /** Adds a row above the data rows, below the headers already added; returns its header index. */
    public int addHeaderView(View header) {
        // Each header here is its own adapter row, so data rows start after as many rows as there
        // are headers. In the library, all headers share one LinearLayout row, so the offset
        // before the data is at most one.
        int index = headerViews.indexOf(header);
        if (index >= 0) {
            return index;
        }
        headerViews.add(header);
        assignExtraViewType(header);
        notifyItemInserted(headerViews.size() - 1);
        return headerViews.size() - 1;
    }

    /** Adds a row below the data rows, below the footers already added; returns its footer index. */
    public int addFooterView(View footer) {
        // Footers here likewise get a row each after the data. In the library, they are gathered
        // into one LinearLayout footer row.
        int index = footerViews.indexOf(footer);
        if (index >= 0) {
            return index;
        }
        footerViews.add(footer);
        assignExtraViewType(footer);
        notifyItemInserted(getHeaderLayoutCount() + mData.size() + footerViews.size() - 1);
        return footerViews.size() - 1;
    }

    public void removeAllHeaderView() {
        if (headerViews.isEmpty()) {
            return;
        }
        for (View header : headerViews) {
            extraViewTypes.remove(header);
        }
        headerViews.clear();
        notifyDataSetChanged();
    }

    /** Number of header rows shown above the data rows. */
    private int getHeaderLayoutCount() {
        return headerViews.size();
    }

    private void assignExtraViewType(View view) {
        if (!extraViewTypes.containsKey(view)) {
            extraViewTypes.put(view, nextExtraViewType++);
        }
    }

    /** The header or footer view shown at this adapter position, or null for a data row. */
    private View extraViewAt(int position) {
        int headers = headerViews.size();
        if (position < headers) {
            return headerViews.get(position);
        }
        int footerIndex = position - headers - mData.size();
        if (footerIndex >= 0 && footerIndex < footerViews.size()) {
            return footerViews.get(footerIndex);
        }
        return null;
    }

    private View extraViewOfType(int viewType) {
        for (Map.Entry<View, Integer> entry : extraViewTypes.entrySet()) {
            if (entry.getValue() == viewType) {
                return entry.getKey();
            }
        }
        return null;
    }

    private boolean isExtraViewType(int viewType) {
        return viewType >= FIRST_EXTRA_VIEW_TYPE;
    }

    // ---------------------------------------------------------------- listeners, animation

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Turns on the rows' load animation; this stand-in records it and shows rows without one. */
    public void openLoadAnimation() {
        loadAnimationOpen = true;
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        return headerViews.size() + mData.size() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        View extra = extraViewAt(position);
        if (extra != null) {
            return extraViewTypes.get(extra);
        }
        return DATA_VIEW_TYPE;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (isExtraViewType(viewType)) {
            // A header/footer row is a frame that the header/footer view is moved into when bound,
            // so the same view can never end up with two parents.
            FrameLayout frame = new FrameLayout(mContext);
            frame.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            View extra = extraViewOfType(viewType);
            if (extra != null) {
                moveInto(extra, frame);
            }
            return createBaseViewHolder(frame);
        }
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        final K holder = createBaseViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClickListener == null || adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                int dataPosition = adapterPosition - getHeaderLayoutCount();
                if (dataPosition >= 0 && dataPosition < mData.size()) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, dataPosition);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (isExtraViewType(holder.getItemViewType())) {
            View extra = extraViewAt(position);
            if (extra != null) {
                moveInto(extra, (ViewGroup) holder.itemView);
            }
            return;
        }
        convert(holder, mData.get(position - getHeaderLayoutCount()));
    }

    /** Makes every header and footer row as wide as the whole grid. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isExtraViewType(getItemViewType(position))) {
                        return grid.getSpanCount();
                    }
                    return previous == null ? 1 : previous.getSpanSize(position);
                }
            });
        }
    }

    /** Makes the holder of a row; every adapter of this app uses BaseViewHolder itself. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // The library creates an instance of the subclass's own K type by reflection. This stub
        // always makes a plain BaseViewHolder, so a subclass that declares its own holder type
        // would fail when the holder is used as that type.
        return (K) new BaseViewHolder(view);
    }

    private static void moveInto(View child, ViewGroup frame) {
        ViewParent parent = child.getParent();
        if (parent == frame) {
            return;
        }
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(child);
        }
        frame.removeAllViews();
        frame.addView(child);
    }
}
