/*
 * Tests of the car section: city and out-of-town bookings, instant rides and ride orders, reached
 * from the logged-in home screen through grid item 1. ride() creates orders directly on the server
 * and moves them through states with "ride" commands, so a test can prepare a state before booting
 * or refreshing a screen. Prices are checked against the hourly or per-route fare, and validation
 * toasts in the order each form checks them. Screens that show server state are reopened after a
 * command so they reload it.
 */
package com.tordaza.aitu_user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.tordaza.aitu_user.mvp.ui.JieSJActivity;
import com.tordaza.aitu_user.mvp.ui.ListData_Activity;
import com.tordaza.aitu_user.mvp.ui.OrderAllActivity;
import com.tordaza.aitu_user.mvp.ui.OrderDetail_yongcActivity;
import com.tordaza.aitu_user.mvp.ui.PayActivity;
import com.tordaza.aitu_user.mvp.ui.PingJActivity;
import com.tordaza.aitu_user.mvp.ui.Siji_weizhiActivity;
import com.tordaza.aitu_user.mvp.ui.Yongc_yuy_DetailActivity;
import com.tordaza.aitu_user.mvp.ui.Yongc_yyue_ConfigActivity;
import com.tordaza.aitu_user.mvp.ui.YongcheActivity;
import com.tordaza.aitu_user.mvp.ui.Yongche_quer_Activity;
import com.tordaza.aitu_user.mvp.ui.Yongche_select_Activity;
import com.tordaza.aitu_user.mvp.ui.Yongche_yuy_Activity;
import com.tordaza.aitu_user.mvp.ui.Zjdb_finishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Backend;
import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * City and out-of-town cars, points, routes, cars, instant rides and reservations, ride orders, rating.
 * Rides are moved by the server command "ride"; each test ends its rides, as the server is shared with the other tests.
 */
@RunWith(RobolectricTestRunner.class)
public class CarTest {

    /** The car screen (用车) of the demo user, from home. */
    private static Phone car() throws Exception {
        // The user must be logged in before boot; item 1 of the home grid opens the car screen.
        StartTest.loggedIn();
        Phone p = Phone.boot();
        p.pick("recyclerView", 1);
        assertEquals(YongcheActivity.class, p.top().getClass());
        return p;
    }

    /**
     * Text of every view with the id, in screen order, so whole lists can be compared.
     */
    private static List<String> texts(Phone p, String id) {
        List<String> texts = new ArrayList<>();
        for (View v : p.all(id)) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    /** A new ride of the demo user (金边国际机场 to 金边皇宫), moved on by the server; its order id. */
    private static String ride(String... moves) throws Exception {
        // The second word of the server's reply to "ride new 1" is the new order's id. Each move
        // is then sent as "ride <id> <move>", in the order given.
        String id = Backend.command("ride new 1").split(" ")[1];
        for (String move : moves) Backend.command("ride " + id + " " + move);
        return id;
    }

    @Test
    public void aCityCarIsChosenByCityHireTimeAndRouteAndItsCarsArePricedForThatTime() throws Exception {
        Phone p = car().tap("tv_yuyue");
        assertEquals(Yongche_yuy_Activity.class, p.top().getClass());
        p.pick("sp_cfacs", 1).pick("sp_yctime", 1); // 暹粒, 8小时
        p.tap("ll_addrs").type("et_zhongd", "吴哥酒店").tap("tv_finish");
        assertEquals("吴哥酒店", p.text("tv_shangcaddrs"));
        p.tap("ll_time").press("确定");
        // The chosen time is shown as year-month-day hour:minute.
        assertTrue(p.text("tv_uptime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        p.tap("fl_xianlu");
        // The route picker is a list screen whose title comes from the "name" extra.
        assertEquals("选择线路", p.top().getIntent().getStringExtra("name"));
        assertEquals(Arrays.asList("金边市区", "金边-暹粒", "金边-西哈努克", "暹粒-吴哥窟"), texts(p, "tv_zweizhi"));
        p.pick("recyclerView", 3);
        assertEquals("暹粒-吴哥窟", p.text("fl_xianlu"));

        p.tap("bt_quer_yc");
        assertEquals(ListData_Activity.class, p.top().getClass());
        assertEquals("选择车辆", p.top().getIntent().getStringExtra("name"));
        assertEquals(Arrays.asList("丰田凯美瑞", "丰田海狮"), texts(p, "tv_name"));
        assertEquals(Arrays.asList("$80.00", "$200.00"), texts(p, "tv_money")); // $10 and $25 an hour, 8 hours
    }

    @Test
    public void anOutOfTownReservationIsPricedPaidAndCancelledUnderItsRules() throws Exception {
        // Tab 1 is the out-of-town booking.
        Phone p = car().tap("tv_yuyue").pick("tabs", 1);
        // The map picker sets the pickup point from the typed address.
        p.tap("ll_addrs").tap("ll_mapselect").type("et_addr", "金边河畔酒店").tap("bt_ok"); // a point on the map
        assertEquals("金边河畔酒店", p.text("tv_shangcaddrs"));
        p.tap("ll_time").press("确定").tap("fl_xianlu").pick("recyclerView", 1);
        // Kept to compare with the detail page, which adds seconds as ":00".
        String time = p.text("tv_uptime");

        p.tap("bt_quer_yc");
        assertEquals(Yongc_yyue_ConfigActivity.class, p.top().getClass());
        assertEquals("演示用户", p.text("tv_name"));
        assertEquals("金边", p.text("tv_cfcc"));
        assertEquals("金边河畔酒店", p.text("tv_addrs"));
        assertEquals("金边-暹粒 市外用车", p.text("tv_mxdec"));
        // The 金边-暹粒 route has a flat fare of $150.
        assertEquals("合计：$150.00", p.text("tv_heji"));
        p.tap("bt_quer_commit");
        assertEquals(PayActivity.class, p.top().getClass());
        assertEquals("$150.00", p.text("tv_usd"));
        p.tap("bt_pay").press("ok");
        assertEquals(Zjdb_finishActivity.class, p.top().getClass());

        p.tap("bt_stardetail");
        assertEquals(Yongc_yuy_DetailActivity.class, p.top().getClass());
        assertEquals("待处理", p.text("tv_oderStruts"));
        assertEquals("市外用车", p.text("tv_yctype"));
        assertEquals(time + ":00", p.text("tv_yctime"));
        assertEquals("合计: $150.00", p.text("tv_heji"));
        // tv_cancle only shows the cancellation rules; the cancel button is tapped after the
        // dialog is closed.
        p.tap("tv_cancle");
        assertTrue(p.text("tv_des").startsWith("预约用车取消规则："));
        p.tap("dialog_bt").tap("bt_quer_cancle").press("确定");
        assertEquals("已取消", p.text("tv_oderStruts"));
    }

    @Test
    public void bothBookingTabsTakeAPointAgainOnceTheirViewsAreRecreated() throws Exception {
        Phone p = car().tap("tv_yuyue");
        // Detaching and reattaching each fragment destroys and rebuilds its views, as paging or
        // the back stack would. The tabs must still take a pickup point afterwards.
        FragmentManager fm = ((FragmentActivity) p.top()).getSupportFragmentManager();
        // The list is copied so the loop does not walk the manager's own list while transactions
        // run.
        for (Fragment f : new ArrayList<>(fm.getFragments())) { // as a pager or the back stack does
            fm.beginTransaction().detach(f).commitNow();
            fm.beginTransaction().attach(f).commitNow();
        }
        // Lets pending work finish before the next tap.
        p.settle();
        p.tap("ll_addrs").type("et_zhongd", "吴哥酒店").tap("tv_finish");
        assertEquals("吴哥酒店", p.text("tv_shangcaddrs"));
    }

    @Test
    public void anInstantRideGoesFromAPointToAListedPointAndIsCancelledWhileWaiting() throws Exception {
        Phone p = car();
        p.tap("rl_shang").type("et_zhongd", "金边河畔酒店").tap("tv_finish");
        assertEquals("金边河畔酒店", p.text("tv_shangchedd"));
        p.tap("rl_xia");
        assertEquals(Yongche_select_Activity.class, p.top().getClass());
        assertEquals(Arrays.asList("历史地点", "常用地点"), texts(p, "tv_name"));
        List<String> points = texts(p, "tv_item_city_listview_name");
        // The point is found by its text, because the list's order depends on earlier rides.
        p.tap("tv_item_city_listview_name", points.indexOf("中央市场")).back();
        assertEquals("中央市场", p.text("tv_xiachedd"));

        p.tap("yongche_bt");
        assertEquals(Yongche_quer_Activity.class, p.top().getClass());
        assertEquals("金边河畔酒店", p.text("tv_qidian"));
        assertEquals("中央市场", p.text("tv_zhongdian"));
        assertEquals("13800000000", p.text("tv_phone"));
        // The note is optional; bt_quer first asks for confirmation in a dialog.
        p.type("editText_dep", "两件行李").tap("bt_quer");
        assertEquals("确定用车吗", p.text("message"));
        p.press("ok");
        assertEquals(Zjdb_finishActivity.class, p.top().getClass());

        // Back on the car screen, the ride is waiting for a driver, and the main button now
        // cancels it.
        p.back();
        assertEquals("取消订单", p.text("yongche_bt"));
        assertEquals("等待司机接单...", p.text("tv_dd"));
        p.tap("yongche_bt");
        assertEquals("取消成功", p.lastToast());
        assertEquals("确认用车", p.text("yongche_bt"));
        assertEquals("在哪上车 ?", p.text("tv_shangchedd"));
        p.tap("rl_xia"); // the ride's points come first, under 历史地点 and above 常用地点's list
        assertEquals(Arrays.asList("中央市场", "金边河畔酒店"), texts(p, "tv_item_city_listview_name").subList(0, 2));
    }

    @Test
    public void aRideOrderIsUrgedAndCancelledWhileWaitingAndShowsItsDriverOnceAccepted() throws Exception {
        StartTest.loggedIn();
        // Without moves, the ride stays waiting for a driver. It is made before boot, so it is row
        // 0 of the order list.
        ride();
        Phone p = Phone.boot();
        p.tap("ll_dingd").tap("rl_up", 0);
        assertEquals(OrderDetail_yongcActivity.class, p.top().getClass());
        assertEquals("待接单", p.text("tv_oderStruts"));
        p.tap("tv_sijilocation");
        assertEquals("未接单，无法查看", p.lastToast());
        // Urging asks first, and the toast counts the urges.
        p.tap("tv_cuidan");
        assertEquals("是否要催单？", p.text("message"));
        p.press("ok");
        assertEquals("已为您催单（第1次），请耐心等待司机接单", p.lastToast());
        p.tap("bt_quer_cancle").press("ok");
        assertEquals("已取消", p.text("tv_oderStruts"));
        // The driver's location can't be opened once the order is cancelled.
        p.tap("tv_sijilocation");
        assertEquals("订单已取消，无法查看", p.lastToast());

        // A second ride, accepted by the server, becomes the new row 0 after the order list is
        // reopened.
        ride("accept");
        p.back().back().tap("ll_dingd").tap("rl_up", 0);
        assertEquals("已接单", p.text("tv_oderStruts"));
        p.tap("tv_sijilocation");
        assertEquals(Siji_weizhiActivity.class, p.top().getClass());
        assertEquals("司机编号：8001", p.text("tv_siji"));
        assertEquals("金边国际机场", p.text("tv_shangchedd"));
        assertEquals("金边皇宫", p.text("tv_xiachedd"));
    }

    @Test
    public void theCurrentRideFollowsTheDriverIsFinishedOnBoardAndItsDriverRated() throws Exception {
        // The ride is accepted before the car screen opens, so the screen shows it as the current
        // ride.
        String id = ride("accept");
        Phone p = car();
        assertEquals("联系客服", p.text("yongche_bt"));
        assertEquals("已接单，预计19分钟后达到", p.text("tv_dd")); // the driver is 8.4 km away
        assertEquals("金边国际机场", p.text("tv_shangchedd"));
        // After boarding, the car screen is reopened from home so it reloads the ride and offers
        // to finish it.
        Backend.command("ride " + id + " board");
        p.back().pick("recyclerView", 1);
        assertEquals("完成订单", p.text("yongche_bt"));
        p.tap("yongche_bt");
        assertEquals("订单已完成", p.lastToast());
        assertEquals(JieSJActivity.class, p.top().getClass());

        p.back().tap("ll_dingd");
        assertEquals("合计：$10.76", p.text("tv_heji")); // $3.00 + 9.7 km × $0.80
        p.tap("tv_pingj");
        assertEquals(PingJActivity.class, p.top().getClass());
        assertEquals("王师傅", p.text("tv_name"));
        assertEquals("车辆：丰田凯美瑞 PP 2A-1234", p.text("tv_carno"));
        // Submitting is refused until every rating bar has a value; all eight are set to 5.
        p.tap("bt_quer").press("ok");
        assertEquals("请为每一项评分", p.lastToast());
        for (String bar : new String[]{"ratingBar", "ratingBar2", "ratingBar3", "ratingBar4", "ratingBar5",
                "ratingBar6", "ratingBar7", "ratingBar8"}) p.pick(bar, 5);
        p.tap("bt_quer").press("ok");
        assertEquals("评价成功", p.lastToast());
        assertEquals(OrderAllActivity.class, p.top().getClass());
        // Once rated, the order no longer offers a rating.
        assertTrue(p.all("tv_pingj").isEmpty());
    }

    @Test
    public void eachFormNamesWhatIsMissing() throws Exception {
        Phone p = car();
        // The instant form checks in this order: pickup, a typed point, destination, then contact.
        p.tap("yongche_bt");
        assertEquals("请输入上车地址", p.lastToast());
        p.tap("rl_shang").tap("tv_finish");
        assertEquals("请输入地点", p.lastToast());
        p.type("et_zhongd", "金边皇宫").tap("tv_finish").tap("yongche_bt");
        assertEquals("请选择或输入终点", p.lastToast());
        p.tap("rl_xia").tap("tv_wanc");
        assertEquals("请选择或输入终点", p.lastToast());
        p.type("et_zhongd", "中央市场").tap("tv_wanc");
        assertEquals("中央市场", p.text("tv_xiachedd"));
        // The contact name is filled in already, so it is cleared to reach the contact check.
        p.tap("yongche_bt").type("et_name", "").tap("bt_quer");
        assertEquals("联系人不能为空", p.lastToast());

        // The booking form asks for the pickup, then the time, on both tabs. A missing route is
        // reported only after the form moves on to the order screen.
        p.back().tap("tv_yuyue").tap("bt_quer_yc");
        assertEquals("请输入上车地址", p.lastToast());
        p.tap("ll_addrs").type("et_zhongd", "金边皇宫").tap("tv_finish").tap("bt_quer_yc");
        assertEquals("请输入用车时间", p.lastToast());
        p.pick("tabs", 1).tap("bt_quer_yc");
        assertEquals("请输入用车时间", p.lastToast());
        p.tap("ll_time").press("确定").tap("bt_quer_yc"); // no route
        assertEquals(Yongc_yyue_ConfigActivity.class, p.top().getClass());
        assertEquals("请选择线路", p.lastToast());
    }
}
