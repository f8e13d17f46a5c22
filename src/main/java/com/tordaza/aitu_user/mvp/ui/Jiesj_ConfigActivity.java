/*
 * Shows a car trip tied to a flight for confirmation and hands it to PayActivity. init copies the
 * trip fields from the launching Intent and shows them, then chooses which rows appear from the
 * "type" extra ("13" or "12") and the "isqz" extra. It also posts the trip fields to the price
 * endpoint, and that response fills the total, the itemised list and sumMony. The commit button
 * builds the order map, adding the sign fields and flag only for type "12", and starts PayActivity
 * with the map, the amount and the save URL. An EventBus message of type 1194 closes the screen.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.JieGeMxAdapter;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.JiageMxModel;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Jiesj_ConfigActivity extends BaseActivity {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_jsj_hbnub)
    private TextView tv_jsj_hbnub;
    @ViewInject(R.id.tv_jsj_type2)
    private TextView tv_jsj_type2;
    @ViewInject(R.id.tv_sjdown_didian)
    private TextView tv_sjdown_didian;
    @ViewInject(R.id.tv_qishiaddrs)
    private TextView tv_qishiaddrs;
    @ViewInject(R.id.tv_car)
    private TextView tv_car;
    @ViewInject(R.id.tv_jsj_nu)
    private TextView tv_jsj_nu;
    @ViewInject(R.id.tv_heji)
    private TextView tv_heji;

    @ViewInject(R.id.tv_isqz)
    private TextView tv_isqz;
    @ViewInject(R.id.tv_jsj_jvp)
    private TextView tv_jsj_jvp;
    @ViewInject(R.id.tv_qztypename)
    private TextView tv_qztypename;
    @ViewInject(R.id.tv_qznub)
    private TextView tv_qznub;
    @ViewInject(R.id.ll_isqz)
    private LinearLayout ll_isqz;
    @ViewInject(R.id.ll_jvpai)
    private LinearLayout ll_jvpai;
    @ViewInject(R.id.ll_isque)
    private LinearLayout ll_isque;
    @ViewInject(R.id.ll_isqznub)
    private LinearLayout ll_isqznub;
    @ViewInject(R.id.tv_xltole)
    private TextView tv_xltole;
    @ViewInject(R.id.tv_beizhu)
    private TextView tv_beizhu;
    @ViewInject(R.id.ll_heji)
    private LinearLayout ll_heji;
    @ViewInject(R.id.tv_time_jies)
    private TextView tv_time_jies;
    @ViewInject(R.id.tv_destime)
    private TextView tv_destime;
    @ViewInject(R.id.tv_xxdizhiaddrs)
    private TextView tv_xxdizhiaddrs;
    private ArrayAdapter<String> adapter;
    private ArrayAdapter<String> adapter2;
    private String depcit;
    private String linkPhone;
    private String link;
    private String flightNo;//航班号
    /**
     * "12" or "13". This value picks the rows that are shown and the fields that the price and
     * order maps contain.
     */
    private String type;//航班类型
    private String type2;//航班路线类型
    private String type2name;//航班路线类型
    private String typename;
    private String carType;//车型
    private String carTypename;//车型
    /**
     * Read from the "teamTotal" extra and sent back under that same key.
     */
    private String total;//数量
    private String packTotal;//行李包数量
    private String jvpaflag;//举牌
    private String flightTime;//航班时间
    private String usecarTime;//用车时间
    private String beginCity;//起始城市
    private String endCity;//目的地
    /**
     * Payable amount from item4 of the price response; it is null until that response arrives.
     */
    private String sumMony;
    private String addres;
    public Jiesj_ConfigActivity() {
        super(R.layout.activity_jiesj_comfig);
    }

    @Override
    protected void setupView() {
        initTitleBar("确认订单",null,true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
        // Registering here is matched by the unregister in onDestroy, and it lets a type 1194
        // message close this screen.
        EventBus.getDefault().register(this);


        Intent intent = getIntent();
        depcit=intent.getStringExtra("depcit");
        linkPhone=intent.getStringExtra("linkPhone");
        link=intent.getStringExtra("link");
        flightNo=intent.getStringExtra("flightNo");
        type=intent.getStringExtra("type");
        type2=intent.getStringExtra("type2");
        type2name=intent.getStringExtra("type2name");
        carType=intent.getStringExtra("carType");
        carTypename=intent.getStringExtra("carTypename");
        total=intent.getStringExtra("teamTotal");
        packTotal=intent.getStringExtra("packTotal");
        jvpaflag=intent.getStringExtra("flag");
        flightTime=intent.getStringExtra("flightTime");
        usecarTime=intent.getStringExtra("usecarTime");
        beginCity=intent.getStringExtra("beginCity");
        endCity=intent.getStringExtra("endCity");
        addres=intent.getStringExtra("addres");


        tv_name.setText(link);
        tv_phone.setText(linkPhone);
        tv_jsj_hbnub.setText(flightNo);
        tv_jsj_type2.setText(type2name);//航班路线
        tv_car.setText(carTypename);//车型
        tv_jsj_nu.setText(total);//数量
        tv_xltole.setText(packTotal);//数量
        // The "type" extra must be present, because equals is called on it. "13" hides the flag
        // and sign rows and labels the flight time as takeoff. "12" shows those rows and labels
        // the time as arrival. Any other value leaves the layout's own defaults in place.
        if (type.equals("13")){
            ll_jvpai.setVisibility(View.GONE);
            ll_isque.setVisibility(View.GONE);
            ll_heji.setVisibility(View.VISIBLE);
            tv_destime.setText("起飞时间：");
        }else if (type.equals("12")){
            ll_jvpai.setVisibility(View.VISIBLE);
            ll_heji.setVisibility(View.VISIBLE);
            ll_isque.setVisibility(View.VISIBLE);
            tv_jsj_jvp.setText(jvpaflag);//举牌
            tv_destime.setText("抵达时间：");
        }
        // The request runs asynchronously and reads only fields already set above, so the text set
        // below does not affect it.
        start_Fymxhttp();

        tv_sjdown_didian.setText(flightTime);//指定航站楼抵达时
        tv_time_jies.setText(usecarTime); //用车时间
        // The route line uses the name extras, while beginCity and endCity hold the values sent in
        // the requests.
        tv_qishiaddrs.setText(intent.getStringExtra("beginCityName")+"到"+ intent.getStringExtra("endCityName"));//起始
        tv_xxdizhiaddrs.setText(addres);//详细地址
        tv_isqz.setText(intent.getStringExtra("isqz"));//是否签
        // The "isqz" extra must be present. "否" hides both sign rows; any other value fills in the
        // sign type name and count.
        if (intent.getStringExtra("isqz").equals("否")){
            ll_isqz.setVisibility(View.GONE);
            ll_isqznub.setVisibility(View.GONE);
        }else {
            tv_qztypename.setText(intent.getStringExtra("signTypeName"));
            tv_qznub.setText(intent.getStringExtra("signTotal"));
        }
        tv_beizhu.setText(depcit);

    }
    @Event(value = R.id.bt_quer_commit,type = View.OnClickListener.class)
    private void onmyClick(View view){

        switch (view.getId()){
            case R.id.bt_quer_commit:
                startPay();
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message) {
        // Any message type other than 1194 is ignored.
        if (message.getType() == 1194) {
            finish();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering messages to the destroyed activity.
        EventBus.getDefault().unregister(this);

    }

    private void startPay(){
        Map<String,String> map=new HashMap<>();
        // The customer id comes from the "bid" preference, or an empty string if it is absent.
        map.put("customerId",mPref.getString("bid",""));
        map.put("teamTotal",total);
        map.put("type",type);
        map.put("type2",type2);
        map.put("depict",depcit);
        map.put("packTotal",packTotal);
        // This uses the same type "12" condition as the price request, so both requests describe
        // the same sign choice. Only the order map also carries the flag.
        if (type.equals("12")){
            map.put("signType",getIntent().getStringExtra("signType"));//签牌类型
            map.put("signTotal",getIntent().getStringExtra("signTotal"));//签牌数量
            map.put("flag",jvpaflag);//举牌
        }
        // Seconds are appended to both times, so a value ending "09:15" is sent ending "09:15:00".
        map.put("usecarTime",usecarTime+":00");
        map.put("flightNo",flightNo);
        map.put("flightTime",flightTime+":00");
        map.put("beginCity",beginCity);
        map.put("endCity",endCity);
        map.put("addres",addres);
        map.put("link",link);
        map.put("linkPhone",linkPhone);
        map.put("carType",carType);
        Intent intent=new Intent(Jiesj_ConfigActivity.this, PayActivity.class);
        intent.putExtra("data", (Serializable) map);
        intent.putExtra("type","jsj");
        // There is no check here, so if the price response has not arrived, a null amount is
        // passed on.
        intent.putExtra("money",sumMony);
        intent.putExtra("url", Request_http.getInstance().reQt_save_jsj());
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in,R.anim.tran_out);

    }
    /*
加载费用明细
* */
    private void start_Fymxhttp() {
        Map<String,String> map=new HashMap<>();
        // Route, vehicle type, counts and, for type "12", the sign fields decide the price; the
        // contact fields are not sent.
        map.put("teamTotal",total);//数量
        map.put("type",type);//航班类型
        map.put("type2",type2);//航班路线类型
        if (type.equals("12")){
            map.put("signType",getIntent().getStringExtra("signType"));//签牌类型
            map.put("signTotal",getIntent().getStringExtra("signTotal"));//签牌数量
        }
        map.put("beginCity",beginCity);//出发城
        map.put("endCity",endCity);//目的城
        map.put("carType",carType);//车型ID
        map.put("packTotal",packTotal);//行李包数量

        X3Tools.getInstance().post(this, Request_http.getInstance().reQt_getAmountItem3(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {

                Gson gson=new Gson();
                JiageMxModel datas=gson.fromJson(result,JiageMxModel.class);
                // The total line joins item1 and item3 with no separator, while the payable amount
                // comes from item4.
                tv_heji.setText(datas.getData().getSum().getItem1()+datas.getData().getSum().getItem3());
                sumMony=datas.getData().getSum().getItem4();
                // Each response builds a fresh layout manager and adapter, so the list is replaced
                // rather than extended.
                LinearLayoutManager layoutManager = new LinearLayoutManager(Jiesj_ConfigActivity.this);
                recyclerView.setLayoutManager(layoutManager);
                JieGeMxAdapter adapter=new JieGeMxAdapter();
                recyclerView.setAdapter(adapter);
                adapter.replaceData(datas.getData().getAmountList());

            }
        });
    }

}
