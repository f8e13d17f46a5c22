/*
 * Collects a charter booking form for request type "63": contact name, phone, head count,
 * departure and destination cities, remark, departure and return times, and a subtype picked from
 * a spinner. When the view is created, xUtils injects the views and click handler, a request with
 * pid "63" fetches the subtype list, and two date-time pickers are prepared. The spinner's
 * listener stores the chosen entry in dataBean. The confirm button checks dataBean and the
 * required fields, then packs every field as a string extra for Jip_ConfigActivity. Until the
 * network reply has filled the spinner, dataBean is null and confirm only shows a toast.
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

public class JiP_sirFragment extends Fragment {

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
    @ViewInject(R.id.tv_fanc)
    private TextView tv_fanc;


    private CustomDatePicker customDatePicker,customDatePicker2;

    private String now;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent, so the container's layout params are not
        // applied to the root. It is attached by the fragment machinery after it is returned.
        View view = inflater.inflate(R.layout.fragment_jp_siren,null);
        // Injection must run before init(), because it binds the fields and the @Event click
        // handler that the pickers and the network callback write to.
        x.view().inject(this,view);
        init();
        return view;
    }

    private void init() {
        // The reply arrives asynchronously, so the spinner and dataBean stay empty until
        // onResponse runs.
        http_zhis_type("63");

        long qifei = System.currentTimeMillis();
        // now is computed once per view creation and is passed to show() on every open. The
        // pickers are always handed this creation-time value, not the last chosen time.
        now = UiUtils.stampToDate(qifei + "");

        // The picked time is written straight into tv_time_qifei. start_Config reads that text
        // back as beginDate, so the TextView is the only store of the choice.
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


        // A separate picker instance fills tv_fanc, which start_Config sends as endDate. The two
        // pickers share no state beyond now.
        customDatePicker2 = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_fanc.setText(time);
            }
        }, now, "2022-01-01 00:00");

        // 显示时和分
        customDatePicker2.showSpecificTime(true);
        // 允许循环滚动
        customDatePicker2.setIsLoop(true);

    }

    /**
     * Holds the spinner's current subtype. It is null until the first selection callback and acts
     * as the gate in start_Config.
     */
    private Zjdb_dataModel.DataBean dataBean;

    @Event(value = {R.id.fl_time,R.id.bt_quer,R.id.et_mdaddrs,R.id.fl_fanc}, type = View.OnClickListener.class)
    private void oNclick(View view){
        switch (view.getId()){
            case R.id.fl_time:
                // fl_time opens the departure picker and fl_fanc opens the return picker. Each
                // writes only to its own TextView.
                customDatePicker.show(now);
                break;
            case R.id.bt_quer:

                start_Config();

                break;

            case R.id.fl_fanc:
                customDatePicker2.show(now);
                break;
            default:
                break;
        }
    }

    /**
     * Checks stop at the first empty field among name, phone and head count, or at a subtype not
     * yet loaded, and show one toast. Cities, remark and both times are sent even when empty.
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

            // The four checks above passed, so dataBean is non-null here. Every extra below is a
            // String, empty when the user left that field blank.
            Intent intent = new Intent(getActivity(),Jip_ConfigActivity.class);

            intent.putExtra("linkPhone",et_phonnub.getText().toString());
            intent.putExtra("link",et_name.getText().toString());
            intent.putExtra("teamTotal",et_rsnub.getText().toString());
            intent.putExtra("beginCity",et_cfaddrs.getText().toString());
            intent.putExtra("endCity",et_mdaddrs.getText().toString());
            // getK() is turned into a String by concatenation, whatever its declared type. The
            // "type" extra repeats the pid used in init so the receiver sees the same category the
            // list came from.
            intent.putExtra("type2",dataBean.getK()+"");
            intent.putExtra("type","63");
            intent.putExtra("type2name",dataBean.getVal());


            intent.putExtra("beginDate",tv_time_qifei.getText().toString());
            intent.putExtra("endDate",tv_fanc.getText().toString());

            intent.putExtra("depcit",et_beizhu.getText().toString());
            // Marks this as the two-time form, which sends endDate. The single-time form sends
            // travelTime and its own jipType instead.
            intent.putExtra("jipType","siren");

            startActivity(intent);
            // The transition override must come right after startActivity to apply to that launch.
            getActivity().overridePendingTransition(R.anim.tran_in,R.anim.tran_out);

        }

    }

    /**
     * Fetches the subtype entries for the given pid, parses them with Gson, and fills the spinner
     * in list order. Any exception while parsing or binding is caught and printed, which leaves
     * the spinner and dataBean unchanged.
     */
    public void http_zhis_type(String pid){

        Map<String, String> map = new HashMap<>();
        map.put("pid",pid);

        X3Tools.getInstance().get(getActivity(), Request_http.getInstance().reQt_zjdb_data(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    // datas is final so the selection listener can map a spinner position back to
                    // the parsed entry.
                    final Zjdb_dataModel datas = gson.fromJson(result, Zjdb_dataModel.class);

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),  android.R.layout.simple_spinner_item);
                    // Labels are added in list order, so spinner position i always corresponds to
                    // getData().get(i).
                    for (int i = 0; i < datas.getData().size(); i++) {
                        adapter.add(datas.getData().get(i).getVal());
                    }

                    adapter .setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                    sp_js_leix.setAdapter(adapter);
                    sp_js_leix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // For example, picking the third label (position 2) stores
                            // getData().get(2). Android also reports the initial selection after
                            // layout, so the first entry is normally stored without user action.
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
     * Public accessors for the selected subtype. The setter is what the spinner listener calls.
     */
    public Zjdb_dataModel.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(Zjdb_dataModel.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
