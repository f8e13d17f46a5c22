/*
 * Shows a hotel booking for confirmation and hands it to PayActivity. setupView injects the views,
 * then init copies the booking fields from the launching Intent into fields and text views and
 * posts some of them to the price endpoint. The price response fills the total line, the itemised
 * list and sumMony. The commit button builds an order map from the same fields plus the stored
 * customer id, then starts PayActivity with that map, the amount and the save URL, but only once
 * sumMony has been set.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.JieGeMxAdapter;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.JiageMxModel;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Jdyd_ConfigActivity extends BaseActivity {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_jd_type)
    private TextView tv_jd_type;
    @ViewInject(R.id.tv_beizhu)
    private TextView tv_beizhu;
    @ViewInject(R.id.tv_ruzhutime)
    private TextView tv_ruzhutime;
    @ViewInject(R.id.tv_lidian)
    private TextView tv_lidian;
    @ViewInject(R.id.tv_jd_nub)
    private TextView tv_jd_nub;
    @ViewInject(R.id.tv_heji)
    private TextView tv_heji;


    private ArrayAdapter<String> adapter;
    private ArrayAdapter<String> adapter2;
    /**
     * Guest remark from the "depcit" extra; it is shown on screen and sent in the order map under
     * the key "depict".
     */
    private String depcit;
    private String linkPhone;
    private String link;
    private String beginDate;//入住日期
    private String day;//天数
    private String roomSkuId;//房型id
    private String roomSkuName;//房型名
    private String roomNum;//房间数
    private String hotelId;
    /**
     * Payable amount, taken from item4 of the price response's sum; it stays null until that
     * response parses.
     */
    private String sumMony;
    private String takeDocAddress;
    private String takeDocTime;
    private String typename;
    private String type2name;
    public Jdyd_ConfigActivity() {
        super(R.layout.activity_jdyd_comfig);
    }

    @Override
    protected void setupView() {
        initTitleBar("确认订单",null,true);
        // Injection has to run before init, because init writes to the @ViewInject fields and
        // would meet null views otherwise.
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
        // Every extra is read as a String. An absent extra leaves its field null, so its text view
        // shows empty text and the request maps carry a null value.
        Intent intent = getIntent();
        depcit=intent.getStringExtra("depcit");
        linkPhone=intent.getStringExtra("linkPhone");
        link=intent.getStringExtra("link");
        beginDate=intent.getStringExtra("beginDate");//入住日期
        day=intent.getStringExtra("day");//天数
        roomSkuId=intent.getStringExtra("roomSkuId");//房型id
        roomSkuName=intent.getStringExtra("roomSkuName");//房型名
        roomNum=intent.getStringExtra("roomNum");//房间数
        hotelId=intent.getStringExtra("hotelId");

        tv_name.setText(link);
        tv_phone.setText(linkPhone);
        tv_beizhu.setText(depcit);
        tv_ruzhutime.setText(beginDate);
        tv_lidian.setText(day);
        tv_jd_type.setText(roomSkuName);
        tv_jd_nub.setText(roomNum);
        // The price request is sent only after every field it reads has been filled.
        start_Fymxhttp();

    }
    @Event(value = R.id.bt_quer_commit,type = View.OnClickListener.class)
    private void onmyClick(View view){
        switch (view.getId()){
            case R.id.bt_quer_commit:
                startPay();
                break;

        }
    }


    private void startPay(){
        if (sumMony == null) return; // no price answer yet: nothing to pay
        Map<String,String> map=new HashMap<>();
        // The customer id comes from the "bid" preference, or an empty string if it was never
        // stored.
        map.put("customerId",mPref.getString("bid",""));
        map.put("roomNum",roomNum);
        map.put("depict",depcit);
        map.put("roomSkuId",roomSkuId);
        // Seconds are appended to the check-in time, so a value ending "14:30" is sent ending
        // "14:30:00"; the price request does the same.
        map.put("beginDate",beginDate+":00");
        map.put("day",day);
        map.put("linkPhone",linkPhone);
        map.put("link",link);
        map.put("hotelId",hotelId);
        Intent intent=new Intent(this, PayActivity.class);
        // HashMap is Serializable, which lets the whole map travel as a single extra.
        intent.putExtra("data", (Serializable) map);
        intent.putExtra("type","jdyd");
        intent.putExtra("id",hotelId);
        // skuid is passed straight through from the launching Intent rather than kept in a field.
        intent.putExtra("skuid",getIntent().getStringExtra("skuid"));
        intent.putExtra("money",sumMony);
        // The order is not saved here; PayActivity receives the save endpoint along with the map.
        intent.putExtra("url", Request_http.getInstance().reQt_save_jdyd());
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
    }




    /*
    加载费用明细
    * */
    private void start_Fymxhttp() {
        Map<String,String> map=new HashMap<>();
        map.put("roomNum",roomNum);
        map.put("roomSkuId",roomSkuId);
        map.put("beginDate",beginDate+":00");
        map.put("day",day);

        // The request sends room count, room type id, check-in time and number of days.
        X3Tools.getInstance().post(this, Request_http.getInstance().reQt_getbOrderHotelAmountItem(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Any parse failure or missing field is printed and shown, and the total and list
                // stay as they were.
                try {
                    Gson gson=new Gson();
                    JiageMxModel datas=gson.fromJson(result,JiageMxModel.class);
                    sumMony=datas.getData().getSum().getItem4();
                    // item1 and item3 are joined with no separator for the total line.
                    tv_heji.setText(datas.getData().getSum().getItem1()+datas.getData().getSum().getItem3());
                    // Each response builds a fresh layout manager and adapter, so a repeated
                    // response replaces the list rather than adding to it.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(Jdyd_ConfigActivity.this);
                    recyclerView.setLayoutManager(layoutManager);
                    JieGeMxAdapter adapter=new JieGeMxAdapter();
                    recyclerView.setAdapter(adapter);
                    adapter.replaceData(datas.getData().getAmountList());

                }catch (Exception e){
                    e.printStackTrace();
                    UiUtils.showToast("数据解析错误");
                }

            }
        });
    }

}
