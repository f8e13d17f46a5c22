/*
 * Shows the detail of one item, fetched with the "cardId" extra from the launching intent, and
 * forwards its price, type and ids to Zjdb_NewConfigActivity when the commit button is pressed.
 * setupView injects the views and then calls http_detail, which issues a GET request. The response
 * callback parses the JSON into datas with Gson and fills the image and text views. datas is
 * shared between that callback and the click handler, so the button has something to forward only
 * after a response has been parsed.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.Zjdb_nwedetailModel;
import com.tordaza.aitu_user.tools.X3Tools;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Zjdb_NewDetailActivity extends BaseActivity {
    @ViewInject(R.id.iv_zjdetail)
    private ImageView iv_zjdetail;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_zjType)
    private TextView tv_zjType;
    @ViewInject(R.id.tv_isms)
    private TextView tv_isms;
    @ViewInject(R.id.tv_sxcl)
    private TextView tv_sxcl;
    @ViewInject(R.id.tv_zuitime)
    private TextView tv_zuitime;
    @ViewInject(R.id.tv_rujnub)
    private TextView tv_rujnub;
    @ViewInject(R.id.tv_cql)
    private TextView tv_cql;
    @ViewInject(R.id.tv_banlic)
    private TextView tv_banlic;
    @ViewInject(R.id.tv_jjtime)
    private TextView tv_jjtime;
    /**
     * Holds the parsed response. It stays null until the detail callback runs, is replaced on
     * every response, and is read by onmyClick.
     */
    Zjdb_nwedetailModel datas;
    public Zjdb_NewDetailActivity() {
        super(R.layout.activity_zjdb_orderdetail);
    }


    @Override
    protected void setupView() {
initTitleBar("详情",null,true);
        // Injection must run before init, because the response callback writes into the
        // @ViewInject fields. xUtils also binds the @Event click handler here.
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
      http_detail();
    }

    public void http_detail(){
        Map<String,String>map=new HashMap<>();
        // If the intent carries no "cardId" extra, the map holds null for this key.
        map.put("cardId",getIntent().getStringExtra("cardId"));
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_order_detail(),
                map, new X3Tools.XCallBack() {

                    @Override
                    public void onResponse(String results) {
                        Gson gson=new Gson();
                          datas = gson.fromJson(results, Zjdb_nwedetailModel.class);
                        Glide.with(_context)
                                .load(datas.getData().getViewUrl()).into(iv_zjdetail);
                        tv_title.setText(datas.getData().getName());

                        tv_money.setText("$"+datas.getData().getPrice());
                        tv_cql.setText(datas.getData().getProbability());
                        // Type "1" fills stop days, entry count and document type. Any other type
                        // hides tv_zuitime and tv_rujnub and uses tv_zjType for the validity
                        // period from getYxqTime instead.
                        if (datas.getData().getType().equals("1")){
                            tv_zuitime.setText("最多停留时间："+datas.getData().getStopDay());

                            tv_rujnub.setText("入境次数："+datas.getData().getRjNum());

                            tv_zjType.setText("证件类型："+datas.getData().getQzType());
                            tv_isms.setText("是否面试："+datas.getData().getMsIsno());
                            tv_time.setText("办理时长："+datas.getData().getCycle());
                            // TextUtils.isEmpty is true for both null and "", so in either case
                            // tv_jjtime keeps the text it already had.
                            if (!TextUtils.isEmpty(datas.getData().getCycleFast())){
                                tv_jjtime.setText("加急仅需："+datas.getData().getCycleFast());
                            }
                        }else {
                            tv_zuitime.setVisibility(View.GONE);
                          tv_rujnub.setVisibility(View.GONE);
                          tv_zjType.setText("有效期："+datas.getData().getYxqTime());
                          tv_isms.setText("是否面试："+datas.getData().getMsIsno());
                          tv_time.setText("办理时长："+datas.getData().getCycle());
                            if (!TextUtils.isEmpty(datas.getData().getCycleFast())){
                                tv_jjtime.setText("加急仅需："+datas.getData().getCycleFast());
                            }
                        }
                        // The document and process texts are set for both types.
                        tv_sxcl.setText(datas.getData().getDoc());

                        tv_banlic.setText(datas.getData().getBllc());
                    }
                });
    }

    @Event(value = {R.id.bt_quer_commit},type = View.OnClickListener.class)
    private void onmyClick(View v){
        switch (v.getId()){
            case R.id.bt_quer_commit:
                // Nothing to order until the detail has arrived.
                if (datas == null || datas.getData() == null) break;
                Intent i=new Intent(this, Zjdb_NewConfigActivity.class);
                // jjtime and fastPrice are sent only when a fast cycle exists. For example, with
                // getCycleFast returning "", the config screen receives only price, type, type2
                // and countryCode.
                if (!TextUtils.isEmpty(datas.getData().getCycleFast())) {
                    i.putExtra("jjtime", datas.getData().getCycleFast());
                    i.putExtra("fastPrice", datas.getData().getFastPrice());
                }
                i.putExtra("price",datas.getData().getPrice());
                i.putExtra("type",datas.getData().getType());
                // Concatenating with "" turns the card id into a String whatever its type; a null
                // id becomes the text "null".
                i.putExtra("type2",""+datas.getData().getCardId());
                i.putExtra("countryCode",datas.getData().getCountryCode());
                startActivity(i);
                // The slide animation is set right after startActivity so that it applies to this
                // transition.
                overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
                break;
        }
    }
}
