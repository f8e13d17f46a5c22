/*
 * Shows one consumption record passed as a serialized MxModel.DataBean.ListBean under the extra
 * "data": amount, time, description and order number, with the amount labeled as income when
 * positive and as expense otherwise. The exit button closes the screen through the base class.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.view.View;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.model.MxModel;

import java.math.BigDecimal;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MxDetailActivity extends BaseActivity {


    @ViewInject(R.id.tv_type_name)
    private TextView tv_type_name;
    @ViewInject(R.id.tv_xiadantime)
    private TextView tv_xiadantime;
    @ViewInject(R.id.tv_iszfsr)
    private TextView tv_iszfsr;
    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    @ViewInject(R.id.tv_orderno)
    private TextView tv_orderno;

    public MxDetailActivity() {
        super(R.layout.activity_mingxidetail);
    }

    @Override
    protected void setupView() {
        initTitleBar("消费明细", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();

    }

    private void init() {
        // Reads the record the caller put under "data"; if the extra is absent this is null and
        // the next line throws.
        MxModel.DataBean.ListBean datas = (MxModel.DataBean.ListBean) getIntent().getSerializableExtra("data");
        tv_money.setText(datas.getAmount() + "$");
        // Only a strictly positive amount is income; 5.00 gives 收入, while 0 or -3 give 支出.
        if (datas.getAmount().compareTo(new BigDecimal(0))>0){
            tv_iszfsr.setText("收入");
        }else{
            tv_iszfsr.setText("支出");
        }
        // Concatenating with "" shows a null value as the text "null" instead of throwing.
        tv_xiadantime.setText( "" + datas.getCreateTime());
        tv_type_name.setText("" + datas.getDescript());
        tv_orderno.setText("" + datas.getOrderNo());

    }

    @Event(type = View.OnClickListener.class
            , value = {
            R.id.bt_exit
    })
    private void oNclick(View view) {
        switch (view.getId()) {
            case R.id.bt_exit:
                exit();
                break;
        }
    }
}
