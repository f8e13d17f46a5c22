/*
 * Shows the detail of one itinerary passed in as the serializable "datas" extra, along with the
 * price string from the "monny" extra. The first segment fills the top views and the main list.
 * When there is more than one segment, the second segment gets its own header view and a nested
 * list, and both are added as footers of the first list, so one scroll shows both. Segments after
 * the second are not displayed.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.adapter.Jip_liucAdapter;
import com.tordaza.aitu_user.mvp.model.Jip_liucModel;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Jip_liucdetailActivity extends BaseActivity {
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_addrs)
    private TextView tv_addrs;
    @ViewInject(R.id.tv_fxtime)
    private TextView tv_fxtime;
    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    Jip_liucModel.DataBean jip_liucModel;

    public Jip_liucdetailActivity() {
        super(R.layout.activity_jip_liucdtail);
    }

    @Override
    protected void setupView() {
        initTitleBar("详情", null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
        jip_liucModel = (Jip_liucModel.DataBean) getIntent().getSerializableExtra("datas");
        // The extra must be present and hold at least one segment, because segment 0 is read here
        // without a check.
        tv_time.setText(jip_liucModel.getSegments().get(0).getDate()+" "+jip_liucModel.getSegments().get(0).getWeek());
        tv_addrs.setText(jip_liucModel.getSegments().get(0).getCity());
        tv_fxtime.setText(jip_liucModel.getSegments().get(0).getTotalTimeStr());
        tv_money.setText("含税价：$"+getIntent().getStringExtra("monny"));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        Jip_liucAdapter jip_liucAdapter = new Jip_liucAdapter();
        recyclerView.setAdapter(jip_liucAdapter);
        jip_liucAdapter.replaceData(jip_liucModel.getSegments().get(0).getFlightDetais());
        if (jip_liucModel.getSegments().size()>1){
            // Inflated with recyclerView as parent but not attached, so the view gets that
            // parent's layout params yet enters the screen only through addFooterView.
            View mlist_main_bot2 = LayoutInflater.from(this).inflate(R.layout.item_jip_botm, recyclerView, false);
            RecyclerView recyclerView2 = mlist_main_bot2.findViewById(R.id.bot_recyclerView);
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
            recyclerView2.setLayoutManager(layoutManager2);
            Jip_liucAdapter jip_liucAdapter2 = new Jip_liucAdapter( );
            recyclerView2.setAdapter(jip_liucAdapter2);
            jip_liucAdapter2.replaceData(jip_liucModel.getSegments().get(1).getFlightDetais());
            View header2 = LayoutInflater.from(this).inflate(R.layout.item_jip_head, recyclerView, false);
            ImageView imageView = header2.findViewById(R.id.iv_qifan);
            // The second segment reuses the header layout, with its icon changed to icon_fanc.
            imageView.setImageResource(R.drawable.icon_fanc);
            TextView tv_time2 = header2.findViewById(R.id.tv_time);
            tv_time2.setText(jip_liucModel.getSegments().get(1).getDate()+" "+jip_liucModel.getSegments().get(1).getWeek());
            TextView tv_addrs2 = header2.findViewById(R.id.tv_addrs);
            tv_addrs2.setText(jip_liucModel.getSegments().get(1).getCity());
            TextView tv_fxtime2 = header2.findViewById(R.id.tv_fxtime);
            tv_fxtime2.setText(jip_liucModel.getSegments().get(1).getTotalTimeStr());
            // Footer order sets the display order: the second segment's header comes first, then
            // its flight list.
            jip_liucAdapter.addFooterView(header2);
            jip_liucAdapter.addFooterView(mlist_main_bot2);
        }
    }
}
