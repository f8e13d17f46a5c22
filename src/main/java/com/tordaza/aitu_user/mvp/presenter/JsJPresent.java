/*
 * Drives a form of dependent spinners, each filled from the same lookup endpoint, and stores the
 * entry the user selects in each. One call to http_jsj_js_type starts a chain: its response
 * triggers http_jsj_js_car, whose response triggers http_jsj_js_dizhi, which for id "12" also
 * triggers http_jsj_qjtype. The spinners therefore fill one after another as responses arrive. The
 * pid given at the start is passed down the chain as id and decides how the two address spinners
 * are laid out. Selections are held as whole entries in the fields and read through the getters,
 * each null until its spinner reports a pick.
 */
package com.tordaza.aitu_user.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.tordaza.aitu_user.interfaces.JSIView;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.Zjdb_dataModel;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class JsJPresent {
    private JSIView iView;
    private Context context;
    private SharedPreferences mPref;
    /**
     * Entry chosen in the spinner filled by http_jsj_qjtype; within this class that loader only
     * runs for id "12", so for other ids this stays null.
     */
    private Zjdb_dataModel.DataBean qzType;
    private Zjdb_dataModel.DataBean jsj_type;
    private Zjdb_dataModel.DataBean jsj_cartype;
    /**
     * Entries chosen in the two address spinners: dizhi1 from zhiz1, dizhi2 from zhiz2.
     */
    private Zjdb_dataModel.DataBean jsj_dizhi1;
    private Zjdb_dataModel.DataBean jsj_dizhi2;

    public JsJPresent(JSIView iView, Activity context, SharedPreferences mPref) {
        this.iView = iView;
        this.context = context;
        this.mPref = mPref;
    }

    public void http_jsj_js_type(final String pid) {
        Map<String, String> map = new HashMap<>();
        map.put("pid", pid);
        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_zjdb_data(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    // The next request is issued before this response is parsed, so the chain goes
                    // on even if parsing below fails; the caller's pid is forwarded as the id that
                    // later picks the address layout.
                    http_jsj_js_car(pid);
                    final Zjdb_dataModel datas = gson.fromJson(result, Zjdb_dataModel.class);
                    // A fresh adapter per response replaces whatever the spinner held, so repeated
                    // calls do not pile up entries; the simple item layout shows the closed
                    // spinner and the single-choice row is used for the drop-down.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
                    for (int i = 0; i < datas.getData().size(); i++) {
                        adapter.add(datas.getData().get(i).getVal());
                    }
                    adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                    iView.get_Spinner_jtype().setAdapter(adapter);

                    iView.get_Spinner_jtype().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Keeps the description text in step with the spinner, updating it on
                            // every pick.
                            iView.getjs_dep().setText(datas.getData().get(position).getDepict());//描述
                            setjsj_type(datas.getData().get(position));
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


    public void setjsj_type(Zjdb_dataModel.DataBean jsj_type) {
        this.jsj_type = jsj_type;
    }

    public Zjdb_dataModel.DataBean getjsj_type() {
        return jsj_type;
    }

    //车型
    public Zjdb_dataModel.DataBean getJsj_cartype() {
        return jsj_cartype;
    }

    public void setJsj_cartype(Zjdb_dataModel.DataBean jsj_cartype) {
        this.jsj_cartype = jsj_cartype;
    }

    public void http_jsj_js_car(final String id) {
        Map<String, String> map = new HashMap<>();
        // The car list always uses this fixed pid; id is only carried on to http_jsj_js_dizhi.
        map.put("pid", "26");

        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_zjdb_data(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    // Started first, as in http_jsj_js_type, so the address request goes out even
                    // when this response cannot be parsed.
                    http_jsj_js_dizhi(id);
                    Gson gson = new Gson();
                    final Zjdb_dataModel datas = gson.fromJson(result, Zjdb_dataModel.class);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
                    for (int i = 0; i < datas.getData().size(); i++) {
                        adapter.add(datas.getData().get(i).getVal());
                    }
                    adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                    iView.get_Spinner_chelType().setAdapter(adapter);
                    iView.get_Spinner_chelType().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            setJsj_cartype(datas.getData().get(position));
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


    /**
     * Callbacks read the iView field when they run, so a view set here is used by every response
     * that arrives afterwards.
     */
    public JSIView getiView() {
        return iView;
    }

    public void setiView(JSIView iView) {
        this.iView = iView;
    }

    public Zjdb_dataModel.DataBean getJsj_dizhi1() {
        return jsj_dizhi1;
    }

    public void setJsj_dizhi1(Zjdb_dataModel.DataBean jsj_dizhi1) {
        this.jsj_dizhi1 = jsj_dizhi1;
    }

    public Zjdb_dataModel.DataBean getJsj_dizhi2() {
        return jsj_dizhi2;
    }

    public void setJsj_dizhi2(Zjdb_dataModel.DataBean jsj_dizhi2) {
        this.jsj_dizhi2 = jsj_dizhi2;
    }

    public void http_jsj_js_dizhi(final String id) {
        Map<String, String> map = new HashMap<>();
        map.put("pid", "6");

        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_zjdb_data(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    // Only id "12" continues the chain to the third lookup; for any other id
                    // qzType is never set from here.
                    if (id.equals("12")) {
                        http_jsj_qjtype();
                    }
                    Gson gson = new Gson();
                    final Zjdb_dataModel datas = gson.fromJson(result, Zjdb_dataModel.class);

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);//地址
                    for (int i = 0; i < datas.getData().size(); i++) {
                        adapter.add(datas.getData().get(i).getVal());
                    }
                    // Same entries in the same order as adapter, each value followed by the 機场
                    // suffix, so position i in either adapter refers to datas entry i.
                    ArrayAdapter<String> adapter_Jic = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);//机场
                    for (int i = 0; i < datas.getData().size(); i++) {
                        adapter_Jic.add(datas.getData().get(i).getVal() + "机场");
                    }
                    adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                    adapter_Jic.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                    // Id "12" puts the suffixed list in the first address spinner and the plain
                    // list in the second, and id "13" swaps them. Any other id sets no adapter, so
                    // the spinners keep their previous contents while the listeners below are
                    // still replaced.
                    if (id.equals("12")) {
                        iView.get_Spinner_zhiz1().setAdapter(adapter_Jic);
                        iView.get_Spinner_zhiz2().setAdapter(adapter);
                    } else if (id.equals("13")) {
                        iView.get_Spinner_zhiz1().setAdapter(adapter);
                        iView.get_Spinner_zhiz2().setAdapter(adapter_Jic);
                    }

                    // Both listeners resolve position against the same datas because both adapters
                    // share its order; picking position 3 in either spinner stores the fourth
                    // entry of this response.
                    iView.get_Spinner_zhiz1().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            setJsj_dizhi1(datas.getData().get(position));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    iView.get_Spinner_zhiz2().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            setJsj_dizhi2(datas.getData().get(position));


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

    public Zjdb_dataModel.DataBean getQzType() {
        return qzType;
    }

    public void setQzType(Zjdb_dataModel.DataBean qzType) {
        this.qzType = qzType;
    }

    public void http_jsj_qjtype() {
        Map<String, String> map = new HashMap<>();
        map.put("pid", "25");

        X3Tools.getInstance().get(context, Request_http.getInstance().reQt_zjdb_data(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                try {
                    Gson gson = new Gson();
                    // A parse failure here is printed and leaves the type spinner with its
                    // previous adapter and listener.
                    final Zjdb_dataModel datas = gson.fromJson(result, Zjdb_dataModel.class);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
                    for (int i = 0; i < datas.getData().size(); i++) {
                        adapter.add(datas.getData().get(i).getVal());
                    }
                    adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                    iView.get_Spinner_sp_qianztype().setAdapter(adapter);
                    iView.get_Spinner_sp_qianztype().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            setQzType(datas.getData().get(position));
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
