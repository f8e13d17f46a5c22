/*
 * Shows the shopping cart in a dialog-styled screen, built from a JSON list of Shangc_gwModel
 * passed under the extra "shujv". It closes on the close button, on any touch its views do not
 * consume, or on an EventMsg of type 18890. Tapping the cart row closes it and posts EventMsg type
 * 1887 so another subscriber can act on the cart.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.Shangc_gwc_Adapter;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.mvp.model.Shangc_gwModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 购物车 点击事件 dialog
 */
public class MyDialog_gwcActivity extends BaseActivity {
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.bt_add)
    private Button bt_add;


    private Shangc_gwc_Adapter adapter;
    private Intent mIntent;
    List<Shangc_gwModel> datas;

    public MyDialog_gwcActivity() {
        super(R.layout.dialog_activity_gwc);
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
        Gson gson = new Gson();
        // The TypeToken keeps the generic List<Shangc_gwModel> type, which Gson needs in order to
        // build model objects instead of maps.
        datas = gson.fromJson(getIntent().getStringExtra("shujv"), new TypeToken<List<Shangc_gwModel>>() {
        }.getType());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new Shangc_gwc_Adapter();
        recyclerView.setAdapter(adapter);
        adapter.replaceData(datas);


    }


    @Event(type = View.OnClickListener.class
            , value = {
            R.id.iv_close, R.id.rl_gwc})
    private void onmyClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                cancel();
                break;
            case R.id.rl_gwc:
                // finish only schedules the close, so the event below is still posted.
                cancel();
                EventBus.getDefault().post(new EventMsg("购物车", 1887));
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message) {
        // Other screens can close this dialog by posting this type.
        if (message.getType() == 18890) {
          cancel();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void cancel() {
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        cancel();
        return true;
    }
}
