/*
 * Drives the flight screens end to end under Robolectric through the Phone helper. Each test
 * starts from flights(), taps and picks views by resource id name, and asserts on the text of the
 * views it finds, with flights, fares, passengers and saved orders coming from the Backend server.
 * texts() turns every matching TextView into its string in list order. returnOnTheFifth() sets a
 * return date before the search, which turns the search into a round trip. Expected dates are
 * computed from LocalDate.now(), so the date assertions hold on whatever day the tests run.
 */
package com.tordaza.aitu_user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.tordaza.aitu_user.mvp.ui.BaseWebViewActivity;
import com.tordaza.aitu_user.mvp.ui.Jip_ConfigActivity;
import com.tordaza.aitu_user.mvp.ui.Jip_OderActivity;
import com.tordaza.aitu_user.mvp.ui.Jip_SelectActivity;
import com.tordaza.aitu_user.mvp.ui.Jip_liucdetailActivity;
import com.tordaza.aitu_user.mvp.ui.Jip_rensaddActivity;
import com.tordaza.aitu_user.mvp.ui.Jip_ydDetailActivity;
import com.tordaza.aitu_user.mvp.ui.Jip_zhis_DetailActivity;
import com.tordaza.aitu_user.mvp.ui.ListData_Activity;
import com.tordaza.aitu_user.mvp.ui.MyDialog_mxActivity;
import com.tordaza.aitu_user.mvp.ui.OrderAllActivity;
import com.tordaza.aitu_user.mvp.ui.PayActivity;
import com.tordaza.aitu_user.mvp.ui.Zjdb_finishActivity;
import com.wdullaer.materialdatetimepicker.date.DayPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import standin.Backend;
import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Flight search, cities, counts, flights, fares, legs, the order and its passengers, charters, orders. */
@RunWith(RobolectricTestRunner.class)
public class FlightTest {

    /** Logged in, on the flight screen (home grid 机票). */
    private static Phone flights() throws Exception {
        StartTest.loggedIn();
        Phone p = Phone.boot();
        p.pick("recyclerView", 3);
        return p;
    }

    /**
     * Collects the shown text of every view with this id, in the order p.all returns them. Each
     * match must be a TextView or the cast throws ClassCastException. An empty list means no such
     * view is shown, and several tests assert exactly that.
     */
    private static List<String> texts(Phone p, String id) {
        List<String> texts = new ArrayList<>();
        for (View v : p.all(id)) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    /**
     * Searches the view tree depth first for the first DayPickerView, the date dialog's month
     * list. A ViewGroup's children are searched in index order. It returns null when none is
     * found, which would make the caller's chained call throw NullPointerException.
     */
    private static DayPickerView months(View v) {
        if (v instanceof DayPickerView) return (DayPickerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            DayPickerView found = months(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The return date from the date dialog: day 5 of next month, tapped as its month grid answers an accessibility click. */
    private static String returnOnTheFifth(Phone p) throws Exception {
        p.tap("rl_fanctime");
        p.all("mdtp_ok"); // lays the month list out
        // Adapter position 0 is the current month and 1 the next, matching plusMonths(1) below.
        // findViewHolderForAdapterPosition returns null for rows not yet laid out, which is why
        // the layout call above must come first.
        View nextMonth = months(p.dialog().getWindow().getDecorView()).findViewHolderForAdapterPosition(1).itemView;
        // The month view's accessibility provider takes the day number as the virtual view id, so
        // 5 clicks the fifth. The assertion fails if the provider refuses the action.
        assertTrue(nextMonth.getAccessibilityNodeProvider().performAction(5, AccessibilityNodeInfo.ACTION_CLICK, null));
        p.press("OK");
        // withDayOfMonth(5) after plusMonths(1) can never fall past a month's end, since every
        // month has a fifth day. The expected string is in ISO form, as tv_fc_time shows it.
        String back = LocalDate.now().plusMonths(1).withDayOfMonth(5).toString();
        assertEquals(back, p.text("tv_fc_time"));
        return back;
    }

    @Test
    public void returnTripForTwoPassengersIsPricedForBothPaidFromTheWalletAndListed() throws Exception {
        Phone p = flights();
        String back = returnOnTheFifth(p);
        p.tap("bt_quer_commit");

        // the outbound flight, then the return flight on the return date
        assertEquals(Jip_SelectActivity.class, p.top().getClass());
        // Three outbound departures for the default route, in time order; pick 0 takes the 08:10.
        assertEquals(List.of("08:10", "13:25", "23:00"), texts(p, "tv_qifeitime"));
        p.pick("recyclerView", 0);
        // After the outbound pick, the flight list shows the return leg, with the reversed route
        // in its header, instead of going to the fares.
        assertTrue(p.screen().contains("返程： 上海 - 金边"));
        assertEquals(List.of("08:30", "15:00"), texts(p, "tv_qifeitime"));
        // Index 1 is the 15:00 return flight.
        p.pick("recyclerView", 1);

        // both segments above the fares of the cabins both flights fly
        assertEquals(ListData_Activity.class, p.top().getClass());
        assertEquals(List.of("金边 - 上海", "上海 - 金边"), texts(p, "tv_addrs"));
        assertEquals(List.of("$650", "$1740", "$2930"), texts(p, "tv_mxdec"));
        p.pick("recyclerView", 4); // 经济舱, below the two segments' headers
        assertEquals(Jip_OderActivity.class, p.top().getClass());
        // The 含税价 here is the $650 fare from the list, while the adult row priced later reads
        // $740.00, so per-passenger amounts are not the bare fare.
        assertEquals("含税价：$650", p.text("tv_money"));
        assertTrue(p.text("tv_time").startsWith(back + " 周")); // the return segment

        // two saved passengers, an adult and a child, both priced
        p.tap("ll_add");
        // With no passenger ticked, the confirm button is disabled, so an empty selection cannot
        // be confirmed.
        assertFalse(p.view("bt_quer_commit").isClickable());
        // pick returns the Phone, so both rows are ticked in one chain before confirming.
        p.pick("recyclerView", 0).pick("recyclerView", 1).tap("bt_quer_commit");
        assertEquals(List.of("张 伟", "张 小雨"), texts(p, "tv_name"));
        // The adult's $740.00 plus the child's $577.50 makes this $1317.50. The breakdown dialog
        // lists the same sum first as 合计.
        assertEquals("$1317.50", p.text("tv_mxdec1"));
        p.tap("tv_mx");
        assertEquals(MyDialog_mxActivity.class, p.top().getClass());
        assertEquals(List.of("$1317.50", "$740.00", "$577.50"), texts(p, "tv_money"));
        assertEquals(List.of("合计", "张伟（成人）", "张小雨（儿童）"), texts(p, "tv_mxdec"));
        p.back();

        // the order goes to the payment page and is paid from the wallet
        p.type("et_name", "张伟").type("et_phonnub", "13800000000").tap("bt_gouw");
        assertEquals(PayActivity.class, p.top().getClass());
        assertEquals("$1317.50", p.text("tv_usd"));
        // ll_qianbPay selects the wallet, and the dialog's ok completes payment, leading to the
        // finish screen.
        p.tap("ll_qianbPay").tap("bt_pay").press("ok");
        assertEquals(Zjdb_finishActivity.class, p.top().getClass());

        // the order, then the orders list
        p.tap("bt_stardetail");
        assertEquals(Jip_ydDetailActivity.class, p.top().getClass());
        // A paid order sits at 待处理. tv_cjinub counts both passengers, and tv_beizhu joins the
        // cabin with both flight numbers.
        assertEquals("待处理", p.text("tv_oderStruts"));
        assertEquals("2", p.text("tv_cjinub"));
        assertEquals("经济舱 KR101 KR102", p.text("tv_beizhu"));
        assertEquals(List.of("金边 - 上海", "上海 - 金边"), texts(p, "tv_addrs"));
        assertEquals(List.of("$1317.50", "$740.00", "$577.50"), texts(p, "tv_money"));
        p.back().back(); // the order form is still open below: it does not close on event 1194
        p.tap("ll_dingd");
        assertEquals(OrderAllActivity.class, p.top().getClass());
        // The row is found by its title rather than its position, since seed orders share the
        // list. The same index is reused for tv_heji and rl_up, which assumes one of each per row.
        int row = texts(p, "car_name").indexOf("机票 金边-上海（往返）");
        assertEquals("合计：$1317.50", texts(p, "tv_heji").get(row));
        p.tap("rl_up", row);
        assertEquals(Jip_ydDetailActivity.class, p.top().getClass());
    }

    @Test
    public void theReturnLegShowsListsAndBooksTheReturnDayAndItsShifts() throws Exception {
        Phone p = flights();
        String back = returnOnTheFifth(p);
        p.tap("bt_quer_commit").pick("recyclerView", 0);
        // The return leg's list opens on the date chosen in the dialog.
        assertEquals(back, p.text("tv_riqi"));
        assertEquals("1", p.text("tv_adultCount")); // the counts go on to the return leg
        // tv_houtian moves the shown day one forward. The booking made from that day must carry
        // the shifted date into the order form, not the dialog's date.
        p.tap("tv_houtian");
        // parse accepts the text because tv_fc_time showed the same ISO form that
        // LocalDate.toString() produces.
        String later = LocalDate.parse(back).plusDays(1).toString();
        assertEquals(later, p.text("tv_riqi"));
        p.pick("recyclerView", 1).pick("recyclerView", 4);
        assertTrue(p.text("tv_time").startsWith(later + " 周")); // the return segment booked
    }

    @Test
    public void citiesArePickedFromTheListOrBySearchAndSwapped() throws Exception {
        Phone p = flights();
        p.tap("tv_zhongd");
        // Before any search, the full city list is shown.
        assertTrue(texts(p, "tv_item_city_listview_name").contains("新加坡"));
        // Search filters the list as text is typed; a result row shows the name and the code
        // separated by two spaces.
        p.type("et_search", "曼");
        assertEquals(List.of("曼谷  BKK"), texts(p, "tv_item_city_listview_name"));
        p.tap("tv_item_city_listview_name");
        assertEquals("曼谷", p.text("tv_zhongd"));
        // iv_zhuanh swaps origin and destination, putting 曼谷 first, and the destination is then
        // set back to 金边.
        p.tap("iv_zhuanh").tap("tv_zhongd").tap("tv_city"); // the list's header: 金边
        assertEquals("曼谷", p.text("tv_qidian"));
        assertEquals("金边", p.text("tv_zhongd"));

        p.tap("bt_quer_commit"); // one way: the flight goes straight to the fares
        assertEquals(List.of("07:40"), texts(p, "tv_qifeitime"));
        p.pick("recyclerView", 0);
        assertEquals(ListData_Activity.class, p.top().getClass());
        assertEquals(List.of("曼谷 - 金边"), texts(p, "tv_addrs"));
        p.back().back();

        p.tap("bt_wf").tap("tv_qidian"); // domestic: Cambodian cities only
        assertEquals(List.of("金边", "暹粒"), texts(p, "tv_name"));
        // A city outside the domestic set finds no result row.
        p.type("et_search", "上");
        assertTrue(p.all("tv_item_city_listview_name").isEmpty());
        // Cancelling the search restores the plain list, where index 1 is 暹粒.
        p.tap("tv_search_cancel").tap("tv_name", 1);
        assertEquals("暹粒", p.text("tv_qidian"));
    }

    @Test
    public void countsAndCabinFilterTheFlightsAndTheDayShifts() throws Exception {
        Phone p = flights();
        p.pick("spinner_cwtype", 2); // 头等舱: two seats on KR101 only
        // picker sets adults and picker2 sets children: index 2 gives 3 adults and index 1 gives 1
        // child. That asks for 4 seats against the two 头等舱 seats.
        p.tap("ll_select").pick("picker", 2).pick("picker2", 1).tap("bt_queding");
        assertEquals("3", p.text("tv_adultCount"));
        assertEquals("1", p.text("tv_childCount"));
        p.tap("bt_quer_commit");
        // The counts carry into the results screen, and no flight has enough seats, so the list is
        // empty.
        assertEquals("3", p.text("tv_adultCount"));
        assertTrue(p.all("tv_qifeitime").isEmpty());
        p.back();

        // Only the adult picker is changed here. With fewer travellers one flight qualifies, shown
        // as "$ 1450" with a space, the format of this list.
        p.tap("ll_select").pick("picker", 1).tap("bt_queding").tap("bt_quer_commit");
        assertEquals(List.of("$ 1450"), texts(p, "tv_money"));
        // One day later the same flight is offered.
        p.tap("tv_houtian");
        assertEquals(LocalDate.now().plusDays(1).toString(), p.text("tv_riqi"));
        assertEquals(List.of("$ 1450"), texts(p, "tv_money"));
        // Two steps back from tomorrow is yesterday, for which no flights are listed.
        p.tap("tv_qianyitian").tap("tv_qianyitian");
        assertEquals(LocalDate.now().minusDays(1).toString(), p.text("tv_riqi"));
        assertTrue(p.all("tv_money").isEmpty());
    }

    @Test
    public void legsOfAConnectionAndTheFareRulesAreShown() throws Exception {
        Phone p = flights();
        p.tap("bt_quer_commit");
        // tv_zjname is empty for nonstop flights and names the stop for the 23:00 connection. Only
        // that row shows the connection marker tv_iszhuanj.
        assertEquals(List.of("", "", "广州"), texts(p, "tv_zjname"));
        assertEquals("上海浦东国际机场T2", texts(p, "tv_daoda").get(0)); // the arrival's terminal
        assertEquals(1, p.all("tv_iszhuanj").size());
        p.pick("recyclerView", 2).pick("recyclerView", 2); // 23:00 via 广州, 经济舱
        p.tap("rl_liuctail");
        assertEquals(Jip_liucdetailActivity.class, p.top().getClass());
        assertEquals("含税价：$260", p.text("tv_money"));
        // Each leg of the connection is listed with its carrier and flight number, with one
        // layover between them.
        assertEquals(List.of("南方航空 CZ3052", "南方航空 CZ3547"), texts(p, "tv_hb"));
        assertEquals(List.of("停留5小时55分"), texts(p, "tv_tingl"));
        // ll_tuig opens the fare rules as a web page whose address starts with Backend.base().
        p.back().tap("ll_tuig");
        assertEquals(BaseWebViewActivity.class, p.top().getClass());
        WebView web = p.top().findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(Backend.base() + "jp_rules"));
    }

    @Test
    public void orderNeedsPassengersAndContact() throws Exception {
        Phone p = flights();
        // Flight 0 and fare row 2 lead to an order form with no passengers yet.
        p.tap("bt_quer_commit").pick("recyclerView", 0).pick("recyclerView", 2);
        p.tap("tv_mx");
        // Both the breakdown and ordering refuse while the form has no passenger, and the form
        // stays open.
        assertEquals("请添加乘机人", p.lastToast());
        p.tap("bt_gouw");
        assertEquals("请添加乘机人", p.lastToast());
        assertEquals(Jip_OderActivity.class, p.top().getClass());

        p.tap("ll_add").pick("recyclerView", 0).tap("bt_quer_commit");
        // A single passenger is priced at once at $365.00.
        assertEquals("$365.00", p.text("tv_mxdec1"));
        p.type("et_name", "张伟").tap("bt_gouw");
        // Either field left blank gives the same toast, so each is checked alone: name without
        // phone here, then phone without name.
        assertEquals("联系人和电话不能为空", p.lastToast());
        p.type("et_name", "").type("et_phonnub", "13800000000").tap("bt_gouw");
        assertEquals("联系人和电话不能为空", p.lastToast());
        p.tap("iv_bj"); // removed: nobody left to price
        assertEquals("请添加乘机人", p.lastToast());
        assertEquals(Jip_OderActivity.class, p.top().getClass());
    }

    @Test
    public void passengerIsAddedThenEditedAndAnEmptyCardNumberIsRefused() throws Exception {
        Phone p = flights();
        p.tap("bt_quer_commit").pick("recyclerView", 0).pick("recyclerView", 2).tap("ll_add");
        p.pick("recyclerView", 0); // picked before the list reloads
        // The passenger count before adding; the new passenger is expected at this index, the end
        // of the list.
        int before = p.all("tv_name").size();
        p.tap("ll_add");
        // Surname and given name go in separate fields and are shown joined by a space.
        p.type("et_xname", "李").type("et_mname", "娜").tap("rt_nv").pick("sp_dbgj", 1);
        // Both date dialogs are accepted unchanged with 确定.
        p.tap("fl_cstime").press("确定").tap("fl_time").press("确定");
        p.tap("bt_quer_yc").press("ok");
        // Saving without a document number is refused with a toast, and the form stays open.
        assertEquals("请填写证件号码", p.lastToast());
        p.type("et_nub", "P998877").tap("bt_quer_yc").press("ok");
        assertEquals("添加成功", p.lastToast());
        // After saving, the passenger list is shown again with the new row last.
        assertEquals(Jip_rensaddActivity.class, p.top().getClass());
        assertEquals("李 娜", texts(p, "tv_name").get(before));

        p.tap("iv_bj", before);
        // iv_bj opened that row for editing, and the form reloads the saved date into tv_time.
        assertEquals("1995-01-01", p.text("tv_time"));
        p.type("et_nub", "P112233").tap("bt_quer_yc").press("ok");
        assertEquals("修改成功", p.lastToast());
        // Editing replaces the row rather than adding one, so the count stays at before + 1.
        assertEquals(before + 1, p.all("tv_name").size());
        assertEquals("P112233", texts(p, "tv_huz").get(before));
        assertFalse(p.view("bt_quer_commit").isClickable()); // the reloaded list starts unpicked
        // Row 0 is the first saved passenger, and only that one reaches the order.
        p.pick("recyclerView", 0).tap("bt_quer_commit");
        assertEquals(List.of("张 伟"), texts(p, "tv_name"));
    }

    @Test
    public void helicopterCharterIsPricedSavedAndShown() throws Exception {
        Phone p = flights();
        // Tab 1 is the helicopter charter form.
        p.pick("tabs", 1);
        p.tap("bt_quer");
        // Fields are checked in order (contact, phone, head count), each with its own toast, so
        // filling one moves the refusal to the next.
        assertEquals("请输入联系人", p.lastToast());
        p.type("et_name", "王芳").tap("bt_quer", 0);
        assertEquals("请输入联系电话", p.lastToast());
        p.type("et_phonnub", "012345678").tap("bt_quer", 0);
        assertEquals("请输人数", p.lastToast());
        p.type("et_rsnub", "3").pick("sp_js_leix", 1).type("et_cfaddrs", "金边").type("et_mdaddrs", "吴哥窟");
        p.tap("bt_quer"); // no travel time: no fee, and the request is refused
        assertEquals("请输入出行时长", p.lastToast());
        p.back();

        p.type("et_chutime", "2.5").tap("fl_time").press("确定").tap("bt_quer", 0);
        assertEquals(Jip_ConfigActivity.class, p.top().getClass());
        // For 2.5 hours the total reads $3750.00, which is $1500 per hour.
        assertEquals("合计：$3750.00", p.text("tv_heji"));
        p.tap("bt_quer_commit").press("ok");
        assertEquals(Zjdb_finishActivity.class, p.top().getClass());

        p.tap("bt_stardetail");
        assertEquals(Jip_zhis_DetailActivity.class, p.top().getClass());
        // A fresh charter is 待处理 and still offers cancel.
        assertEquals("待处理", p.text("tv_isjinx"));
        assertEquals("贝尔 407（6座）", p.text("tv_jptype"));
        assertEquals("2.5", p.text("tv_tilelong"));
        assertEquals("合计：$3750.00", p.text("tv_heji"));
        assertEquals(View.VISIBLE, p.view("bt_quer_cancle").getVisibility());
    }

    @Test
    public void privateJetCharterHasAReturnTimeAndNoFee() throws Exception {
        Phone p = flights();
        // Tab 2 is the private jet form, which also takes a return time.
        p.pick("tabs", 2);
        p.type("et_name", "王芳").type("et_phonnub", "012345678").type("et_rsnub", "6").tap("bt_quer");
        p.tap("bt_quer_commit").press("ok"); // no departure time picked
        assertEquals("请选择起飞时间", p.lastToast());
        p.back();

        // fl_fanc sets the return time, and its dialog is accepted unchanged like the departure
        // time.
        p.tap("fl_time").press("确定").tap("fl_fanc").press("确定").tap("bt_quer");
        // No fee is shown for this charter, neither on confirmation nor in the detail.
        assertEquals(View.GONE, p.top().findViewById(R.id.ll_heji).getVisibility());
        p.tap("bt_quer_commit").press("ok");
        p.tap("bt_stardetail");
        assertEquals(Jip_zhis_DetailActivity.class, p.top().getClass());
        assertEquals("返程时间：", p.text("tv_timedes"));
        assertEquals("塞斯纳 奖状CJ4（8座）", p.text("tv_jptype"));
        assertEquals(p.text("tv_time_jies"), p.text("tv_tilelong")); // both picked at the opening time
        assertEquals(View.GONE, p.top().findViewById(R.id.ll_heji).getVisibility());
    }
}
