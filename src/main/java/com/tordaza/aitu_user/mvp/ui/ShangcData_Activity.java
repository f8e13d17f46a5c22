/*
 * Lists mall goods in a two-column grid for the category named by the "name" extra, and keeps a
 * shopping cart fed by EventBus messages. init registers with EventBus, then asks
 * LoadPullshPresent to load that category using the "data2" extra; the presenter is handed this
 * activity, whose IPullshView getters give it the list, the refresh layout, the empty view and the
 * progress bar. Items added or removed elsewhere arrive in helloEventBus, which updates the datas
 * list, the unit count and the BigDecimal total shown in tv_money. The cart leaves this screen as
 * JSON for the checkout or cart-dialog screen, and onDestroy unregisters from EventBus.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.IPullshView;
import com.tordaza.aitu_user.mvp.model.Shangc_gwModel;
import com.tordaza.aitu_user.mvp.presenter.LoadPullshPresent;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商城
 */
public class ShangcData_Activity extends BaseActivity implements IPullshView {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout mRefreshLayout;
    private LoadPullshPresent present;
    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    @ViewInject(R.id.ll_nodata)
    private LinearLayout ll_nodata;
    @ViewInject(R.id.progress_re)
    private ProgressBar progress_re;
    @ViewInject(R.id.rl_zxsc)
    private RelativeLayout rl_zxsc;
    /**
     * Running cart sum; it is set to 0.00 in init and afterwards changes only through the add,
     * remove and reset messages in helloEventBus.
     */
    private BigDecimal totalPrice;
    @ViewInject(R.id.bt_num)
    private Button bt_num;
    /**
     * Counts units across all cart entries, not distinct entries, so two of the same item give 2;
     * it drives the bt_num badge and whether the cart dialog may open.
     */
    private int totalCount = 0;
    @ViewInject(R.id.button2)
    private Button button2;
    private String titleName;
    private Gson gson;
    /**
     * Cart entries, one per distinct id and name pair, each with its own count; the list is
     * created on the first add message.
     */
    private List<Shangc_gwModel> datas;
    /**
     * Built on the first add and reused for every later one.
     */
    private ScaleAnimation anim;
    @ViewInject(R.id.imageView2)
    private ImageView imageView2;

    public ShangcData_Activity() {
        super(R.layout.activity_sc_data);
    }

    @Override
    protected void setupView() {
        initTitleBar("",null,true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init(){
        EventBus.getDefault().register(this);

        // The title is also compared against three fixed titles below to choose which request to
        // send, both here and on refresh.
        titleName  = getMyIntent().getStringExtra("name");
        titleBar.setTitle(titleName.toString());
        totalPrice = new BigDecimal("0.00");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(gridLayoutManager);
        present = new LoadPullshPresent(this,this,mPref);
        // The three fixed titles load with the one-argument request and get no paging, so
        // load-more is switched off for them; any other title sends "0" plus the data2 extra and
        // keeps load-more on.
        if(titleName.equals("人气商品")|titleName.equals("新品推荐")|titleName.equals("特色专区")){
            present.http_sc_datas(getMyIntent().getStringExtra("data2"));
            mRefreshLayout.setEnableLoadmore(false);
        }else {
            present.http_sc_datas("0",getMyIntent().getStringExtra("data2"));
        }
        if(gson == null){
            gson = new Gson();
        }
        view_Pull();
        view_Loadmore();
    }


    private void view_Pull(){
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Waits 1000 ms and then re-sends the same first request that init chose;
                // finishRefresh is called as soon as the request is issued, not from its result.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(titleName.equals("人气商品")|titleName.equals("新品推荐")|titleName.equals("特色专区")){
                            present.http_sc_datas(getMyIntent().getStringExtra("data2"));
                        }else {
                            present.http_sc_datas("0",getMyIntent().getStringExtra("data2"));
                        }
                        refreshlayout.finishRefresh();
                        refreshlayout.resetNoMoreData();//重置没有更多数据的状态
                    }
                }, 1000);
            }
        });
    }

    private void view_Loadmore(){
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Paging stops once the presenter's page number is past its last page; otherwise
                // only titles outside the three fixed ones ask for the next page.
                if(present.getNub()>present.getLastpage()){
                    refreshlayout.finishLoadmoreWithNoMoreData();//没有更多数据
                }else {
                    if(!(titleName.equals("人气商品")|titleName.equals("新品推荐")|titleName.equals("特色专区"))){
                        present.http_sc_loadmord("0",getMyIntent().getStringExtra("data2"));
                    }
                }
            }
        });
    }

    @Event(type = View.OnClickListener.class,value = {R.id.button2,R.id.imageView2})
    private void onmyClick(View view){
        switch (view.getId()){
            case  R.id.button2:
                Intent intent = new Intent(this, Shangc_configActivity.class);
                // Sends the cart as JSON to the checkout screen, together with the total exactly
                // as displayed, "$" prefix included.
                intent.putExtra("shujv",gson.toJson(datas));
                intent.putExtra("heji",tv_money.getText().toString());
                startActivity(intent);
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;

            case R.id.imageView2:
                // The cart dialog opens only after at least one unit has been added.
                if(totalCount>0){
                    Intent intent1 = new Intent(this, MyDialog_gwcActivity.class);
                    intent1.putExtra("shujv",gson.toJson(datas));
                    startActivity(intent1);
                    overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                }
                break;
        }
    }

    /**
     * Branches on the message type: 1888 adds one unit, 1887 empties the cart and 1886 removes one
     * unit. ThreadMode.MAIN delivers on the UI thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message) {
        if(message.getType() == 1888){
            if(datas == null){
                datas = new ArrayList<>();
            }
            // Entries match only when both id and name agree. Adding id 5 "A" at 1.50 twice leaves
            // one entry whose count rose twice, with totalCount 2 and a total of 3.00.
            if(datas.size() != 0){
                boolean flag = false;
                int pid = message.getShangc_itemModel().getId();
                String sname = message.getShangc_itemModel().getName();
                for (int i =0;i<datas.size();i++){
                    int kid = datas.get(i).getId();
                    String name = datas.get(i).getName();
                    if(pid == kid& sname.equals(name)){
                        Shangc_gwModel model = datas.get(i);
                        model.setNum(model.getNum()+1);
                        flag = true;
                        break;
                    }
                }
                if(!flag){
                    Shangc_gwModel model = new Shangc_gwModel();
                    model.setId(message.getShangc_itemModel().getId());
                    // The new entry's count is one above whatever a fresh Shangc_gwModel starts
                    // with.
                    model.setNum(model.getNum()+1);
                    model.setSpec(message.getShangc_itemModel().getSpec());
                    model.setMoney(message.getShangc_itemModel().getMoney());
                    model.setName(message.getShangc_itemModel().getName());
                    datas.add(model);
                }
            }else {
                Shangc_gwModel model = new Shangc_gwModel();
                model.setId(message.getShangc_itemModel().getId());
                model.setNum(model.getNum()+1);
                model.setSpec(message.getShangc_itemModel().getSpec());
                model.setMoney(message.getShangc_itemModel().getMoney());
                model.setName(message.getShangc_itemModel().getName());
                datas.add(model);
            }

            bt_num.setVisibility(View.VISIBLE);
            totalCount++;
            bt_num.setText(""+totalCount);
            totalPrice = totalPrice.add(message.getShangc_itemModel().getMoney());
            tv_money.setText("$"+totalPrice.toString());
            button2.setBackgroundColor(Color.parseColor("#f7931e"));
            if(totalCount>0){
                imageView2.setImageResource(R.drawable.takeout_shopcart_enable);
            }

            if(anim == null){
                // Pivot values of 1 relative to self put the pivot at the icon's bottom-right
                // corner, so it stretches 10% wider and 30% taller over 200 ms.
                anim = new ScaleAnimation(1.0F,1.1F,1.0F,1.3F, Animation.RELATIVE_TO_SELF,1,Animation.RELATIVE_TO_SELF,1);// 设置缩放动画
                anim.setDuration(200);
            }
            imageView2.startAnimation(anim);

        }else if (message.getType() == 1887){
            // Resets the cart state; multiplying by zero leaves totalPrice at zero, ready for
            // later additions.
            totalCount = 0;
            totalPrice = totalPrice.multiply(new BigDecimal("0"));
            tv_money.setText("");
            imageView2.setImageResource(R.drawable.takeout_shopcart_disable);
            bt_num.setVisibility(View.GONE);
            button2.setBackgroundColor(Color.parseColor("#999999"));
            datas.clear();
        }else if (message.getType() == 1886){
            // The count drops before the check, so removing the final unit takes the else branch.
            totalCount--;
            if(totalCount>0){
                // Two units at 1.50 and 2.00 give a total of 3.50; removing the 2.00 unit leaves
                // totalCount 1, a total of 1.50, and that entry's count one lower.
                totalPrice = totalPrice.subtract(message.getShangc_itemModel().getMoney());
                tv_money.setText("$"+totalPrice.toString());
                bt_num.setText(""+totalCount);
                int pid = message.getShangc_itemModel().getId();
                String sname = message.getShangc_itemModel().getName();
                for (int i =0;i<datas.size();i++){
                    int kid = datas.get(i).getId();
                    String name = datas.get(i).getName();
                    if(pid == kid&& sname.equals(name)){
                        datas.get(i).setNum(datas.get(i).getNum()-1);
                        if(datas.get(i).getNum()<=0){
                            // An entry whose count reaches zero is removed, and the break right
                            // after it stops the loop before it reads the shifted list.
                            datas.remove(datas.get(i));
                        }
                        break;
                    }
                }
            }else {
                // The last unit is gone, so the price is still subtracted, message type 18890 goes
                // out to other subscribers, and the cart returns to its disabled look.
                totalPrice = totalPrice.subtract(message.getShangc_itemModel().getMoney());
                EventBus.getDefault().post(new EventMsg("购物车",18890));
                tv_money.setText("");
                imageView2.setImageResource(R.drawable.takeout_shopcart_disable);
                bt_num.setVisibility(View.GONE);
                button2.setBackgroundColor(Color.parseColor("#999999"));

                datas.clear();
            }
        }
    }

    @Override
    public Intent getMyIntent() {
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
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init; without it EventBus would keep delivering messages
        // to this destroyed activity.
        EventBus.getDefault().unregister(this);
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
