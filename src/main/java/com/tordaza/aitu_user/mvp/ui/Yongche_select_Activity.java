/*
 * Shows a place list for choosing a drop-off point and returns a typed place name over EventBus.
 * setupView injects the views and replaces the title bar content with an inflated custom title.
 * The finish button in that title posts the text and closes the screen, and setupView then creates
 * a LoadPullshPresent that loads the list. Tapping the text field opens Yongche_selectDi_Activity.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.IPullshView;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.presenter.LoadPullshPresent;
import com.tordaza.aitu_user.tools.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Yongche_select_Activity extends BaseActivity implements IPullshView {
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout mRefreshLayout;
    @ViewInject(R.id.et_zhongd)
    private EditText et_zhongd;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    private LoadPullshPresent present;

    public Yongche_select_Activity() {
        super(R.layout.activity_yongcheselect);
    }

    @Override
    protected void setupView() {
        initTitleBar("选择下车地点", null, true);
        // Injection fills et_zhongd and the list views before init hands this view to the
        // presenter.
        x.view().inject(this);
        View view = UiUtils.inflate(R.layout.view_title);
        TextView textView=view.findViewById(R.id.tv_title);
        view.findViewById(R.id.tv_wanc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(et_zhongd.getText().toString())){
                    UiUtils.showToast("请选择或输入终点");
                }else{
                    // The typed name is sent as the EventMsg text with type 1, without a MapDiz,
                    // unlike the typed place from Yongche_selectDi_Activity.
                    EventBus.getDefault().post(new EventMsg(et_zhongd.getText().toString(),1));
                    finish();
                }
            }
        });
        textView.setText("选择下车地点");
        titleBar.setCustomTitle(view);
        init();
    }

    private void init() {
        present = new LoadPullshPresent(this, this, mPref);
        // Loads the list with both arguments empty, unlike the city-keyed call in
        // Yongche_selectDi_Activity.
        present.http_data_cy("","");
    }

    @Event(value = {R.id.et_zhongd, R.id.iv_exit}, type = View.OnClickListener.class)
    private void onmyClick(View view) {
        switch (view.getId()) {
            case R.id.et_zhongd:
                // No type extra is added, so Yongche_selectDi_Activity reads -999 and sets neither
                // of its titles.
                Intent intent = new Intent(this, Yongche_selectDi_Activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;

        }

    }

    @Override
    public Intent getMyIntent() {
        return getIntent();
    }

    /**
     * A null progress bar and a null empty-state view are handed to the presenter.
     */
    @Override
    public ProgressBar get_ProgressBar() {
        return null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SmartRefreshLayout getSwipeRefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public String getHttpUrl() {
        return Request_http.getInstance().reQt_Cy_datas();
    }

    @Override
    public LinearLayout getNodata_view() {
        return null;
    }
}
