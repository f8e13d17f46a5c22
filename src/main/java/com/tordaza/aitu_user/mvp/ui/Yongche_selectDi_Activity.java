/*
 * Lets the user pick a place by typing a name or by opening a map picker, and hands a typed place
 * back over EventBus. Setup reads the integer "type" extra to choose the title, builds a
 * LoadPullshPresent over this view, and loads a city list into the spinner. Each spinner choice
 * sends the chosen city key to the presenter, which fills the list through the IPullshView getters
 * below. The activity stays registered on EventBus from init until onDestroy, and it closes when
 * an EventMsg of type 111 or 222 arrives.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.IPullshView;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.Zjdb_dataModel;
import com.tordaza.aitu_user.mvp.presenter.LoadPullshPresent;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Yongche_selectDi_Activity extends BaseActivity implements IPullshView {
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout mRefreshLayout;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.spinner_city)
    private Spinner spinner_city;
    @ViewInject(R.id.et_zhongd)
    private EditText et_zhongd;

    private LoadPullshPresent present;
    /**
     * City key taken from the selected spinner entry; it stays null until the first selection
     * event.
     */
    private String mCity;
    /**
     * Read from the launching intent, with -999 when the extra is absent. Values 111 and 222
     * choose the title, the value is forwarded to the map picker, and it tags the EventMsg posted
     * for a typed place.
     */
    private int type;

    public Yongche_selectDi_Activity() {
        super(R.layout.activity_yongcheselect);
    }

    @Override
    protected void setupView() {
        initTitleBar("", null, false);
        titleBar.setVisibility(View.GONE);
        x.view().inject(this);
        init();
    }

    private void init() {
        // Registered here and unregistered in onDestroy; without this, helloEventBus would never
        // run.
        EventBus.getDefault().register(this);
        type = this.getIntent().getIntExtra("type", -999);
        if (type == 111) {
            tv_title.setText("选择起点");
        } else if (type == 222) {
            tv_title.setText("选择终点");
        }
        // Must exist before http_call results arrive, since the spinner listener calls
        // present.http_data_cy once the city list is bound.
        present = new LoadPullshPresent(this, this, mPref);
        http_city();
    }



    public void http_city() {
        Map<String, String> map = new HashMap<>();
        // Fixed pid sent to the lookup service; the entries in its response become the spinner
        // items.
        map.put("pid", "6");
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_zjdb_data(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    Zjdb_dataModel datas = gson.fromJson(result, Zjdb_dataModel.class);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(Yongche_selectDi_Activity.this, android.R.layout.simple_spinner_item);
                    // Items are added in response order, so spinner position i matches
                    // datas.getData().get(i), which onItemSelected relies on to find the key.
                    for (int i = 0; i < datas.getData().size(); i++) {
                        adapter.add(datas.getData().get(i).getVal());
                    }
                    adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                    spinner_city.setAdapter(adapter);
                    spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            ((TextView) view).setGravity(Gravity.RIGHT);
                            mCity = datas.getData().get(position).getK();
                            // A Spinner reports its initial selection once the adapter is set, so
                            // the list loads for the first city without user action; every later
                            // choice reloads it with an empty first argument.
                            present.http_data_cy("", mCity);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } catch (Exception e) {
                    // Any parse or binding failure is only logged, which leaves the spinner empty
                    // and the list unloaded.
                    e.printStackTrace();
                }
            }
        });
    }

    @Event(value = {R.id.iv_exit, R.id.ll_mapselect, R.id.tv_finish}, type = View.OnClickListener.class)
    private void onmyClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                exit();
                break;
            case R.id.ll_mapselect:
                // The map picker receives the same type extra this screen was started with.
                Intent intent = new Intent(this, Map_selectActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;
            case R.id.tv_finish:
                start_finish();
                break;

        }

    }

    /**
     * Text is required; an empty field shows a toast and the screen stays open.
     */
    private void start_finish() {
        if (TextUtils.isEmpty(et_zhongd.getText().toString())) {
            UiUtils.showToast("请输入地点");
        } else {
            // Wraps the typed name in an EventMsg tagged with this screen's type, with latitude
            // and longitude set to empty strings.
            EventMsg etmsg = new EventMsg("地址选择", type);
            EventMsg.MapDiz mad = new EventMsg.MapDiz();
            mad.setDzName(et_zhongd.getText().toString());
            mad.setLat("");
            mad.setLon("");
            etmsg.setMad(mad);
            EventBus.getDefault().post(etmsg);
            exit();
        }

    }

    /**
     * Runs on the main thread. Any posted EventMsg of type 111 or 222 closes this screen, and
     * other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message) {
        if (message.getType() == 111) {
            finish();
        } else if (message.getType() == 222) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that no further events reach the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public Intent getMyIntent() {
        return getIntent();
    }

    /**
     * No progress bar or empty-state view is supplied; these getters return null to the presenter.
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

    /**
     * URL from which the presenter loads the list data.
     */
    @Override
    public String getHttpUrl() {
        return Request_http.getInstance().reQt_Cy_datas();
    }

    @Override
    public LinearLayout getNodata_view() {
        return null;
    }
}
