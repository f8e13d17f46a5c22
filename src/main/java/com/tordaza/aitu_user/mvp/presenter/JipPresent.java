/*
 * Fills two spinners in the view from the same lookup endpoint, each with the entries for a fixed
 * pid, and records the key of the entry the user selects in each. Each loader clears its adapter,
 * keeps the parsed model in a field, and adds every entry's display value in list order. It then
 * attaches a listener that maps the selected position back to that model. The two loaders are
 * independent and may run in either order. The picked keys are read through getGjk and getJp_zj,
 * which return null until a selection arrives.
 */
package com.tordaza.aitu_user.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.tordaza.aitu_user.interfaces.IJpView;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.Zjdb_dataModel;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class JipPresent {
    private IJpView iView;
    private Context context;
    private SharedPreferences mPref;
    /**
     * Key of the entry selected in the type spinner filled by http_jiptype.
     */
    private String jp_zj;
    /**
     * Key of the entry selected in the spinner filled by http_jsdb_gj; null before any selection.
     */
    private String gjk;
    private Zjdb_dataModel jiptype;
    /**
     * Parsed response held as a field so the selection listener can resolve a position after the
     * callback returns; each later load replaces it.
     */
    private Zjdb_dataModel gjdatas;

    public JipPresent(IJpView iView, Activity context, SharedPreferences mPref) {
        this.iView = iView;
        this.context = context;
        this.mPref = mPref;
    }

    public String getGjk() {
        return gjk;
    }

    public void setGjk(String gjk) {
        this.gjk = gjk;
    }

    public String getJp_zj() {
        return jp_zj;
    }

    public void setJp_zj(String jp_zj) {
        this.jp_zj = jp_zj;
    }

    public void http_jsdb_gj() {
        Map<String, String> map = new HashMap<>();
        map.put("pid", "7");

        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_zjdb_data(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    // Clearing before refilling keeps adapter position i equal to gjdatas entry i
                    // even when this loader runs more than once.
                    iView.getMyadapter_gj().clear();
                    gjdatas = gson.fromJson(result, Zjdb_dataModel.class);
                    for (int i = 0; i < gjdatas.getData().size(); i++) {
                        iView.getMyadapter_gj().add(gjdatas.getData().get(i).getVal());
                    }
                    iView.getMyadapter_gj().notifyDataSetChanged();
                    iView.getMySpinner_zjgj().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Position indexes the same list the adapter was built from, so
                            // position 0 yields the key of the first entry in the response.
                            gjk = gjdatas.getData().get(position).getK();
                            setGjk(gjk);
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

    public void http_jiptype() {
        Map<String, String> map = new HashMap<>();
        map.put("pid", "70");

        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_zjdb_data(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    iView.getMyadapter_type().clear();
                    // Same flow as http_jsdb_gj with a different pid and spinner; if parsing
                    // throws, the adapter has already been cleared and stays empty.
                    jiptype = gson.fromJson(result, Zjdb_dataModel.class);
                    for (int i = 0; i < jiptype.getData().size(); i++) {
                        iView.getMyadapter_type().add(jiptype.getData().get(i).getVal());
                    }
                    iView.getMyadapter_type().notifyDataSetChanged();
                    iView.getMySpinner_jitype().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            setJp_zj(jiptype.getData().get(position).getK());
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
}
