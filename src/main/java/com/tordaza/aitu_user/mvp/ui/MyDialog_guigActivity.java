/*
 * Lets the user choose a spec for one goods item in a dialog-styled screen. init reads ids, name
 * and a base price from the Intent and fetches the spec groups, which GuigeAdapter lists. Choices
 * come back as EventMsg type 1895 on EventBus, and the handler recomputes the total as base price
 * plus selected spec prices, fills item and enables the add button. The add button posts item as
 * EventMsg type 1888 and stays unclickable until a full selection exists.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.GuigeAdapter;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.GuigeModel;
import com.tordaza.aitu_user.mvp.model.Shangc_gwModel;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 规格dialog
 */
public class MyDialog_guigActivity extends BaseActivity {
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.tv_gg_des)
    private TextView tv_gg_des;

    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.bt_add)
    private Button bt_add;
    private Intent mIntent;
    private String gname;
    private int goodsId;
    private String filterCategoryId;
    private String categoryId;
    private GuigeModel datas;
    private BigDecimal sumMonny;
    private String jcMonny;
    private Shangc_gwModel item;
    /**
     * Summed price of the last complete multi-group selection, subtracted from sumMonny before the
     * next total is added.
     */
    private BigDecimal savabigdec;
    /**
     * -999 means no earlier choice in the single-group case, so nothing is subtracted on the first
     * pick.
     */
    private int jiuposition = -999;

    public MyDialog_guigActivity() {
        super(R.layout.dialog_activity_guig);
    }


    @Override
    protected void setupView() {

        initTitleBar("", null, false);
        titleBar.setVisibility(View.GONE);
        x.view().inject(this);
        EventBus.getDefault().register(this);
        mIntent = getIntent();
        init();
    }

    private void init() {
        filterCategoryId = mIntent.getStringExtra("filterCategoryId");
        categoryId = mIntent.getStringExtra("categoryId");
        goodsId = mIntent.getIntExtra("goodsId", -1);
        jcMonny = mIntent.getStringExtra("jcMonny");
        gname = mIntent.getStringExtra("name");
        // The running total starts at the base price; a missing or non-numeric jcMonny makes this
        // constructor throw.
        sumMonny = new BigDecimal(jcMonny);
        tv_name.setText(gname);

        item = new Shangc_gwModel();
        // item carries the goods id from the start; spec, money and name are filled only when a
        // selection completes.
        item.setId(goodsId);

        // Kept unclickable until helloEventBus sees a usable selection.
        bt_add.setClickable(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        http_sc_datas(filterCategoryId, categoryId, "" + goodsId);

    }


    //get 规格数据
    public void http_sc_datas(String filterCategoryId, String categoryId, String goodsId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("categoryId", categoryId);
        map.put("filterCategoryId", filterCategoryId);
        map.put("goodsId", goodsId);
        // Handled asynchronously; datas stays null until this response has been parsed.
        X3Tools.getInstance().get(MyDialog_guigActivity.this
                , Request_http.getInstance().reQt_findSpec(), map, new X3Tools.XCallBack() {
                    @Override
                    public void onResponse(String json) {
                        Gson gson = new Gson();
                        datas = gson.fromJson(json, GuigeModel.class);
                        GuigeAdapter adapter = new GuigeAdapter();

                        // The adapter is attached only when there is at least one spec group.
                        if (datas.getData().size() > 0) {
                            recyclerView.setAdapter(adapter);
                            adapter.replaceData(datas.getData());
                        }


                    }
                });
    }


    @Event(type = View.OnClickListener.class
            , value = {
            R.id.iv_close, R.id.bt_add})
    private void onmyClick(View view) {
        {
            switch (view.getId()) {
                case R.id.iv_close:
                    cancel();
                    break;
                case R.id.bt_add:
                    // Posts the configured item as type 1888; this screen stays open afterwards.
                    EventBus.getDefault().post(new EventMsg("购物车", 1888, item));

                    break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message) {
        if (message.getType() == 1895) {
            // With one spec group, the event position indexes directly into that group's list.
            if (datas.getData().size() == 1) {
                // Example: base 10, first pick priced 3 gives 13 and stores the position; a next
                // pick priced 5 gives 13 - 3 + 5 = 15.
                if (jiuposition != -999) {
                    sumMonny = sumMonny.subtract(datas.getData().get(0).getGSpecInfoList()
                            .get(jiuposition).getPrice());
                }


                sumMonny = sumMonny.add(datas.getData().get(0).getGSpecInfoList()
                        .get(message.getPosition()).getPrice()
                );


                bt_add.setBackgroundResource(R.drawable.appbtn_bg_chengse);
                bt_add.setTextColor(Color.parseColor("#ffffff"));
                bt_add.setClickable(true);

                tv_money.setText("$" + sumMonny.toString());
                item.setSpec("" + datas.getData().get(0).getGSpecInfoList()
                        .get(message.getPosition()).getId());
                item.setMoney(sumMonny);
                item.setName(gname + "" + datas.getData().get(0).getGSpecInfoList()
                        .get(message.getPosition()).getSpecInfoName());
                jiuposition = message.getPosition();
            } else if (datas.getData().size() > 1) {
                {
                    String gname = "";
                    String gspec = "";
                    BigDecimal guisum = null;
                    // Removes the previously applied spec total so the new one is not added on top
                    // of it.
                    if (savabigdec != null) {
                        sumMonny = sumMonny.subtract(savabigdec);
                    }
                    boolean all_flag = true;
                    outer:
                    for (int i = 0; i < datas.getData().size(); i++) {
                        if (!all_flag) {
                            break outer;
                        }
                        List<GuigeModel.DataBean.GSpecInfoListBean> list = datas.getData().get(i).getGSpecInfoList();
                        inner:
                        for (int j = 0; j < list.size(); j++) {
                            // The first flagged entry of a group counts; its name is appended and
                            // its price and id are accumulated.
                            if (list.get(j).isFlag()) {
                                gname += list.get(j).getSpecInfoName() + " ";
                                if (guisum == null) {
                                    guisum = list.get(j).getPrice();
                                    gspec = "" + list.get(j).getId();

                                } else {
                                    // Example: picks priced 2 and 4 with ids 7 and 9 give guisum 6
                                    // and gspec "7-9".
                                    guisum = guisum.add(list.get(j).getPrice());
                                    gspec += "-" + list.get(j).getId();

                                }
                                all_flag = true;
                                break inner;
                            } else {

                                // Reaching the end of a group with nothing flagged marks the
                                // selection incomplete, which stops the outer loop on its next
                                // pass.
                                if (j == list.size() - 1) {
                                    all_flag = false;
                                } else {

                                    continue;
                                }
                            }
                        }

                        // Prices are applied only after the last group has been checked and every
                        // group had a choice.
                        if (i == datas.getData().size() - 1 && all_flag) {
                            savabigdec = guisum;
                            bt_add.setBackgroundResource(R.drawable.appbtn_bg_chengse);
                            bt_add.setTextColor(Color.parseColor("#ffffff"));
                            bt_add.setClickable(true);
                            sumMonny = sumMonny.add(guisum);
                            tv_money.setText("$" + sumMonny.toString());
                            item.setMoney(sumMonny);
                            // this.gname is the goods name; the local gname shadows it and holds
                            // the chosen spec names.
                            item.setName(this.gname + " " + gname);
                            item.setSpec(gspec);
                        }
                    }
                }
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void cancel() {
        finish();
    }

}
