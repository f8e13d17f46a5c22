/*
 * Collects a booking form for a car trip tied to a flight and hands it to Jiesj_ConfigActivity,
 * without sending it anywhere itself. On creation, xUtils injects the views, a JsJPresent is built
 * with this fragment as its JSIView and asked to load options for code "12", and two date pickers
 * are set up to write into the takeoff and pickup time labels. The presenter fills the spinners
 * through the JSIView getters and keeps the chosen entries, which start_jsjConfig reads back for
 * the codes and names it puts in the Intent. Apart from the views, the isqz flag toggled by the
 * yes/no buttons is the only form state.
 */
package com.tordaza.aitu_user.mvp.ui.fragmet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class JiejiFragment extends Fragment implements JSIView {

    @ViewInject(R.id.sp_js_leix)
    private Spinner sp_js_leix;
    @ViewInject(R.id.sp_cheltype)
    private Spinner sp_cheltype;

    @ViewInject(R.id.sp_jsdizhi1)
    private Spinner sp_jsdizhi1;
    @ViewInject(R.id.sp_jsdizhi2)
    private Spinner sp_jsdizhi2;
    @ViewInject(R.id.sp_qianztype)
    private Spinner sp_qianztype;
    private String sjies;

    @ViewInject(R.id.tv_jsdep)
    private TextView tv_jsdep;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_phonnub)
    private EditText et_phonnub;
    @ViewInject(R.id.et_hbnub)
    private EditText et_hbnub;
    @ViewInject(R.id.et_jsj_nub)
    private EditText et_jsj_nub;
    @ViewInject(R.id.et_xl_nub)
    private EditText et_xl_nub;

    @ViewInject(R.id.ll_isqianjz)
    private LinearLayout ll_isqianjz;

    @ViewInject(R.id.et_qznub)
    private EditText et_qznub;

    @ViewInject(R.id.et_jvp_nub)
    private EditText et_jvp_nub;
    @ViewInject(R.id.et_beizhu)
    private EditText et_beizhu;
    @ViewInject(R.id.et_xxadds)
    private EditText et_xxadds;
    @ViewInject(R.id.tv_qifei)
    private TextView tv_qifei;
    @ViewInject(R.id.tv_jies)
    private TextView tv_jies;

    @ViewInject(R.id.bt_yes)
    private Button bt_yes;
    @ViewInject(R.id.bt_not)
    private Button bt_not;

    /**
     * customDatePicker writes into tv_qifei and customDatePicker2 into tv_jies; both are built
     * once per view in init.
     */
    private CustomDatePicker customDatePicker;
    private CustomDatePicker customDatePicker2;
    /**
     * Formatted time taken when init ran, used both as the pickers' start value and as the value
     * shown on every open; it is never refreshed, so reopening a picker later still starts at the
     * fragment's creation time.
     */
    private String now;
    /**
     * Starts as "是" and only changes through bt_yes/bt_not; it is always sent as the "isqz" extra,
     * and the signTotal and signType extras are sent even when it is "否".
     */
    private String isqz="是";
/**
 * Created once per fragment instance; init runs on every onCreateView, and the null check keeps
 * the existing presenter when the view is recreated.
 */
private JsJPresent present;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_jieji, null);
        // Injection must come before init, otherwise the presenter and pickers would see null view
        // fields.
        x.view().inject(this, v);
        init();
        return v;
    }

    private void init() {
        if (present==null){
            // The presenter receives this fragment as its view, the host activity and the "config"
            // preferences; getActivity() is non-null here because init only runs from
            // onCreateView.
            present=new JsJPresent(this,getActivity(),getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE));
        }
        // The same code "12" is sent as the "type" extra in start_jsjConfig, so the two must stay
        // equal.
        present.http_jsj_js_type("12");
        long qifei = System.currentTimeMillis();
        // stampToDate gets the millisecond timestamp as a decimal string.
        now = UiUtils.stampToDate("" + qifei);
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_qifei.setText(time);  // 回调接口，获得选中的时间
            }
        }, now, "2022-01-01 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        // Same setup as the first picker except the result goes to tv_jies.
        customDatePicker2 = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_jies.setText(time);  // 回调接口，获得选中的时间
            }
        }, now, "2022-01-01 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker2.showSpecificTime(true); // 显示时和分
        customDatePicker2.setIsLoop(true); // 允许循环滚动
    }




    /**
     * Checks name, phone and flight number in that order; the first empty one shows its toast and
     * nothing else happens. No other field is checked, so counts, address and visa count can be
     * forwarded as empty strings, and an unpicked time label is sent with whatever text it already
     * holds.
     */
    private void start_jsjConfig(){
           if (TextUtils.isEmpty(et_name.getText().toString())){
               UiUtils.showToast("请输入联系人");
           } else if (TextUtils.isEmpty(et_phonnub.getText().toString())){
               UiUtils.showToast("请输入联系电话");
           } else if (TextUtils.isEmpty(et_hbnub.getText().toString())){
               UiUtils.showToast("请输入航班号码");
           }
           else {
               Intent intent=new Intent(getActivity(), Jiesj_ConfigActivity.class);
               // "depcit" carries the remarks field et_beizhu, not the tv_jsdep label.
               intent.putExtra("depcit",et_beizhu.getText().toString());
               intent.putExtra("linkPhone",et_phonnub.getText().toString());
               intent.putExtra("link",et_name.getText().toString());
               intent.putExtra("flightNo",et_hbnub.getText().toString());
               intent.putExtra("type","12");
               // Codes (getK) go into the plain extras and display labels (getVal) into the
               // matching "name" extras, all taken from the presenter's current selections.
               intent.putExtra("type2",present.getjsj_type().getK());
               intent.putExtra("type2name",present.getjsj_type().getVal());
               intent.putExtra("carType",present.getJsj_cartype().getK());
               intent.putExtra("carTypename",present.getJsj_cartype().getVal());
               intent.putExtra("packTotal",et_xl_nub.getText().toString());
               intent.putExtra("teamTotal",et_jsj_nub.getText().toString());
               intent.putExtra("flag",et_jvp_nub.getText().toString());
               // Both times are sent as the label text, with no seconds appended.
               intent.putExtra("flightTime",tv_qifei.getText().toString());
               intent.putExtra("usecarTime",tv_jies.getText().toString());

               intent.putExtra("beginCity",present.getJsj_dizhi1().getK());
               intent.putExtra("endCity",present.getJsj_dizhi2().getK());
               // Only the start name gets the airport suffix: a value of "X" becomes "X机场", while
               // the end name stays as the plain label.
               intent.putExtra("beginCityName",present.getJsj_dizhi1().getVal()+"机场");
               intent.putExtra("endCityName",present.getJsj_dizhi2().getVal());
               intent.putExtra("addres",et_xxadds.getText().toString());
               intent.putExtra("isqz",isqz);
               intent.putExtra("signTotal",et_qznub.getText().toString());
               intent.putExtra("signType",present.getQzType().getK());
               intent.putExtra("signTypeName",present.getQzType().getVal());
               startActivity(intent);
               // Called right after startActivity so the custom animation applies to this
               // transition.
               getActivity().overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
           }
    }




    /**
     * xUtils binds these ids to this method, so bt_quer and the two time frames need no injected
     * fields.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.bt_quer, R.id.fl_qifeitime,R.id.fl_timejies,
            R.id.bt_yes,R.id.bt_not})
    private void onmyClick(View v) {
        switch (v.getId()) {
            case R.id.bt_quer:

               start_jsjConfig();

                break;
            case R.id.fl_qifeitime://起飞时间
                // Both pickers open at now, the init time, not at the label's current value.
                customDatePicker.show(now);
                break;
            case R.id.fl_timejies:
                customDatePicker2.show(now);
                break;
            case R.id.bt_yes:
                // "Yes" shows the visa section ll_isqianjz and gives bt_yes the highlight colour;
                // the "no" case mirrors this and hides the section.
                isqz="是";
                ll_isqianjz.setVisibility(View.VISIBLE);
                bt_not.setBackgroundColor(Color.parseColor("#DBE1E4"));
                bt_yes.setBackgroundColor(Color.parseColor("#1E80F4"));
                break;
            case R.id.bt_not:
                isqz="否";
                ll_isqianjz.setVisibility(View.GONE);
                bt_yes.setBackgroundColor(Color.parseColor("#DBE1E4"));
                bt_not.setBackgroundColor(Color.parseColor("#1E80F4"));
                break;

        }
    }

    /**
     * The JSIView getters read the views at call time, so the presenter always sees the latest
     * edits.
     */
    @Override
    public String get_etname() {
        return et_name.getText().toString();
    }

    @Override
    public String get_etphone() {
        return et_phonnub.getText().toString();
    }

    @Override
    public String get_hbNub() {
        return et_hbnub.getText().toString();
    }

    @Override
    public String get_jsj_nub() {
        return et_jsj_nub.getText().toString();
    }

    @Override
    public String get_xl_nub() {
        return et_xl_nub.getText().toString();
    }

    @Override
    public String get_jvp_nub() {
        return et_jvp_nub.getText().toString();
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

    /**
     * Returns the view itself rather than its text, so the presenter can write into the label.
     */
    @Override
    public TextView getjs_dep() {
        return tv_jsdep;
    }

    @Override
    public Intent get_MyIntena() {
        // Returns the host activity's intent, so the presenter can read extras the activity was
        // started with.
        return getActivity().getIntent();
    }

    /**
     * The spinners are handed to the presenter, which fills them and tracks their selections.
     */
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
        return sp_qianztype;
    }

    @Override
    public Spinner get_Spinner_zhiz1() {
        return sp_jsdizhi1;
    }

    @Override
    public Spinner get_Spinner_zhiz2() {
        return sp_jsdizhi2;
    }
}
