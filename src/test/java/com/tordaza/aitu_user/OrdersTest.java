/*
 * Drives the orders list, order details and the payment page under Robolectric through Phone,
 * checking what the screens show and, through balance(), the wallet total the server holds.
 * orders() opens the list from home, and open() finds a row by order number in the tab shown.
 * payPage() and toPayPage() make a fresh $320 hotel booking, so payment tests start on the payment
 * page. Alipay results come from PayTask, whose next status a test can set, and WeChat payment
 * ends in the not-installed toast.
 */
package com.tordaza.aitu_user;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tordaza.aitu_user.mvp.ui.Jdyd_Activity;
import com.tordaza.aitu_user.mvp.ui.Jdyd_ConfigActivity;
import com.tordaza.aitu_user.mvp.ui.Jdyd_DetailActivity;
import com.tordaza.aitu_user.mvp.ui.Jip_ydDetailActivity;
import com.tordaza.aitu_user.mvp.ui.JipiaoActivity;
import com.tordaza.aitu_user.mvp.ui.OrderAllActivity;
import com.tordaza.aitu_user.mvp.ui.PayActivity;
import com.tordaza.aitu_user.mvp.ui.Yongc_yuy_DetailActivity;
import com.tordaza.aitu_user.mvp.ui.Zjdb_finishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import standin.Backend;
import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My orders by tab, delete, cancel, paying a new or an unpaid order by wallet,
 * Alipay or WeChat, the finish screen, leaving the payment page. Each test uses its own orders of the seed.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * The toast expected whenever WeChat payment is tried in these tests.
     */
    private static final String WECHAT_MISSING = "您未安装最新版本微信，不支持微信支付，请安装或升级微信版本";

    /** The demo user's orders screen, from home. */
    private static Phone orders() throws Exception {
        StartTest.loggedIn();
        Phone p = Phone.boot();
        p.tap("ll_dingd");
        assertEquals(OrderAllActivity.class, p.top().getClass());
        return p;
    }

    private static List<String> texts(Phone p, String id) {
        List<String> texts = new ArrayList<>();
        // Each view with this id must be a TextView; the strings come back in list order.
        for (View v : p.all(id)) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    /** Opens the order of this number in the tab shown. */
    private static void open(Phone p, String orderNo) throws Exception {
        // indexOf gives -1 when the number is not in the tab shown, and the assertion turns that
        // into a failure naming the order. The row index is reused for rl_up, so both ids must
        // appear once per row.
        int row = texts(p, "tv_orderno").indexOf(orderNo);
        assertTrue(orderNo + " not listed", row >= 0);
        p.tap("rl_up", row);
    }

    /** The demo user's wallet balance on the server. */
    private static BigDecimal balance() {
        // Backend.command returns the balance as text, and new BigDecimal throws
        // NumberFormatException if it is not a plain number. assertEquals uses BigDecimal.equals,
        // so scale counts: 100.00 and 100.0 differ.
        return new BigDecimal(Backend.command("wallet 1"));
    }

    /** A new booking of hotel 1's 大床房, 1 room for 2 nights ($320), on the payment page. */
    private static Phone payPage() throws Exception {
        StartTest.loggedIn();
        Phone p = Phone.boot();
        p.pick("recyclerView", 4).tap("iv_maiboticon", 0);
        p.js("startJdsave", "1", "101");
        toPayPage(p);
        return p;
    }

    /** The booking form shown, filled with 1 room for 2 nights and sent to the payment page ($320). */
    private static void toPayPage(Phone p) throws Exception {
        p.type("et_name", "李四").type("et_phonnub", "13900000000").tap("fl_time").press("确定");
        // No room type is picked, so the spinner's default 大床房 is booked: 1 room × 2 nights at
        // $160 = $320.00.
        p.type("et_jd_nub", "1").type("et_ruzhu_nub", "2").tap("bt_quer_yc").tap("bt_quer_commit");
        assertEquals(PayActivity.class, p.top().getClass());
        assertEquals("$320.00", p.text("tv_usd"));
    }

    @Test
    public void ordersShowPerTabPageOnWithinTheirTabAndOpenTheirDetail() throws Exception {
        Phone p = orders();
        TabLayout tabs = p.view("tabs");
        // There are five status tabs. The first mixes all statuses, 10 rows to a page.
        assertEquals(5, tabs.getTabCount());
        assertEquals("已完成", tabs.getTabAt(3).getText().toString());
        assertEquals(10, p.all("tv_orderno").size());
        assertTrue(texts(p, "tv_status").contains("待支付"));
        assertTrue(texts(p, "tv_status").contains("已完成"));

        p.pick("tabs", 1);
        assertFalse(texts(p, "tv_status").isEmpty());
        for (String s : texts(p, "tv_status")) assertEquals("待支付", s);

        p.pick("tabs", 3);
        assertEquals(10, p.all("tv_orderno").size());
        p.pull("refreshLayout", false); // the next page of the same tab
        assertEquals(11, p.all("tv_orderno").size());
        // There are eleven 已完成 orders in all.
        for (String s : texts(p, "tv_status")) assertEquals("已完成", s);

        open(p, "AT202503021");
        assertEquals(Jdyd_DetailActivity.class, p.top().getClass());
        assertEquals("已完成", p.text("tv_oderStruts"));
        assertEquals("标准客房-大床房", p.text("tv_jd_type"));
        assertEquals("合计：$240.00", p.text("tv_heji"));
        // A completed order offers neither cancel nor pay, and cancel is INVISIBLE rather than
        // GONE.
        assertEquals(View.INVISIBLE, p.top().findViewById(R.id.bt_quer_cancle).getVisibility());
        assertTrue(p.all("tv_pay").isEmpty());
    }

    @Test
    public void onlyEndedOrdersOfferDeleteAndADeletedOrderIsGone() throws Exception {
        Phone p = orders();
        p.pick("tabs", 1);
        // Unpaid orders have no delete action.
        assertTrue(p.all("tv_delete_order").isEmpty());

        p.pick("tabs", 3);
        // Tab 3's rows are saved to check later that deleting in tab 4 leaves them alone.
        List<String> done = texts(p, "tv_orderno");
        p.pick("tabs", 4);
        String no = p.text("tv_orderno");
        p.tap("tv_delete_order", 0);
        assertEquals("您是否要删除订单", p.text("message"));
        // Deletion asks first, and 取消 keeps the row at the top.
        p.press("取消");
        assertEquals(no, p.text("tv_orderno"));
        p.tap("tv_delete_order", 0).press("确定");
        assertFalse(texts(p, "tv_orderno").contains(no));
        assertEquals(done, texts(p.pick("tabs", 3), "tv_orderno")); // the tab beside keeps its rows

        // Reopening the list from home reloads it from the server, showing that the deletion
        // persists there.
        p.back();
        p.tap("ll_dingd").pick("tabs", 4);
        assertFalse(texts(p, "tv_orderno").contains(no));
    }

    @Test
    public void aPaidOrderIsCancelledFromItsDetailAndRefunded() throws Exception {
        BigDecimal before = balance();
        Phone p = orders();
        p.pick("tabs", 2);
        // A paid, unhandled order of $420.00.
        open(p, "AT2026121014");
        assertEquals("待处理", p.text("tv_oderStruts"));
        p.tap("bt_quer_cancle");
        assertEquals("确定要取消订单吗", p.text("message"));
        p.press("确定");
        assertEquals("取消成功", p.lastToast());
        assertEquals("已取消", p.text("tv_oderStruts"));
        assertEquals(View.INVISIBLE, p.top().findViewById(R.id.bt_quer_cancle).getVisibility());
        // Cancelling refunds the full $420.00 to the wallet.
        assertEquals(before.add(new BigDecimal("420.00")), balance());
    }

    @Test
    public void anUnpaidOrderIsPaidFromItsDetailByWalletWhileTheOtherWaysRefuse() throws Exception {
        BigDecimal before = balance();
        Phone p = orders();
        p.pick("tabs", 1);
        open(p, "AT2026121415");
        // tv_pay on an unpaid order opens payment for its amount.
        p.tap("tv_pay");
        assertEquals("$320.00", p.text("tv_usd"));
        p.tap("bt_pay");
        assertEquals("确定要用钱包支付吗", p.text("message"));
        p.press("确定");
        assertEquals(Zjdb_finishActivity.class, p.top().getClass());
        // Exactly the order total is taken from the wallet.
        assertEquals(before.subtract(new BigDecimal("320.00")), balance());
        p.tap("bt_stardetail");
        assertEquals("待处理", p.text("tv_oderStruts"));
        assertTrue(p.all("tv_pay").isEmpty());

        p.back();
        open(p, "AT2026121516"); // $6000, more than the wallet holds
        p.tap("tv_pay").tap("bt_pay").press("确定");
        assertEquals("钱包余额不足", p.lastToast());
        // With no status set on PayTask, Alipay reports failure.
        p.tap("ll_ailipay").tap("bt_pay");
        assertEquals("支付失败", p.lastToast());
        p.tap("ll_wchatpay").tap("bt_pay");
        assertEquals(WECHAT_MISSING, p.lastToast());
        p.back();
        // Leaving after the failed attempts returns to the detail, with the order still unpaid.
        assertEquals(Jdyd_DetailActivity.class, p.top().getClass());
        assertEquals("待支付", p.text("tv_oderStruts"));
    }

    @Test
    public void aNewOrderIsRefusedByAlipayAndWechatUntilAlipayPays() throws Exception {
        Phone p = payPage();
        p.tap("ll_ailipay").tap("bt_pay");
        assertEquals("支付失败", p.lastToast());
        p.tap("ll_wchatpay").tap("bt_pay");
        assertEquals(WECHAT_MISSING, p.lastToast());

        // With this status set, the next Alipay attempt reports success and reaches the finish
        // screen.
        PayTask.setNextResultStatusForTest("9000");
        p.tap("ll_ailipay").tap("bt_pay");
        assertEquals("支付成功", p.lastToast());
        assertEquals(Zjdb_finishActivity.class, p.top().getClass());
    }

    @Test
    public void leavingThePaymentPageAfterTheOrderWasMadeOffersTheOrders() throws Exception {
        Phone p = payPage();
        p.back(); // no order yet: just closes
        assertEquals(Jdyd_ConfigActivity.class, p.top().getClass());

        // The Alipay attempt creates the order even though payment fails, so leaving now asks
        // first.
        p.tap("bt_quer_commit").tap("ll_ailipay").tap("bt_pay").back();
        assertEquals("该订单已生成，要返回？", p.text("message"));
        p.press("去查看");
        // 去查看 opens the orders list, where the new unpaid $320 order is the first row.
        assertEquals(OrderAllActivity.class, p.top().getClass());
        assertEquals("待支付", p.text("tv_status"));
        assertEquals("金边河畔酒店", p.text("car_name"));
        assertEquals("合计：$320.00", p.text("tv_heji"));
    }

    @Test
    public void orderingAgainAfterPayingFromTheDetailOpensTheOrdersHotelForm() throws Exception {
        Phone p = payPage();
        p.tap("ll_ailipay").tap("bt_pay").back();
        p.press("去查看").tap("rl_up", 0);
        // Payment goes from the detail by wallet, and bt_again then opens the form for that
        // order's hotel.
        p.tap("tv_pay").tap("bt_pay").press("确定").tap("bt_again");
        assertEquals(Jdyd_Activity.class, p.top().getClass());
        assertEquals("标准客房", p.text("tv_ftype"));
        // The form's room type spinner has 3 entries.
        assertEquals(3, ((Spinner) p.view("spinner_type")).getCount());
        toPayPage(p);
        p.tap("bt_pay").press("确定").tap("bt_stardetail");
        assertEquals("标准客房-大床房", p.text("tv_jd_type"));
    }

    @Test
    public void theFinishScreenOpensThePaidOrderOrTheBookingAgain() throws Exception {
        Phone p = orders();
        p.pick("tabs", 1);
        open(p, "AT2026121517"); // a car reservation
        p.tap("tv_pay");
        assertEquals("$150.00", p.text("tv_usd"));
        p.tap("bt_pay").press("确定").tap("bt_stardetail");
        // Each kind of order opens its own detail screen after payment.
        assertEquals(Yongc_yuy_DetailActivity.class, p.top().getClass());
        assertEquals("待处理", p.text("tv_oderStruts"));

        p.back();
        open(p, "AT2026121518"); // a flight ticket
        assertEquals(Jip_ydDetailActivity.class, p.top().getClass());
        p.tap("tv_pay");
        assertEquals("$95.00", p.text("tv_usd"));
        p.tap("bt_pay").press("确定").tap("bt_again");
        // bt_again after a flight order opens the flight search screen, not a hotel form.
        assertEquals(JipiaoActivity.class, p.top().getClass());
    }
}
