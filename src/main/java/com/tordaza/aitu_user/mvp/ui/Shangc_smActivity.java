/*
 * Runs the store's main screen: a tab strip of subcategories, each backed by an OrderFragment,
 * plus a shopping cart bar. The subcategories are fetched for the category id in the "data2"
 * extra. Cart state lives in datas, totalCount and totalPrice and changes only through EventBus
 * messages handled in helloEventBus: type 1888 adds one unit, 1887 empties the cart and 1886
 * removes one unit. The cart icon opens MyDialog_gwcActivity, and the checkout button opens
 * Shangc_configActivity, both with the cart serialized as JSON. The activity subscribes in init
 * and unsubscribes in onDestroy.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.model.Shangc_erjiModel;
import com.tordaza.aitu_user.mvp.model.Shangc_gwModel;
import com.tordaza.aitu_user.mvp.ui.fragmet.OrderFragment;
import com.tordaza.aitu_user.tools.X3Tools;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商超主页
 */

public class Shangc_smActivity extends BaseActivity {
    @ViewInject(R.id.tabs)
    private TabLayout tabLayout;
    @ViewInject(R.id.vp_tal)
    private ViewPager vp_tal;

    /**
     * Built only when the tab request answers, so it is null before that.
     */
    private MyPagerAdapter adapter;
    @ViewInject(R.id.bt_num)
    private Button bt_num;
    @ViewInject(R.id.imageView2)
    private ImageView imageView2;
    @ViewInject(R.id.button2)
    private Button button2;
    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    /**
     * Created in init and used by the click handler to serialize the cart.
     */
    private Gson gson;
    /**
     * One line per distinct id and name pair, with its quantity in num; created on the first add
     * event.
     */
    private List<Shangc_gwModel> datas;
    /**
     * Counts units, not lines: adding the same item twice gives one line with num 2 and totalCount
     * 2.
     */
    private int totalCount = 0;//商品数量
    /**
     * A BigDecimal keeps money sums exact; it is set to 0.00 in init, before any add or subtract.
     */
    private BigDecimal totalPrice;//商品总价
    /**
     * Built on the first add and reused for each later add.
     */
    private ScaleAnimation anim;//购物车缩放动画;

    public Shangc_smActivity() {
        super(R.layout.activity_order_shangc);
    }

    @Override
    protected void setupView() {
        initTitleBar(getIntent().getStringExtra("name"), null, true);
        x.view().inject(this);
        titleBar.setLeftVisible(true);
        init();
    }

    private void init() {
        // Registering here is what lets the fragments' cart events reach helloEventBus.
        EventBus.getDefault().register(this);
        // Linking the tabs first means they fill in when the ViewPager later gets its adapter.
        tabLayout.setupWithViewPager(vp_tal);
        totalPrice = new BigDecimal("0.00");
        http_tabdatas();
        if (gson == null) {
            gson = new Gson();
        }
    }

    /**
     * Runs on the main thread because every branch updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void helloEventBus(EventMsg message) {
        if (message.getType() == 1888) {
            if (datas == null) {
                datas = new ArrayList<>();
            }
            // Looks for a line with the same id and name. A match gets num increased by one, and
            // otherwise a new line is appended. The else branch below does the same append
            // directly when the list is empty.
            if (datas.size() != 0) {
                boolean flag = false;
                int pid = message.getShangc_itemModel().getId();
                String sname = message.getShangc_itemModel().getName();
                for (int i = 0; i < datas.size(); i++) {
                    int kid = datas.get(i).getId();
                    String name = datas.get(i).getName();
                    // The single & evaluates both sides even when the ids differ, but the result
                    // matches &&.
                    if (pid == kid & sname.equals(name)) {
                        Shangc_gwModel model = datas.get(i);
                        model.setNum(model.getNum() + 1);
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    Shangc_gwModel model = new Shangc_gwModel();
                    model.setId(message.getShangc_itemModel().getId());
                    // A new line starts from the new model's own num plus one.
                    model.setNum(model.getNum() + 1);
                    model.setSpec(message.getShangc_itemModel().getSpec());
                    model.setMoney(message.getShangc_itemModel().getMoney());
                    model.setName(message.getShangc_itemModel().getName());
                    datas.add(model);
                }
            } else {
                Shangc_gwModel model = new Shangc_gwModel();
                model.setId(message.getShangc_itemModel().getId());
                model.setNum(model.getNum() + 1);
                model.setSpec(message.getShangc_itemModel().getSpec());
                model.setMoney(message.getShangc_itemModel().getMoney());
                model.setName(message.getShangc_itemModel().getName());
                datas.add(model);
            }
            bt_num.setVisibility(View.VISIBLE);
            // Count and price move per unit: two units at 3.50 and one at 2.00 give count 3 and
            // "$9.00".
            totalCount++;
            bt_num.setText(totalCount + "");
            totalPrice = totalPrice.add(message.getShangc_itemModel().getMoney());
            tv_money.setText("$" + totalPrice.toString());
            button2.setBackgroundColor(Color.parseColor("#f7931e"));
            if (totalCount > 0) {
                imageView2.setImageResource(R.drawable.takeout_shopcart_enable);
            }
            if (anim == null) {
                // Scales to 110% wide and 130% tall, pivoting on the icon's bottom-right corner,
                // over 200 ms.
                anim = new ScaleAnimation(1f, 1.1f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 1f,
                        Animation.RELATIVE_TO_SELF, 1f);
                anim.setDuration(200);
            }
            imageView2.startAnimation(anim);
        } else if (message.getType() == 1887) {
            totalCount = 0;
            // Multiplying by zero resets the total to zero while keeping its decimal scale.
            totalPrice = totalPrice.multiply(new BigDecimal("0"));
            tv_money.setText("");
            imageView2.setImageResource(R.drawable.takeout_shopcart_disable);
            bt_num.setVisibility(View.GONE);
            button2.setBackgroundColor(Color.parseColor("#999999"));
            datas.clear();
        } else if (message.getType() == 1886) {
            // Removes one unit. While units remain, the price and badge are updated and the
            // matching line loses one from num; the line is dropped when num reaches zero.
            // Removing the last unit instead resets the whole bar.
            totalCount--;
            if (totalCount > 0) {
                totalPrice = totalPrice.subtract(message.getShangc_itemModel().getMoney());
                tv_money.setText("$" + totalPrice.toString());
                bt_num.setText(totalCount + "");
                int pid = message.getShangc_itemModel().getId();
                String sname = message.getShangc_itemModel().getName();
                for (int i = 0; i < datas.size(); i++) {
                    int kid = datas.get(i).getId();
                    String name = datas.get(i).getName();
                    if (pid == kid && sname.equals(name)) {
                        datas.get(i).setNum(datas.get(i).getNum() - 1);
                        if (datas.get(i).getNum() <= 0) {
                            datas.remove(datas.get(i));
                        }
                        // Returning right after the removal means the loop never reads the shifted
                        // indexes.
                        return;
                    }
                }
            } else {
                // Subtracting the last unit's price brings the total back to zero, for example
                // 2.00 − 2.00 = 0.00.
                totalPrice = totalPrice.subtract(message.getShangc_itemModel().getMoney());
                // Posts code 18890 to tell other subscribers that the cart became empty.
                EventBus.getDefault().post(new EventMsg("购物车", 18890));
                tv_money.setText("");
                imageView2.setImageResource(R.drawable.takeout_shopcart_disable);
                bt_num.setVisibility(View.GONE);
                button2.setBackgroundColor(Color.parseColor("#999999"));
                datas.clear();
            }
        }
    }

    @Event(value = {R.id.imageView2, R.id.button2}, type = View.OnClickListener.class)
    private void onmyClick(View view) {
        switch (view.getId()) {
            case R.id.imageView2:
                // The cart dialog opens only when units are in the cart.
                if (totalCount > 0) {
                    Intent intent1 = new Intent(this, MyDialog_gwcActivity.class);
                    intent1.putExtra("shujv", gson.toJson(datas));
                    startActivity(intent1);
                    overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                }
                break;
            case R.id.button2:
                // The checkout screen gets the cart JSON and the current price label, which is ""
                // after the cart is emptied.
                Intent intent = new Intent(this, Shangc_configActivity.class);
                intent.putExtra("shujv", gson.toJson(datas));
                intent.putExtra("heji", tv_money.getText().toString());
                startActivity(intent);
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops events reaching an activity that is being destroyed.
        EventBus.getDefault().unregister(this);
    }
    //获取tab数据

    public void http_tabdatas() {
        Map<String, String> map = new HashMap<>();
        map.put("categoryId", getIntent().getStringExtra("data2"));
        X3Tools.getInstance().get(this, Request_http.getInstance().reQt_findFilterCategoryList(), map, new X3Tools.XCallBack() {
            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                Shangc_erjiModel vp_datas = gson.fromJson(result, Shangc_erjiModel.class);
                setupViewPager(vp_tal, vp_datas);
            }
        });
    }

    /**
     * Adds one fragment per returned subcategory, titled with its name, and sets the adapter only
     * after all fragments are added.
     */
    private void setupViewPager(ViewPager mViewPager, Shangc_erjiModel vp_datas) {
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < vp_datas.getData().size(); i++) {
            adapter.addFragment(newInstance("" + vp_datas.getData().get(i).getId()), vp_datas.getData().get(i).getName());
        }
        mViewPager.setAdapter(adapter);
    }


    /**
     * Fragment arguments: DATA is the subcategory id, DATA2 the parent category id from the
     * intent, and type is "shangc".
     */
    private OrderFragment newInstance(String s) {
        OrderFragment myFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DATA", s);
        bundle.putString("DATA2", getIntent().getStringExtra("data2"));
        bundle.putString("type", "shangc");
        myFragment.setArguments(bundle);
        return myFragment;
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both, so a position
     * indexes the same tab in each.
     */
    static class MyPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }
}
