/*
 * Loads a SKU record, shows two of its fields in the view, then loads the room-type entries for
 * that SKU into the view's spinner adapter and remembers which entry the user picks. http_getfj is
 * the entry point. Its response handler calls http_jdtype with the id the server returned, so the
 * second request only goes out after the first response parses. The picked entry is kept in jdtype
 * and read back through getJdtype.
 */
package com.tordaza.aitu_user.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.tordaza.aitu_user.interfaces.JDIView;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.JdydModel;
import com.tordaza.aitu_user.mvp.model.RootypeModel;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class JdydPresent {
    private JDIView iView;
    private Context context;
    private SharedPreferences mPref;
    /**
     * Room-type entry last picked in the spinner; null until the listener attached in http_jdtype
     * reports a selection.
     */
    private RootypeModel.DataBean jdtype;

    public JdydPresent(JDIView iView, Activity context, SharedPreferences mPref) {
        this.iView = iView;
        this.context = context;
        this.mPref = mPref;
    }

    public void http_getfj(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("skuId", id);
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_querySku(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    // A parse failure, missing data or missing widget throws inside this try and
                    // is only printed, which also stops the chain before http_jdtype.
                    final JdydModel datas = gson.fromJson(result, JdydModel.class);
                    iView.get_ftype().setText(datas.getData().getItem());
                    iView.get_fdec().setText(datas.getData().getItem5());
                    // The id from the response, not the skuId that was sent, keys the follow-up
                    // request; the + "" turns it into the string the query map needs.
                    http_jdtype(datas.getData().getId() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void http_jdtype(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("skuId", id);
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_queryRoomSkuList(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    final RootypeModel datas = gson.fromJson(result, RootypeModel.class);
                    // Names are appended without clearing the adapter first, so spinner position i
                    // matches datas entry i only while the adapter started empty.
                    for (int i = 0; i < datas.getData().size(); i++) {
                        iView.getMyadapter().add(datas.getData().get(i).getName());
                    }
                    iView.getMyadapter().notifyDataSetChanged();
                    // The listener captures this response's datas, so a pick at position 2 stores
                    // the third parsed entry.
                    iView.get_Spinner_type().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            setJdtype(datas.getData().get(position));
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

    public RootypeModel.DataBean getJdtype() {
        return jdtype;
    }

    public void setJdtype(RootypeModel.DataBean jdtype) {
        this.jdtype = jdtype;
    }
}
