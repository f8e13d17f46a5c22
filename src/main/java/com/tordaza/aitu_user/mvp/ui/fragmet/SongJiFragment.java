/*
 * Collects an airport transfer request and hands it to Jiesj_ConfigActivity. The fragment acts as
 * the JSIView of a JsJPresent: init creates the presenter once and asks it to load options for
 * type 13. The presenter reaches the spinners, the department label and the text fields through
 * this class's getters. Two date pickers fill the flight time and the car time. On confirm,
 * start_jsjConfig checks three text fields, then copies the form and the presenter's current
 * selections into the intent.
 */
package com.tordaza.aitu_user.mvp.ui.fragmet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.customview.CustomDatePicker;
import com.tordaza.aitu_user.interfaces.JSIView;
import com.tordaza.aitu_user.mvp.presenter.JsJPresent;
import com.tordaza.aitu_user.mvp.ui.Jiesj_ConfigActivity;
import com.tordaza.aitu_user.tools.UiUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 送机
 *
 */

public class SongJiFragment extends Fragment implements JSIView {

    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_phonnub)
    private EditText et_phonnub;
    @ViewInject(R.id.et_hbnub)
    private EditText et_hbnub;
    @ViewInject(R.id.tv_qifei)
    private TextView tv_qifei;
    @ViewInject(R.id.tv_jies)
    private TextView tv_jies;
    @ViewInject(R.id.et_jsj_nub)
    private EditText et_jsj_nub;
    @ViewInject(R.id.et_xl_nub)
    private EditText et_xl_nub;
    @ViewInject(R.id.et_beizhu)
    private EditText et_beizhu;
    @ViewInject(R.id.et_xxadds)
    private EditText et_xxadds;
    @ViewInject(R.id.sp_js_leix)
    private Spinner sp_js_leix;
    @ViewInject(R.id.sp_cheltype)
    private Spinner sp_cheltype;
    @ViewInject(R.id.sp_jsdizhi1)
    private Spinner sp_jsdizhi1;
    @ViewInject(R.id.sp_jsdizhi2)
    private Spinner sp_jsdizhi2;
    @ViewInject(R.id.tv_jsdep)
    private TextView tv_jsdep;

    /**
     * Built once in init; the null check keeps the same presenter when the view is recreated on
     * this fragment instance.
     */
    private JsJPresent present;

    private  CustomDatePicker customDatePicker,customDatePicker2 ;
    /**
     * Start values for the two pickers; both are taken from one moment in init, and each show call
     * reopens its picker at that value.
     */
    private String now,sjies;

    /**
     * Sent as the isqz extra; nothing in this class changes it from 否.
     */
    private String isqz = "否";
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songji, null);
        x.view().inject(this,view);
        init();

        return view;
    }

    private void init() {
        // The presenter receives this fragment as its view, the host activity, and the config
        // preferences.
        if (present==null){
            present = new JsJPresent(this,getActivity(),getActivity().getSharedPreferences("config",Context.MODE_PRIVATE));
        }
        // The same type 13 is sent as the type extra by start_jsjConfig.
        present.http_jsj_js_type("13");
        // Unlike the city screens, both pickers start from the current moment, not one day ahead.
        // Both come from one moment, so now and sjies hold the same string.
        long qifei = System.currentTimeMillis();
        now = UiUtils.stampToDate(qifei + "");
        sjies = UiUtils.stampToDate(qifei + "");
        // The first picker writes the flight time into tv_qifei, which is sent as flightTime.
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_qifei.setText(time);
            }
        }, now, "2022-01-01 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

        // The second picker writes into tv_jies, which is sent as usecarTime.
        customDatePicker2 = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_jies.setText(time);
            }
        }, sjies, "2022-01-01 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker2.showSpecificTime(true); // 显示时和分
        customDatePicker2.setIsLoop(true); // 允许循环滚动
    }


    /**
     * 打开接机确认页面
     */
    private void start_jsjConfig() {
        // Only contact, phone and flight number are required, checked in that order, with the
        // first empty one producing a toast. The times, counts, address and remark are sent even
        // when they are empty strings.
        if (TextUtils.isEmpty(et_name.getText().toString())){
           UiUtils.showToast("请输入联系人");
        }else if(TextUtils.isEmpty(et_phonnub.getText().toString())){
            UiUtils.showToast("请输入联系电话");
        }else if(TextUtils.isEmpty(et_hbnub.getText().toString())){
            UiUtils.showToast("请输入航班号码");
        }else{
            Intent intent = new Intent(getActivity(), Jiesj_ConfigActivity.class);
            // The remark text is sent under the key depcit.
            intent.putExtra("depcit",et_beizhu.getText().toString());
            intent.putExtra("linkPhone",et_phonnub.getText().toString());
            intent.putExtra("link",et_name.getText().toString());
            intent.putExtra("flightNo",et_hbnub.getText().toString());
            intent.putExtra("type","13");
            // Key and display value of the travel type, car type and both places come from the
            // presenter's current selections at the moment of confirming.
            intent.putExtra("type2",present.getjsj_type().getK());
            intent.putExtra("type2name",present.getjsj_type().getVal());
            intent.putExtra("carType",present.getJsj_cartype().getK());
            intent.putExtra("carTypename",present.getJsj_cartype().getVal());
            intent.putExtra("packTotal",et_xl_nub.getText().toString());
            intent.putExtra("teamTotal",et_jsj_nub.getText().toString());

            intent.putExtra("flightTime",tv_qifei.getText().toString());
            intent.putExtra("usecarTime",tv_jies.getText().toString());
            intent.putExtra("beginCity",present.getJsj_dizhi1().getK());
            intent.putExtra("endCity",present.getJsj_dizhi2().getK());
            intent.putExtra("beginCityName",present.getJsj_dizhi1().getVal());
            // The end place's display name gets 机场 appended before it is sent; its key is sent
            // unchanged.
            intent.putExtra("endCityName",present.getJsj_dizhi2().getVal()+"机场");
            intent.putExtra("addres",et_xxadds.getText().toString());
            intent.putExtra("isqz",isqz);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
        }
    }
    @Event(value = {R.id.fl_timejies,R.id.fl_qifeitime,R.id.bt_quer}, type = View.OnClickListener.class)
    private void onmyClick(View view){
        // Called by xUtils for the three ids listed in @Event.
        switch (view.getId()){
            case R.id.fl_qifeitime:
                customDatePicker.show(now);
                break;
            case R.id.fl_timejies:
                customDatePicker2.show(sjies);
                break;
            case R.id.bt_quer:
                start_jsjConfig();
                break;
        }
    }
    @Override
    public String get_hbNub() {
        return et_hbnub.getText().toString();
    }

    @Override
    public String get_jvp_nub() {
        // Returns null rather than field text, so a caller gets null here.
        return null;
    }

    @Override
    public String get_qifei() {
        return tv_qifei.getText().toString();
    }

    @Override
    public String get_jies() {
        return tv_jies.getText().toString();
    }

    @Override
    public String get_jsadd() {
        return et_xxadds.getText().toString();
    }

    @Override
    public String get_beiz() {
        return et_beizhu.getText().toString();
    }

    @Override
    public TextView getjs_dep() {
        // Hands the label itself to the presenter, which can then write to it directly.
        return tv_jsdep;
    }

    @Override
    public Intent get_MyIntena() {
        // Returns the host activity's intent, not this fragment's arguments.
        return getActivity().getIntent();
    }

    @Override
    public Spinner get_Spinner_jtype() {
        return sp_js_leix;
    }

    @Override
    public Spinner get_Spinner_chelType() {
        return sp_cheltype;
    }

    @Override
    public Spinner get_Spinner_sp_qianztype() {
        // Returns null, so no spinner is available for this lookup on this screen.
        return null;
    }

    @Override
    public Spinner get_Spinner_zhiz1() {
        return sp_jsdizhi1;
    }

    @Override
    public Spinner get_Spinner_zhiz2() {
        return sp_jsdizhi2;
    }

    @Override
    public String get_etname() {
        return et_name.getText().toString();
    }

    @Override
    public String get_etphone() {
        return et_phonnub.getText().toString();
    }

    @Override
    public String get_jsj_nub() { return et_jsj_nub.getText().toString();
    }

    @Override
    public String get_xl_nub() {
        return et_xl_nub.getText().toString();
    }


}
