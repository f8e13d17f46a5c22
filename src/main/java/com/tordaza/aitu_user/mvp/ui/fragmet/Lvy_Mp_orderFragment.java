/*
 * Shows a server-loaded list of items filtered by a spinner of options and by two toggle buttons
 * that choose type "1" or "2". First it fetches the option list (pid "32") into the spinner and
 * only then attaches the selection listener. Each selection change or button tap calls start_http
 * with the shared type and city fields, and the reply replaces the RecyclerView contents.
 * Pull-to-refresh and load-more are turned off, so these are the only ways the list changes.
 */
package com.tordaza.aitu_user.mvp.ui.fragmet;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.Lvy_MpAdapter;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.LvY_MpModel;
import com.tordaza.aitu_user.mvp.model.Zjdb_dataModel;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Lvy_Mp_orderFragment extends Fragment {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;
    @ViewInject(R.id.sp_wz_leix)
    private Spinner sp_wz_leix;
    @ViewInject(R.id.bt_menp)
    private Button bt_menp;
    @ViewInject(R.id.bt_tese)
    private Button bt_tese;

    private ArrayAdapter<String> adapter;
    private SharedPreferences mPref;
    /**
     * Starts as "1", the value bt_menp sets; it is sent with every list request.
     */
    private String type = "1";
private Lvy_MpAdapter lvy_mpAdapter;
/**
 * The K code of the selected spinner entry, sent as "city".
 */
private String city;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lvymenp, null);
        x.view().inject(this, v);
        init();
        return v;
    }


    private void init() {
        mPref = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE);

        // 携带spinner 的adapter
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item);
        // 设置下拉菜单样式,要实现自定义效果,可以在Spinner属性中定义dropDownSelector即可
        adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        sp_wz_leix.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        // With both gestures off, the list only reloads from the spinner or the buttons.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableRefresh(false);
        http_jpyd_datas();
    }
    /*数据*/
    public void http_jpyd_datas() {
        Map<String, String> map = new HashMap<>();
        // Chooses which option list the shared endpoint returns; Lvy_dzFragment uses the same
        // endpoint with "31".
        map.put("pid", "32");
        X3Tools.getInstance().get(getActivity(), Request_http.getInstance().reQt_zjdb_data(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                Zjdb_dataModel datas = gson.fromJson(result, Zjdb_dataModel.class);
                // Labels are added in reply order, so spinner position i matches
                // datas.getData().get(i), which the listener relies on.
                for (int i = 0; i < datas.getData().size(); i++) {
                    adapter.add(datas.getData().get(i).getVal());
                }
                adapter.notifyDataSetChanged();
                // The listener is attached only after the labels are in, so a selection always
                // indexes a loaded list.
                sp_wz_leix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // city stays null until a selection is reported, so a button tap before
                        // then sends a null city.
                        city = datas.getData().get(position).getK();
                        // Each selection reloads the list with the current type, so both filters
                        // apply together.
                        start_http(type,city);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });
    }


    @Event(type = View.OnClickListener.class,value = {R.id.bt_menp, R.id.bt_tese})
    private void oNclick(View v){
        switch (v.getId()) {
            case R.id.bt_menp://门票预定
                type="1";
                // The active button is made unclickable so that tapping it again sends no
                // duplicate request; the other button becomes clickable.
                bt_tese.setClickable(true);
                bt_menp.setClickable(false);
                bt_menp.setBackgroundResource(R.drawable.view_shape_app);
                bt_tese.setBackgroundResource(R.drawable.view_shape_hui);
                bt_menp.setTextColor(Color.parseColor("#1E80F4"));
                bt_tese.setTextColor(Color.parseColor("#666666"));
                // Reloads with the new type and the last selected city.
                start_http(type,city);
                break;
            case R.id.bt_tese:
                type="2";
                bt_tese.setTextColor(Color.parseColor("#1E80F4"));
                bt_tese.setBackgroundResource(R.drawable.view_shape_app);
                bt_menp.setBackgroundResource(R.drawable.view_shape_hui);
                bt_menp.setTextColor(Color.parseColor("#666666"));
                bt_tese.setClickable(false);
                bt_menp.setClickable(true);
                start_http(type,city);
                break;

        }
    }
/*网络*/
    public void start_http(String type,String city){
        Map<String, String> map = new HashMap<>();
        // Always asks for page 1 with up to 100 items; there is no further paging.
        map.put("pageNo", "1");
        map.put("pageSize", "100");
        map.put("type", type);
        map.put("city", city);
        X3Tools.getInstance().get(getActivity(), Request_http.getInstance().reQt_lvy_findPage(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                LvY_MpModel datas = gson.fromJson(result, LvY_MpModel.class);
                // A single adapter is created lazily and reused across requests.
                if (lvy_mpAdapter==null){
                    lvy_mpAdapter=new Lvy_MpAdapter();
                }
                // An empty result empties the list, so no items of the previous selection stay on
                // screen.
                if (datas.getData().getList().size()>0){

                    // The adapter is attached on the first non-empty reply; before that,
                    // replaceData only updates an adapter that is not yet on screen.
                    recyclerView.setAdapter(lvy_mpAdapter);
                    lvy_mpAdapter.replaceData(datas.getData().getList());
                } else {
                    lvy_mpAdapter.replaceData(datas.getData().getList());
                }

            }
        });
    }
}
