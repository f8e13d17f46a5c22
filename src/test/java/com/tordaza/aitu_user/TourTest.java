/*
 * Robolectric tests of the tour screens for the logged-in demo user: paged route lists, the custom
 * tour request, ticket and specialty lists per city, the ticket order form, and paying tickets
 * from the wallet or later from the order detail. The web pages' buttons are reached by reading
 * the page URL loaded into the WebView and then making the same bridge call the page would make
 * through p.js. tours() and angkorForm() build on each other, and toOrders() backs out to the
 * orders tab from any depth. Totals are asserted as formatted strings, price per ticket times the
 * count typed.
 */
package com.tordaza.aitu_user;

import android.view.View;
import android.webkit.WebView;

import com.tordaza.aitu_user.mvp.ui.BaseWebViewActivity;
import com.tordaza.aitu_user.mvp.ui.ListData_Activity;
import com.tordaza.aitu_user.mvp.ui.LvY_DzDetailActivity;
import com.tordaza.aitu_user.mvp.ui.LvY_MpDetailActivity;
import com.tordaza.aitu_user.mvp.ui.LvY_MpOrderActivity;
import com.tordaza.aitu_user.mvp.ui.LvYouActivity;
import com.tordaza.aitu_user.mvp.ui.MainActivity;
import com.tordaza.aitu_user.mvp.ui.OrderAllActivity;
import com.tordaza.aitu_user.mvp.ui.PayActivity;
import com.tordaza.aitu_user.mvp.ui.Zjdb_finishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.Backend;
import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tour routes, a custom tour request, tickets and specialties by city, ticket orders and their payment. */
@RunWith(RobolectricTestRunner.class)
public class TourTest {

    private static String page(Phone p) {
        // Returns the last URL the top activity's webView was asked to load; the top activity must
        // have a webView.
        return shadowOf((WebView) p.top().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** The tours screen from home (grid item 旅游) of the logged-in demo user. */
    private static Phone tours() throws Exception {
        StartTest.loggedIn();
        Phone p = Phone.boot();
        // Grid item 6 on home is the tour entry.
        p.pick("recyclerView", 6);
        assertEquals(LvYouActivity.class, p.top().getClass());
        return p;
    }

    /** From the tickets tab to the order form of Angkor Wat (Siem Reap), through its page's 立即预订 button. */
    private static Phone angkorForm() throws Exception {
        Phone p = tours();
        // Tab 2 lists tickets; city 1 is Siem Reap, and its first ticket is Angkor Wat with id 1.
        p.pick("tabs", 2).pick("sp_wz_leix", 1).tap("iv_maiboticon", 0);
        assertEquals(Backend.base() + "ticketPage?id=1", page(p));
        String html;
        // The served page is fetched so the test can check that its button calls startMp_order
        // with this id and title; p.js then makes that same bridge call.
        try (InputStream in = new URL(page(p)).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html.contains("android.startMp_order('1','吴哥窟')"));
        p.js("startMp_order", "1", "吴哥窟");
        assertEquals(LvY_MpOrderActivity.class, p.top().getClass());
        return p;
    }

    private static void toOrders(Phone p) throws Exception {
        while (!(p.top() instanceof MainActivity)) p.back();
        // Same path as the shop tests' helper: back to the main screen, then the orders tab.
        p.tap("ll_dingd");
        assertEquals(OrderAllActivity.class, p.top().getClass());
    }

    @Test
    public void routesArePagedInTheToursScreenAndInTheListTheTourPageOpens() throws Exception {
        Phone p = tours();
        assertEquals(10, p.all("iv_maiboticon").size());
        p.pull("refreshLayout", false);
        // The first page holds 10 routes, and pulling up loads the remaining two.
        assertEquals(12, p.all("iv_maiboticon").size());

        p.back().tap("iv_imageww", 3); // the home picture row of the tour page
        assertEquals(Backend.base() + "page?id=tour", page(p));
        // The page's startActivity bridge call with "8" opens the same route list as a separate
        // screen, paged the same way.
        p.js("startActivity", "8");
        assertEquals(ListData_Activity.class, p.top().getClass());
        assertEquals(10, p.all("iv_maiboticon").size());
        p.pull("refreshLayout", false);
        assertEquals(12, p.all("iv_maiboticon").size());
        p.tap("iv_maiboticon", 11);
        assertEquals(BaseWebViewActivity.class, p.top().getClass());
        // The twelfth route, index 11, opens its page with id 12.
        assertEquals(Backend.base() + "routePage?id=12", page(p));
    }

    @Test
    public void aCustomTourRequestIsSavedWithoutPaymentAndShownAmongTheOrders() throws Exception {
        Phone p = tours();
        // Tab 1 is the custom tour form; type 1 is the one the detail calls 自由行.
        p.pick("tabs", 1).pick("sp_dz_leix", 1);
        p.type("et_name", "李四").type("et_phonnub", "13900000000").type("et_chufa", "金边").type("et_mudi", "暹粒");
        p.tap("fl_qifeitime").press("确定").tap("fl_timejies").press("确定");
        p.type("et_lynub", "4").type("et_beizhu", "需要中文导游").tap("bt_quer");
        assertEquals(Zjdb_finishActivity.class, p.top().getClass());

        p.tap("bt_stardetail");
        assertEquals(LvY_DzDetailActivity.class, p.top().getClass());
        assertEquals("待处理", p.text("tv_isjinx"));
        assertEquals("自由行", p.text("tv_jd_type"));
        assertEquals("4", p.text("tv_lvynub"));
        assertEquals(p.text("tv_ruzhutime"), p.text("tv_lidian"));
        // Times are shown to the minute with the seconds fixed at 00.
        assertTrue(p.text("tv_ruzhutime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));

        toOrders(p);
        // A custom tour is named in the orders list from its departure and destination.
        assertEquals("定制路线 金边-暹粒", p.text("car_name"));
        p.tap("rl_up", 0);
        assertEquals(LvY_DzDetailActivity.class, p.top().getClass());
        assertEquals("需要中文导游", p.text("tv_beizhu"));
        p.tap("bt_quer_cancle").press("ok");
        // After cancelling, the status reads 已取消 and the cancel button is hidden, so a tour cannot
        // be cancelled twice.
        assertEquals("已取消", p.text("tv_isjinx"));
        assertEquals(View.GONE, p.top().findViewById(R.id.bt_quer_cancle).getVisibility());
    }

    @Test
    public void ticketsAndSpecialtiesShowPerCityAndOpenTheirPage() throws Exception {
        Phone p = tours();
        p.pick("tabs", 2);
        assertEquals(3, p.all("tv_name").size());
        assertEquals("金边皇宫", p.text("tv_name"));
        // A ticket with several options shows its lowest price.
        assertEquals("$5.00", p.text("tv_money")); // the cheapest of its options

        p.pick("sp_wz_leix", 1);
        assertEquals(2, p.all("tv_name").size());
        assertEquals("吴哥窟", p.text("tv_name"));
        assertEquals("暹粒", p.text("tv_dizhi"));
        // bt_tese switches the list from tickets to specialties of the same city.
        p.tap("bt_tese");
        assertEquals(2, p.all("tv_name").size());
        assertEquals("高棉传统舞蹈晚宴", p.text("tv_name"));
        p.tap("iv_maiboticon", 1);
        assertEquals(BaseWebViewActivity.class, p.top().getClass());
        // Specialties open on the same ticketPage path; the second specialty has id 12.
        assertEquals(Backend.base() + "ticketPage?id=12", page(p));
    }

    @Test
    public void aCityWithoutSpecialtiesShowsNoneAndItsTicketWithoutOptionsIsNotOrdered() throws Exception {
        Phone p = tours();
        p.pick("tabs", 2).tap("bt_tese");
        assertEquals("高棉烹饪课", p.text("tv_name"));
        // Choosing a city with no specialty empties the list instead of keeping the previous
        // city's items.
        p.pick("sp_wz_leix", 4); // 马德望: one ticket, no specialty yet
        assertTrue(p.all("tv_name").isEmpty());
        // bt_menp switches back to tickets; ticket 13 has no options to choose.
        p.tap("bt_menp").tap("iv_maiboticon", 0).js("startMp_order", "13", "马德望竹火车");
        p.type("et_name", "王五").type("et_phonnub", "13700000000").tap("fl_time").press("确定").type("et_nub", "2");
        p.tap("bt_quer_yc");
        // Without an option the form gives the generic missing-field message and stays open.
        assertEquals("请补充完信息，再提交订单", p.lastToast()); // no ticket option to order
        assertEquals(LvY_MpOrderActivity.class, p.top().getClass());
    }

    @Test
    public void threeTicketsOrderedFromTheirPageArePaidFromTheWalletAndShownAsAnOrder() throws Exception {
        Phone p = angkorForm();
        // The title handed over by the page appears on the order screen.
        assertTrue(p.screen().contains("\"吴哥窟\"")); // the title the page hands on
        p.pick("sp_pj", 1).type("et_name", "王五").type("et_phonnub", "13700000000");
        p.tap("fl_time").press("确定").type("et_nub", "3");
        // Option 1 is the three-day ticket at $62.00: 3 × $62.00 = $186.00.
        assertEquals("合计：$186.00", p.text("tv_heji"));
        p.tap("bt_quer_yc");
        assertEquals(PayActivity.class, p.top().getClass());
        assertEquals("$186.00", p.text("tv_usd"));
        // Every character but digits and the point is stripped, so the balance parses as a plain
        // decimal.
        BigDecimal balance = new BigDecimal(p.text("tv_keed").replaceAll("[^0-9.]", ""));
        p.tap("bt_pay").press("ok");
        assertEquals(Zjdb_finishActivity.class, p.top().getClass());

        p.tap("bt_stardetail");
        assertEquals(LvY_MpDetailActivity.class, p.top().getClass());
        assertEquals("待处理", p.text("tv_oderStruts"));
        assertEquals("三日票 $62.00", p.text("tv_mp_jg"));
        assertEquals("3", p.text("tv_nub"));
        assertEquals("$186.00", p.text("tv_lvynub"));

        toOrders(p);
        assertEquals("吴哥窟", p.text("car_name"));
        assertEquals("合计：$186.00", p.text("tv_heji"));
        p.back().tap("ll_my").tap("ll_myqianb");
        // The wallet drops by exactly the order total; both values carry two decimals, so for
        // example 1000.00 − 186.00 prints as "$814.00".
        assertEquals("$" + balance.subtract(new BigDecimal("186.00")), p.text("tv_money"));
    }

    @Test
    public void anotherTicketOptionRecomputesTheTotalForTheCountTyped() throws Exception {
        Phone p = angkorForm();
        p.pick("sp_pj", 1).type("et_nub", "3").pick("sp_pj", 0);
        // Changing the option keeps the typed count and recomputes: $111.00 / 3 = $37.00 for
        // option 0.
        assertEquals("合计：$111.00", p.text("tv_heji"));
    }

    @Test
    public void anUnpaidTicketOrderIsPaidFromItsDetail() throws Exception {
        Phone p = angkorForm();
        p.type("et_name", "王五").type("et_phonnub", "13700000000").tap("fl_time").press("确定").type("et_nub", "2");
        p.tap("bt_quer_yc").tap("ll_ailipay").tap("bt_pay"); // Alipay answers unpaid
        // Backing out of the unpaid payment offers 去查看, which leads to the orders, where index 0
        // is the newest order.
        p.back().press("去查看");
        p.tap("rl_up", 0);
        assertEquals(LvY_MpDetailActivity.class, p.top().getClass());
        assertEquals("待支付", p.text("tv_oderStruts"));

        p.tap("tv_pay");
        // The unpaid order keeps its amount: 2 × $37.00 = $74.00.
        assertEquals("$74.00", p.text("tv_usd"));
        p.tap("bt_pay").press("ok").tap("bt_stardetail");
        assertEquals(LvY_MpDetailActivity.class, p.top().getClass());
        assertEquals("待处理", p.text("tv_oderStruts"));
        // Once paid, the detail drops its pay link.
        assertTrue(p.all("tv_pay").isEmpty());
    }

    @Test
    public void anOrderWithAnEmptyFieldIsNotSent() throws Exception {
        Phone p = angkorForm();
        p.tap("bt_quer_yc");
        assertEquals("请补充完信息，再提交订单", p.lastToast());
        p.type("et_name", "王五").type("et_phonnub", "13700000000").type("et_nub", "3").tap("bt_quer_yc");
        // Name, phone and count are typed but no date is picked, so it is still refused.
        assertEquals("请补充完信息，再提交订单", p.lastToast()); // no date yet
        p.type("et_nub", "0");
        // A count of 0 is refused on typing and the field is cleared.
        assertEquals("入住天数必须>0天", p.lastToast()); // the hotel's wording
        assertEquals("", p.text("et_nub"));
        assertEquals(LvY_MpOrderActivity.class, p.top().getClass());

        while (!(p.top() instanceof LvYouActivity)) p.back();
        p.pick("tabs", 1).tap("bt_quer"); // the custom tour form has no checks of its own: the server names the field
        assertEquals("请输入联系人", p.lastToast());
        p.type("et_name", "李四").type("et_phonnub", "13900000000").type("et_chufa", "金边").type("et_mudi", "暹粒");
        p.tap("bt_quer");
        assertEquals("请选择出发时间", p.lastToast());
        // The server's checks run in field order, so the first missing field is named, and a
        // refused request stays on the tours screen.
        assertEquals(LvYouActivity.class, p.top().getClass());
    }
}
