/*
 * Shows the status of one order identified by the productId and orderId extras, loaded from one of
 * two endpoints chosen by productId. "7" uses the zjdb detail request and maps a numeric status to
 * an icon. "10" uses reQt_jpfindBOrderDetail, parses the result as Jiesj_detailModel and shows
 * flight information. Both callbacks fill the same text views and decide btn_cancel's label or
 * visibility. The label then drives the click: "取消订单" posts a cancel, and any other text opens the
 * progress list. After a cancel the screen calls init again to reload.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.Jiesj_detailModel;
import com.tordaza.aitu_user.mvp.model.Zjdb_detailModel;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Zjdb_messgActivity extends BaseActivity {
    @ViewInject(R.id.tv_titlename)
    private TextView tv_titlename;
    @ViewInject(R.id.tv_status)
    private TextView tv_status;
    @ViewInject(R.id.tv_hztype)
    private TextView tv_hztype;
    @ViewInject(R.id.tv_lextype)
    private TextView tv_lextype;
    @ViewInject(R.id.tv_guojia)
    private TextView tv_guojia;
    @ViewInject(R.id.tv_orderno)
    private TextView tv_orderno;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.iv_zjdb)
    private ImageView iv_zjdb;
    @ViewInject(R.id.btn_cancel)
    private Button btn_cancel;
    /**
     * Set from the parsed "7" detail response and from the cancel response, through setData.
     */
    private Zjdb_detailModel.DataBean data;
    /**
     * Read from the intent in init and reused by the cancel, progress and detail-link requests.
     */
    private String productId,orderId;
    public Zjdb_messgActivity() {
        super(R.layout.activity_zjdb_finish);
    }


    @Override
    protected void setupView() {
        initTitleBar("证件代办",null,true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }
    private void init(){
       productId = getIntent().getStringExtra("productId");
     orderId = getIntent().getStringExtra("orderId");
    // A productId other than "7" or "10" issues no request, so every view keeps its layout
    // content.
    if (productId.equals("7")) {
        http_jsdb_detail(productId, orderId);
    }else if (productId.equals("10")){
        start_http();
    }
    }

    @Event(value = {R.id.tv_xiangqqq,R.id.btn_cancel},type = View.OnClickListener.class)
    private void onmyClick(View v){
        switch (v.getId()){
            case R.id.tv_xiangqqq:
                // For "7" the details link has no action; only "10" opens Jiesj_DetailActivity.
                if (productId.equals("7")){

                }else if (productId.equals("10")){
                    start_jsj();
                }
                break;
            case R.id.btn_cancel:
                // The button's action depends on its current label. The "10" response sets "取消订单"
                // for status 0 and "查看进度" otherwise. The "7" response only makes the button
                // visible for status 0 without setting any text, so there it acts on whatever
                // label it already has.
                if (btn_cancel.getText().toString().equals("取消订单")){
                    start_ZjdbCancle(productId,orderId);
                }else {
                    start_jindu();
                }
                break;
        }
    }

    private void start_jindu() {
        // Opens the progress list with a "name" extra and the orderId. This screen does not
        // finish, so back returns to it.
        Intent intent = new Intent(this,ListData_Activity.class);
        intent.putExtra("name","进度详情");
        intent.putExtra("orderId",orderId);
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
    }

    private void start_ZjdbCancle(String productId, String orderId) {
        Map<String,String> map = new HashMap<>();
        map.put("productId",productId);
        map.put("orderId",orderId);
        // The cancel is sent as a POST, while both detail loads use GET.
        X3Tools.getInstance().post(this, Request_http.getInstance().reQt_oder_cancle(),
                map, new X3Tools.XCallBack() {
                    @Override
                    public void onResponse(String results) {
                        // The server took the cancel (a refusal never reaches here). Any exception
                        // while parsing or storing the result is printed; the screen then reloads
                        // the order's status either way.
                        try {
                            Gson gson = new Gson();
                            Zjdb_detailModel datas = gson.fromJson(results, Zjdb_detailModel.class);
                            setData(datas.getData());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        UiUtils.showToast("取消成功");
                        // Running init again re-reads the extras and re-issues the matching detail
                        // request, so the status and button reflect the cancelled order.
                        init();


                    }
                });
    }

    private void start_http() {
        Map<String,String> map = new HashMap<>();
        map.put("productId",productId);
        map.put("orderId",orderId);
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_jpfindBOrderDetail(),
                map, new X3Tools.XCallBack(){
                    @Override
                    public void onResponse(String results) {
                        // A parse failure or missing data is printed, and the views keep their
                        // previous text.
                        try {
                            Gson gson = new Gson();
                            Jiesj_detailModel datas = gson.fromJson(results, Jiesj_detailModel.class);
                            tv_titlename.setText(datas.getData().getType2());
                            tv_status.setText(datas.getData().getStatusStr());
                            tv_hztype.setText(datas.getData().getType2());
                            tv_lextype.setText("航班信息");
                            tv_guojia.setText(datas.getData().getFlightNo());
                            tv_orderno.setText(datas.getData().getOrderNo());
                            tv_time.setText(datas.getData().getCreateDate());
                            // Status 0 gives the cancel label and any other status gives the
                            // progress label; the button is visible in both cases.
                            if (datas.getData().getStatus()==0){
                                btn_cancel.setVisibility(View.VISIBLE);
                                btn_cancel.setText("取消订单");
                            }else {
                                btn_cancel.setText("查看进度");
                                btn_cancel.setVisibility(View.VISIBLE);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void http_jsdb_detail(String productId, String orderId){
        Map<String,String> map=new HashMap<>();
        map.put("productId",productId);
        map.put("orderId",orderId);
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_zjdb_detail(),
                map, new X3Tools.XCallBack() {
                    @Override
                    public void onResponse(String results) {
                        try {
                            Gson gson = new Gson();
                            Zjdb_detailModel datas = gson.fromJson(results, Zjdb_detailModel.class);
                            setData(datas.getData());
                             // Statuses 0 to 3 each pick one icon; any other value leaves the
                             // image unchanged. Only status 0 touches btn_cancel here, making it
                             // visible.
                             if (datas.getData().getStatus()==0){
                            iv_zjdb.setImageResource(R.drawable.icon_dengdai);
                                 btn_cancel.setVisibility(View.VISIBLE);
                        }else if (datas.getData().getStatus()==1){
                                 iv_zjdb.setImageResource(R.drawable.icon_chuli);
                        }else if (datas.getData().getStatus()==2){
                                 iv_zjdb.setImageResource(R.drawable.icon_finish);
                        }else if (datas.getData().getStatus()==3){
                                 iv_zjdb.setImageResource(R.drawable.icon_cancel);
                        }


                            // tv_titlename and tv_hztype both show getType. tv_guojia gets the
                            // country code, and tv_time shows getTakeDocTime rather than a
                            // creation date.
                            tv_titlename.setText(datas.getData().getType());
                            tv_status.setText(datas.getData().getStatusStr());
                            tv_hztype.setText(datas.getData().getType());
                            tv_guojia.setText(datas.getData().getCountryCode());
                            tv_orderno.setText(datas.getData().getOrderNo());
                            tv_time.setText(datas.getData().getTakeDocTime());
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public Zjdb_detailModel.DataBean getData() {
        return data;
    }

    public void setData(Zjdb_detailModel.DataBean data) {
        this.data = data;
    }
    /**
     * Forwards this screen's own "id" extra along with productId and orderId. Like start_jindu, it
     * leaves this screen open.
     */
    private void start_jsj() {
        Intent intent = new Intent(this,Jiesj_DetailActivity.class);
        intent.putExtra("productId",productId);
        intent.putExtra("id",getIntent().getStringExtra("id"));
        intent.putExtra("orderId",orderId);
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
    }

}
