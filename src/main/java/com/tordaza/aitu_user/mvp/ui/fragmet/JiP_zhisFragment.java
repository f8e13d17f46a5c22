/*
 * Collects a charter booking form for request type "62": contact name, phone, head count, cities,
 * a single departure time, a free-text travel time, a remark, and a subtype from a spinner. When
 * the view is created, xUtils injects views and the click handler, a request with pid "62" loads
 * the subtype list, and one date-time picker is set up. The spinner listener keeps the selected
 * entry in dataBean. The confirm button requires it, along with the name, phone and head count,
 * before sending all fields as string extras to Jip_ConfigActivity.
 */
package com.tordaza.aitu_user.mvp.ui.fragmet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.customview.CustomDatePicker;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.Zjdb_dataModel;
import com.tordaza.aitu_user.mvp.ui.Jip_ConfigActivity;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class JiP_zhisFragment extends Fragment {

    @ViewInject(R.id.et_rsnub)
    private EditText et_rsnub;
    @ViewInject(R.id.et_chutime)
    private EditText et_chutime;
    @ViewInject(R.id.et_cfaddrs)
    private EditText et_cfaddrs;
    @ViewInject(R.id.et_mdaddrs)
    private EditText et_mdaddrs;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_phonnub)
    private EditText et_phonnub;
    @ViewInject(R.id.et_beizhu)
    private EditText et_beizhu;
    @ViewInject(R.id.sp_js_leix)
    private Spinner sp_js_leix;


    @ViewInject(R.id.tv_time_qifei)
    private TextView tv_time_qifei;

    private CustomDatePicker customDatePicker;

    private String now;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_jp_zhis,null);
        // Must precede init(), which relies on the injected spinner, TextView and click binding.
        x.view().inject(this,view);
        init();
        return view;
    }

    private void init() {

        // The request runs asynchronously, so until its reply dataBean stays null and confirm
        // shows a toast.
        http_zhis_type("62");

        long qifei = System.currentTimeMillis();
        // Captured once, and used both as the picker's start value and as the value passed to
        // show() on each open.
        now = UiUtils.stampToDate(qifei + "");

        // The chosen time goes only into tv_time_qifei, which start_Config later reads as
        // beginDate.
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_time_qifei.setText(time);
            }
        }, now, "2022-01-01 00:00");

        // 显示时和分
        customDatePicker.showSpecificTime(true);
        // 允许循环滚动
        customDatePicker.setIsLoop(true);



    }

    /**
     * Null until the spinner first reports a selection. start_Config refuses to launch while it is
     * null.
     */
    private Zjdb_dataModel.DataBean dataBean;

    @Event(value = {R.id.fl_time,R.id.bt_quer,R.id.et_mdaddrs}, type = View.OnClickListener.class)
    private void oNclick(View view){
        switch (view.getId()){
            case R.id.fl_time:
                // Every open passes the creation-time now, not the last chosen value.
                customDatePicker.show(now);
                break;
            case R.id.bt_quer:

                start_Config();

                break;
            default:
                break;
        }

    }

    /**
     * Only name, phone, head count and a loaded subtype are required, checked in that order. The
     * first missing one shows its toast and nothing is sent.
     */
    private void start_Config() {

        if (TextUtils.isEmpty(et_name.getText().toString())){

            UiUtils.showToast("请输入联系人");

        }else if (TextUtils.isEmpty(et_phonnub.getText().toString())){

            UiUtils.showToast("请输入联系电话");

        }else if (TextUtils.isEmpty(et_rsnub.getText().toString())){

            UiUtils.showToast("请输人数");

        }else if (dataBean == null){

            UiUtils.showToast("请选择飞机类型");

        }else {

            // All four checks passed, so dataBean is non-null. Optional fields are sent as empty
            // strings when blank.
            Intent intent = new Intent(getActivity(),Jip_ConfigActivity.class);

            intent.putExtra("linkPhone",et_phonnub.getText().toString());
            intent.putExtra("link",et_name.getText().toString());
            intent.putExtra("teamTotal",et_rsnub.getText().toString());
            intent.putExtra("beginCity",et_cfaddrs.getText().toString());
            intent.putExtra("endCity",et_mdaddrs.getText().toString());
            intent.putExtra("type2",dataBean.getK()+"");
            // Matches the pid requested in init so the category and subtype list agree.
            intent.putExtra("type","62");
            intent.putExtra("type2name",dataBean.getVal());
            intent.putExtra("beginDate",tv_time_qifei.getText().toString());

            // Unlike the two-time form, the return side here is whatever text the user typed, sent
            // without any date parsing or validation.
            intent.putExtra("travelTime",et_chutime.getText().toString());

            intent.putExtra("depcit",et_beizhu.getText().toString());
            // Lets the receiving activity tell this form apart from the one that sends endDate.
            intent.putExtra("jipType","zhis");
            startActivity(intent);
            // Applies the slide animation to the launch just made, so it must follow
            // startActivity.
            getActivity().overridePendingTransition(R.anim.tran_in,R.anim.tran_out);

        }

    }

    /**
     * Loads the subtype entries for pid, fills a new spinner adapter in list order, and installs a
     * listener that stores the selected entry. Parse or binding exceptions are caught and printed,
     * and the spinner is then left as it was.
     */
    public void http_zhis_type(String pid){

        Map<String, String> map = new HashMap<>();
        map.put("pid",pid);

        X3Tools.getInstance().get(getActivity(), Request_http.getInstance().reQt_zjdb_data(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    final Zjdb_dataModel datas = gson.fromJson(result, Zjdb_dataModel.class);

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),  android.R.layout.simple_spinner_item);
                    // Position i in the spinner always maps to getData().get(i), because labels
                    // are added in list order.
                    for (int i = 0; i < datas.getData().size(); i++) {
                        adapter.add(datas.getData().get(i).getVal());
                    }

                    adapter .setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                    sp_js_leix.setAdapter(adapter);
                    sp_js_leix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // Position 0 is normally reported right after the adapter is set, so
                            // the first subtype is selected by default.
                            setDataBean(datas.getData().get(position));

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });



    }

    /**
     * Exposes the selected subtype. The setter is the single writer used by the spinner listener.
     */
    public Zjdb_dataModel.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(Zjdb_dataModel.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
