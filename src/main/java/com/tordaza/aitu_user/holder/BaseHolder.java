package com.tordaza.aitu_user.holder;

import android.view.View;

/**
 * 适配器的封装  写一个baseHolder  子类 继承这个类 调用父类的构造函数 得到一个view
 * 这样就实现 父亲类和   子视图关联起来  baseholder<> <--> 子viewholder extends baseholder<>
 */
public abstract class BaseHolder<Data> {
    protected View contenView; //   视图
    protected  Data data; //  数据
    /**
     * 构造函数 得到view 给view设置标记
     */
    public BaseHolder() {
        // initView runs inside the superclass constructor, before subclass fields are initialized,
        // so it must not rely on them. It must also not return null, because setTag is called on
        // the result.
        contenView = initView();  // 得到一个初始视图
        // An adapter can get this holder back from a recycled view through getTag.
        contenView.setTag(this); //给view设置一个标记  当前的holder对象

    }
    /**
     * 让类去实现  提供一个view  提供一个布局文件
     * 每个子类 即每个条目 要实现 变化的 就是每个不同的布局  就能够去复用代码 layout<----->Holder
     * @return 每个条目的视图
     */
    protected abstract View initView();//  定义成抽象的   把抽象的交给子类去实现，即view形式
    /**
     * 提供视图
     */
    public View getContenView(){
        return  contenView;
    }

    /**
     * 提供数据
     * 接收数据
     * @param data
     * */
    public void  setdata(Data data){
        // Stored before refreshView runs, so subclasses may read either this.data or the argument.
        this.data =  data;
        refreshView(data);//去刷新视图  这样的话 每个条目就能够去实现  变化
    }

    /**
     * 根据数据去刷新不同的view
     * @param data
     */
    protected abstract void refreshView(Data data);
}
