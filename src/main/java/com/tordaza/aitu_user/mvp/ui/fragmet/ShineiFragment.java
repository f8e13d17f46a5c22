/*
 * Collects an in-city ride request and opens the vehicle list with it. Two server lists fill
 * spinners: one of cities and one of duration options. The boarding address and the route name
 * come back from other screens through EventBus, and a date picker sets the boarding time.
 * onCreateView injects the views and runs init, which registers for events, builds both adapters
 * and the picker, then fires both requests. The spinner listeners store the selected city key and
 * duration type in fields that start_setlect later puts into the intent.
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
import android.widget.Spinner;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.customview.CustomDatePicker;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.YctimeModel;
import com.tordaza.aitu_user.mvp.model.Zjdb_dataModel;
import com.tordaza.aitu_user.mvp.ui.ListData_Activity;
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
 * 市内用车界面
 *
 */

public class ShineiFragment  extends Fragment {


    @ViewInject(R.id.sp_cfacs)
    private Spinner sp_cfacs;
    @ViewInject(R.id.sp_yctime)
    private Spinner sp_yctime;
    @ViewInject(R.id.tv_shangcaddrs)
    private TextView tv_shangcaddrs;
    @ViewInject(R.id.tv_uptime)
    private TextView tv_uptime;
    @ViewInject(R.id.fl_xianlu)
    private TextView fl_xianlu;

    private  CustomDatePicker customDatePicker;
    private String now;
    private ArrayAdapter<String> adapter;
    /**
     * Backs sp_yctime with the duration labels loaded by http_time; position i matches item i of
     * that response.
     */
    private ArrayAdapter<String> adapter1;
    /**
     * Key and display value of the selected city, set by the sp_cfacs listener; both are null
     * until a selection is reported.
     */
    private String city_k;
    private String cityname;
    /**
     * amtType of the selected duration, sent as amtType; it is null until sp_yctime reports a
     * selection.
     */
    private String yc_shick;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_snei, null);
        // Must precede init, which touches the injected views; it also binds onmyClick through its
        // @Event annotation.
        x.view().inject(this,view);
        init();
        return view;
    }

    private void init() {
        // Paired with the unregister in onDestroyView; address events arrive only while the
        // fragment has a view.
        EventBus.getDefault().register(this);

        adapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        sp_cfacs.setAdapter(adapter);

        adapter1 = new ArrayAdapter<>(getActivity(),android.R.layout.simple_spinner_item);
        adapter1.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        sp_yctime.setAdapter(adapter1);

        // 24l forces long arithmetic: 3,600,000 times 24 is 86,400,000 ms, so the picker starts
        // one day after the moment the view is created.
        long tomorrow = System.currentTimeMillis() + 1000 * 60 * 60 * 24l;
        // Kept in a field because every show call reopens the picker at this same value.
        now = UiUtils.stampToDate(tomorrow + "");

        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picked time is written to tv_uptime, which start_setlect checks before
                // leaving the screen.
                tv_uptime.setText(time);
            }
        }, now, "2022-01-01 00:00");// 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        // Both requests start together. Their callbacks fill separate adapters and fields, so the
        // order in which they return does not matter.
        http_cs();
        http_time();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message) {
        // 111 is the type start_mapselect(111) sends to the map screen; 108090 is the route chosen
        // in the route list. Other event types are ignored.
        if (message.getType()==111){
            tv_shangcaddrs.setText(message.getMad().getDzName());
        }else if (message.getType()==108090){
            // Only the route name is shown; no route id is kept on this screen.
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
        // Called by xUtils for the four ids listed in @Event.
        switch (view.getId()){
            case R.id.bt_quer_yc:
                start_setlect();

                break;
            case R.id.fl_xianlu:
                // The route list opens with type 1, and its choice returns here as a 108090 event.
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
     * 选择车辆界面
     */
    private void start_setlect() {
        // Stops at the first empty field, address before time. City and duration are not checked,
        // so cityCode and amtType may be null if no selection was reported.
        if (TextUtils.isEmpty(tv_shangcaddrs.getText().toString())){
            UiUtils.showToast("请输入上车地址");
        }else if (TextUtils.isEmpty(tv_uptime.getText().toString())){
            UiUtils.showToast("请输入用车时间");
        }else {
            // The same list activity is used for route selection. Here it is opened with the
            // vehicle title, and the city key and duration type go in as extras.
            Intent intent = new Intent(getActivity(), ListData_Activity.class);
            intent.putExtra("name","选择车辆");
            intent.putExtra("cityCode",city_k);
            // This screen always sends useType 2.
            intent.putExtra("useType","2");
            intent.putExtra("amtType",yc_shick);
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
        // Same parent id as the out-of-city screen, so both load the same city list.
        map.put("pid","11000");
        X3Tools.getInstance().get(getActivity(), Request_http.getInstance().reQt_zjdb_data(),map,new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                    try{
                        Gson gson = new Gson();
                        final Zjdb_dataModel datas = gson.fromJson(result, Zjdb_dataModel.class);
                        // Display values are added in server order, so spinner position i maps to
                        // datas.getData().get(i).
                        for (int i = 0; i < datas.getData().size(); i++) {
                            adapter.add(datas.getData().get(i).getVal());
                        }
                        adapter.notifyDataSetChanged();
                        // Attached only after loading, so the position it receives indexes this
                        // response's datas.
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

    /**
     * 获取时效列表
     */
    public void http_time() {
        Map<String ,String> map = new HashMap<>();
        // No query parameters are needed, so the map is sent empty.
        X3Tools.getInstance().get(getActivity(), Request_http.getInstance().reQt_queryCarTime(),map,new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try{
                    Gson gson = new Gson();
                    final YctimeModel datas = gson.fromJson(result, YctimeModel.class);
                    // The labels come from getCarTime, and position i lines up with
                    // datas.getData().get(i), which the listener below relies on.
                    for (int i = 0; i < datas.getData().size(); i++) {
                        adapter1.add(datas.getData().get(i).getCarTime());
                    }
                    adapter1.notifyDataSetChanged();
                    sp_yctime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Only amtType is kept from the selected entry; the label text itself
                            // is not stored.
                            yc_shick = datas.getData().get(position).getAmtType();
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) { }
                    });
                }catch (Exception e){
                    // On failure the duration spinner stays empty and yc_shick stays null.
                    e.printStackTrace();
                }
            }
        });
    }

}
