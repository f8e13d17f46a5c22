/*
 * Runs the payment confirmation screen for three kinds of order, chosen by the "type" extra:
 * "yongche" carries an OrderInfo, "jip_yd" a JipSaveModel, and any other value a HashMap. The user
 * picks wallet, Alipay or WeChat, and presses pay. If no order id is known yet, the order is
 * created and paid in one request. Otherwise the existing order is paid through http_tow_pay.
 * Wallet payments always go through a confirmation dialog first. Network work is left to
 * PayPresent, which gets this activity as its IPayView. A type 1239 EventBus message moves the
 * user on to Zjdb_finishActivity.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.entity.OrderInfo;
import com.tordaza.aitu_user.interfaces.IPayView;
import com.tordaza.aitu_user.mvp.model.JipSaveModel;
import com.tordaza.aitu_user.mvp.presenter.PayPresent;
import com.tordaza.aitu_user.tools.UiUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PayActivity extends BaseActivity implements IPayView {

    private PayPresent present;

    @ViewInject(R.id.iv_alixuanz)
    private ImageView iv_alixuanz;
    @ViewInject(R.id.iv_wchatxuanz)
    private ImageView iv_wchatxuanz;
    @ViewInject(R.id.iv_payqb)
    private ImageView iv_payqb;
    @ViewInject(R.id.tv_usd)
    private TextView tv_usd;
    /**
     * Only the three selection rows change this field, and each also resets the check images, so
     * exactly one method shows as checked; it starts at 0, the wallet.
     */
    private int payTepe = 0;//支付方式。1代表支付宝，2微信，0钱包
    // 预定
    private Map map;
    private String type;//哪种支付
    private String orderId;//订单号
    // 拥车
    private OrderInfo model1;
    //集拼预定
    private JipSaveModel model;
    @ViewInject(R.id.tv_rmb)
    private TextView tv_rmb;
    @ViewInject(R.id.tv_keed)
    private TextView tv_keed;
    /**
     * Set only on the non-wallet create-and-pay path; onKeyDown reads it to warn that an order
     * already exists before leaving.
     */
    private int sturct = 0;//新订单已提交支付后为111

    public PayActivity() {
        super(R.layout.activity_new_pay);
    }

    @Override
    protected void setupView() {
        initTitleBar("支付确认", null, true);
        x.view().inject(this);
        init();
    }

    private void init() {
        // Paired with the unregister in onDestroy; the registration lets helloEventBus receive the
        // completion message.
        EventBus.getDefault().register(this);
        if (present == null)
            present = new PayPresent(this, this, mPref);
        tv_usd.setText("$" + getIntent().getStringExtra("money"));
        type = getIntent().getStringExtra("type");
        orderId = getIntent().getStringExtra("orderId");
        // The "data" payload is read only when "isdetail" is absent; from a detail entry orderId
        // is expected to be set instead, so model, model1 and map stay null.
        if (TextUtils.isEmpty(getIntent().getStringExtra("isdetail"))) {
            if (type.equals("yongche")) {//用车
                model1 = (OrderInfo) getIntent().getSerializableExtra("data");
            } else if (type.equals("jip_yd")) {//集拼预定
                model = (JipSaveModel) getIntent().getSerializableExtra("data");
            } else//预定
                map = (HashMap) getIntent().getSerializableExtra("data");
        }
        // Called last, once the presenter exists and the intent fields are read, to start the
        // wallet request.
        present.http_qb();
    }

    @Event(value = {R.id.bt_pay
            , R.id.ll_wchatpay
            , R.id.ll_ailipay
            , R.id.ll_qianbPay
    }, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_qianbPay:
                payTepe = 0;
                iv_payqb.setImageResource(R.drawable.check);
                iv_alixuanz.setImageResource(R.drawable.un_check);
                iv_wchatxuanz.setImageResource(R.drawable.un_check);
                break;
            case R.id.ll_ailipay:
                payTepe = 1;
                iv_payqb.setImageResource(R.drawable.un_check);
                iv_alixuanz.setImageResource(R.drawable.check);
                iv_wchatxuanz.setImageResource(R.drawable.un_check);
                break;
            case R.id.ll_wchatpay:
                payTepe = 2;
                iv_payqb.setImageResource(R.drawable.un_check);
                iv_alixuanz.setImageResource(R.drawable.un_check);
                iv_wchatxuanz.setImageResource(R.drawable.check);
                break;
            //确认支付
            case R.id.bt_pay:
                // An earlier failed attempt may already have created an order, so the presenter's
                // id is reused rather than creating a second order.
                if (TextUtils.isEmpty(orderId))
                    orderId = present.getId();
                if (TextUtils.isEmpty(orderId)) {//尚无订单号，下单并支付
                    if (payTepe == 0)
                        showQBDilog();
                    else {
                        // Set before the request is sent, so a back press even during the request
                        // already warns that an order exists.
                        sturct = 111;
                        if (type.equals("jip_yd")) {//集拼预定
                            // The pay type is stored as a string on the model as well as being
                            // passed, e.g. Alipay gives "1".
                            model.setPayType(payTepe + "");
                            present.http_obj_pay(payTepe, model);
                        } else if (type.equals("yongche")) {
                            model1.setPayType(payTepe + "");
                            present.http_obj_pay(payTepe, model1);
                        } else
                            present.http_map_pay(payTepe, map);//预定
                    }
                } else {//接着付钱
                    if (payTepe == 0)
                        showQBDilog();
                    else
                        present.http_tow_pay(payTepe, orderId);
                }
                break;

            default:
                break;
        }
    }

    private void showQBDilog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case AlertDialog.BUTTON_POSITIVE:// "是"
                        // orderId is the field, which the pay button may already have filled from
                        // present.getId(). The trailing else further down pairs with this
                        // emptiness check, not with the type chain, so an existing order is always
                        // paid through http_tow_pay.
                        if (TextUtils.isEmpty(orderId))
                            if (type.equals("jip_yd")) {//集拼预定
                                // On this path payTepe is always 0 because only the wallet choice
                                // opens the dialog, so the model records "0".
                                model.setPayType(payTepe + "");
                                present.http_obj_pay(payTepe, model);
                            } else if (type.equals("yongche")) {
                                model1.setPayType(payTepe + "");
                                present.http_obj_pay(payTepe, model1);
                            } else
                                present.http_map_pay(payTepe, map);//预定
                        else
                            present.http_tow_pay(payTepe, orderId);
                        break;
                    case AlertDialog.BUTTON_NEGATIVE:// "否"
                        break;

                    default:
                        break;
                }
            }
        };
        AlertDialog isExit = new AlertDialog.Builder(this).create();
        // 对话框标题
        isExit.setTitle(" 提示 ");
        // 对话框消息
        isExit.setMessage("确定要用钱包支付吗");
        // 按下"是"按钮响应函数
        isExit.setButton(AlertDialog.BUTTON_POSITIVE, "确定", listener);
        // 按下"否"按钮响应函数
        isExit.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", listener);
        // 显示对话框
        isExit.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message) {
        // Only message type 1239 is handled here; every other EventMsg is ignored.
        if (message.getType() == 1239) {
            Intent intent = new Intent(this, Zjdb_finishActivity.class);
            // The order and product ids come from the presenter, which holds the values of the
            // request just made, while id and skuid are passed through from this screen's own
            // intent.
            intent.putExtra("orderId", present.getOrderId());
            intent.putExtra("typename", type);
            intent.putExtra("productId", present.getProductId());
            intent.putExtra("id", getIntent().getStringExtra("id"));
            intent.putExtra("skuid", getIntent().getStringExtra("skuid"));
            startActivity(intent);
            overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
            finish();
            // Posted after finish(), so other screens listening for type 1194 also close.
            EventBus.getDefault().post(new EventMsg("关闭", 1194));
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This boolean is true when the "isdetail" extra is missing, meaning the screen was
            // opened to create an order.
            boolean isdetail = TextUtils.isEmpty(getIntent().getStringExtra("isdetail"));
            if (sturct == 111 & isdetail) showexitDilog();
            else
                exit();
        }
        // Returns false for every key, including back after it has been handled above.
        return false;
    }

    private void showexitDilog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // "去查看" sends the user to the order list and closes this screen and others
                    // listening for 1194; "返回" just calls exit().
                    case AlertDialog.BUTTON_POSITIVE:// "是"
                        Intent intent = new Intent(PayActivity.this, OrderAllActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                        finish();
                        EventBus.getDefault().post(new EventMsg("关闭", 1194));
                        break;
                    case AlertDialog.BUTTON_NEGATIVE:// "否"
                        exit();
                        break;

                    default:
                        break;
                }
            }
        };
        AlertDialog isExit = new AlertDialog.Builder(this).create();
        // 对话框标题
        isExit.setTitle(" 提示 ");
        // 对话框消息
        isExit.setMessage("该订单已生成，要返回？");
        // 按下"是"按钮响应函数
        isExit.setButton(AlertDialog.BUTTON_POSITIVE, "去查看", listener);
        // 按下"否"按钮响应函数
        isExit.setButton(AlertDialog.BUTTON_NEGATIVE, "返回", listener);
        // 显示对话框
        isExit.show();
    }

    public int getPayTepe() {
        return payTepe;
    }

    public void setPayTepe(int payTepe) {
        this.payTepe = payTepe;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Intent getMyIntent() {
        return getIntent();
    }

    @Override
    public void setrmb(String rmb) {
        // The amount shown is UiUtils.multiply of the dollar "money" extra and the rate string the
        // presenter supplies, wrapped in the RMB label.
        tv_rmb.setText("（人民币：￥" + UiUtils.multiply(getIntent().getStringExtra("money"), rmb) + "）");
    }

    @Override
    public void seterdu(String ed) {
        tv_keed.setText("(剩余余额$ " + ed + ")");
    }

    @Override
    public String geturl() {
        // Hands the presenter the "url" extra from the launching intent.
        return getIntent().getStringExtra("url");
    }
}
