/*
 * A general list screen whose behaviour depends on the "name" intent extra. That string sets the
 * title, the RecyclerView layout, whether pull-to-refresh and load-more are on, and which
 * LoadPullshPresent request fills the list. Shop titles get a two-column grid, "签证代办" three
 * columns, and all others a single column. The activity implements IPullshView, giving the
 * presenter getters for its intent, RecyclerView, refresh layout, empty-state view and progress
 * bar. Refresh re-runs the first request for most titles. Load-more asks the presenter's getNub
 * and getLastpage whether another page exists. An EventMsg of type 1194 from EventBus closes the
 * screen.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.IPullshView;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.presenter.LoadPullshPresent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 列表数据界面显示
 */
public class ListData_Activity extends BaseActivity implements IPullshView {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout mRefreshLayout;
    private LoadPullshPresent present;
    @ViewInject(R.id.ll_nodata)
    private LinearLayout ll_nodata;
    @ViewInject(R.id.progress_re)
    private ProgressBar progress_re;
    @ViewInject(R.id.rl_zxsc)
    private RelativeLayout rl_zxsc;
    /**
     * Read once in init; every branch in init, the refresh handler and the load-more handler
     * compares against this exact string.
     */
    private String titleName;

    public ListData_Activity() {
        super(R.layout.activity_pull_loamor);
    }

    @Override
    protected void setupView() {
        initTitleBar("", null, true);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(ListData_Activity.this);
        // Injection must come before init, which uses rl_zxsc, recyclerView and mRefreshLayout.
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
        // Callers must pass one of the listed titles verbatim; any unlisted title falls through to
        // the one-argument http_sc_datas(data2) request and a single-column list.
        titleName = getMyIntent().getStringExtra("name");
        titleBar.setTitle(titleName.toString());
        // The four shop titles show rl_zxsc and use two columns; for example "人气商品" gets a
        // two-column grid with rl_zxsc visible.
        if (titleName.equals("在线商城") | titleName.equals("人气商品")
                | titleName.equals("新品推荐") | titleName.equals("特色专区")) {
            rl_zxsc.setVisibility(View.VISIBLE);
            //设置2列
            GridLayoutManager gridLayoutManager = new GridLayoutManager(ListData_Activity.this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            rl_zxsc.setVisibility(View.GONE);
            if (titleName.equals("签证代办")) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(ListData_Activity.this, 3);
                recyclerView.setLayoutManager(gridLayoutManager);
            } else {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(layoutManager);
            }

        }

        // The presenter receives this activity both as the context and as the IPullshView, along
        // with mPref.
        present = new LoadPullshPresent(this, this, mPref);

        // Each title reads only its own extras: accountId, orderId, carType/city/type,
        // dataqi/datafan or data2.
        if (titleName.equals("消息中心")) {
            present.push_Msdatas();

        } else if (titleName.equals("消费明细")) {

            present.push_Mxdatas(getMyIntent().getStringExtra("accountId"));
        } else if (titleName.equals("旅游线路")) {
            //请求数据
            present.http_lvyou_datas();
        } else if (titleName.equals("酒店预订")) {
            //请求数据
            present.http_jiuding_datas();
        } else if (titleName.equals("选择国家")) {
            //请求数据
            present.http_xzgj_datas();
            // Lists loaded in one shot turn off both gestures, so the listeners attached by
            // view_Pull and view_Loadmore never fire for them.
            mRefreshLayout.setEnableLoadmore(false);//禁止加载更多
            mRefreshLayout.setEnableRefresh(false);

        } else if (titleName.equals("签证代办")) {
            //请求数据
            present.http_zjdb();
            mRefreshLayout.setEnableLoadmore(false);//禁止加载更多
            mRefreshLayout.setEnableRefresh(false);
        } else if (titleName.equals("代办列表")) {
            //请求数据
            present.http_zjList();
            mRefreshLayout.setEnableLoadmore(false);//禁止加载更多
            mRefreshLayout.setEnableRefresh(false);//禁止刷新
        } else if (titleName.equals("选择车辆")) {
            //请求数据
            present.http_select_cl();
            mRefreshLayout.setEnableLoadmore(false);//禁止加载更多
            mRefreshLayout.setEnableRefresh(false);//禁止刷新
        } else
            //选择舱位
            if (titleName.equals("选择舱位")) {
                //请求数据
                mRefreshLayout.setEnableLoadmore(false);//禁止加载更多
                mRefreshLayout.setEnableRefresh(false);//禁止刷新
                present.http_c(getMyIntent().getStringExtra("dataqi"),
                        getMyIntent().getStringExtra("datafan"));
            } else if (titleName.equals("选择线路")) {
                //请求数据
                present.http_xianlu(getMyIntent().getStringExtra("carType"),
                        getMyIntent().getStringExtra("city"), getMyIntent().getStringExtra("type"));
            } else if (titleName.equals("进度详情")) {
                //请求数据
                present.http_jindu_datas(getMyIntent().getStringExtra("orderId"));
                // "进度详情" keeps pull-to-refresh but loads no further pages.
                mRefreshLayout.setEnableLoadmore(false);//禁止加载更多
            } else if (titleName.equals("在线商城")) {
                // Only "在线商城" passes "0" as the first argument; the other shop titles use the
                // one-argument overload in the else branch.
                present.http_sc_datas("0", getMyIntent().getStringExtra("data2"));
            } else {
                present.http_sc_datas(getMyIntent().getStringExtra("data2"));
            }

        // Listeners are attached for every title, after the first request has been sent.
        view_Pull();
        view_Loadmore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//订阅者的工作方式（线程）
    public void helloEventBus(EventMsg message)//参数为要接受的事件类型，消息一般为对象
    {
        if (message.getType() == 1194) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(ListData_Activity.this);
    }

    private void view_Pull() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Waits 1000 ms, then re-sends the request matching the title; the refresh
                // indicator is closed straight after the call is made, not when its response
                // arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (titleName.equals("消息中心")) {
                            present.push_Msdatas();
                        } else if (titleName.equals("消费明细")) {
                            present.push_Mxdatas(getMyIntent().getStringExtra("accountId"));
                        } else if (titleName.equals("旅游线路")) {
                            //请求数据
                            present.http_lvyou_datas();
                        } else if (titleName.equals("酒店预订")) {
                            //请求数据
                            present.http_jiuding_datas();
                        } else if (titleName.equals("进度详情")) {
                            //请求数据
                            present.http_jindu_datas(getMyIntent().getStringExtra("orderId"));
                        } else if (titleName.equals("在线商城")) {
                            present.http_sc_datas("0", getMyIntent().getStringExtra("data2"));
                        } else if (titleName.equals("选择线路")) {
                            present.http_xianlu(getMyIntent().getStringExtra("carType"),
                                    getMyIntent().getStringExtra("city"), getMyIntent().getStringExtra("type"));
                        } else {
                            // Reached by the shop titles other than "在线商城" and by unlisted titles;
                            // titles with refresh disabled never get here.
                            present.http_sc_datas(getMyIntent().getStringExtra("data2"));
                        }
                        refreshlayout.finishRefresh();
                        // Clears any earlier finishLoadmoreWithNoMoreData, so load-more can fire
                        // again on the refreshed list.
                        refreshlayout.resetNoMoreData();
                    }
                }, 1000);
            }
        });
    }

    /**
     * 上拉加载
     */
    private void view_Loadmore() {
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // Paging continues only while present.getNub() is at most present.getLastpage();
                // for example with getNub 3 and getLastpage 2 the footer is marked as having no
                // more data.
                if (present.getNub() <= present.getLastpage()) {

                    if (titleName.equals("消息中心")) {
                        present.http_Msg_loadmord();
                    } else if (titleName.equals("消费明细")) {
                        present.http_Mx_loadmord(getMyIntent().getStringExtra("accountId"));
                    } else if (titleName.equals("旅游线路")) {
                        //请求数据
                        present.http_lvyou_loadmord();
                    } else if (titleName.equals("酒店预订")) {
                        //请求数据
                        present.http_jiudian_loadmord();
                    } else if (titleName.equals("在线商城")) {
                        present.http_sc_loadmord("0", getMyIntent().getStringExtra("data2"));
                    } else {
                        // Titles without a paged request, such as "选择线路" or "人气商品", close
                        // load-more at once.
                        refreshlayout.finishLoadmoreWithNoMoreData();//这些列表不分页
                    }

                } else {
                    refreshlayout.finishLoadmoreWithNoMoreData();//加载完成，将不会再次触发加载更多事件
                }

            }
        });
    }

    @Override
    public Intent getMyIntent() {
        // The presenter reads its extras through this, so it sees the same intent as init.
        return getIntent();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SmartRefreshLayout getSwipeRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public String getHttpUrl() {
        // Returns the same Request_http.reQt_as_findSMessagePage() URL whatever the title.
        return Request_http.getInstance().reQt_as_findSMessagePage();
    }

    @Override
    public LinearLayout getNodata_view() {
        return ll_nodata;
    }

    @Override
    public ProgressBar get_ProgressBar() {
        return progress_re;
    }
}
