/*
 * Collects passengers and a contact for one chosen flight, keeps a live price for them, and hands
 * the order to the payment screen. init shows the route carried in the "datas" extra and registers
 * with EventBus. Passenger lists arrive as EventMsg type 1015 and removals as type 1384, and each
 * change is repriced by http, whose response sets mxModel. mxModel stays null until a price
 * returns, and both the breakdown button and the purchase button check it first. http_commit
 * builds a JipSaveModel from the contact fields, the passengers and Intent extras, and starts
 * PayActivity with it, the insert URL and the priced amount.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.Jip_renstowAdapter;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.JipSaveModel;
import com.tordaza.aitu_user.mvp.model.Jip_liucModel;
import com.tordaza.aitu_user.mvp.model.Jip_mxModel;
import com.tordaza.aitu_user.mvp.model.RensAddModel;
import com.tordaza.aitu_user.mvp.uitools.AndroidBug5497Workaround;
import com.tordaza.aitu_user.mvp.uitools.CommonService;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Jip_OderActivity extends BaseActivity {

    @ViewInject(R.id.tv_mxdec)
    private TextView tv_mxdec;
    @ViewInject(R.id.tv_fxtime)
    private TextView tv_fxtime;
    @ViewInject(R.id.tv_addrs)
    private TextView tv_addrs;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_fancaddrs)
    private TextView tv_fancaddrs;
    @ViewInject(R.id.tv_fanfxtime)
    private TextView tv_fanfxtime;
    @ViewInject(R.id.tv_mxdec1)
    private TextView tv_mxdec1;
    @ViewInject(R.id.ll_fan)
    private LinearLayout ll_fan;
    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.et_phonnub)
    private EditText et_phonnub;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.tv_canwei)
    private TextView tv_canwei;

    private Jip_renstowAdapter adapter;
    /**
     * Current passengers, replaced whole by a 1015 event and shrunk by 1384; null before the first
     * 1015 arrives.
     */
    private List<RensAddModel.DataBean> datas;
    Jip_liucModel.DataBean jip_liucModel;
    /**
     * Price breakdown from http; null until the first priced response, and that null check gates
     * tv_mx and bt_gouw.
     */
    private Jip_mxModel mxModel;
    /**
     * Created on the first commit and reused, each call overwriting every field it sets.
     */
    private JipSaveModel model;

    public Jip_OderActivity() {
        super(R.layout.activity_jp_order);
    }

    @Override
    protected void setupView() {
        initTitleBar("订单填写",null,true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
        AndroidBug5497Workaround.assistActivity(this);
        // Paired with the unregister in onDestroy; helloEventBus receives events only while this
        // page is registered.
        EventBus.getDefault().register(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new Jip_renstowAdapter();
        recyclerView.setAdapter(adapter);

        // The extra must be a Jip_liucModel.DataBean with at least one segment; segment 0 is the
        // outbound leg and is always shown.
        jip_liucModel= (Jip_liucModel.DataBean) getIntent().getSerializableExtra("datas");
        tv_mxdec.setText(jip_liucModel.getSegments().get(0).getDate()+" "+ jip_liucModel.getSegments().get(0).getWeek());
        tv_addrs.setText(jip_liucModel.getSegments().get(0).getCity());
        tv_fxtime.setText(jip_liucModel.getSegments().get(0).getTotalTimeStr());
        // A second segment is shown as the return leg in ll_fan; segments beyond index 1 are never
        // displayed.
        if(jip_liucModel.getSegments().size()>1){
            ll_fan.setVisibility(View.VISIBLE);
            tv_time.setText(jip_liucModel.getSegments().get(1).getDate()+" "+ jip_liucModel.getSegments().get(1).getWeek());
            tv_fancaddrs.setText(jip_liucModel.getSegments().get(1).getCity());
            tv_fanfxtime.setText(jip_liucModel.getSegments().get(1).getTotalTimeStr());
        }

        // The price string is shown as passed, with a prefix: "120" appears as "含税价：$120".
        tv_money.setText("含税价：$"+getIntent().getStringExtra("monny"));
        tv_canwei.setText(getIntent().getStringExtra("canwei"));
    }

    @Event(type = View.OnClickListener.class,value = {R.id.rl_liuctail,R.id.tv_mx,R.id.ll_add,R.id.bt_gouw,R.id.ll_tuig})
    private void oNclick(View view){
        switch (view.getId()){
            case R.id.rl_liuctail:
                startdetail();
                break;
            case R.id.ll_tuig:
                CommonService.openWebnoID(_context,getIntent().getStringExtra("xuzUrl"));
                break;
            case R.id.ll_add:
                startBj();
                break;
            case R.id.tv_mx:
                // No price is read as no passengers, since mxModel is only set after http prices a
                // list.
                if(mxModel==null){
                    UiUtils.showToast("请添加乘机人");
                }else{
                    startMx();
                }

                break;
            case R.id.bt_gouw:
                if(mxModel==null){
                    UiUtils.showToast("请添加乘机人");
                }else{
                    // The single | evaluates both checks, but neither has side effects, so the
                    // result matches ||: either blank field blocks the order.
                    if(TextUtils.isEmpty(et_phonnub.getText().toString())|TextUtils.isEmpty(et_name.getText().toString())){
                        UiUtils.showToast("联系人和电话不能为空");
                    }else{

                        http_commit();
                    }
                }

                break;
        }
    }

    //流程详情
    private void startdetail() {
        Intent intent=new Intent(this,Jip_liucdetailActivity.class);
        intent.putExtra("datas",jip_liucModel);
        intent.putExtra("monny",getIntent().getStringExtra("monny"));
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
    }
    //明细请求
    public void http( List<RensAddModel.DataBean> datas){
        Map<String,String> map =new HashMap<>();
        map.put("flightID",getIntent().getStringExtra("flightID"));
        Log.i("aaaflightid",getIntent().getStringExtra("flightID"));
        // Every passenger is priced: their ids are sent joined with ",".
        for(int p=0;p<datas.size();p++){
            // For ids 5, 7, 9: p=0 stores "5", p=1 reads it back and stores "5,7", and p=2 gives
            // "5,7,9". An empty list puts no passengers key at all.
            map.put("passengers",(p==0?"":map.get("passengers")+",")+datas.get(p).getId());
        }
        Log.i("aaacabinLevel",getIntent().getStringExtra("cabinLevel"));
        map.put("cabinLevel",getIntent().getStringExtra("cabinLevel"));
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_findFlighlPriceItem(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try{
                    Gson gson=new Gson();
                     // mxModel is assigned before the label update, so a parsed response counts as
                     // priced even if reading entry 0 then throws.
                     mxModel=gson.fromJson(result, Jip_mxModel.class);
                    // Item2 of the first breakdown entry is shown as the price, and the same value
                    // is passed as money in http_commit.
                    tv_mxdec1.setText("$"+mxModel.getData().get(0).getItem2());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    private void startMx() {
        Intent intent=new Intent(this,MyDialog_mxActivity.class);
        Bundle mbundle=new Bundle();
        // The cast succeeds only if the list getData returns is itself Serializable.
        mbundle.putSerializable("list",(Serializable) mxModel.getData());
        intent.putExtras(mbundle);
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
    }
    //事件总线
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message) {
        // 1015 replaces the list with the one in the message and 1384 removes one passenger; other
        // types are ignored. Both cases reprice right away.
        if(message.getType()==1015){
            datas=message.getRsdatas();
            adapter.replaceData(message.getRsdatas());
            http(datas);
        }else if(message.getType()==1384){
            // List.remove(Object) removes the first element equal to the one at that position,
            // which is that element itself unless an earlier equal one exists.
            datas.remove(datas.get(message.getPosition()));
            adapter.replaceData(datas);
            http(datas);
        }


    }
   @Override
   public void onDestroy() {
       super.onDestroy();
       // Without this the bus would keep the destroyed page registered and go on calling
       // helloEventBus on it.
       EventBus.getDefault().unregister(this);
   }
    //去添加乘机人
    private void startBj() {
        Intent intent=new Intent(this,Jip_rensaddActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
    }

    //提交订单
    public void http_commit( ){
        if(model==null){
            model=new JipSaveModel();
        }
        model.setLink(et_name.getText().toString());
        model.setLinkPhone(et_phonnub.getText().toString());
        // Integer.parseInt throws NumberFormatException on the empty default, so a numeric "bid"
        // must already be stored.
        model.setCustomerId(Integer.parseInt(mPref.getString("bid","")));
        model.setCabinLevel(getIntent().getStringExtra("cabinLevel"));
        List<Integer> passengers=new ArrayList<>();
        for(int p=0;p<datas.size();p++){
            passengers.add(Integer.valueOf(datas.get(p).getId()));
        }
        model.setPassengers(passengers);
        model.setFlightId(getIntent().getStringExtra("flightID"));
                // No request is sent here: PayActivity receives the endpoint URL and the model,
                // and "jip_yd" marks the order kind.
                Intent intent=new Intent(this,PayActivity.class);
                intent.putExtra("data",model);
                intent.putExtra("type","jip_yd");
        intent.putExtra("url",Request_http.getInstance().reQt_qinsert());
                // Needs at least one breakdown entry, while oNclick only checks that mxModel is
                // non-null.
                intent.putExtra("money",mxModel.getData().get(0).getItem2());
                startActivity(intent);
                overridePendingTransition(R.anim.tran_in,R.anim.tran_out);


    }
}
