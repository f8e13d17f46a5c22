/*
 * Drives the home and mall screens: each public entry point requests a list of category icons,
 * builds a four-column grid on the view's RecyclerView with a carousel header and a nested list
 * footer, then chains two more requests that fill the carousel and then the footer list. The
 * fields mViewPager, autoTask and recyclerView are shared state, written inside the icon-response
 * callbacks and read later by initPager and the footer callbacks, so the carousel and footer
 * methods only work once an icon response has arrived. Tapping a grid tile opens a screen chosen
 * by the tile's id, most of them only after the view's login check passes. The carousel pages
 * automatically through AutoTask, which pauses while a finger is on it.
 */
package com.tordaza.aitu_user.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.Image_scAdapter;
import com.tordaza.aitu_user.adapter.MainBotAdapter;
import com.tordaza.aitu_user.adapter.MainIconAdapter;
import com.tordaza.aitu_user.adapter.ViewPagerAdapter;
import com.tordaza.aitu_user.entity.MainiconInfo;
import com.tordaza.aitu_user.interfaces.MAiView;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.AdvModel;
import com.tordaza.aitu_user.mvp.model.Main_botModel;
import com.tordaza.aitu_user.mvp.model.MainiconModel;
import com.tordaza.aitu_user.mvp.model.Shangc_botModel;
import com.tordaza.aitu_user.mvp.ui.CanYActivity;
import com.tordaza.aitu_user.mvp.ui.JieSJActivity;
import com.tordaza.aitu_user.mvp.ui.JipiaoActivity;
import com.tordaza.aitu_user.mvp.ui.ListData_Activity;
import com.tordaza.aitu_user.mvp.ui.LvYouActivity;
import com.tordaza.aitu_user.mvp.ui.ShangcData_Activity;
import com.tordaza.aitu_user.mvp.ui.Shangc_Activity;
import com.tordaza.aitu_user.mvp.ui.Shangc_smActivity;
import com.tordaza.aitu_user.mvp.ui.Shangc_zidActivity;
import com.tordaza.aitu_user.mvp.ui.YongcheActivity;
import com.tordaza.aitu_user.mvp.ui.Zjdb_Activity;
import com.tordaza.aitu_user.mvp.uitools.AutoTask;
import com.tordaza.aitu_user.mvp.uitools.DepthPageTransformer;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//此处操作数据
public class MainPresent {
    /**
     * Supplies the main RecyclerView that every icon response rebuilds, and the login check the
     * click handlers consult before opening a screen.
     */
    private MAiView iView;                    //作用view的方法,给数据
    private SharedPreferences mPref;          //sp
    /**
     * Declared as Context but filled from the Activity the constructor takes, which is what lets
     * the click handlers cast it to Activity to set the transition animations.
     */
    private Context context;                 //上下文
    /**
     * Nested list inside the footer view; null until an icon response inflates the footer, and
     * replaced on each such response, so the footer callbacks must run after that.
     */
    private RecyclerView recyclerView;     //底部二级列表
    /**
     * Carousel pager found inside the header view; like recyclerView, it is only set once an icon
     * response has been handled.
     */
    private ViewPager mViewPager;          //轮播
    /**
     * Timer that pages mViewPager; created alongside it and shared with the ViewPagerAdapter that
     * initPager builds.
     */
    private AutoTask autoTask;             //轮播自动切换

    public MainPresent(MAiView iView, Activity context, SharedPreferences mPref) {
        this.iView = iView;
        this.context = context;
        this.mPref = mPref;
    }

    ///////////////////////  主页方法  //////////////////////

    //圆形图标请求
    public void httpIcon() {
        Map<String, String> map = new HashMap<>();
        // Sends the user id saved under sUserId; the reply is handled asynchronously in
        // onResponse, so nothing after this call can rely on the grid being built yet.
        map.put("sUserId", mPref.getString("sUserId", ""));
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_getProducts(), map, new X3Tools.XDownLoadCallBack() {
            @Override
            public void onFinished() {
            }
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                MainiconModel datas = gson.fromJson(result, MainiconModel.class);

                //构建一个网格布局管理器对象
                GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
                //给RecyclerView控件设置layoutManager
                iView.getRecyclerView().setLayoutManager(layoutManager);
                //创建一个MainIcon对象
                MainIconAdapter mAdapter = new MainIconAdapter();
                //给RecyclerView控件设置adapter对象
                iView.getRecyclerView().setAdapter(mAdapter);

                // Removals are by index on a list that shifts after each one: from [a0..a9],
                // remove(0) drops a0, remove(2) then drops a3, remove(5) drops a7 and the last
                // remove(2) drops a4, leaving [a1, a2, a5, a6, a8, a9]; the reply needs at least
                // eight entries or a removal throws IndexOutOfBoundsException.
                datas.data.remove(0);
                datas.data.remove(2);
                datas.data.remove(5);
                datas.data.remove(2);
                mAdapter.replaceData(datas.data);

                // Inflated against the RecyclerView with attachToRoot false, so it gets the
                // parent's layout params while the adapter decides where the header is placed.
                View lunbo_header = LayoutInflater.from(context).inflate(R.layout.item_lunbo, iView.getRecyclerView(), false);
                //根据id查找控件
                mViewPager = lunbo_header.findViewById(R.id.mvP);

                // Created here, before initPager runs, because initPager and the ViewPagerAdapter
                // both use this timer.
                autoTask = new AutoTask(mViewPager);

                View mlist_main_bot = LayoutInflater.from(context).inflate(R.layout.item_mainbotm,
                        iView.getRecyclerView(), false);
                // Held in the field so http_bomt_datas can later give this footer list its own
                // layout manager and adapter.
                recyclerView = mlist_main_bot.findViewById(R.id.bot_recyclerView);
                recyclerView.setFocusableInTouchMode(false);
                recyclerView.requestFocus();
                mAdapter.addHeaderView(lunbo_header);       //轮播图
                mAdapter.addFooterView(mlist_main_bot);          //底部列表
                mAdapter.openLoadAnimation();

                // Started only now, after mViewPager, autoTask and recyclerView are set, because
                // its callback and the one it chains read those fields.
                http_vp_datas();
                // Gets the trimmed list, the same one the adapter shows, so a clicked position
                // picks the tile the user sees.
                init_clink(mAdapter, datas.data);
            }
        });

    }

    //商城切换
    public void httpIcon_sc() {
        Map<String, String> map = new HashMap<>();
        map.put("sUserId", mPref.getString("sUserId", ""));
        // Same flow as httpIcon but against the category list: no entries are removed, an extra
        // text header is added, the mall footer layout is used and the mall carousel and hot-item
        // requests follow.
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_findCategoryList(), map, new X3Tools.XDownLoadCallBack() {
            @Override
            public void onFinished() {
            }
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                MainiconModel datas = gson.fromJson(result, MainiconModel.class);
                //构建一个网格布局管理器对象
                GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
                //给RecyclerView控件设置layoutManager
                iView.getRecyclerView().setLayoutManager(layoutManager);
                //创建一个MainIcon对象
                MainIconAdapter mAdapter = new MainIconAdapter();
                //给RecyclerView控件设置adapter对象
                iView.getRecyclerView().setAdapter(mAdapter);

                mAdapter.replaceData(datas.data);



                View lunbo_header = LayoutInflater.from(context).inflate(R.layout.item_lunbo_sc, iView.getRecyclerView(), false);
                //根据id查找控件
                mViewPager = lunbo_header.findViewById(R.id.mvP);

                // As on the home screen, the timer must exist before http_vp_zxscdatas reaches
                // initPager.
                autoTask = new AutoTask(mViewPager);

                View header_textview = LayoutInflater.from(context).inflate(R.layout.item_sy_quanbu,
                        iView.getRecyclerView(), false);


                View mlist_main_bot = LayoutInflater.from(context).inflate(R.layout.item_scbotm,
                        iView.getRecyclerView(), false);
                recyclerView = mlist_main_bot.findViewById(R.id.bot_recyclerView);
                recyclerView.setFocusableInTouchMode(false);
                recyclerView.requestFocus();
                mAdapter.addHeaderView(lunbo_header);       //轮播图
                // Added after the carousel header, so the grid reads carousel, text header, then
                // the icons.
                mAdapter.addHeaderView(header_textview);
                mAdapter.addFooterView(mlist_main_bot);          //底部列表
                mAdapter.openLoadAnimation();

                // Chained only after the shared fields are set, since initPager and
                // http_bomt_scdatas read them.
                http_vp_zxscdatas();
                init_sc_clink(mAdapter, datas.data);
            }
        });
    }


    //商城切换点击
    private void init_sc_clink(BaseQuickAdapter mAdapter, final List<MainiconInfo> datas) {
        //点击九宫格获取id
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Ids 1 and 4 open one screen and id 8 another; every other id opens
                // ShangcData_Activity. In the two data screens the id travels as a string extra,
                // e.g. id 4 is sent as "4", together with the tile's name.
                if (datas.get(position).id == 1 ||datas.get(position).id == 4){
                    Intent intent = new Intent(context, Shangc_smActivity.class);
                    intent.putExtra("data2", datas.get(position).id+"");
                    intent.putExtra("name", datas.get(position).name);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);

                }else if (datas.get(position).id == 8){

                    // Only this branch depends on the login check; the other two open without it.
                    if (iView.startLongin()) {

                    Intent intent = new Intent(context, Shangc_zidActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                    }

                }else{

                    Intent intent = new Intent(context, ShangcData_Activity.class);
                    intent.putExtra("data2", datas.get(position).id+"");
                    intent.putExtra("name", datas.get(position).name);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                }
            }
        });
    }


    //点击九宫格获取id
    private void init_clink(BaseQuickAdapter mAdapter, final List<MainiconInfo> datas) {

        //点击九宫格获取id
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Routes by the tile's id, not its position, so the removals in httpIcon do not
                // change which screen a tile opens; each known id opens its screen only when
                // iView.startLongin() returns true.
                if (datas.get(position).id == 1) {

                    if (iView.startLongin()) {

                        Intent intent = new Intent(context, YongcheActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                    }
                } else if (datas.get(position).id == 7) {//紧急调拨

                    if (iView.startLongin()) {

                        Intent intent = new Intent(context, Zjdb_Activity.class);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                    }
                } else if (datas.get(position).id == 10) {//结算室

                    if (iView.startLongin()) {

                        Intent intent = new Intent(context, JieSJActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                    }

                } else if (datas.get(position).id == 8) {//旅游

                    if (iView.startLongin()) {

                        Intent intent = new Intent(context, LvYouActivity.class);
                        // The screen title is passed as a fixed string rather than the tile's own
                        // name; the branches below do the same.
                        intent.putExtra("name", "旅游线路");
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                    }
                } else if (datas.get(position).id == 4) {//酒店预订

                    if (iView.startLongin()) {

                        Intent intent = new Intent(context, ListData_Activity.class);
                        intent.putExtra("name", "酒店预订");
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                    }
                } else if (datas.get(position).id == 5) {//餐厅预定

                    if (iView.startLongin()) {

                        Intent intent = new Intent(context, CanYActivity.class);
                        intent.putExtra("name", "餐厅预订");
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                    }
                } else if (datas.get(position).id == 9) {//机票购票

                    if (iView.startLongin()) {

                        Intent intent = new Intent(context, JipiaoActivity.class);
                        intent.putExtra("name", "机票购买");
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                    }
                } else if (datas.get(position).id == 3) {//在线商城

                    if (iView.startLongin()) {

                        Intent intent = new Intent(context, Shangc_Activity.class);
                        intent.putExtra("name", "在线商城");
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                    }
                } else {
                    // Any id without a branch of its own, e.g. 2 or 6, only shows this toast and
                    // opens nothing.
                    UiUtils.showToast("该功能正在开发中");
                }
            }
        });
    }

    //主页轮播数据
    public void http_vp_datas() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "0");
        // Sends type 0 with the carousel request; the reply feeds initPager and then triggers the
        // footer request.
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_vp_datas(), map, new X3Tools.XDownLoadCallBack() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                AdvModel vp_datas = gson.fromJson(result, AdvModel.class);
                // Relies on mViewPager and autoTask having been set by httpIcon's callback; the
                // footer request follows only after the carousel is set up.
                initPager(vp_datas.data);
               //底部数据
                http_bomt_datas();

            }
        });
    }
    //主页热门推荐
    public void http_bomt_datas() {
        Map<String, String> map = new HashMap<>();
        // Sends an empty parameter map and uses XCallBack, which has no onFinished, unlike the
        // other requests here.
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_getDivPages(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                Main_botModel datas = gson.fromJson(result, Main_botModel.class);
                //构建一个线性布局管理器对象
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                //设置RecyclerView的布局方式
                recyclerView.setLayoutManager(layoutManager);
                //创建一个mainbot的适配器对象
                MainBotAdapter adapter = new MainBotAdapter();
                // A new adapter is set on every reply, so a repeated call replaces the previous
                // footer list.
                recyclerView.setAdapter(adapter);
                //删除几个
                for (int i = 0; i < datas.getData().size(); i++) {
                    // Calls equals on each title, so every entry needs a non-null title for the
                    // filter to run.
                    if (datas.getData().get(i).getTitle().equals("热销代办")) {

                        datas.getData().remove(i);
                        i--; // the next entry has moved into place i
                    }
                }

                // Then drops whatever sits at index 1 of the filtered list, e.g. [A, 热销代办, B, C]
                // becomes [A, B, C] after the loop and [A, C] here; at least two entries must
                // remain or this throws.
                datas.getData().remove(1);
                adapter.replaceData(datas.getData());
            }
        });
    }

    //商城最新热点数据
    public void http_vp_zxscdatas() {
        Map<String, String> map = new HashMap<>();
        // Mall carousel request with no parameters; its reply goes through the same initPager as
        // the home carousel.
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_vp_zxscdatas(), map, new X3Tools.XDownLoadCallBack() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                AdvModel vp_datas = gson.fromJson(result, AdvModel.class);
                // Reuses initPager, so it depends on mViewPager and autoTask from httpIcon_sc's
                // callback.
                initPager(vp_datas.data);
                //底部数据
                http_bomt_scdatas();

            }
        });
    }

    //商城图片数据
    public void http_bomt_scdatas() {
        Map<String, String> map = new HashMap<>();
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_getHots(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                // Mall footer shows the hot items unfiltered in a two-column grid, unlike the
                // single-column, filtered home list.
                Shangc_botModel datas = gson.fromJson(result, Shangc_botModel.class);
                //构建一个网格布局管理器对象
                GridLayoutManager sm = new GridLayoutManager(context, 2);
                //设置RecyclerView的布局方式

                recyclerView.setLayoutManager(sm);
                Image_scAdapter mAdapter = new Image_scAdapter();

                recyclerView.setAdapter(mAdapter);
                mAdapter.replaceData(datas.getData());
            }
        });
    }

    /**
     * 初始化轮播图,有数据时开始自动切换
     */
    private void initPager(final List<AdvModel.AdvModelInfo> datas) {

        /**
         * 自定义ViewPager的适配器
         */
        ViewPagerAdapter adapter = new ViewPagerAdapter(datas, context, autoTask);
        // The adapter gets autoTask as well, so it works with the same timer this method starts
        // and stops.
        mViewPager.setAdapter(adapter);

        //设置默认条目--默认条目最好应该是最中间的
        mViewPager.setCurrentItem(3000);

        //设置ViewPager的切换动画
        mViewPager.setPageTransformer(true, new DepthPageTransformer());

        // With an empty list this call stops the timer and installs no touch listener, so the
        // carousel stays still.
        if (datas.size() > 0) {

            //开始自动轮播
            autoTask.start();

            mViewPager.setPageTransformer(true, new DepthPageTransformer());
            // Pauses paging while the user touches the carousel so the timer does not fight a
            // manual swipe.
            mViewPager.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            // A finger landing stops the timer; ACTION_MOVE below does nothing, so
                            // dragging keeps it stopped.
                            autoTask.stop();
                            break;

                        case MotionEvent.ACTION_MOVE:

                            break;

                        case MotionEvent.ACTION_CANCEL:
                            // A cancelled gesture restarts the timer just as a lifted finger does,
                            // so paging resumes however the touch ends.
                            autoTask.start();
                            break;

                        case MotionEvent.ACTION_UP:
                            autoTask.start();
                            break;
                    }

                    // Returning false leaves the event to the ViewPager itself, so swiping still
                    // works while the timer is paused.
                    return false;
                }
            });
        } else {
            autoTask.stop();
        }

    }

}
