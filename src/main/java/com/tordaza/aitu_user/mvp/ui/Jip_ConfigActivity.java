/*
 * Shows a confirmation page for a flight booking built from Intent extras, then submits it. init
 * copies the extras into fields and labels, and the jipType extra picks the layout: "siren" shows
 * a return time and hides the total, while any other value loads a price breakdown through
 * start_Fymxhttp. Tapping submit opens a confirm dialog, and only its positive button calls
 * start_http. start_http posts the stored fields, opens the finish screen with the returned order
 * and product ids, broadcasts an EventMsg of type 1194 and closes this page.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.JieGeMxAdapter;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.JiageMxModel;
import com.tordaza.aitu_user.mvp.model.ZjdbConfigModel;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 机票确认订单
 */
public class Jip_ConfigActivity extends BaseActivity {
    /**
     * Copies of the Intent extras, read once in init; start_http sends these field values rather
     * than reading the extras again.
     */
    private String linkPhone;
    private String link;
    private String teamTotal;
    private String beginCity;
    private String endCity;
    private String type;
    private String type2;
    private String beginDate;
    private String endDate;
    private String travelTime;
    private String depcit;
    private String type2name;

    /**
     * Filled by x.view().inject in setupView and null until then.
     */
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_jp_nu)
    private TextView tv_jp_nu;
    @ViewInject(R.id.tv_jptype)
    private TextView tv_jptype;
    @ViewInject(R.id.tv_beizhu)
    private TextView tv_beizhu;
    @ViewInject(R.id.tv_chufa)
    private TextView tv_chufa;
    @ViewInject(R.id.tv_mudi)
    private TextView tv_mudi;
    @ViewInject(R.id.tv_time_jies)
    private TextView tv_time_jies;
    @ViewInject(R.id.tv_tilelong)
    private TextView tv_tilelong;
    @ViewInject(R.id.tv_destype)
    private TextView tv_destype;
    @ViewInject(R.id.tv_timedes)
    private TextView tv_timedes;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.tv_heji)
    private TextView tv_heji;
    @ViewInject(R.id.ll_heji)
    private LinearLayout ll_heji;

    public Jip_ConfigActivity() {
        super(R.layout.activity_jip_comfig);
    }

    @Override
    protected void setupView() {
        initTitleBar("确认订单",null,true);
        // Injection must run before init, which writes to the injected TextViews; in the other
        // order every label would still be null when init sets it.
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        linkPhone = intent.getStringExtra("linkPhone");
        link = intent.getStringExtra("link");
        teamTotal = intent.getStringExtra("teamTotal");//人数
        beginCity = intent.getStringExtra("beginCity");//乘机城市
        endCity = intent.getStringExtra("endCity");//最终目的城市
        type = intent.getStringExtra("type");
        type2 = intent.getStringExtra("type2");
        type2name = intent.getStringExtra("type2name");
        beginDate = intent.getStringExtra("beginDate");//出发时间
        travelTime = intent.getStringExtra("travelTime");//行程天数
        depcit = intent.getStringExtra("depcit");//备注
        endDate=getIntent().getStringExtra("endDate");
        tv_name.setText(link);
        tv_phone.setText(linkPhone);
        tv_jp_nu.setText(teamTotal);
        tv_jptype.setText(type2name);
        tv_chufa.setText(beginCity);
        tv_mudi.setText(endCity);
        tv_time_jies.setText(beginDate);
        tv_tilelong.setText(travelTime);
        tv_beizhu.setText(depcit);
        //私人机票类型显示返程时间，不显示合计
        if(getIntent().getStringExtra("jipType").equals("siren")){
            tv_destype.setText("乘机类型");
            tv_timedes.setText("返程时间：");
            tv_tilelong.setText(endDate);
            ll_heji.setVisibility(View.GONE);

        }else{
            tv_destype.setText("飞机类型");
            // Only non-"siren" orders request the price list, so on the other branch tv_heji and
            // the RecyclerView are never filled.
            start_Fymxhttp();
        }
    }
    /**
     * xUtils binds this method to the submit button through the annotation; the switch has a
     * single case, so any other id does nothing.
     */
    @Event(type = View.OnClickListener.class,value = {R.id.bt_quer_commit})
    private void onmyClick(View view){
        switch (view.getId()){
            case R.id.bt_quer_commit:
                showexitDilog();
                break;
        }
    }
    //提交订单确认dialog
    private void showexitDilog() {
        // One listener serves both buttons and which tells them apart; only BUTTON_POSITIVE
        // submits, while Cancel just lets the dialog close.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        start_http();
                        break;
                    default:
                        break;
                }
            }
        };
        AlertDialog isExit = new AlertDialog.Builder(this).create();
        isExit.setTitle(" 提示 ");
        isExit.setMessage("确定要提交订单吗");
        isExit.setButton(DialogInterface.BUTTON_POSITIVE, "确定", listener);
        isExit.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", listener);
        isExit.show();

    }
    //提交订单
    private void start_http(){
        Map<String , String > map=new HashMap<>();
        // The customer id comes from shared preferences under "bid" and is sent as an empty string
        // when absent.
        map.put("customerId",mPref.getString("bid",""));
        map.put("link",link);
        map.put("linkPhone",linkPhone);
        map.put("teamTotal",teamTotal);
        map.put("type",type);
        map.put("type2",type2);
        map.put("depcit",depcit);
        map.put("beginCity",beginCity);
        map.put("endCity",endCity);
        // travelTime is sent only for "zhis" orders, and jipType must be present here as in init.
        if(getIntent().getStringExtra("jipType").equals("zhis")){
            map.put("travelTime",travelTime);
        }
        // Values at minute resolution get seconds appended, so "... 08:30" is sent as "...
        // 08:30:00". endDate is sent the same way on every branch, not only "siren".
        map.put("beginDate",beginDate+":00");
        map.put("endDate",endDate+":00");
        X3Tools.getInstance().post(Jip_ConfigActivity.this, Request_http.getInstance().reQt_save_jp(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try{
                    Gson gson =new Gson();
                    // Only malformed JSON is caught; on that path the page stays open and the user
                    // sees nothing.
                    ZjdbConfigModel datas=gson.fromJson(result,ZjdbConfigModel.class);

                    Intent intent=new Intent(Jip_ConfigActivity.this,Zjdb_finishActivity.class);
                    intent.putExtra("orderId",""+datas.getData().getOrderId());
                    intent.putExtra("typename","jip");
                    intent.putExtra("productId",""+datas.getData().getProductId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
                    // Type 1194 goes to every EventMsg subscriber before this page finishes, so
                    // they receive it while the finish screen opens.
                    EventBus.getDefault().post(new EventMsg("关闭",1194));
                    finish();

                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void start_Fymxhttp() {
        Map<String, String> map = new HashMap<>();
        map.put("travelTime", travelTime);
        map.put("type2", type2);
        // GET with travelTime and type2; the one response fills both the total and the itemised
        // list.
        X3Tools.getInstance().get(Jip_ConfigActivity.this, Request_http.getInstance().getAmountItem(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    JiageMxModel datas = gson.fromJson(result, JiageMxModel.class);
                    // The total is getItem1() + getItem3() of the sum block, so whether it is a
                    // numeric sum or joined text follows the types JiageMxModel declares.
                    tv_heji.setText(datas.getData().getSum().getItem1() + datas.getData().getSum().getItem3());
                    // The layout manager and adapter are created only when pricing returns, so the
                    // list has no adapter before that.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(Jip_ConfigActivity.this);
                    recyclerView.setLayoutManager(layoutManager);
                    JieGeMxAdapter adapter = new JieGeMxAdapter();
                    recyclerView.setAdapter(adapter);
                    adapter.replaceData(datas.getData().getAmountList());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
