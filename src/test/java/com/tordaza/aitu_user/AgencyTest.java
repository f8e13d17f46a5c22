/*
 * Tests of the agency section, reached from the logged-in home screen through grid item 7. They
 * check the section's lists and product pages, and the order form's total: price times quantity
 * plus the express fee times the number of express copies. Orders are paid from the wallet, then
 * opened from the order list and cancelled. orderForm() always leads to the same product, so its
 * prices ($150 a copy, $50 express) hold in every form test.
 */
package com.tordaza.aitu_user;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tordaza.aitu_user.mvp.ui.ListData_Activity;
import com.tordaza.aitu_user.mvp.ui.MainActivity;
import com.tordaza.aitu_user.mvp.ui.OrderAllActivity;
import com.tordaza.aitu_user.mvp.ui.PayActivity;
import com.tordaza.aitu_user.mvp.ui.Zjdb_Activity;
import com.tordaza.aitu_user.mvp.ui.Zjdb_DetailActivity;
import com.tordaza.aitu_user.mvp.ui.Zjdb_NewConfigActivity;
import com.tordaza.aitu_user.mvp.ui.Zjdb_NewDetailActivity;
import com.tordaza.aitu_user.mvp.ui.Zjdb_finishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The agency home, countries, products, a product, an agency order paid from the wallet, its detail. */
@RunWith(RobolectricTestRunner.class)
public class AgencyTest {

    /**
     * Item 7 of the home grid is the agency entry. StartTest.loggedIn() must come before boot so
     * the home screen has a user.
     */
    private static Phone home() throws Exception {
        StartTest.loggedIn();
        Phone p = Phone.boot();
        p.pick("recyclerView", 7);
        assertEquals(Zjdb_Activity.class, p.top().getClass());
        return p;
    }

    /** From home to the order form of Cambodia's one-year work permit ($150, express $50 a copy). */
    private static Phone orderForm() throws Exception {
        Phone p = home();
        // Kind 1 lists the work permits; product 0 is the one-year permit, and bt_quer_commit
        // opens its order form.
        p.tap("iv_imageww", 1).tap("iv_maiboticon", 0).tap("bt_quer_commit");
        assertEquals(Zjdb_NewConfigActivity.class, p.top().getClass());
        return p;
    }

    /**
     * Phone.text reads a single view, so this reads the nth view with the id to check rows after
     * the first.
     */
    private static String text(Phone p, String id, int n) {
        return ((TextView) p.view(id, n)).getText().toString();
    }

    @Test
    public void homeShowsDocumentsAndPopularVisaCountriesAndOpensAKindsProducts() throws Exception {
        Phone p = home();
        assertEquals(3, p.<RecyclerView>view("recyclerView_daib").getAdapter().getItemCount());
        assertEquals("中国护照", p.text("tv_name"));
        assertEquals(6, p.<RecyclerView>view("recyclerView_other").getAdapter().getItemCount());
        // Pull-to-refresh reloads the lists, and the wait lets the reload finish before row 1 is
        // read.
        p.pull("refreshLayout", true).waitMs(1000);
        assertEquals("柬埔寨工作证", text(p, "tv_name", 1));

        p.tap("iv_imageww", 1);
        assertEquals(ListData_Activity.class, p.top().getClass());
        assertEquals(2, p.all("tv_name").size());
        assertEquals("柬埔寨工作证（两年）", text(p, "tv_name", 1));
        assertEquals("$280.00", text(p, "tv_money", 1));
    }

    @Test
    public void allVisaCountriesLeadToTheirVisasAndAVisaShowsItsTerms() throws Exception {
        Phone p = home();
        p.tap("tv_gengd");
        // The full country list has seven entries, with the last in position 6.
        assertEquals(7, p.all("ll_gj").size());
        assertEquals("美国", text(p, "tv_name", 6));

        // Country 0 has two visa products; product 1 shows its terms on the detail page.
        p.tap("ll_gj", 0);
        assertEquals(2, p.all("iv_maiboticon").size());
        assertEquals("柬埔寨旅游电子签证", p.text("tv_name"));
        p.tap("iv_maiboticon", 1);
        assertEquals(Zjdb_NewDetailActivity.class, p.top().getClass());
        assertEquals("柬埔寨商务签证", p.text("tv_title"));
        assertEquals("$60.00", p.text("tv_money"));
        assertEquals("最多停留时间：30天", p.text("tv_zuitime"));
        assertEquals("证件类型：商务签证", p.text("tv_zjType"));
        assertEquals("加急仅需：2个工作日", p.text("tv_jjtime"));
    }

    @Test
    public void twoCopiesWithExpressArePaidFromTheWalletAndTheOrderShowsItsFees() throws Exception {
        Phone p = orderForm();
        assertEquals("$50.00/份", p.text("tv_moneyjj"));
        p.type("et_name", "张三").type("et_phone", "13800000000").type("et_address", "金边莫尼旺大道 88 号");
        p.tap("tv_time").press("确定");
        // Ticking express sets one express copy, and iv_zen raises it to two. The total is 2 ×
        // $150 + 2 × $50 = $400.
        p.type("et_nub", "2").tap("contact_check").tap("iv_zen").type("editText_dep", "周末取件");
        assertEquals("2", p.text("tv_nub"));
        assertEquals("合计：$400.00", p.text("tv_money"));

        p.tap("bt_quer_commit");
        assertEquals(PayActivity.class, p.top().getClass());
        assertEquals("$400.00", p.text("tv_usd"));
        // The ok in the payment dialog takes the amount from the wallet.
        p.tap("bt_pay").press("ok");
        assertEquals(Zjdb_finishActivity.class, p.top().getClass());

        p.tap("bt_stardetail");
        assertEquals(Zjdb_DetailActivity.class, p.top().getClass());
        assertEquals("待处理", p.text("tv_oderStruts"));
        assertEquals("工作证", p.text("tv_dzlx_type"));
        assertEquals("柬埔寨工作证（一年）", p.text("tv_banztype"));
        assertEquals("柬埔寨", p.text("tv_guojia"));
        assertEquals("2", p.text("tv_zjdb_nu"));
        assertEquals("周末取件", p.text("tv_beizhu"));
        // Row 1 of the fee list is express: 2 × $50 = $100.
        assertEquals("加急服务 $50.00/份", text(p, "tv_mxdec", 1));
        assertEquals("$100.00", text(p, "tv_money", 1));
        assertEquals("合计：$400.00", p.text("tv_heji"));
        while (!(p.top() instanceof MainActivity)) p.back();

        // The new order is row 0 of the order list. Cancelling is offered while it is pending, and
        // the cancel button is gone after.
        p.tap("ll_dingd");
        assertEquals(OrderAllActivity.class, p.top().getClass());
        assertEquals("柬埔寨工作证（一年）", p.text("car_name"));
        p.tap("rl_up", 0);
        assertEquals(Zjdb_DetailActivity.class, p.top().getClass());
        p.tap("bt_quer_cancle").press("ok");
        assertEquals("取消成功", p.lastToast());
        assertEquals("已取消", p.text("tv_oderStruts"));
        assertTrue(p.all("bt_quer_cancle").isEmpty());
    }

    @Test
    public void aQuantityChangedWithExpressTickedKeepsTheExpressFeeForNoMoreCopiesThanTheQuantity() throws Exception {
        Phone p = orderForm();
        // Ticking at quantity 2 gives one express copy. Raising the quantity to 4 keeps that copy,
        // so the total is 4 × $150 + $50 = $650.
        p.type("et_nub", "2").tap("contact_check").type("et_nub", "4");
        assertEquals("合计：$650.00", p.text("tv_money"));
        // Two increments make three express copies. A quantity of 1 then caps express at one copy:
        // $150 + $50 = $200.
        p.tap("iv_zen").tap("iv_zen").type("et_nub", "1"); // 3 express copies, then 1 copy in all
        assertEquals("1", p.text("tv_nub"));
        assertEquals("合计：$200.00", p.text("tv_money"));

        // With no quantity the tick is refused and stays off, so quantity 2 costs only 2 × $150 =
        // $300.
        p.type("et_nub", "").tap("contact_check").type("et_nub", "2"); // express unticked while no quantity
        assertEquals("合计：$300.00", p.text("tv_money"));
        p.type("et_name", "张三").type("et_phone", "13800000000").type("et_address", "金边").tap("tv_time").press("确定");
        // The form's total carries through to the payment screen and to the order detail.
        p.tap("bt_quer_commit");
        assertEquals("$300.00", p.text("tv_usd"));
        p.tap("bt_pay").press("ok").tap("bt_stardetail");
        assertEquals("合计：$300.00", p.text("tv_heji"));
    }

    @Test
    public void aProductWithoutExpressIsOrderedWithoutTheExpressRows() throws Exception {
        Phone p = home();
        // Kind 2, product 1 has no express service, so the form shows no express tick, and 2 × $60
        // = $120.
        p.tap("iv_imageww", 2).tap("iv_maiboticon", 1);
        assertEquals("柬埔寨驾照补办", p.text("tv_title"));
        p.tap("bt_quer_commit");
        assertEquals(Zjdb_NewConfigActivity.class, p.top().getClass());
        assertTrue(p.all("contact_check").isEmpty());
        p.type("et_nub", "2");
        assertEquals("合计：$120.00", p.text("tv_money"));
    }

    @Test
    public void theFormChecksQuantityAndExpressAndTheServerAsksForTheContact() throws Exception {
        Phone p = orderForm();
        // Express, and the express increment, need a quantity first.
        p.tap("contact_check");
        assertEquals("请输入办证数量", p.lastToast());
        p.tap("iv_zen");
        assertEquals("请输入办证数量", p.lastToast());
        // Zero is refused and the field is cleared, so submitting still asks for a quantity.
        p.type("et_nub", "0");
        assertEquals("办证数量必须>0", p.lastToast());
        assertEquals("", p.text("et_nub"));
        p.tap("bt_quer_commit");
        assertEquals("请输入办证数量", p.lastToast());
        assertEquals(Zjdb_NewConfigActivity.class, p.top().getClass());
        // Lowering express copies without the tick is refused. The total stays 3 × $150 = $450.
        p.type("et_nub", "3").tap("iv_jian");
        assertEquals("请勾选加急服务", p.lastToast());
        assertEquals("合计：$450.00", p.text("tv_money"));

        // The contact was left empty. The form lets the order through, and the refusal comes at
        // payment, which stays on PayActivity.
        p.tap("bt_quer_commit").tap("bt_pay").press("ok");
        assertEquals("请输入联系人", p.lastToast());
        assertEquals(PayActivity.class, p.top().getClass());
    }
}
