/*
 * Builds a flight search from departure and destination cities, a departure date and an optional
 * return date, a cabin class, and passenger counts, then launches Jip_SelectActivity with them.
 * Cities and passenger counts are chosen in other activities and come back as EventBus messages.
 * The fragment registers for these in onAttach and unregisters in onDestroy. type_addrs remembers
 * which city side was tapped, so an incoming city lands on that side. Dates come from one shared
 * DatePickerDialog, and pickerTarget decides which TextView the result fills. Cabin classes load
 * from the server with pid "35" into an adapter created empty in init.
 */
package com.tordaza.aitu_user.mvp.ui.fragmet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.Zjdb_dataModel;
import com.tordaza.aitu_user.mvp.ui.CityListActivity;
import com.tordaza.aitu_user.mvp.ui.Jip_SelectActivity;
import com.tordaza.aitu_user.mvp.ui.MyDialog_numbeselectActivity;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class JiPydFragment extends Fragment implements DatePickerDialog.OnDateSetListener {
    @ViewInject(R.id.tv_chufa)
    private TextView tv_chufa;
    @ViewInject(R.id.tv_fc_time)
    private TextView tv_fc_time;
    @ViewInject(R.id.tv_qidian)
    private TextView tv_qidian;
    @ViewInject(R.id.tv_zhongd)
    private TextView tv_zhongd;
    @ViewInject(R.id.bt_wf)
    private TextView bt_wf;
    @ViewInject(R.id.bt_dc)
    private TextView bt_dc;

    /**
     * Display names of the two cities. They are kept in step with qidianId and zhongdianId by the
     * swap button and by city messages.
     */
    private String qidian;
    private String zhongdian;

    private String now;

    @ViewInject(R.id.spinner_cwtype)
    private Spinner spinner_cwtype;
    @ViewInject(R.id.tv_adultCount)
    private TextView tv_adultCount;
    @ViewInject(R.id.tv_childCount)
    private TextView tv_childCount;
    @ViewInject(R.id.tv_babyCount)
    private TextView tv_babyCount;

    private ArrayAdapter<String> adapter;
    /**
     * Key of the selected cabin class. It is null until the spinner reports a selection, and is
     * sent as null if the search starts first.
     */
    private String cabinLevel;

    /**
     * Counts are kept as strings and shown as-is. Before any type 1022 message, adultCount is "1"
     * from init, while childCount and babyCount stay null and are sent that way.
     */
    String adultCount ; // 成人数
    String childCount; // 儿童数

    String babyCount;	// 婴儿数

    /**
     * Sent to CityListActivity and Jip_SelectActivity. bt_wf sets it to "0" and bt_dc sets it to
     * "1", with init starting at "1".
     */
    private String isgj;
    private String qidianId;
    private String zhongdianId;

    private DatePickerDialog dpd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jp_yd,null);
        x.view().inject(this,view);
        init();
        return view;
    }

    private void init() {

        //spinner_cwtype
        adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item);
        adapter .setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        spinner_cwtype.setAdapter(adapter);
        http_jsdb_cw();

        // Initial city names come from the layout text, paired with the default codes set below.
        qidian = tv_qidian.getText().toString();
        zhongdian = tv_zhongd.getText().toString();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The date is in yyyy-MM-dd, the same zero-padded form onDateSet produces, so both sources
        // give identical strings.
        now = sdf.format(new Date());
        tv_chufa.setText(now);

        isgj = "1";

        // Default codes for the departure and destination. They are replaced together with the
        // names by city messages or by the swap.
        qidianId = "PNH";
        zhongdianId = "SHA";
        adultCount = "1";

    }

    //广播
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered at attach so city and passenger messages can arrive while another activity is
        // in front. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }


    /**
     * Requests the cabin class list, adds each label to the bound adapter in list order, and maps
     * the selected position back to its key. Exceptions while parsing are caught and printed, and
     * the spinner then stays empty.
     */
    public void http_jsdb_cw(){
        Map<String,String> map = new HashMap<>();
        map.put("pid","35");

        X3Tools.getInstance().get(getContext(), Request_http.getInstance().reQt_zjdb_data(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    final Zjdb_dataModel datas = gson.fromJson(result, Zjdb_dataModel.class);

                    for (int i = 0; i < datas.getData().size(); i++) {
                        adapter.add(datas.getData().get(i).getVal());
                    }
                    adapter.notifyDataSetChanged();

                    spinner_cwtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // Position i maps to getData().get(i). The spinner's initial selection
                            // normally sets cabinLevel to the first entry's key.
                            cabinLevel = datas.getData().get(position).getK();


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


    @Event(type = View.OnClickListener.class,value = {R.id.bt_quer_commit,R.id
            .tv_qidian,R.id.iv_search_clear,R.id.bt_wf,R.id.bt_dc,R.id
            .iv_zhuanh,R.id.tv_zhongd,R.id.rl_chufatime,R.id.rl_fanctime,R.id.ll_select})
    private void oNclick(View view){
        switch (view.getId()){
            case R.id.bt_quer_commit:

                Intent intent = new Intent(getActivity(), Jip_SelectActivity.class);

                intent.putExtra("departname",qidian);
                intent.putExtra("arrivename",zhongdian);
                intent.putExtra("departCode",qidianId);
                intent.putExtra("arriveCode",zhongdianId);
                // Dates are passed as shown, in yyyy-MM-dd. backDate is empty when no return was
                // chosen or it was cleared.
                intent.putExtra("startDate",tv_chufa.getText().toString());
                intent.putExtra("backDate",tv_fc_time.getText().toString());
                intent.putExtra("cabinLevel",cabinLevel);
                intent.putExtra("babyCount",babyCount);
                intent.putExtra("childCount",childCount);
                intent.putExtra("adultCount",adultCount);

                intent.putExtra("isgj",isgj);

                intent.putExtra("isbak","0");

                // isfanc is derived from the return date text. For example, after iv_search_clear
                // empties it, the search is sent as "0".
                if (TextUtils.isEmpty(tv_fc_time.getText().toString())){
                    intent.putExtra("isfanc","0");
                }else {
                    intent.putExtra("isfanc","1");
                }

                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.tran_in,R.anim.tran_out);

                break;
            case R.id.tv_qidian:
                Intent intent2 = new Intent(getActivity(), CityListActivity.class);
                intent2.putExtra("isgj",isgj);
                // Records that the next city message belongs to the departure side. This must be
                // set before the list opens because the reply comes back by event, not by result.
                type_addrs = 1;
                startActivity(intent2);
                getActivity().overridePendingTransition(R.anim.tran_in,R.anim.tran_out);

                break;

            case R.id.iv_search_clear:
                tv_fc_time.setText("");
                break;

            case R.id.bt_wf:
                isgj = "0";

                // Highlights the tapped button and removes the other's background, so only one of
                // the two shows as active.
                bt_wf.setBackgroundColor(Color.parseColor("#0071b9"));
                bt_dc.setBackgroundResource(0);
                break;

            case R.id.bt_dc:
                isgj = "1";
                bt_dc.setBackgroundColor(Color.parseColor("#0071b9"));
                bt_wf.setBackgroundResource(0);
                break;
            case R.id.iv_zhuanh:

                // Names and codes are swapped as pairs, so each displayed city keeps its own code.
                String temp = qidian;
                qidian = zhongdian;
                zhongdian = temp;


                tv_qidian.setText(qidian);
                tv_zhongd.setText(zhongdian);


                String temp1 = qidianId;
                qidianId = zhongdianId;
                zhongdianId = temp1;

                break;

            case R.id.tv_zhongd:
                // Marks the destination side as the target of the next type 1123 city message.
                type_addrs = 2;

                Intent  intent3 = new Intent(getActivity(), CityListActivity.class);
                intent3.putExtra("isgj",isgj);
                startActivity(intent3);
                getActivity().overridePendingTransition(R.anim.tran_in,R.anim.tran_out);

                break;

            case R.id.rl_chufatime:
                // 103 routes the chosen date to tv_chufa, and 104 routes it to tv_fc_time. See
                // onDateSet.
                pickerTarget = 103;
                isShow();
                break;

            case R.id.rl_fanctime:
                pickerTarget = 104;
                isShow();
                break;

            case R.id.ll_select:

                // The passenger counts come back through a type 1022 EventBus message, not an
                // activity result.
                Intent  intent_select = new Intent(getActivity(), MyDialog_numbeselectActivity.class);
                startActivity(intent_select);
                break;

            default:
                break;


        }
    }

    /**
     * 1 means departure and 2 means destination. It stays 0 until a city field is tapped, and
     * while it is 0 a city message changes nothing.
     */
    private int type_addrs;

    //Eventbus接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message){

        // Runs on the main thread, so views can be updated directly. City messages update the
        // name, code and TextView of one side, and count messages replace all three counts at
        // once.
        if (message.getType() == 1123){

            if (type_addrs == 1){
                tv_qidian.setText(message.getName());
                qidianId = message.getId();
                qidian = message.getName();
            }else if (type_addrs == 2){
                tv_zhongd.setText(message.getName());
                zhongdianId = message.getId();
                zhongdian = message.getName();
            }

        }else if (message.getType() == 1022){
            adultCount = message.getAdultCount();
            childCount = message.getChildCount();
            babyCount = message.getBabyCount();

            tv_adultCount.setText(adultCount);
            tv_childCount.setText(childCount);
            tv_babyCount.setText(babyCount);

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private int pickerTarget;

    private void isShow(){
        // This local Calendar hides the String field now. It supplies today's date for the initial
        // selection and the minimum.
        Calendar now = Calendar.getInstance();
        // The dialog is created once and re-initialized on later opens, so each open starts at
        // today with this fragment as listener.
        if (dpd == null) {
            dpd = DatePickerDialog.newInstance(
                    this,
                    now.get(Calendar.YEAR), // Initial year selection
                    now.get(Calendar.MONTH), // Initial month selection
                    now.get(Calendar.DAY_OF_MONTH) // Inital day selection
            );
        } else {
            dpd.initialize(
                    this,
                    now.get(Calendar.YEAR), // Initial year selection
                    now.get(Calendar.MONTH), // Initial month selection
                    now.get(Calendar.DAY_OF_MONTH) // Inital day selection
            );
        }

        // Days before today cannot be picked, for both departure and return.
        dpd.setMinDate(now);


        dpd.setVersion(DatePickerDialog.Version.VERSION_2);
        // 设置滚动效果为垂直
        dpd.setScrollOrientation(DatePickerDialog.ScrollOrientation.VERTICAL);

        // Uses the activity's platform FragmentManager, not the support one.
        dpd.show(getActivity().getFragmentManager(), "Datepickerdialog");

    }
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // monthOfYear is zero-based, so 1 is added. The four branches cover every mix of one-digit
        // and two-digit month and day, for example monthOfYear 2 and dayOfMonth 5 become
        // year-03-05.
        if (pickerTarget == 103){

            if (monthOfYear + 1 < 10 && dayOfMonth < 10){
                tv_chufa.setText(year + "-0" + (monthOfYear+1) + "-0" + dayOfMonth);
            }else if (monthOfYear + 1 < 10 && dayOfMonth > 9){
                tv_chufa.setText( year + "-0" + (monthOfYear+1) + "-" + dayOfMonth);
            }else if (monthOfYear + 1 > 9 && dayOfMonth > 9){
                tv_chufa.setText( year + "-" + (monthOfYear+1) + "-" + dayOfMonth);
            }else if (monthOfYear + 1 > 9 && dayOfMonth < 10){
                tv_chufa.setText( year + "-" + (monthOfYear+1) + "-0" + dayOfMonth);
            }

        }else if (pickerTarget == 104){
            // The same padding rules as the departure branch, but the result goes to the
            // return-date field.
            if (monthOfYear + 1 < 10 && dayOfMonth < 10){
                tv_fc_time.setText(year + "-0" + (monthOfYear+1) + "-0" + dayOfMonth);
            }else if (monthOfYear + 1 < 10 && dayOfMonth > 9){
                tv_fc_time.setText( year + "-0" + (monthOfYear+1) + "-" + dayOfMonth);
            }else if (monthOfYear + 1 > 9 && dayOfMonth > 9){
                tv_fc_time.setText( year + "-" + (monthOfYear+1) + "-" + dayOfMonth);
            }else if (monthOfYear + 1 > 9 && dayOfMonth < 10){
                tv_fc_time.setText( year + "-" + (monthOfYear+1) + "-0" + dayOfMonth);
            }

        }

    }
}
