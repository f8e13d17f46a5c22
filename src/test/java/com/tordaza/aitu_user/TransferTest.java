/*
 * Robolectric tests of airport pick-up and drop-off for the logged-in demo user: the booking tabs,
 * the priced confirmation, payment from the wallet, the order detail, and the order's progress as
 * the backend moves it on. transfer() opens the booking screen, next() fills the common fields and
 * asks for a price, and payFromWallet() completes payment from the confirmation. Prices are
 * checked line by line and as a total. The progress test drives the order's status through
 * Backend.command and reads it back in the orders screens.
 */
package com.tordaza.aitu_user;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.tordaza.aitu_user.mvp.ui.JieSJActivity;
import com.tordaza.aitu_user.mvp.ui.Jiesj_ConfigActivity;
import com.tordaza.aitu_user.mvp.ui.Jiesj_DetailActivity;
import com.tordaza.aitu_user.mvp.ui.ListData_Activity;
import com.tordaza.aitu_user.mvp.ui.OrderDetail_yongcActivity;
import com.tordaza.aitu_user.mvp.ui.PayActivity;
import com.tordaza.aitu_user.mvp.ui.Zjdb_finishActivity;
import com.tordaza.aitu_user.mvp.ui.Zjdb_messgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.Backend;
import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Airport pick-up and drop-off, priced and paid from the wallet, the order and its progress. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    /**
     * Collects the text of every view with this id, in the order p.all returns them; each must be
     * a TextView.
     */
    private static List<String> texts(Phone p, String id) {
        List<String> texts = new ArrayList<>();
        for (View v : p.all(id)) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    /** From home (grid 接送机) to the booking tabs, 接机 shown. */
    private static Phone transfer() throws Exception {
        StartTest.loggedIn();
        Phone p = Phone.boot();
        // Grid item 2 on home is the transfer entry.
        p.pick("recyclerView", 2);
        assertEquals(JieSJActivity.class, p.top().getClass());
        return p;
    }

    /** The contact, flight and both times of the shown tab, then 下一步. */
    private static void next(Phone p) throws Exception {
        // Fills the fields both tabs share and confirms both time pickers at their default before
        // asking for a price.
        p.type("et_name", "张三").type("et_phonnub", "012345678").type("et_hbnub", "KR101");
        p.tap("fl_qifeitime").press("确定").tap("fl_timejies").press("确定").tap("bt_quer");
    }

    private static void payFromWallet(Phone p) throws Exception {
        p.tap("bt_quer_commit");
        assertEquals(PayActivity.class, p.top().getClass());
        // Chooses the wallet, pays and confirms in the dialog; the finish screen must follow.
        p.tap("ll_qianbPay").tap("bt_pay").press("ok");
        assertEquals(Zjdb_finishActivity.class, p.top().getClass());
    }

    @Test
    public void aPickUpIsPricedPaidFromTheWalletAndShown() throws Exception {
        Phone p = transfer();
        // The pick-up's start defaults to the airport.
        assertEquals("金边机场", ((Spinner) p.view("sp_jsdizhi1")).getSelectedItem());
        p.pick("sp_js_leix", 1); // VIP接机, $20 a person
        assertEquals("专人在廊桥口迎接，协助办理落地签和提取行李，走快速通道（每人$20）", p.text("tv_jsdep"));
        p.pick("sp_cheltype", 1).pick("sp_jsdizhi2", 1); // 商务车 (rate 1.5, 6 free bags) to 暹粒
        p.type("et_jsj_nub", "3").type("et_xl_nub", "8").type("et_jvp_nub", "张三先生").type("et_qznub", "2");
        p.type("et_xxadds", "吴哥酒店");
        next(p);

        assertEquals(Jiesj_ConfigActivity.class, p.top().getClass());
        assertEquals("金边机场到暹粒", p.text("tv_qishiaddrs"));
        // One line per charge, and bags and visas add lines only when they cost something.
        assertEquals(List.of("商务车（7座） 金边机场→暹粒", "VIP接机 $20.00/人", "超额行李 $5.00/件", "落地签 旅游签（T类） $35.00/人"),
                texts(p, "tv_mxdec"));
        // Consistent with the $160.00 economy fare of the drop-off test: $160.00 × 1.5 = $240.00
        // for the car, 3 × $20.00 = $60.00 VIP, (8 − 6 free) × $5.00 = $10.00 bags, 2 × $35.00 =
        // $70.00 visas, $380.00 in all.
        assertEquals(List.of("$240.00", "$60.00", "$10.00", "$70.00"), texts(p, "tv_money"));
        assertEquals("合计：$380.00", p.text("tv_heji"));
        payFromWallet(p);

        p.tap("bt_stardetail");
        assertEquals(Jiesj_DetailActivity.class, p.top().getClass());
        assertEquals("待派车", p.text("tv_isjinx"));
        assertEquals("VIP接机", p.text("tv_jsj_type2"));
        assertEquals("3人", p.text("tv_jsj_nu"));
        assertEquals("金边机场到暹粒", p.text("tv_qishiaddrs"));
        assertEquals("张三先生", p.text("tv_jsj_jvp"));
        assertEquals("旅游签（T类）", p.text("tv_qztypename"));
        assertEquals("合计：$380.00", p.text("tv_heji"));
        // A paid order waiting for a car can still be cancelled.
        assertEquals(View.VISIBLE, p.view("bt_quer_cancle").getVisibility());
    }

    @Test
    public void aDropOffGoesFromACityToItsAirportWithoutBoardOrVisa() throws Exception {
        Phone p = transfer();
        p.pick("tabs", 1);
        p.tap("bt_quer");
        // Empty fields are checked in order (contact, phone, flight), one message per tap.
        assertEquals("请输入联系人", p.lastToast());
        p.type("et_name", "张三").tap("bt_quer");
        assertEquals("请输入联系电话", p.lastToast());
        p.type("et_phonnub", "012345678").tap("bt_quer");
        assertEquals("请输入航班号码", p.lastToast());

        p.pick("sp_jsdizhi1", 1).pick("sp_jsdizhi2", 0).type("et_jsj_nub", "2").type("et_xl_nub", "2"); // 暹粒 to 金边机场
        next(p);
        assertEquals(Jiesj_ConfigActivity.class, p.top().getClass());
        assertEquals("暹粒到金边机场", p.text("tv_qishiaddrs"));
        // A drop-off labels its time as take-off and has no line for a greeting name.
        assertEquals("起飞时间：", p.text("tv_destime"));
        assertTrue(p.all("tv_jsj_jvp").isEmpty());
        assertEquals(List.of("经济型轿车（4座） 暹粒→金边机场"), texts(p, "tv_mxdec"));
        // Two bags cause no bag charge and no visa is asked, so the car is the only line.
        assertEquals("合计：$160.00", p.text("tv_heji"));
        payFromWallet(p);

        p.tap("bt_stardetail");
        assertEquals("起飞时间：", p.text("tv_destime"));
        assertEquals("标准送机", p.text("tv_jsj_type2"));
        assertTrue(p.all("tv_qztypename").isEmpty());
        assertEquals("合计：$160.00", p.text("tv_heji"));

        p.back().back().tap("ll_dingd").tap("rl_up", 0).tap("btn_cancel"); // cancelled from the orders
        assertEquals("取消成功", p.lastToast());
    }

    @Test
    public void aPaidTransferIsFollowedFromTheOrdersToItsRideAndItsEnd() throws Exception {
        Phone p = transfer();
        p.type("et_jsj_nub", "2").type("et_xxadds", "王宫酒店");
        next(p);
        payFromWallet(p);
        // The finish screen carries the new order's id, which the backend command below needs.
        String orderId = p.top().getIntent().getStringExtra("orderId");
        p.back().back().tap("ll_dingd").tap("rl_up", 0); // the newest order
        assertEquals(Zjdb_messgActivity.class, p.top().getClass());
        assertEquals("待派车", p.text("tv_status"));
        assertEquals("KR101", p.text("tv_guojia"));
        // While waiting for a car the button cancels; once the order is in service the same button
        // opens the progress list.
        assertEquals("取消订单", p.text("btn_cancel"));
        p.back();

        // Each command moves the order one step on and answers with its new status.
        assertTrue(Backend.command("transfer " + orderId + " next").contains("服务中"));
        p.tap("rl_up", 0);
        assertEquals("服务中", p.text("tv_status"));
        p.tap("btn_cancel");
        assertEquals(ListData_Activity.class, p.top().getClass());
        // Four steps are listed, dated once reached: the dispatch has a date and the end does not
        // yet.
        assertEquals(List.of("订单已提交", "订单已支付", "已派车", "已完成"), texts(p, "tv_name"));
        List<String> dates = texts(p, "tv_time");
        assertTrue(!dates.get(2).isEmpty() && dates.get(3).isEmpty());
        assertEquals(1, p.all("tv_yongche").size());
        p.tap("tv_yongche"); // the car ride that carries the transfer out
        assertEquals(OrderDetail_yongcActivity.class, p.top().getClass());
        assertEquals("已接单", p.text("tv_isjinx"));
        assertEquals("金边国际机场", p.text("tv_updidian"));
        // The ride's drop-off joins the city to the address typed on the booking.
        assertEquals("金边 王宫酒店", p.text("tv_down_didian"));
        assertEquals("2人", p.text("tv_pepol"));
        p.back().back();

        assertTrue(Backend.command("transfer " + orderId + " next").contains("已完成"));
        // A completed order cannot move on, and the backend says so.
        assertTrue(Backend.command("transfer " + orderId + " next").contains("不能推进"));
        p.tap("btn_cancel");
        // Once completed, the last step gets its date.
        assertTrue(!texts(p, "tv_time").get(3).isEmpty());
        p.back().tap("tv_xiangqqq");
        assertEquals(Jiesj_DetailActivity.class, p.top().getClass());
        assertEquals("已完成", p.text("tv_isjinx"));
    }

    @Test
    public void aBookingTheServerCannotServeIsRefused() throws Exception {
        Phone p = transfer();
        p.type("et_jsj_nub", "5").type("et_qznub", "1"); // 5 people in a 4-seat car
        next(p);
        assertEquals("乘车人数超过该车型座位数，请选择更大的车型", p.lastToast());
        // A refused price leaves the total empty.
        assertEquals("", p.text("tv_heji"));
        p.back();
        p.type("et_jsj_nub", "1").type("et_qznub", "2").tap("bt_quer");
        // Two visas for one rider are refused as well.
        assertEquals("签证人数不能超过乘车人数", p.lastToast());
        p.back();

        p.pick("tabs", 1);
        p.type("et_name", "张三").type("et_phonnub", "012345678").type("et_hbnub", "KR101").type("et_jsj_nub", "1");
        p.tap("bt_quer"); // no times picked: priced, but not saved
        // One person on the drop-off tab with its default places is priced at $25.00.
        assertEquals("合计：$25.00", p.text("tv_heji"));
        p.tap("bt_quer_commit").tap("ll_qianbPay").tap("bt_pay").press("ok");
        // The missing times are refused only at payment, and the pay screen stays on top.
        assertEquals("请选择航班起飞时间", p.lastToast());
        assertEquals(PayActivity.class, p.top().getClass());
    }
}
