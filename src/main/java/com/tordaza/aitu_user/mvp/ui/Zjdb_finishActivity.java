/*
 * End screen after an order, shared by several booking flows that are told apart by the "typename"
 * intent extra. init reads that extra once into typeName, and onmyClick dispatches on it. The
 * detail button opens the matching order-detail screen and passes productId and orderId through;
 * the again button reopens the booking entry screen for that flow. Every start_ helper starts its
 * target with the tran_in/tran_out animation and then finishes this screen, so pressing back does
 * not return here.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.Zjdb_detailModel;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Zjdb_finishActivity extends BaseActivity {
    @ViewInject(R.id.tv_dep)
    private TextView tv_dep;
private Zjdb_detailModel.DataBean data;
    /**
     * Flow key taken from the "typename" extra, set in init and compared in both click branches
     * against values such as "zjdb", "yongche" and "jip".
     */
    private String typeName;
    public Zjdb_finishActivity() {
        super(R.layout.activity_zjdb_ok);
    }


    @Override
    protected void setupView() {
        initTitleBar("完成订单", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
        typeName = getIntent().getStringExtra("typename");
        // Only the "zjdb" flow shows a description: the "yaodaicail" extra goes into tv_dep. For
        // other flows tv_dep keeps its layout text.
        if (typeName.equals("zjdb")) {
            tv_dep.setText(getIntent().getStringExtra("yaodaicail"));
        }
    }

    @Event(value = {R.id.bt_stardetail, R.id.bt_again}, type = View.OnClickListener.class)
    private void onmyClick(View v) {
        switch (v.getId()) {
            case R.id.bt_stardetail:

                // Each key opens its own detail screen, except "shangc" and "zidingyi", which
                // share ShangcDetailActivity. A key that matches no branch makes the button do
                // nothing.
                if (typeName.equals("zjdb")) {
                    start_zjdbdetail();
                } else if (typeName.equals("yongche")) {
                    start_yc_detail();
                } else if (typeName.equals("jip")) {
                    start_jip_detail();
                } else if (typeName.equals("jsj")) {
                    start_jsj_detail();
                } else if (typeName.equals("jdyd")) {
                    start_jdyd_detail();
                } else if (typeName.equals("lvydz")) {
                    start_lv_detail();
                } else if (typeName.equals("lvymp")) {
                    start_lvymp_detail();
                } else if (typeName.equals("shangc") | typeName.equals("zidingyi")) {
                    start_shangc();
                } else if (typeName.equals("yuyue")) {
                    start_yongc();
                }else if (typeName.equals("jip_yd")) {
                    start_Jip_ydDetai();
                }

                break;
            case R.id.bt_again:

                // Rebooking covers fewer keys. "jip" and "jip_yd" both reopen JipiaoActivity, and
                // "lvydz" and "lvymp" just close this screen. "jsj", "shangc" and "zidingyi" match
                // no branch, so for them the button does nothing.
                if (typeName.equals("zjdb")) {
                    start_Zjdb();
                } else if (typeName.equals("yongche")) {
                    start_yc();
                } else if (typeName.equals("jip") | typeName.equals("jip_yd")) {
                    start_jip();
                } else if (typeName.equals("jdyd")) {
                    start_jdyd();
                } else if (typeName.equals("lvydz")) {
                    finish();
                } else if (typeName.equals("lvymp")) {
                    finish();
                } else if (typeName.equals("yuyue")) {
                    start_yuyue();
                }
                break;
        }
    }

    /**
     * "yongche" rebooking opens YongcheActivity with an empty intent.
     */
    private void start_yc() {
        Intent intent = new Intent(this, YongcheActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        finish();
    }

    /**
     * "yuyue" rebooking opens Yongche_yuy_Activity. Its detail button instead goes through
     * start_yongc.
     */
    private void start_yuyue() {
        Intent intent = new Intent(this, Yongche_yuy_Activity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        finish();
    }

    private void start_jdyd() {
        Intent intent = new Intent(this, Jdyd_Activity.class);
        // The hotel rebook is the only booking path that forwards ids: the hotel's "id" and its "skuid".
        intent.putExtra("id", getIntent().getStringExtra("id"));
        intent.putExtra("skuid", getIntent().getStringExtra("skuid"));
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        finish();
    }

    /**
     * This detail path serves both "shangc" and "zidingyi". productId and orderId are copied
     * unchanged from this screen's intent and are null when absent, as in every detail helper
     * below.
     */
    private void start_shangc() {
        Intent intent = new Intent(this, ShangcDetailActivity.class);
        intent.putExtra("productId", getIntent().getStringExtra("productId"));
        intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        finish();
    }

    /**
     * "yuyue" detail screen; the method name is close to start_yuyue, which handles rebooking for
     * the same key.
     */
    private void start_yongc() {
        Intent intent = new Intent(this, Yongc_yuy_DetailActivity.class);
        intent.putExtra("productId", getIntent().getStringExtra("productId"));
        intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        finish();
    }

    /**
     * Shared rebooking target for "jip" and "jip_yd".
     */
    private void start_jip() {
        Intent intent = new Intent(this, JipiaoActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        finish();
    }

    private void start_yc_detail() {
        Intent intent = new Intent(this, OrderDetail_yongcActivity.class);
        intent.putExtra("productId", getIntent().getStringExtra("productId"));
        intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        finish();
    }

    /**
     * "zjdb" detail screen, given the same two ids as every other detail helper.
     */
    private void start_zjdbdetail() {
        Intent intent = new Intent(this, Zjdb_DetailActivity.class);
        intent.putExtra("productId", getIntent().getStringExtra("productId"));
        intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        finish();
    }

    private void start_lv_detail() {
        Intent intent = new Intent(this, LvY_DzDetailActivity.class);
        intent.putExtra("productId", getIntent().getStringExtra("productId"));
        intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        finish();
    }

    /**
     * "jip_yd" detail screen, separate from "jip", which goes to Jip_zhis_DetailActivity.
     */
    private void start_Jip_ydDetai() {
        Intent intent = new Intent(this, Jip_ydDetailActivity.class);
        intent.putExtra("productId", getIntent().getStringExtra("productId"));
        intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        finish();
    }
    private void start_jip_detail() {
        Intent intent = new Intent(this, Jip_zhis_DetailActivity.class);
        intent.putExtra("productId", getIntent().getStringExtra("productId"));
        intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        finish();
    }

    private void start_jdyd_detail() {
        Intent intent = new Intent(this, Jdyd_DetailActivity.class);
        intent.putExtra("productId", getIntent().getStringExtra("productId"));
        intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        finish();
    }

    /**
     * "jsj" has a detail screen but no rebooking branch.
     */
    private void start_jsj_detail() {
        Intent intent = new Intent(this, Jiesj_DetailActivity.class);
        intent.putExtra("productId", getIntent().getStringExtra("productId"));
        intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        finish();
    }

    private void start_lvymp_detail() {
        Intent intent = new Intent(this, LvY_MpDetailActivity.class);
        intent.putExtra("productId", getIntent().getStringExtra("productId"));
        intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        finish();
    }

    /**
     * "zjdb" rebooking returns to Zjdb_Activity with an empty intent, matching the flow whose
     * description init shows.
     */
    private void start_Zjdb() {
        Intent intent = new Intent(this, Zjdb_Activity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        finish();
    }

    public Zjdb_detailModel.DataBean getData() {
        return data;
    }

    public void setData(Zjdb_detailModel.DataBean data) {
        this.data = data;
    }
}
