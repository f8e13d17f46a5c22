/*
 * Collects a custom travel order and submits it to the server. init sets up two date pickers for
 * the departure and return labels and fills the type spinner from the server (pid "31"), whose
 * listener stores the selected code in type. The confirm button posts all form fields together
 * with the customer id from the "config" preferences. On a parseable reply it opens
 * Zjdb_finishActivity with the new order and product ids. A confirmation dialog that also leads to
 * start_http is defined here as well.
 */
package com.tordaza.aitu_user.mvp.ui.fragmet;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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
import com.tordaza.aitu_user.mvp.model.ZjdbConfigModel;
import com.tordaza.aitu_user.mvp.model.Zjdb_dataModel;
import com.tordaza.aitu_user.mvp.ui.Zjdb_finishActivity;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Lvy_dzFragment  extends Fragment {
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_phonnub)
    private EditText et_phonnub;
    @ViewInject(R.id.tv_cftime)
    private TextView tv_cftime;
    @ViewInject(R.id.tv_hctime)
    private TextView tv_hctime;
    @ViewInject(R.id.et_chufa)
    private EditText et_chufa;
    @ViewInject(R.id.et_mudi)
    private EditText et_mudi;
    @ViewInject(R.id.sp_dz_leix)
    private Spinner sp_dz_leix;
    /**
     * Filled with the option labels in reply order, so a spinner position indexes the same entry
     * in the reply's data list.
     */
    private ArrayAdapter<String> adapter;

    /**
     * customDatePicker writes tv_cftime (departure) and customDatePicker2 writes tv_hctime
     * (return).
     */
    private CustomDatePicker customDatePicker;
    private CustomDatePicker customDatePicker2;
    /**
     * Formatted time taken when init ran, used as both pickers' start and display value.
     */
    private String now;
    @ViewInject(R.id.tv_dzdep)
    private TextView tv_dzdep;
    @ViewInject(R.id.et_beizhu)
    private EditText et_beizhu;
    @ViewInject(R.id.et_lynub)
    private EditText et_lynub;

    /**
     * The K code of the selected option, sent as "type" with the order.
     */
    private String type;
    /**
     * Source of the "bid" value sent as customerId.
     */
    private SharedPreferences mPref;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lvydz, null);
        x.view().inject(this, v);
        init();
        return v;
    }
    private void init() {
        long qifei = System.currentTimeMillis();
        mPref = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE);
        // stampToDate gets the millisecond timestamp as a decimal string.
        now = UiUtils.stampToDate("" + qifei);
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_cftime.setText(time);  // 回调接口，获得选中的时间
            }
        }, now, "2022-01-01 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        customDatePicker2 = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_hctime.setText(time);  // 回调接口，获得选中的时间
            }
        }, now, "2022-01-01 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker2.showSpecificTime(true); // 显示时和分
        customDatePicker2.setIsLoop(true); // 允许循环滚动
        // 携带spinner 的adapter
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item);
        // 设置下拉菜单样式,要实现自定义效果,可以在Spinner属性中定义dropDownSelector即可
        adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        sp_dz_leix.setAdapter(adapter);
        // Loads the type options after the adapter is set, so the reply can add labels straight
        // into the spinner.
        http_jpyd_datas();
    }

    public void http_jpyd_datas(){
        Map<String, String> map = new HashMap<>();
        // Chooses which option list the shared endpoint returns; the ticket list uses "32" with
        // the same endpoint.
        map.put("pid", "31");
        X3Tools.getInstance().get(getActivity(), Request_http.getInstance().reQt_zjdb_data(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                Zjdb_dataModel datas = gson.fromJson(result, Zjdb_dataModel.class);
                for (int i = 0; i < datas.getData().size(); i++) {
                    adapter.add(datas.getData().get(i).getVal());
                }
                adapter.notifyDataSetChanged();
                // Unlike the ticket list, a selection here only stores the code and sends no
                // request. type stays null until a selection is reported.
                sp_dz_leix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Position indexes the reply list directly, because labels were added in
                        // the same order.
                        type = datas.getData().get(position).getK();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });

    }

    /**
     * xUtils binds these ids to this method, so the time frames and the confirm button need no
     * injected fields.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.fl_qifeitime, R.id.fl_timejies, R.id.bt_quer})
    private void oNclick(View v) {
        switch (v.getId()) {
            case R.id.fl_qifeitime://出发时间
                // Both pickers open at now, the init time, not at the label's current text.
                customDatePicker.show(now);
                break;
            case R.id.fl_timejies://回程时间
                customDatePicker2.show(now);
                break;
            case R.id.bt_quer:
                // Submits at once, with no field check and no confirmation dialog.
                start_http();
                break;

        }
    }
    /*弹出对话框*/
    private void showexitDilog() {
        // Only the positive button submits; the negative button and any other value just let the
        // dialog close.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE://（确认按钮）触发事件
                        start_http();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE://（取消按钮）触发事件
                        break;
                    case DialogInterface.BUTTON_NEUTRAL: //（中间按钮）触发事件
                        break;
                    default:
                        break;
                }
            }
        };
        // Only positive and negative buttons are added, so the neutral case never fires from this
        // dialog.
        AlertDialog isExit = new AlertDialog.Builder(getActivity())
                .create();
        // 设置对话框标题
        isExit.setTitle(" 提示 ");
        // 设置对话框消息
        isExit.setMessage("确定要提交订单吗");
        // 添加选择按钮并注册监听
        isExit.setButton(DialogInterface.BUTTON_POSITIVE, "确定", listener);
        isExit.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", listener);
        // 显示对话框
        isExit.show();
    }
    /**
     * Posts the form as it stands, with no field checks; empty fields are sent as empty strings.
     */
    private void start_http(){
        Map<String, String> map = new HashMap<>();
        // customerId is the "bid" value from the "config" preferences, or an empty string if none
        // is stored.
        map.put("customerId", mPref.getString("bid",""));
        map.put("type", type);
        map.put("depcit", et_beizhu.getText().toString());
        map.put("linkPhone", et_phonnub.getText().toString());
        map.put("link", et_name.getText().toString());
        map.put("startAddress", et_chufa.getText().toString());
        map.put("endAddress", et_mudi.getText().toString());
        // Appends seconds to the picker's yyyy-MM-dd HH:mm text; if no time was ever picked and
        // the label is empty, the value sent is just ":00".
        map.put("startDate", tv_cftime.getText().toString()+":00");
        map.put("reDate", tv_hctime.getText().toString()+":00");
        map.put("teamTotal", et_lynub.getText().toString());
        // This is a POST, unlike the two GET requests these fragments use to load options and
        // lists.
        X3Tools.getInstance().post(getActivity(), Request_http.getInstance().reQt_save_bOrderViewLine(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Any exception while parsing the reply or starting the next screen, such as a
                // missing data object, is printed and shown, and the user stays on the form.
                try {
                    Gson gson = new Gson();
                    ZjdbConfigModel datas = gson.fromJson(result, ZjdbConfigModel.class);
                            Intent intent = new Intent(getActivity(), Zjdb_finishActivity.class);
                            // The ids are turned into strings by concatenation, since Intent
                            // extras are read back as text.
                            intent.putExtra("orderId", datas.getData().getOrderId()+"");
                            intent.putExtra("typename", "lvydz");
                            intent.putExtra("productId", datas.getData().getProductId()+"");
                    // Navigation happens only after the reply has been parsed, so a reply that
                    // cannot be parsed never leaves the form.
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);

                } catch (Exception e) {
                    e.printStackTrace();
                    UiUtils.showToast("数据解析错误");
                }
            }
        });
    }
}
