/*
 * Drives the hotel and restaurant screens under Robolectric through Phone, with data served by
 * Backend. bookingForm() goes from the hotel list to hotel 1's page and calls its startJdsave
 * JavaScript handler. fill() then completes the form, so the booking tests share one route: form,
 * confirmation, payment, finish screen and order detail. Web pages are checked by the last URL
 * their WebView loaded. Restaurant lists are read from the ViewPager's current tab, since each
 * category has its own RecyclerView.
 */
package com.tordaza.aitu_user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.tordaza.aitu_user.mvp.ui.BaseWebViewActivity;
import com.tordaza.aitu_user.mvp.ui.CanYActivity;
import com.tordaza.aitu_user.mvp.ui.Jdyd_Activity;
import com.tordaza.aitu_user.mvp.ui.Jdyd_ConfigActivity;
import com.tordaza.aitu_user.mvp.ui.Jdyd_DetailActivity;
import com.tordaza.aitu_user.mvp.ui.ListData_Activity;
import com.tordaza.aitu_user.mvp.ui.MainActivity;
import com.tordaza.aitu_user.mvp.ui.OrderAllActivity;
import com.tordaza.aitu_user.mvp.ui.PayActivity;
import com.tordaza.aitu_user.mvp.ui.Zjdb_finishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;
import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Hotels, a hotel booking paid from the wallet, its order; restaurants by category. */
@RunWith(RobolectricTestRunner.class)
public class HotelTest {

    private static String page(Phone p) {
        // The top activity must hold a WebView with id webView, or the cast or the shadow lookup
        // fails.
        return shadowOf((WebView) p.top().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** From home to the booking form of hotel 1's standard rooms, as its page's 预订 button does. */
    private static Phone bookingForm() throws Exception {
        StartTest.loggedIn();
        Phone p = Phone.boot();
        // Home grid index 4 is the hotel list, and row 0's icon opens the first hotel's page.
        p.pick("recyclerView", 4).tap("iv_maiboticon", 0);
        // Calls the page's startJdsave handler with the arguments its button passes, instead of
        // clicking inside the web content.
        p.js("startJdsave", "1", "101");
        assertEquals(Jdyd_Activity.class, p.top().getClass());
        return p;
    }

    /** Two twin rooms for three nights from now, sent to the confirmation screen. */
    private static void fill(Phone p) throws Exception {
        p.type("et_name", "张三").type("et_phonnub", "13800000000").tap("fl_time").press("确定");
        // Spinner index 1 is 双床房. 2 rooms for 3 nights gives 2 × 3 × $160 = $960.00 on
        // confirmation, and 高层 is the note carried into the order.
        p.pick("spinner_type", 1).type("et_jd_nub", "2").type("et_ruzhu_nub", "3").type("et_beizhu", "高层");
        p.tap("bt_quer_yc");
    }

    @Test
    public void hotelsArePagedUnderTheirBannerAndOpenTheirPage() throws Exception {
        StartTest.loggedIn();
        Phone p = Phone.boot();
        p.pick("recyclerView", 4);
        assertEquals(ListData_Activity.class, p.top().getClass());
        assertFalse(p.all("iv_image").isEmpty()); // the banner (type 1)
        // The first page holds 10 hotels; a pull-up loads the next page, with 2 more, making 12.
        assertEquals(10, p.all("car_name").size());
        assertEquals("金边河畔酒店", p.text("car_name"));
        p.pull("refreshLayout", false);
        assertEquals(12, p.all("car_name").size());
        // Row 11 is the twelfth hotel, whose page address carries id=12.
        assertEquals("洞里萨湖景酒店", ((TextView) p.view("car_name", 11)).getText().toString());

        p.tap("iv_maiboticon", 11);
        assertEquals(BaseWebViewActivity.class, p.top().getClass());
        assertEquals(Backend.base() + "hotelPage?id=12", page(p));
    }

    @Test
    public void aRoomBookedFromTheHotelPageIsPaidFromTheWalletAndShownAsAnOrder() throws Exception {
        Phone p = bookingForm();
        assertEquals("标准客房", p.text("tv_ftype"));
        fill(p);
        assertEquals(Jdyd_ConfigActivity.class, p.top().getClass());
        assertEquals("双床房 $160.00/间夜", p.text("tv_mxdec"));
        assertEquals("合计：$960.00", p.text("tv_heji"));

        p.tap("bt_quer_commit");
        assertEquals(PayActivity.class, p.top().getClass());
        assertEquals("$960.00", p.text("tv_usd"));
        // The wallet is used here without tapping ll_qianbPay, so it is the page's default method.
        p.tap("bt_pay").press("ok");
        assertEquals(Zjdb_finishActivity.class, p.top().getClass());

        p.tap("bt_stardetail");
        assertEquals(Jdyd_DetailActivity.class, p.top().getClass());
        assertEquals("待处理", p.text("tv_oderStruts"));
        assertEquals("标准客房-双床房", p.text("tv_jd_type"));
        assertEquals("高层", p.text("tv_beizhu"));
        assertEquals("合计：$960.00", p.text("tv_heji"));
        // The checkout date is kept so the same order, reopened from the list, can be checked
        // against it.
        String leave = p.text("tv_lidian");
        while (!(p.top() instanceof MainActivity)) p.back();

        p.tap("ll_dingd");
        assertEquals(OrderAllActivity.class, p.top().getClass());
        assertEquals("金边河畔酒店", p.text("car_name"));
        assertEquals("合计：$960.00", p.text("tv_heji"));
        p.tap("rl_up", 0);
        assertEquals(Jdyd_DetailActivity.class, p.top().getClass());
        assertEquals(leave, p.text("tv_lidian"));
    }

    @Test
    public void orderAgainOpensTheSameHotelsFormAndItsOrderIsSaved() throws Exception {
        Phone p = bookingForm();
        fill(p);
        // bt_again on the finish screen reopens the booking form for the same room type, so fill()
        // can run unchanged.
        p.tap("bt_quer_commit").tap("bt_pay").press("ok").tap("bt_again");
        assertEquals(Jdyd_Activity.class, p.top().getClass());
        assertEquals("标准客房", p.text("tv_ftype"));
        fill(p);
        assertEquals("合计：$960.00", p.text("tv_heji"));
        p.tap("bt_quer_commit").tap("bt_pay").press("ok").tap("bt_stardetail");
        assertEquals(Jdyd_DetailActivity.class, p.top().getClass());
        assertEquals("标准客房-双床房", p.text("tv_jd_type"));
    }

    @Test
    public void aBookingNamesItsEmptyFieldAndTheWalletRefusesWhatItCannotPay() throws Exception {
        Phone p = bookingForm();
        // With the form empty, the contact is checked first.
        p.tap("bt_quer_yc");
        assertEquals("请输入联系人", p.lastToast());
        p.type("et_name", "张三").type("et_phonnub", "13800000000").tap("fl_time").press("确定");
        p.type("et_jd_nub", "10").tap("bt_quer_yc");
        assertEquals("请选择离店时间", p.lastToast()); // the nights field
        // The nights field is checked as it is typed: 0 gives its toast with no button tapped.
        p.type("et_ruzhu_nub", "0");
        assertEquals("入住天数必须>0天", p.lastToast());

        p.type("et_ruzhu_nub", "30").tap("bt_quer_yc").tap("bt_quer_commit");
        // 10 rooms for 30 nights at the default type's $160 rate is 10 × 30 × 160 = $48000.00.
        assertEquals("$48000.00", p.text("tv_usd"));
        p.tap("bt_pay").press("ok");
        // Over the balance, payment is refused and the payment page stays open.
        assertEquals("钱包余额不足", p.lastToast());
        assertEquals(PayActivity.class, p.top().getClass());
    }

    @Test
    public void restaurantsShowPerCategoryTabAndOpenTheirPage() throws Exception {
        StartTest.loggedIn();
        Phone p = Phone.boot();
        // Home grid index 5 is the restaurant screen.
        p.pick("recyclerView", 5);
        assertEquals(CanYActivity.class, p.top().getClass());
        assertFalse(p.all("iv_image").isEmpty()); // the banner (type 2)
        assertEquals(3, ((android.support.design.widget.TabLayout) p.view("tabs")).getTabCount());
        assertEquals(3, shownTab(p).getAdapter().getItemCount());
        assertEquals("金边川味馆", name(shownTab(p), 0));

        p.pick("tabs", 2);
        RecyclerView local = shownTab(p);
        assertEquals(2, local.getAdapter().getItemCount());
        assertEquals("高棉家常菜", name(local, 0));
        // The click goes to the view directly, not through Phone, so settle() lets the started
        // activity come up before it is checked.
        local.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_maiboticon).performClick();
        p.settle();
        assertEquals(BaseWebViewActivity.class, p.top().getClass());
        assertEquals(Backend.base() + "restaurantPage?id=6", page(p));
    }

    /** The restaurant list of the tab shown, its rows laid out as the device shows them. */
    private static RecyclerView shownTab(Phone p) {
        ViewPager pager = p.view("vp_tal");
        // Called only so that the pages and their rows are laid out; without it,
        // findViewHolderForAdapterPosition in name() could return null.
        p.all("recyclerView");
        Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return tab.getView().findViewById(R.id.recyclerView);
    }

    private static String name(RecyclerView list, int row) {
        // Reads tv_name from a laid-out row. A row that was never laid out has no holder, and the
        // call throws NullPointerException.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_name)).getText().toString();
    }
}
