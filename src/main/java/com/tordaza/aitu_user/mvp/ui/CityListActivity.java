/*
 * Lists cities for selection, with a search mode that swaps the full list for a result list. init
 * sets up both RecyclerViews, loads the full list and watches the search field; each non-empty
 * change calls http_data_search, which fills the result list. Both requests send the isgj value
 * taken from the launching Intent. The full-list response also builds two header views: a tappable
 * city row that posts an EventBus message and closes the screen, and a three-column grid of hot
 * cities. The cancel and clear buttons share one handler that returns to the full list.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.City_Adapter;
import com.tordaza.aitu_user.adapter.City_SearchAdapter;
import com.tordaza.aitu_user.adapter.Cityname2Adapter;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.CityModel;
import com.tordaza.aitu_user.mvp.model.SearchCityModel;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CityListActivity extends BaseActivity {
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.recyclerView_result)
    private RecyclerView recyclerView_result;
    @ViewInject(R.id.et_search)
    private EditText et_search;
    @ViewInject(R.id.iv_search_clear)
    private ImageView clearBtn;
    @ViewInject(R.id.tv_search_cancel)
    private TextView tv_search_cancel;

    public CityListActivity() {
        super(R.layout.cp_activity_city_list);
    }

    @Override
    protected void setupView() {
        initTitleBar("城市列表", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
        // INVISIBLE rather than GONE keeps the cancel button's space in the layout until a search
        // starts.
        tv_search_cancel.setVisibility(View.INVISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Each RecyclerView needs its own layout manager, because one instance cannot be attached
        // to two lists.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        recyclerView_result.setLayoutManager(layoutManager2);
        http_data();
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                // An empty field hides only the clear button and the result list; the full list is
                // made visible again and the cancel button hidden by oNclick, not here.
                if (TextUtils.isEmpty(keyword)) {
                    clearBtn.setVisibility(View.GONE);
                    recyclerView_result.setVisibility(View.GONE);
                } else {
                    tv_search_cancel.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    clearBtn.setVisibility(View.VISIBLE);
                    recyclerView_result.setVisibility(View.VISIBLE);
                    // Every text change sends a request. Only the response for the keyword still
                    // in the field replaces the adapter.
                    http_data_search(keyword);
                }
            }
        });
    }

    //搜索数据
    public void http_data_search(final String city) {
        // Each call creates its own callback, so responses for earlier keywords can still arrive
        // after newer ones.
        Map<String, String> map = new HashMap<>();
        map.put("isgj", getIntent().getStringExtra("isgj"));
        map.put("search", city);
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_searchCity(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Any exception while parsing or filling the list is printed, and the current
                // results stay on screen.
                try {
                    // Example: requests for "P" and "Ph" both return; if the field reads "Ph", the
                    // "P" response returns here without being used.
                    if (!city.equals(et_search.getText().toString())) {
                        return;
                    }
                    Gson gson = new Gson();
                    SearchCityModel datas = gson.fromJson(result, SearchCityModel.class);
                    // A new adapter per response replaces the previous results instead of
                    // appending to them.
                    City_SearchAdapter adapter = new City_SearchAdapter();
                    recyclerView_result.setAdapter(adapter);
                    adapter.replaceData(datas.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both buttons take the same path. Setting the text to empty fires afterTextChanged with an
     * empty keyword, which hides the clear button.
     */
    @Event({R.id.tv_search_cancel, R.id.iv_search_clear})
    private void oNclick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_clear:
            case R.id.tv_search_cancel:
                recyclerView.setVisibility(View.VISIBLE);
                et_search.setText("");
                tv_search_cancel.setVisibility(View.INVISIBLE);
                recyclerView_result.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds the full list and then attaches the headers to that same adapter, so a repeat call
     * replaces the list and its headers together.
     */
    public void http_data() {
        Map<String, String> map = new HashMap<>();
        map.put("isgj", getIntent().getStringExtra("isgj"));
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_findCityList(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                CityModel datas = gson.fromJson(result, CityModel.class);
                City_Adapter adapter = new City_Adapter();
                recyclerView.setAdapter(adapter);
                adapter.replaceData(datas.getData().getCitys());
                // Inflating with the list as parent but without attaching lets the header's layout
                // params be resolved for the RecyclerView.
                View mlist_main_bot = LayoutInflater.from(CityListActivity.this).inflate(R.layout.item_citybot, recyclerView, false);
                RecyclerView bot_recyclerView = mlist_main_bot.findViewById(R.id.bot_recyclerView);
                bot_recyclerView.setFocusableInTouchMode(false);
                bot_recyclerView.requestFocus();
                // Hot cities are laid out three per row, so seven entries take three rows.
                GridLayoutManager sm = new GridLayoutManager(CityListActivity.this, 3);
                bot_recyclerView.setLayoutManager(sm);
                Cityname2Adapter mAdapter = new Cityname2Adapter();
                bot_recyclerView.setAdapter(mAdapter);
                mAdapter.replaceData(datas.getData().getHotCitys());

                View mlist_head = LayoutInflater.from(CityListActivity.this).inflate(R.layout.item_cityhead, recyclerView, false);
                TextView textView = mlist_head.findViewById(R.id.tv_city);
                // This row does not depend on the response: it posts a fixed EventMsg, then closes
                // with the tran_previous animations.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new EventMsg("关闭", "金边", "PNH", 1123));
                        finish();
                        overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);
                    }
                });
                // mlist_head is added before the hot-city block, so the tappable row is handed to
                // the adapter first.
                adapter.addHeaderView(mlist_head);
                adapter.addHeaderView(mlist_main_bot);
            }
        });
    }
}
