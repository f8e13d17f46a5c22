/*
 * Lists step-price detail rows passed as a serialized List<Jip_mxModel.DataBean> under the extra
 * "list", shown through JieGeMx_JiAdapter in a dialog-styled screen. It closes on the close button
 * or on any touch its views do not consume. It registers with EventBus in setupView and
 * unregisters in onDestroy.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.JieGeMx_JiAdapter;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.mvp.model.Jip_mxModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 阶梯明细
 */
public class MyDialog_mxActivity extends BaseActivity {
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.bt_add)
    private Button bt_add;

    private Intent mIntent;
    List<Jip_mxModel.DataBean> datas;
    public MyDialog_mxActivity() {
        super(R.layout.dialog_activity_mx);
    }


    @Override
    protected void setupView() {

        initTitleBar("", null, false);
        titleBar.setVisibility(View.GONE);
        x.view().inject(this);
        EventBus.getDefault().register(this);
        mIntent = getIntent();
        init();
    }

    private void init() {
        // Unchecked cast; the caller must put a Serializable list of Jip_mxModel.DataBean under
        // "list".
        datas = (List<Jip_mxModel.DataBean>) mIntent.getSerializableExtra("list");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        JieGeMx_JiAdapter adapter = new JieGeMx_JiAdapter();
        // The adapter is attached before the rows are handed over, so the list fills as soon as
        // replaceData runs.
        recyclerView.setAdapter(adapter);
        adapter.replaceData(datas);


    }


    @Event(type = View.OnClickListener.class
            , value = {
            R.id.iv_close})
    private void onmyClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                cancel();
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message) {
        if (message.getType() == 18890) {
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in setupView.
        EventBus.getDefault().unregister(this);
    }

    public void cancel() {
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch the list or buttons did not consume closes the dialog and is reported as
        // handled.
        cancel();
        return true;
    }
}
