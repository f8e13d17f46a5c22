/*
 * Drives three dependent spinners for choosing a document name, a country and a document type,
 * filling each from a server list and recording the chosen entries. http_jsdb_name loads the
 * names. Picking a name stores it, shows the type row only for keys "1" or "3", and then loads
 * either the country list (the first time) or the type list for the country already chosen.
 * Picking a country stores it and loads the type list, which needs both the stored name entry's
 * key and the country key. Each parsed response is kept in a field so the spinner listeners can
 * map a position back to its entry.
 */
package com.tordaza.aitu_user.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tordaza.aitu_user.interfaces.IZjdbView;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.Zjdb_dataModel;
import com.tordaza.aitu_user.mvp.model.Zjdb_data_lxnModel;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 证件名称、国家和类型选择的p层
 */

public class ZjdbPresent {

    private Context context;
    private IZjdbView iView;
    private SharedPreferences mPref;
    /**
     * Name entry chosen in the first spinner; http_jsdb_leix_nub reads its key, so it must be set
     * before that method runs.
     */
    private Zjdb_dataModel.DataBean zjdb_type;
    /**
     * Last parsed name list. Positions from the name spinner index into it, which holds because
     * the adapter was filled from it in the same order.
     */
    private Zjdb_dataModel datas_mc;
    public Zjdb_dataModel.DataBean getZjdb_type_gj() {
        return zjdb_type_gj;
    }

    public void setZjdb_type_gj(Zjdb_dataModel.DataBean zjdb_type_gj) {
        this.zjdb_type_gj = zjdb_type_gj;
    }

    /**
     * Chosen country, null until the country spinner first reports a selection; whether it is set
     * decides if a name change reloads the countries or only the types.
     */
    private Zjdb_dataModel.DataBean zjdb_type_gj;
    /**
     * Chosen document type; it is reset to null on each type-list reload and then set from the
     * first entry or a later selection.
     */
    private Zjdb_data_lxnModel.DataBean zjdb_type_nub;
    /**
     * Last parsed type list and, below, country list; each is replaced on every reload and indexed
     * by spinner position.
     */
    private Zjdb_data_lxnModel datastype;
    private Zjdb_dataModel gjdatas;

    public Zjdb_data_lxnModel.DataBean getZjdb_type_nub() {
        return zjdb_type_nub;
    }

    public void setZjdb_type_nub(Zjdb_data_lxnModel.DataBean zjdb_type_nub) {
        this.zjdb_type_nub = zjdb_type_nub;
    }


    public ZjdbPresent(IZjdbView iView, Activity act, SharedPreferences pref) {
        this.iView = iView;
        this.context = act;
        this.mPref = pref;
    }

    /**
     * 获取证件名称列表
     */
    public void http_jsdb_name(){
        Map<String,String> map = new HashMap<>();
        // The name list is requested with a fixed pid of 8.
        map.put("pid","8");
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_zjdb_data(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String str) {
                try {
                    Gson gson = new Gson();
                    datas_mc = gson.fromJson(str, Zjdb_dataModel.class);
                    // Unlike the country and type lists, this adapter is not cleared first, so the
                    // names are appended to whatever it already holds.
                    for (int i = 0;i<datas_mc.getData().size();i++){
                        iView.getMyadapter_mc().add(datas_mc.getData().get(i).getVal());
                    }
                    iView.getMyadapter_mc().notifyDataSetChanged();

                    iView.getMySpinner_zjmc().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                            // The selected row's view is cast to TextView, which holds when the
                            // adapter's item layout is a single TextView, and it is restyled on
                            // every selection.
                            TextView tv=	((TextView) view );
                            tv.setTextSize(16);
                            tv.setGravity(Gravity.LEFT);

                            setZjdb_type(datas_mc.getData().get(position));
                            iView.getMyTv_cail().setText("请准备以下材料："+datas_mc.getData().get(position).getVal2());
                            // Keys are compared as strings: a name with key "1" or "3" shows the
                            // type row and any other key hides it. For example, "2" hides the row,
                            // yet its types are still requested below.
                            boolean isKey1 = datas_mc.getData().get(position).getK().equals("1");
                            boolean isKey3 = datas_mc.getData().get(position).getK().equals("3");
                            if (isKey1 | isKey3){
                                iView.getll_sp_db_leix_nub().setVisibility(View.VISIBLE);
                            }else{
                                iView.getll_sp_db_leix_nub().setVisibility(View.GONE);
                            }
                            // Once a country is known, a name change only refreshes the types for
                            // that country. Otherwise the country list is loaded first, and its
                            // own selection later triggers the type request.
                            if (getZjdb_type_gj() != null) {
                                http_jsdb_leix_nub(getZjdb_type_gj().getK());
                            }else{
                                http_jsdb_gj();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取国家列表
     */
    public void http_jsdb_gj(){
        Map<String,String> map = new HashMap<>();
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_zjdb_gj(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String str) {
                try {
                    Gson gson = new Gson();
                    // Clearing before adding keeps repeated loads from stacking duplicate
                    // countries.
                    iView.getMyadapter_gj().clear();
                    gjdatas = gson.fromJson(str, Zjdb_dataModel.class);
                    for (int i = 0;i<gjdatas.getData().size();i++){
                        iView.getMyadapter_gj().add(gjdatas.getData().get(i).getVal());
                    }
                    iView.getMyadapter_gj().notifyDataSetChanged();

                    iView.getMySpinner_zjgj().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                            setZjdb_type_gj(gjdatas.getData().get(position));
                            // The country entry is stored before the types are requested, since
                            // later name changes reuse it.
                            http_jsdb_leix_nub(gjdatas.getData().get(position).getK());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 按国家和证件类型获取可选类型列表
     */
    public void http_jsdb_leix_nub( String countryCode){
        Map<String,String> map = new HashMap<>();
        map.put("countryCode",countryCode);
        // getZjdb_type() is read while the request is built, outside the try below, so a name must
        // already be selected; concatenation turns its key into text.
        map.put("type",getZjdb_type().getK() + "");
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_zjdb_getSignSku(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String str) {
                try {
                    Gson gson = new Gson();
                    // Cleared before parsing, so if parsing fails the previous type choice does
                    // not survive.
                    setZjdb_type_nub(null);
                    iView.getMyadapter_sp_db_leix_nub().clear();
                    datastype = gson.fromJson(str, Zjdb_data_lxnModel.class);
                    for (int i = 0;i<datastype.getData().size();i++){
                        iView.getMyadapter_sp_db_leix_nub().add(datastype.getData().get(i).getName());
                    }
                    iView.getMyadapter_sp_db_leix_nub().notifyDataSetChanged();
                    // An empty list gets no selection, and the chosen type stays null. Otherwise
                    // the first type is stored with the selection, since a spinner already at 0
                    // reports nothing.
                    if(datastype.getData().size()>0) {
                        iView.getMySpinner_sp_db_leix_nub().setSelection(0);
                        setZjdb_type_nub(datastype.getData().get(0));
                    }

                    // Later choices are stored when the spinner reports a selection, using the same
                    // order the adapter was filled in.
                    iView.getMySpinner_sp_db_leix_nub().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                            setZjdb_type_nub(datastype.getData().get(position));
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the chosen name entry, which is null until the name spinner reports a selection.
     */
    public Zjdb_dataModel.DataBean getZjdb_type() {
        return zjdb_type;
    }

    public void setZjdb_type(Zjdb_dataModel.DataBean zjdb_type) {
        this.zjdb_type = zjdb_type;
    }
}
