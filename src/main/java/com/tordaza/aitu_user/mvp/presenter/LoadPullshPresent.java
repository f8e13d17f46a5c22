/*
 * Drives the list screens behind IPullshView. Each public method builds a query map, sends a GET
 * through X3Tools, parses the JSON reply with Gson into a model, and fills the view's RecyclerView
 * with a new or reused BaseQuickAdapter. Paged lists come in pairs: a first-page call shows page
 * one, stores the server's last page and leaves nub at 2, and a load-more call sends nub, appends
 * the reply to the same adapter and advances nub. A load-more call depends on the adapter its
 * first-page call created, so it must come after it. The hotel list also chains a banner request,
 * and the pager and auto-scroll timer are kept in fields between the two replies.
 */
package com.tordaza.aitu_user.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.CanyAdapter;
import com.tordaza.aitu_user.adapter.CarOderAdapter;
import com.tordaza.aitu_user.adapter.Guoj_Adapter;
import com.tordaza.aitu_user.adapter.JinDuAdapter;
import com.tordaza.aitu_user.adapter.Jip_cweiAdapter;
import com.tordaza.aitu_user.adapter.Jip_liucAdapter;
import com.tordaza.aitu_user.adapter.JiudianAdapter;
import com.tordaza.aitu_user.adapter.LvyouxianlAdapter;
import com.tordaza.aitu_user.adapter.MessgeaAdapter;
import com.tordaza.aitu_user.adapter.MxAdapter;
import com.tordaza.aitu_user.adapter.OderAllAdapter;
import com.tordaza.aitu_user.adapter.Remname2Adapter;
import com.tordaza.aitu_user.adapter.RemnameAdapter;
import com.tordaza.aitu_user.adapter.ShangcAdapter;
import com.tordaza.aitu_user.adapter.ViewPagerAdapter;
import com.tordaza.aitu_user.adapter.XianLuAdapter;
import com.tordaza.aitu_user.adapter.Yongc_cLdapter;
import com.tordaza.aitu_user.adapter.Zjdb_gjAdapter;
import com.tordaza.aitu_user.adapter.Zjdb_listAdapter;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.IPullshView;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.AdvModel;
import com.tordaza.aitu_user.mvp.model.CanyModel;
import com.tordaza.aitu_user.mvp.model.JinduModel;
import com.tordaza.aitu_user.mvp.model.Jip_liucModel;
import com.tordaza.aitu_user.mvp.model.JiudianModel;
import com.tordaza.aitu_user.mvp.model.LiCyModel;
import com.tordaza.aitu_user.mvp.model.LyxlModel;
import com.tordaza.aitu_user.mvp.model.MessgeaModel;
import com.tordaza.aitu_user.mvp.model.MxModel;
import com.tordaza.aitu_user.mvp.model.OrderAllModel;
import com.tordaza.aitu_user.mvp.model.Shangc_itemModel;
import com.tordaza.aitu_user.mvp.model.XianluModel;
import com.tordaza.aitu_user.mvp.model.Yongc_clModel;
import com.tordaza.aitu_user.mvp.model.Zjdb_dataModel;
import com.tordaza.aitu_user.mvp.model.Zjdb_gjModel;
import com.tordaza.aitu_user.mvp.model.Zjdb_listModel;
import com.tordaza.aitu_user.mvp.ui.Jip_OderActivity;
import com.tordaza.aitu_user.mvp.uitools.AutoTask;
import com.tordaza.aitu_user.mvp.uitools.DepthPageTransformer;
import com.tordaza.aitu_user.tools.X3Tools;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance holds a single paging counter and a single last-page value. It should therefore
 * drive one paged list at a time, since any first-page call resets the counter for whichever list
 * loads more next.
 */
public class LoadPullshPresent {
    /**
     * Auto-scroll timer for the hotel banner. It is replaced on each hotel first-page reply and
     * started or stopped by initPager and by touches on the pager.
     */
    private AutoTask autoTask;
    /**
     * Page number the next load-more request sends. First-page replies set it to 2 and each parsed
     * load-more reply adds one, so after pages 1 and 2 have loaded it reads 3.
     */
    private int nub = 1;
    /**
     * Last page number from the most recent non-empty first-page reply. It is only stored here and
     * read back through getLastpage; nothing in this class compares nub against it.
     */
    private int lastpage = 0;
    private Context context;
    /**
     * Banner pager inflated by http_jiuding_datas. initPager uses it, so the banner reply has to
     * be handled after that assignment.
     */
    private ViewPager mViewPager;
    private IPullshView iView;
    private CarOderAdapter mAdapter;
    private MessgeaAdapter mAdapterMsg;
    private MxAdapter mAdapterMx;
    private OderAllAdapter moderAdapter;
    private SharedPreferences mPref;
    private JiudianAdapter jiudianAdapter;
    private ShangcAdapter shangcAdapter;
    private CanyAdapter canyAdapter;
    private LvyouxianlAdapter lvyouxianlAdapter;
    /**
     * Order reply kept from http_datas. Load-more replies parse into a local variable and do not
     * update this field.
     */
    private OrderAllModel datas;

    /**
     * Takes an Activity, so the later casts of context to Activity that finish the screen or set
     * transitions hold. mPref supplies the user and customer ids, which are read when each request
     * is sent, not here.
     */
    public LoadPullshPresent(IPullshView iView, Activity context, SharedPreferences mPref) {
        this.iView = iView;
        this.context = context;
        this.mPref = mPref;
    }

    /**
     * Loads the first page of messages for the stored user id, ten per page. A non-empty reply
     * gets a new MessgeaAdapter each time, so earlier rows are dropped, and an empty reply shows
     * the no-data view. onFinished hides the progress bar, and parse errors are caught and
     * printed.
     */
    public void push_Msdatas() {
        Map<String, String> map = new HashMap<>();
        // If sUserId was never stored, an empty target is sent.
        map.put("target", mPref.getString("sUserId", ""));
        map.put("pageNo", "1");
        map.put("pageSize", "10");
        // The URL comes from the view, so this method serves whichever screen supplies the message
        // endpoint.
        X3Tools.getInstance().get(context, iView.getHttpUrl(), map, new X3Tools
                .XDownLoadCallBack() {
            @Override
            public void onFinished() {
                iView.get_ProgressBar().setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    MessgeaModel datas = gson.fromJson(result, MessgeaModel.class);
                    if (datas.getData().getList().size() > 0) {
                        setLastpage(datas.getData().getLastPage());
                        mAdapterMsg = new MessgeaAdapter();
                        iView.getRecyclerView().setAdapter(mAdapterMsg);
                        mAdapterMsg.replaceData(datas.getData().getList());
                        // Leaves nub at 2, the page the next http_Msg_loadmord asks for. The
                        // anonymous callback writes the outer field directly, so no setter call is
                        // needed here.
                        nub = 1;
                        nub++;
                    } else {
                        // The no-data view is only ever made visible by this class, never hidden
                        // again.
                        iView.getNodata_view().setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends the page numbered nub to mAdapterMsg, so push_Msdatas must already have shown a
     * non-empty first page. Before that, mAdapterMsg is null, and the resulting exception is
     * caught and printed inside the try block.
     */
    public void http_Msg_loadmord() {
        Map<String, String> map = new HashMap<>();
        map.put("target", mPref.getString("sUserId", ""));
        map.put("pageNo", "" + nub);
        map.put("pageSize", "10");
        X3Tools.getInstance().get(context, iView.getHttpUrl(), map, new X3Tools
                .XDownLoadCallBack() {
            @Override
            public void onFinished() {
                // finishLoadmore runs here and again after a successful append, so the load-more
                // footer closes even when parsing throws.
                iView.getSwipeRefreshLayout().finishLoadmore();
            }

            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    MessgeaModel datas = gson.fromJson(result, MessgeaModel.class);
                    // nub only advances after the reply has parsed, so a parse failure leaves it
                    // unchanged and the next scroll asks for the same page. With nub at 2, page 2
                    // is requested and nub becomes 3.
                    nub++;
                    setNub(nub);
                    mAdapterMsg.addData(datas.getData().getList());
                    iView.getSwipeRefreshLayout().finishLoadmore();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the first page of detail rows for the given account id from the fixed detail-list URL
     * instead of the view's URL. This method has no try block, so parse errors are not caught
     * here.
     */
    public void push_Mxdatas(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("accountId", id);
        map.put("pageNo", "1");
        map.put("pageSize", "10");
        X3Tools.getInstance().get(context, Request_http.getInstance()
                .reQt_queryAccountDetailList(), map, new X3Tools
                .XDownLoadCallBack() {
            @Override
            public void onFinished() {
                iView.get_ProgressBar().setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                MxModel datas = gson.fromJson(result, MxModel.class);
                if (datas.getData().getList().size() > 0) {
                    setLastpage(datas.getData().getLastPage());
                    mAdapterMx = new MxAdapter();
                    iView.getRecyclerView().setAdapter(mAdapterMx);
                    mAdapterMx.replaceData(datas.getData().getList());
                    nub = 1;
                    nub++;
                } else {
                    iView.getNodata_view().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Must receive the same account id as push_Mxdatas, because it appends the page numbered nub
     * of that account's list to mAdapterMx.
     */
    public void http_Mx_loadmord(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("accountId", id);
        map.put("pageNo", "" + nub);
        map.put("pageSize", "10");
        X3Tools.getInstance().get(context, Request_http.getInstance()
                .reQt_queryAccountDetailList(), map, new X3Tools
                .XDownLoadCallBack() {
            @Override
            public void onFinished() {
                iView.getSwipeRefreshLayout().finishLoadmore();
            }

            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    MxModel datas = gson.fromJson(result, MxModel.class);
                    nub++;
                    setNub(nub);
                    mAdapterMx.addData(datas.getData().getList());
                    iView.getSwipeRefreshLayout().finishLoadmore();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the first ten orders for the stored customer id bid, filtered by data under the key k.
     * Paging uses start and length, and start carries a page number: the first request sends 1 and
     * nub becomes 2. The adapter is created once and reused, so a new filter replaces its rows but
     * keeps the adapter.
     */
    public void http_datas(String data) {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", mPref.getString("bid", ""));
        map.put("start", "1");
        map.put("length", "10");
        map.put("k", data);
        X3Tools.getInstance().get(context, iView.getHttpUrl(), map, new X3Tools
                .XDownLoadCallBack() {
            @Override
            public void onFinished() {
                iView.get_ProgressBar().setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                // Assigned to the field datas, unlike the other replies in this class.
                datas = gson.fromJson(result, OrderAllModel.class);
                // Reusing one adapter keeps later appends and depush working on the list that is
                // on screen after a new search.
                if (moderAdapter == null)
                    moderAdapter = new OderAllAdapter();
                if (datas.getData().getList().size() > 0) {
                    setLastpage(datas.getData().getLastPage());
                    iView.getRecyclerView().setAdapter(moderAdapter);
                    moderAdapter.replaceData(datas.getData().getList());
                    nub = 1;
                    nub++;
                    setNub(nub);
                } else {
                    // An empty reply leaves the adapter's previous rows in place and only reveals
                    // the no-data view.
                    iView.getNodata_view().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Removes the row at position from the order list and needs moderAdapter from http_datas.
     * position is an index into the adapter's data, and notifyDataSetChanged then redraws the
     * whole list.
     */
    public void depush(int position) {
        moderAdapter.remove(position);
        moderAdapter.notifyDataSetChanged();
    }

    /**
     * Appends the next page to moderAdapter, which http_datas creates. The filter passed in is
     * sent under the key k, as on the first page.
     */
    public void http_datas_loadmord(String data) {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", mPref.getString("bid", ""));
        // start carries nub: after the first page this sends 2, and a parsed reply raises nub to
        // 3.
        map.put("start", "" + nub);
        map.put("length", "10");
        map.put("k", data);

        X3Tools.getInstance().get(context, iView.getHttpUrl(), map, new X3Tools
                .XDownLoadCallBack() {
            @Override
            public void onFinished() {
                iView.getSwipeRefreshLayout().finishLoadmore();
            }

            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    OrderAllModel datas = gson.fromJson(result, OrderAllModel.class);
                    nub++;
                    setNub(nub);
                    moderAdapter.addData(datas.getData().getList());
                    iView.getSwipeRefreshLayout().finishLoadmore();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the first page of travel routes. It uses XCallBack, so the progress bar is hidden at
     * the start of onResponse, and an empty list leaves the screen as it was without a no-data
     * view. The adapter is created once and kept for http_lvyou_loadmord.
     */
    public void http_lvyou_datas() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "1");
        map.put("pageSize", "10");
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_findPage(), map, new
                X3Tools
                        .XCallBack() {


                    @Override
                    public void onResponse(String result) {
                        iView.get_ProgressBar().setVisibility(View.GONE);
                        Gson gson = new Gson();
                        LyxlModel datas = gson.fromJson(result, LyxlModel.class);
                        if (lvyouxianlAdapter == null)
                            lvyouxianlAdapter = new LvyouxianlAdapter();
                        if (datas.getData().getList().size() > 0) {
                            setLastpage(datas.getData().getLastPage());
                            iView.getRecyclerView().setAdapter(lvyouxianlAdapter);
                            lvyouxianlAdapter.replaceData(datas.getData().getList());
                            nub = 1;
                            nub++;
                            setNub(nub);
                        }
                    }
                });
    }

    /**
     * Appends page nub to lvyouxianlAdapter. A call before the first reply finds the adapter null,
     * and that exception is caught and printed.
     */
    public void http_lvyou_loadmord() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + nub);
        map.put("pageSize", "10");
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_findPage(), map, new
                X3Tools
                        .XDownLoadCallBack() {
                    @Override
                    public void onFinished() {
                        iView.getSwipeRefreshLayout().finishLoadmore();
                    }

                    @Override
                    public void onResponse(String result) {
                        try {
                            Gson gson = new Gson();
                            LyxlModel datas = gson.fromJson(result, LyxlModel.class);
                            nub++;
                            setNub(nub);
                            lvyouxianlAdapter.addData(datas.getData().getList());
                            iView.getSwipeRefreshLayout().finishLoadmore();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * First page of goods for categoryId narrowed by filterCategoryId, ten rows from start 1.
     * Shares shangcAdapter with the single-argument overload and with http_sc_loadmord, and an
     * empty reply changes nothing on screen.
     */
    public void http_sc_datas(String filterCategoryId, String categoryId) {
        Map<String, String> map = new HashMap<>();
        map.put("categoryId", categoryId);
        map.put("filterCategoryId", filterCategoryId);
        map.put("start", "1");
        map.put("length", "10");
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_findGoodsList(), map,
                new X3Tools
                        .XCallBack() {


                    @Override
                    public void onResponse(String result) {
                        iView.get_ProgressBar().setVisibility(View.GONE);
                        Gson gson = new Gson();
                        Shangc_itemModel datas = gson.fromJson(result, Shangc_itemModel
                                .class);
                        if (shangcAdapter == null)
                            shangcAdapter = new ShangcAdapter();
                        if (datas.getData().getList().size() > 0) {
                            setLastpage(datas.getData().getLastPage());
                            iView.getRecyclerView().setAdapter(shangcAdapter);
                            shangcAdapter.replaceData(datas.getData().getList());
                            nub = 1;
                            nub++;
                            setNub(nub);
                        }
                    }
                });
    }

    /**
     * Loads the goods for a pop id from a separate URL without paging parameters. When the list is
     * non-empty it still stores lastpage, resets nub to 2 and reuses shangcAdapter.
     */
    public void http_sc_datas(String categoryId) {
        Map<String, String> map = new HashMap<>();
        map.put("popId", categoryId);
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_findPopGoodsList(),
                map, new X3Tools
                        .XCallBack() {


                    @Override
                    public void onResponse(String result) {
                        iView.get_ProgressBar().setVisibility(View.GONE);
                        Gson gson = new Gson();
                        Shangc_itemModel datas = gson.fromJson(result, Shangc_itemModel
                                .class);
                        if (shangcAdapter == null)
                            shangcAdapter = new ShangcAdapter();
                        if (datas.getData().getList().size() > 0) {
                            setLastpage(datas.getData().getLastPage());
                            iView.getRecyclerView().setAdapter(shangcAdapter);
                            shangcAdapter.replaceData(datas.getData().getList());
                            nub = 1;
                            nub++;
                            setNub(nub);
                        }
                    }
                });
    }

    /**
     * Needs the same two ids as the first-page call so the appended page continues that list;
     * start carries nub.
     */
    public void http_sc_loadmord(String filterCategoryId, String categoryId) {
        Map<String, String> map = new HashMap<>();
        map.put("start", "" + nub);
        map.put("length", "10");
        map.put("categoryId", categoryId);
        map.put("filterCategoryId", filterCategoryId);
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_findGoodsList(), map,
                new X3Tools
                        .XDownLoadCallBack() {
                    @Override
                    public void onFinished() {
                        iView.getSwipeRefreshLayout().finishLoadmore();
                    }

                    @Override
                    public void onResponse(String result) {
                        try {
                            Gson gson = new Gson();
                            Shangc_itemModel datas = gson.fromJson(result, Shangc_itemModel.class);
                            nub++;
                            setNub(nub);
                            shangcAdapter.addData(datas.getData().getList());
                            iView.getSwipeRefreshLayout().finishLoadmore();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * First page of restaurants of the given type, ten per page. An empty reply neither attaches
     * the adapter nor shows the no-data view.
     */
    public void http_cany_datas(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "1");
        map.put("pageSize", "10");
        map.put("type", type);
        X3Tools.getInstance().get(context, Request_http.getInstance()
                .reQt_canyfindPage(), map, new X3Tools
                .XCallBack() {


            @Override
            public void onResponse(String result) {
                iView.get_ProgressBar().setVisibility(View.GONE);
                Gson gson = new Gson();
                CanyModel datas = gson.fromJson(result, CanyModel.class);
                if (canyAdapter == null)
                    canyAdapter = new CanyAdapter();
                if (datas.getData().getList().size() > 0) {
                    setLastpage(datas.getData().getLastPage());
                    iView.getRecyclerView().setAdapter(canyAdapter);
                    canyAdapter.replaceData(datas.getData().getList());
                    nub = 1;
                    nub++;
                    setNub(nub);
                }
            }
        });
    }

    /**
     * type must match the first-page call, because the reply is appended to the same canyAdapter
     * rows.
     */
    public void http_cany_loadmord(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + nub);
        map.put("pageSize", "10");
        map.put("type", type);
        X3Tools.getInstance().get(context, Request_http.getInstance()
                .reQt_canyfindPage(), map, new X3Tools
                .XDownLoadCallBack() {
            @Override
            public void onFinished() {
                iView.getSwipeRefreshLayout().finishLoadmore();
            }

            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    CanyModel datas = gson.fromJson(result, CanyModel.class);
                    nub++;
                    setNub(nub);
                    canyAdapter.addData(datas.getData().getList());
                    iView.getSwipeRefreshLayout().finishLoadmore();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }


    /**
     * Loads the first hotel page and rebuilds the banner header on every reply. A new header and
     * ViewPager are inflated, the previous AutoTask is stopped and replaced, and only after the
     * list is bound does http_vp_datas fetch the banner entries. The header is swapped in even for
     * an empty list, but the adapter is attached to the RecyclerView only when rows arrived.
     */
    public void http_jiuding_datas() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "1");
        map.put("pageSize", "10");
        X3Tools.getInstance().get(context, Request_http.getInstance()
                .reQt_jiudianfindPage(), map, new X3Tools
                .XCallBack() {


            @Override
            public void onResponse(String result) {
                // Inflated with the RecyclerView as parent for layout params but not attached,
                // since attachToRoot is false; the adapter adds it as a header further down.
                View lunbo_header = LayoutInflater.from(context).inflate(R.layout
                        .item_lunbo_sc, iView.getRecyclerView(), false);
                mViewPager = lunbo_header.findViewById(R.id.mvP);
                if (autoTask != null) autoTask.stop(); // the old banner's timer stops with it
                // The new timer is bound to the new pager, and initPager starts it once banner
                // entries exist.
                autoTask = new AutoTask(mViewPager);
                iView.get_ProgressBar().setVisibility(View.GONE);
                Gson gson = new Gson();
                JiudianModel datas = gson.fromJson(result, JiudianModel.class);
                if (jiudianAdapter == null)
                    jiudianAdapter = new JiudianAdapter();
                if (datas.getData().getList().size() > 0) {
                    setLastpage(datas.getData().getLastPage());
                    iView.getRecyclerView().setAdapter(jiudianAdapter);
                    jiudianAdapter.replaceData(datas.getData().getList());
                    nub = 1;
                    nub++;
                    setNub(nub);
                }
                // Clearing the old headers first keeps exactly one banner at the top each time the
                // hotel list reloads.
                jiudianAdapter.removeAllHeaderView();
                jiudianAdapter.addHeaderView(lunbo_header);
                // Called last, so mViewPager and autoTask already point at this header's pager
                // when the banner reply reaches initPager.
                http_vp_datas();
            }
        });
    }

    /**
     * Appends hotel page nub to jiudianAdapter below the banner header. The first-page reply must
     * have created the adapter first.
     */
    public void http_jiudian_loadmord() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + nub);
        map.put("pageSize", "10");
        X3Tools.getInstance().get(context, Request_http.getInstance()
                .reQt_jiudianfindPage(), map, new X3Tools
                .XDownLoadCallBack() {
            @Override
            public void onFinished() {
                iView.getSwipeRefreshLayout().finishLoadmore();
            }

            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    JiudianModel datas = gson.fromJson(result, JiudianModel.class);
                    nub++;
                    setNub(nub);
                    jiudianAdapter.addData(datas.getData().getList());
                    iView.getSwipeRefreshLayout().finishLoadmore();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取lunbo
     */
    public void http_vp_datas() {
        // Fetches the banner entries and hands their list to initPager. It relies on mViewPager
        // and autoTask from http_jiuding_datas, so it has to follow a hotel first-page reply.
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_vp_datas(), map, new
                X3Tools
                        .XDownLoadCallBack() {
                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onResponse(String result) {
                        Gson gson = new Gson();
                        AdvModel vp_datas = gson.fromJson(result, AdvModel.class);
                        // An empty list here makes initPager stop the timer instead of starting
                        // it.
                        initPager(vp_datas.data);
                    }

                });
    }


    /**
     * Loads flight details for the outbound id goid and, when bakId is set, for the return id as
     * well. The first segment of the reply fills a header and a nested leg list above the cabin
     * list. A second segment, if present, adds a matching pair with the return icon, and tapping a
     * cabin row opens Jip_OderActivity with that cabin's fields.
     */
    public void http_c(String goid, String bakId) {
        Map<String, String> map = new HashMap<>();
        map.put("goId", goid);
        // An empty or null bakId leaves the key out of the map entirely.
        if (!TextUtils.isEmpty(bakId))
            map.put("bakId", bakId);
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_findFlightInfo(), map,
                new X3Tools
                        .XCallBack() {


                    @Override
                    public void onResponse(String result) {
                        iView.get_ProgressBar().setVisibility(View.GONE);
                        Gson gson = new Gson();
                        Jip_liucModel datas = gson.fromJson(result, Jip_liucModel.class);
                        View header = LayoutInflater.from(context).inflate(R.layout.item_jip_head, iView
                                .getRecyclerView(), false);
                        TextView tv_time = header.findViewById(R.id.tv_time);
                        // The reply must contain at least one segment, since index 0 is read
                        // without a check. Date and week are joined with a single space.
                        tv_time.setText(datas.getData().getSegments().get(0).getDate() + " " + datas
                                .getData().getSegments().get(0).getWeek());
                        TextView tv_addrs = header.findViewById(R.id.tv_addrs);
                        tv_addrs.setText(datas.getData().getSegments().get(0).getCity());
                        TextView tv_fxtime = header.findViewById(R.id.tv_fxtime);
                        tv_fxtime.setText(datas.getData().getSegments().get(0).getTotalTimeStr());

                        View mlist_main_bot = LayoutInflater.from(context).inflate(R.layout
                                .item_jip_botm, iView.getRecyclerView(), false);
                        // Each leg list is a nested RecyclerView with its own LinearLayoutManager,
                        // placed inside a header view of the outer list.
                        RecyclerView recyclerView = mlist_main_bot.findViewById(R
                                .id.bot_recyclerView);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(layoutManager);
                        final Jip_liucAdapter jip_liucAdapter = new Jip_liucAdapter();
                        recyclerView.setAdapter(jip_liucAdapter);
                        jip_liucAdapter.replaceData(datas.getData().getSegments().get(0).getFlightDetais());


                        final Jip_cweiAdapter adapter = new Jip_cweiAdapter();
                        // The outer list shows the cabin options; the segment views are added as
                        // its headers at the end of this method.
                        iView.getRecyclerView().setAdapter(adapter);
                        adapter.replaceData(datas.getData().getFlightSKus());
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int
                                    position) {
                                Intent intent = new Intent(context, Jip_OderActivity.class);
                                // position indexes flightSKus directly, so every extra comes from
                                // the tapped cabin. The numeric cabinLevel and price are turned
                                // into text by appending an empty string.
                                intent.putExtra("xuzUrl", datas.getData().getFlightSKus().get(position)
                                        .getFlightBackInfoUrl());
                                intent.putExtra("flightID", datas.getData().getFlightSKus().get(position).getFlightID());
                                intent.putExtra("canwei", datas.getData().getFlightSKus().get(position).getCabinLevelGoStr());
                                intent.putExtra("cabinLevel", datas.getData().getFlightSKus()
                                        .get(position).getCabinLevel() + "");
                                intent.putExtra("monny", datas.getData().getFlightSKus()
                                        .get(position).getPrice() + "");
                                // The whole data object travels as one extra, which putExtra only
                                // accepts for a Serializable or Parcelable type.
                                intent.putExtra("datas", datas.getData());
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.tran_in, R.anim
                                        .tran_out);
                            }
                        });
                        // With two segments the header order is outbound header, outbound legs,
                        // return header, return legs. With one segment, only the first pair is
                        // added.
                        if (datas.getData().getSegments().size() > 1) {
                            View mlist_main_bot2 = LayoutInflater.from(context).inflate(R.layout
                                    .item_jip_botm, iView.getRecyclerView(), false);
                            RecyclerView recyclerView2 = mlist_main_bot2.findViewById
                                    (R.id.bot_recyclerView);
                            LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
                            recyclerView2.setLayoutManager(layoutManager2);
                            Jip_liucAdapter jip_liucAdapter2 = new Jip_liucAdapter();
                            recyclerView2.setAdapter(jip_liucAdapter2);
                            jip_liucAdapter2.replaceData(datas.getData().getSegments().get(1)
                                    .getFlightDetais());

                            View header2 = LayoutInflater.from(context).inflate(R.layout
                                    .item_jip_head, iView.getRecyclerView(), false);
                            ImageView iv_qifan = header2.findViewById(R.id.iv_qifan);
                            // Only the second header changes its icon; the first keeps the image
                            // from its layout.
                            iv_qifan.setImageResource(R.drawable.icon_fanc);
                            TextView tv_time2 = header2.findViewById(R.id.tv_time);
                            tv_time2.setText(datas.getData().getSegments().get(1).getDate() +
                                    " " + datas
                                    .getData().getSegments().get(1).getWeek());
                            TextView tv_addrs2 = header2.findViewById(R.id.tv_addrs);
                            tv_addrs2.setText(datas.getData().getSegments().get(1).getCity());
                            TextView tv_fxtime2 = header2.findViewById(R.id.tv_fxtime);
                            tv_fxtime2.setText(datas.getData().getSegments().get(1)
                                    .getTotalTimeStr());

                            adapter.addHeaderView(header);
                            adapter.addHeaderView(mlist_main_bot);
                            adapter.addHeaderView(header2);
                            adapter.addHeaderView(mlist_main_bot2);
                        } else {
                            adapter.addHeaderView(header);
                            adapter.addHeaderView(mlist_main_bot);
                        }
                    }
                });
    }

    /**
     * 初始化pager
     */
    private void initPager(List<AdvModel.AdvModelInfo> datas) {
        // Builds the banner adapter with the shared autoTask and attaches it to mViewPager. When
        // entries exist the timer starts and a touch pauses it; an empty list stops it.
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(datas, context, autoTask);
        mViewPager.setAdapter(vpAdapter);
        // 为ViewPager设置一个较大的初始选中项，便于左右循环滑动
        mViewPager.setCurrentItem(3000);
        mViewPager.setPageTransformer(true, new DepthPageTransformer());
        if (datas.size() > 0) {
            autoTask.start();
            mViewPager.setPageTransformer(true, new DepthPageTransformer());
            // The listener returns false, so the ViewPager still gets the touch and swipes
            // normally. DOWN pauses the timer and UP or CANCEL restarts it, so a drag is not
            // interrupted by an automatic page turn.
            mViewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN://手指按下
                            autoTask.stop();//停止自动轮播
                            break;
                        case MotionEvent.ACTION_MOVE:

                            break;
                        case MotionEvent.ACTION_CANCEL:
                            autoTask.start();//手指从viewpager移除的时候，也需要重启自动轮播

                            break;
                        case MotionEvent.ACTION_UP:
                            autoTask.start();
                            break;
                    }
                    return false;
                }
            });
        } else {
            // With no entries there is nothing to rotate, so the timer is stopped.
            autoTask.stop();
        }
    }


    /**
     * Returns the last page from the most recent non-empty first-page reply, or 0 if none has
     * arrived yet.
     */
    public int getLastpage() {
        return lastpage;
    }

    public void setLastpage(int lastpage) {
        this.lastpage = lastpage;
    }

    /**
     * Returns the page number the next load-more call will request.
     */
    public int getNub() {
        return nub;
    }

    /**
     * Lets a caller move the paging counter. The load-more replies call it with the value they
     * have just incremented, so it does not change nub a second time.
     */
    public void setNub(int nub) {
        this.nub = nub;
    }

    /**
     * Loads saved places for the stored bid, the given address and the city key from the view's
     * URL. Each call builds a new layout manager and a new adapter, so headers and footers from an
     * earlier call do not pile up.
     */
    public void http_data_cy(String address, String cityKey) {
        Map<String, String> map = new HashMap<>();
        map.put("bid", mPref.getString("bid", ""));
        map.put("address", address);
        map.put("cityKey", cityKey);
        X3Tools.getInstance().get(context, iView.getHttpUrl(), map, new X3Tools
                .XCallBack() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                final LiCyModel datas = gson.fromJson(result, LiCyModel.class);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                iView.getRecyclerView().setLayoutManager(layoutManager);
                final Remname2Adapter mAdapter = new Remname2Adapter();
                iView.getRecyclerView().setAdapter(mAdapter);
                // The rows come from the history list under the history title; the common title
                // and the nested point list are footers, so they follow the history rows.
                mAdapter.replaceData(datas.getData().getHistoryList());
                // The title rows reuse one text layout; only their text differs.
                View header_textview = LayoutInflater.from(context).inflate(R.layout
                        .text_xian, iView.getRecyclerView(), false);
                TextView tv_name = header_textview.findViewById(R.id.tv_name);
                tv_name.setText("历史地点");
                mAdapter.addHeaderView(header_textview);
                View header_textview2 = LayoutInflater.from(context).inflate(R.layout
                        .text_xian, iView.getRecyclerView(), false);
                TextView tv_name2 = header_textview2.findViewById(R.id.tv_name);
                tv_name2.setText("常用地点");
                mAdapter.addFooterView(header_textview2);

                View view_recycle = LayoutInflater.from(context).inflate(R.layout
                        .item_recyclerview, iView.getRecyclerView(), false);
                RecyclerView listrecyclerView = view_recycle.findViewById(R.id
                        .bot_recyclerView);
                LinearLayoutManager linearManager = new LinearLayoutManager(context);
                listrecyclerView.setLayoutManager(linearManager);
                // The nested point list gets its own adapter and layout manager, separate from the
                // history rows.
                RemnameAdapter mAdapter2 = new RemnameAdapter();
                listrecyclerView.setAdapter(mAdapter2);
                mAdapter2.replaceData(datas.getData().getPointList());
                // The point list lives in a nested RecyclerView added as the last footer.
                mAdapter.addFooterView(view_recycle);


            }
        });
    }

    /**
     * Loads progress entries for id. A non-empty reply attaches a new JinDuAdapter, and an empty
     * one leaves the previous content on screen.
     */
    public void http_jindu_datas(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_jindu(), map, new
                X3Tools
                        .XCallBack() {
                    @Override
                    public void onResponse(String result) {
                        iView.get_ProgressBar().setVisibility(View.GONE);
                        Gson gson = new Gson();
                        JinduModel datas = gson.fromJson(result, JinduModel.class);

                        // The adapter is built before the size check but only attached when data
                        // exists.
                        JinDuAdapter adapter = new JinDuAdapter();
                        if (datas.getData().size() > 0) {
                            iView.getRecyclerView().setAdapter(adapter);
                            adapter.replaceData(datas.getData());
                        }
                    }
                });
    }

    /**
     * 线路选择
     *
     * @param carType
     * @param city
     * @param type
     */
    public void http_xianlu(String carType, String city, String type) {
        // Queries routes by car type, city and type. Tapping a route posts an EventMsg with its
        // name and id as text on the default EventBus, then finishes this Activity so a subscriber
        // elsewhere receives the choice.
        Map<String, String> map = new HashMap<>();
        map.put("carType", carType);
        map.put("city", city);
        map.put("type", type);

        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_xianlu(), map, new
                X3Tools
                        .XCallBack() {
                    @Override
                    public void onResponse(String result) {
                        iView.get_ProgressBar().setVisibility(View.GONE);
                        Gson gson = new Gson();
                        final XianluModel datas = gson.fromJson(result, XianluModel.class);
                        XianLuAdapter adapter = new XianLuAdapter();
                        if (datas.getData().size() > 0) {
                            iView.getRecyclerView().setAdapter(adapter);
                            adapter.replaceData(datas.getData());
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int
                                        position) {
                                    String name = datas.getData().get(position).getName();
                                    // The id is turned into text by appending an empty string.
                                    String id = datas.getData().get(position).getId() + "";
                                    EventBus.getDefault().post(new EventMsg("接到新消息啦", name, id,
                                            108090));
                                    ((Activity) context).finish();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Loads the list for a constant pid and shows it in a new adapter. Tapping an entry posts the
     * tapped data object on EventBus and closes this Activity with the back transition.
     */
    public void http_xzgj_datas() {
        Map<String, String> map = new HashMap<>();
        map.put("pid", "38");
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_zjdb_data(), map, new
                X3Tools
                        .XCallBack() {


                    @Override
                    public void onResponse(String result) {
                        Gson gson = new Gson();
                        // The reply is parsed before the progress bar is hidden. There is no size
                        // check, so an empty list simply shows no rows.
                        Zjdb_dataModel gjdatas = gson.fromJson(result, Zjdb_dataModel.class);
                        iView.get_ProgressBar().setVisibility(View.GONE);
                        Guoj_Adapter guoj_adapter = new Guoj_Adapter();
                        iView.getRecyclerView().setAdapter(guoj_adapter);
                        guoj_adapter.replaceData(gjdatas.getData());
                        guoj_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int
                                    position) {
                                EventMsg eventMsg = new EventMsg("接到新消息啦", 934);
                                eventMsg.setData(gjdatas.getData().get(position));
                                EventBus.getDefault().post(eventMsg);
                                ((Activity) context).finish();
                                ((Activity) context).overridePendingTransition(R.anim
                                        .tran_previous_in, R.anim.tran_previous_out);
                            }
                        });
                    }
                });
    }

    public void http_select_cl() {
        Map<String, String> map = new HashMap<>();
        // Reads useType, cityCode and amtType from the view's starting Intent; a missing extra
        // puts null into the map.
        map.put("useType", iView.getMyIntent().getStringExtra("useType"));
        map.put("cityCode", iView.getMyIntent().getStringExtra("cityCode"));
        map.put("amtType", iView.getMyIntent().getStringExtra("amtType"));
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_findCarDetail(), map,
                new X3Tools
                        .XCallBack() {


                    @Override
                    public void onResponse(String result) {
                        Gson gson = new Gson();
                        Yongc_clModel gjdatas = gson.fromJson(result, Yongc_clModel.class);
                        iView.get_ProgressBar().setVisibility(View.GONE);
                        // A new adapter on each reply, with no empty check and no click handling.
                        Yongc_cLdapter yongc_cLdapter = new Yongc_cLdapter();
                        iView.getRecyclerView().setAdapter(yongc_cLdapter);
                        yongc_cLdapter.replaceData(gjdatas.getData());
                    }
                });
    }

    /**
     * Fetches a single unpaged list and binds it to a new adapter without an empty check.
     */
    public void http_zjdb() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_getMore(), map, new
                X3Tools
                        .XCallBack() {


                    @Override
                    public void onResponse(String result) {
                        iView.get_ProgressBar().setVisibility(View.GONE);
                        Gson gson = new Gson();
                        Zjdb_gjModel datas = gson.fromJson(result, Zjdb_gjModel.class);
                        Zjdb_gjAdapter zjdb_adapter = new Zjdb_gjAdapter();
                        iView.getRecyclerView().setAdapter(zjdb_adapter);
                        zjdb_adapter.replaceData(datas.getData());
                    }
                });
    }


    /**
     * Sends type and countryCode from the starting Intent and shows the returned card list in a
     * new adapter.
     */
    public void http_zjList() {
        Map<String, String> map = new HashMap<>();
        map.put("type", iView.getMyIntent().getStringExtra("type"));
        map.put("countryCode", iView.getMyIntent().getStringExtra("countryCode"));
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_getCardList(), map,
                new X3Tools
                        .XCallBack() {


                    @Override
                    public void onResponse(String result) {
                        iView.get_ProgressBar().setVisibility(View.GONE);
                        Gson gson = new Gson();
                        // Parsed after the progress bar is hidden. There is no size check, so an
                        // empty list shows no rows.
                        Zjdb_listModel datas = gson.fromJson(result, Zjdb_listModel.class);
                        Zjdb_listAdapter zjdb_adapter = new Zjdb_listAdapter();
                        iView.getRecyclerView().setAdapter(zjdb_adapter);
                        zjdb_adapter.replaceData(datas.getData());
                    }
                });
    }


}
