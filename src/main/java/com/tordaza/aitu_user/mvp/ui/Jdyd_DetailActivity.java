/*
 * Shows one hotel order and lets the user pay for it or cancel it. init registers with EventBus,
 * loads the details through start_http and stores the order id. The details response fills the
 * text views, keeps the order bean and the total for the pay action, and uses the status to decide
 * whether the cancel and pay controls are shown. Cancelling asks for confirmation, posts to the
 * cancel endpoint and then reloads the details. An EventBus message of type 1194 closes the
 * screen.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.JieGeMx4Adapter;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.Jdyd_detailMode;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Jdyd_DetailActivity extends BaseActivity {

    @ViewInject(R.id.bt_quer_cancle)
    private Button bt_quer_cancle;
    @ViewInject(R.id.tv_isjinx)
    private TextView tv_isjinx;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.tv_oderno)
    private TextView tv_oderno;
    @ViewInject(R.id.tv_beizhu)
    private TextView tv_beizhu;
    @ViewInject(R.id.tv_ruzhutime)
    private TextView tv_ruzhutime;
    @ViewInject(R.id.tv_lidian)
    private TextView tv_lidian;
    @ViewInject(R.id.tv_jd_type)
    private TextView tv_jd_type;
    @ViewInject(R.id.tv_jd_nub)
    private TextView tv_jd_nub;
    @ViewInject(R.id.tv_heji)
    private TextView tv_heji;
    @ViewInject(R.id.tv_oderStruts)
    private TextView tv_oderStruts;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    /**
     * Comes from the "id" extra and is used only for the pay Intent; the detail and cancel
     * requests read the "orderId" extra instead.
     */
    private String orderId;
    @ViewInject(R.id.tv_pay)
    private TextView tv_pay;
    /**
     * Holds item3 of the order's amount sum, kept for the pay Intent.
     */
    private String sUmmoney;
    /**
     * Set by the details response. The pay click reads the hotel and sku ids from it, so it is
     * null until that response arrives.
     */
    private Jdyd_detailMode.DataBean hotelOrder;
    public Jdyd_DetailActivity() {
        super(R.layout.activity_jdyd_detail);
    }

    @Override
    protected void setupView() {

        initTitleBar("订单详情", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
        // Registering here is matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        start_http();
        // Calling this after start_http has no effect on the request, because the request reads
        // Intent extras and not this field.
        setOrderId(getIntent().getStringExtra("id"));
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message) {
        // A message of type 1194 closes this screen; any other type is ignored.
        if (message.getType() == 1194) {
            finish();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from keeping a reference to the destroyed activity and
        // delivering messages to it.
        EventBus.getDefault().unregister(this);


    }

    @Event(value = { R.id.tv_pay,R.id.bt_quer_cancle},type =View.OnClickListener.class )
    private void onmyClick(View view){
        switch (view.getId()){
            case R.id.tv_pay:

                Intent intent=new Intent(Jdyd_DetailActivity.this, PayActivity.class);
                // This pay flow passes an order id and isdetail "yes" instead of an order map and
                // save URL.
                intent.putExtra("orderId",getOrderId());
                intent.putExtra("type","jdyd");
                intent.putExtra("isdetail","yes");
                intent.putExtra("id",hotelOrder.getHotelId());
                intent.putExtra("skuid",hotelOrder.getSkuId());
                // The first character of the item3 total is dropped before it is passed as the
                // amount.
                intent.putExtra("money",sUmmoney.substring(1,sUmmoney.length()));
                startActivity(intent);
                overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
                break;
            case R.id.bt_quer_cancle:
                showexitDilog();
                break;
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    /*
  取消
  * */
    private void showexitDilog() {
        // A single listener serves both buttons; only the positive button starts the cancel
        // request.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            //在Button上点击会执行这里面的代码
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE://确定
                        start_ZjdbCancle();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE://取消
                        break;
                    default:
                        break;
                }
            }
        };
        // The buttons are added after create(), and the dialog is not shown until show() is
        // called.
        AlertDialog isExit = new AlertDialog.Builder(this).create();
        isExit.setTitle(" 提示 ");
        isExit.setMessage("确定要取消订单吗");
        isExit.setButton(DialogInterface.BUTTON_POSITIVE, "确定", listener);
        isExit.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", listener);
        isExit.show();
    }
    /*
取消
* */
    private void start_ZjdbCancle() {
        Map<String,String> map =new HashMap<>();
        map.put("productId",getIntent().getStringExtra("productId"));
        map.put("orderId",getIntent().getStringExtra("orderId"));

        // Any response shows the success toast, whatever its content. The details are then
        // reloaded so the status and the visibility of the buttons reflect the cancellation.
        X3Tools.getInstance().post(this, Request_http.getInstance().reQt_oder_cancle(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    UiUtils.showToast("取消成功");
                    start_http();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /*
 详情
 * */
    private void start_http() {
        // Uses the same productId and orderId extras as the cancel request, sent as a GET.
        Map<String,String> map =new HashMap<>();
        map.put("productId",getIntent().getStringExtra("productId"));
        map.put("orderId",getIntent().getStringExtra("orderId"));
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_jpfindBOrderDetail(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                Gson gson=new Gson();
                Jdyd_detailMode datas=gson.fromJson(result,Jdyd_detailMode.class);
                hotelOrder=datas.getData();
                tv_isjinx.setText(datas.getData().getStatusStr());
                tv_name.setText(datas.getData().getLink());//联系人
                tv_phone.setText(datas.getData().getLinkPhone());//电话
                tv_oderno.setText(datas.getData().getOrderNo()); //订单号
                tv_beizhu.setText(datas.getData().getDepcit());//备注
                tv_ruzhutime.setText(datas.getData().getBeginDate());
                tv_lidian.setText(datas.getData().getEndDate());
                tv_jd_type.setText(datas.getData().getTypeStr()+"-"+datas.getData().getRoomTypeStr());
                // Appending "" makes the argument a String, so setText shows the value itself
                // rather than treating an int as a string resource id.
                tv_jd_nub.setText(datas.getData().getRoomNum()+"");
                tv_oderStruts.setText(datas.getData().getStatusStr());//订单状态

                // The cancel button shows for status 0 or -1. Otherwise it becomes INVISIBLE,
                // which still reserves its space.
                if (datas.getData().getStatus()==0|datas.getData().getStatus()==-1){
                    bt_quer_cancle.setVisibility(View.VISIBLE);
                }else {
                    bt_quer_cancle.setVisibility(View.INVISIBLE);
                }
                // The pay control appears only for status -1. Otherwise it is GONE, which frees
                // its space in the layout.
                if (datas.getData().getStatus()==-1){
                    tv_pay.setVisibility(View.VISIBLE);
                }else {
                    tv_pay.setVisibility(View.GONE);
                }
                // The pay amount and the total line both use item3, the total line with item1
                // placed in front of it.
                sUmmoney=datas.getData().getAmountDetail().getSum().getItem3();
                tv_heji.setText(datas.getData().getAmountDetail().getSum().getItem1()+datas.getData().getAmountDetail().getSum().getItem3());

                // Each load builds a new layout manager and adapter, so a reload after cancelling
                // replaces the list.
                LinearLayoutManager layoutManager = new LinearLayoutManager(Jdyd_DetailActivity.this);
                recyclerView.setLayoutManager(layoutManager);
                JieGeMx4Adapter adapter=new JieGeMx4Adapter();
                recyclerView.setAdapter(adapter);
                adapter.replaceData(datas.getData().getAmountDetail().getAmountList());

            }
        });
    }
}
