/*
 * Lets the user book an out-of-city ride and opens the confirmation screen with the collected
 * values. A city spinner is filled from a server list. The boarding address and the route come
 * back from other screens through EventBus, and a date picker sets the departure time.
 * onCreateView injects the views and then calls init, which registers for events, builds the
 * adapter and the picker, and last starts the city request. The network callback, the event
 * handler and the picker each write fields or labels that start_config later reads into the
 * intent.
 */
package com.tordaza.aitu_user.mvp.ui.fragmet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.tordaza.aitu_user.customview.CustomDatePicker;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.Zjdb_dataModel;
import com.tordaza.aitu_user.mvp.ui.ListData_Activity;
import com.tordaza.aitu_user.mvp.ui.Yongc_yyue_ConfigActivity;
import com.tordaza.aitu_user.mvp.ui.Yongche_selectDi_Activity;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 市外用车界面
 *
 */

public class ShiWaiFragment  extends Fragment {

    @ViewInject(R.id.sp_cfacs)
    private Spinner sp_cfacs;
    @ViewInject(R.id.tv_shangcaddrs)
    private TextView tv_shangcaddrs;
    @ViewInject(R.id.tv_uptime)
    private TextView tv_uptime;
    @ViewInject(R.id.fl_xianlu)
    private TextView fl_xianlu;

    private  CustomDatePicker customDatePicker;
    private String now;
    /**
     * Holds the city names shown by sp_cfacs; position i matches item i of the list kept inside
     * the http_cs callback.
     */
    private ArrayAdapter<String> adapter;
    /**
     * city_k and cityname hold the key and display value of the selected city; both stay null
     * until the spinner reports a selection after http_cs has loaded.
     */
    private String city_k;
    private String cityname;
    /**
     * Id of the route picked in the route list, sent as useCarLineId; it is set only by a 108090
     * event, so it is null if no route was picked.
     */
    private String xianlu_id;
    private ArrayAdapter<String> adapter1;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swai, null);
        // Must run before init, which uses the injected spinner and labels; the same call also
        // binds onmyClick through its @Event annotation.
        x.view().inject( this,view);
        init();
        return view;
    }

    private void init() {
        // Paired with the unregister in onDestroyView; events reach this fragment only while it has
        // a view.
        EventBus.getDefault().register(this);
        adapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        sp_cfacs.setAdapter(adapter);
        // The 24l suffix makes the product long: 1000*60*60 gives 3,600,000, and times 24 gives
        // 86,400,000 ms, exactly one day after the current time.
        long tomorrow = System.currentTimeMillis() + 1000 * 60 * 60 * 24l;
        // The millisecond count is passed as a decimal string. The result is the picker's start
        // value, and every show call passes this same fixed value rather than the last chosen
        // time.
        now = UiUtils.stampToDate(tomorrow + "");
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The chosen time goes straight into tv_uptime, which start_config checks for
                // emptiness and sends as departureDate.
                tv_uptime.setText(time);
            }
        }, now, "2022-01-01 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动


        // Runs last so that the adapter the callback fills already exists.
        http_cs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message) {
        // 111 is the type start_mapselect(111) hands to the map screen; 108090 is the route chosen
        // in the route list. Events of any other type are ignored.
        if (message.getType()==111){
            tv_shangcaddrs.setText(message.getMad().getDzName());
        }else if (message.getType()==108090){
            xianlu_id = message.getId();
            fl_xianlu.setText(message.getName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    @Event(value = {R.id.fl_xianlu,R.id.ll_time,R.id.ll_addrs,R.id.bt_quer_yc}, type = View.OnClickListener.class)
    private void onmyClick(View view){
        // xUtils calls this for the four ids listed in @Event; any other id falls through the
        // switch unhandled.
        switch (view.getId()){
            case R.id.bt_quer_yc:
                start_config();
                break;
            case R.id.fl_xianlu:
                Intent intent = new Intent(getActivity(), ListData_Activity.class);
                intent.putExtra("name","选择线路");
                intent.putExtra("type","1");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
                break;
            case R.id.ll_time:
                customDatePicker.show(now);
                break;
            case R.id.ll_addrs:
                start_mapselect(111);
                break;
        }
    }

    /**
     * 确认订单界面
     */
    private void start_config() {
        // Checks run in order and stop at the first empty field: address, then time. Route and
        // city are not checked, so xianlu_id, cityname and city_k may still be null when sent.
        if (TextUtils.isEmpty(tv_shangcaddrs.getText().toString())){
            UiUtils.showToast("请输入上车地址");
        }else if (TextUtils.isEmpty(tv_uptime.getText().toString())){
            UiUtils.showToast("请输入用车时间");
        }else {
            // Contact name and phone come from the config preferences; a missing key yields an
            // empty string.
            SharedPreferences mPref = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
            Intent intent = new Intent(getActivity(), Yongc_yyue_ConfigActivity.class);
            intent.putExtra("link", mPref.getString("name", ""));
            intent.putExtra("linkPhone", mPref.getString("phone", ""));
            intent.putExtra("useCarLineId", xianlu_id);
            intent.putExtra("departureDate", tv_uptime.getText().toString());
            intent.putExtra("departureAddress", tv_shangcaddrs.getText().toString());
            intent.putExtra("departureCity", cityname);
            intent.putExtra("city", city_k);
            // This screen always sends order type 3 and goes straight to the confirmation
            // activity.
            intent.putExtra("orderType", "3");
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
        }
    }

    /**
     * 打开地图页面
     */
    private void start_mapselect(int type) {
        Intent intent = new Intent(getActivity(), Yongche_selectDi_Activity.class);
        intent.putExtra("type",type);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.tran_in,R.anim.tran_out);

    }

    /**
     * 获取城市列表
     */
    public void http_cs() {
        Map<String ,String> map = new HashMap<>();
        // Parent id sent with the request; the in-city screen sends the same value.
        map.put("pid","11000");
        X3Tools.getInstance().get(getActivity(),Request_http.getInstance().reQt_zjdb_data(),map,new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
              try{
                  Gson gson = new Gson();
                  final Zjdb_dataModel datas = gson.fromJson(result, Zjdb_dataModel.class);
                  // Each item's display value is added in server order, so spinner position i maps
                  // to datas.getData().get(i).
                  for (int i = 0; i < datas.getData().size(); i++) {
                      adapter.add(datas.getData().get(i).getVal());
                  }
                  adapter.notifyDataSetChanged();
                  // The listener is attached only after the list is loaded and indexes this
                  // response's datas, so the position it receives points into the same list the
                  // adapter shows.
                  sp_cfacs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                      @Override
                      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                          city_k =datas.getData().get(position).getK();
                          cityname = datas.getData().get(position).getVal();
                      }
                      @Override
                      public void onNothingSelected(AdapterView<?> parent) { }
                  });
              }catch (Exception e){
                  e.printStackTrace();
              }
            }
        });

    }

}
