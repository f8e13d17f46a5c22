/*
 * Robolectric tests that drive the logged-in demo user through the shop: the home's categories and
 * picture entries, a store's tabs and paged goods, choosing specs, the cart dialog, the cart order
 * form and the custom item form. Each test boots the app with a helper, taps or picks views by id
 * and index, and asserts the screen on top and the texts shown. The shop(), store() and
 * newestOrder() helpers chain: each one checks that the expected activity is on top before handing
 * the phone on. Prices are asserted as exact formatted strings, so totals are traced through each
 * step.
 */
package com.tordaza.aitu_user;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tordaza.aitu_user.mvp.ui.MainActivity;
import com.tordaza.aitu_user.mvp.ui.MyDialog_guigActivity;
import com.tordaza.aitu_user.mvp.ui.MyDialog_gwcActivity;
import com.tordaza.aitu_user.mvp.ui.OrderAllActivity;
import com.tordaza.aitu_user.mvp.ui.ShangcData_Activity;
import com.tordaza.aitu_user.mvp.ui.ShangcDetailActivity;
import com.tordaza.aitu_user.mvp.ui.Shangc_Activity;
import com.tordaza.aitu_user.mvp.ui.Shangc_configActivity;
import com.tordaza.aitu_user.mvp.ui.Shangc_haiwActivity;
import com.tordaza.aitu_user.mvp.ui.Shangc_smActivity;
import com.tordaza.aitu_user.mvp.ui.Shangc_zidActivity;
import com.tordaza.aitu_user.mvp.ui.Zjdb_finishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The shop home, a store's tabs, a category and a featured list, specs, the cart, the cart order,
 * a custom item order, the overseas page, a shop order.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /** The shop home, from the home grid (商城). */
    private static Phone shop() throws Exception {
        // The login preferences are written before the boot, so the app starts as the demo user
        // and the shop entry does not lead to the login screen.
        StartTest.loggedIn();
        Phone p = Phone.boot();
        p.pick("recyclerView", 8);
        assertEquals(Shangc_Activity.class, p.top().getClass());
        return p;
    }

    /** The store 超市 (category 1), on its first tab 水果. */
    private static Phone store() throws Exception {
        Phone p = shop();
        // Item 2 of the shop's list is the store used by the cart tests, asserted here by its
        // activity class.
        p.pick("recyclerView", 2);
        assertEquals(Shangc_smActivity.class, p.top().getClass());
        return p;
    }

    /**
     * Reads the n-th view with this id as a TextView. It throws ClassCastException if that view is
     * not a TextView.
     */
    private static String text(Phone p, String id, int n) {
        return ((TextView) p.view(id, n)).getText().toString();
    }

    /** Back to home, then the newest order of my orders. */
    private static Phone newestOrder(Phone p) throws Exception {
        while (!(p.top() instanceof MainActivity)) p.back();
        // The loop above backs out from any depth until the main screen is on top, so callers may
        // stand anywhere in the app; ll_dingd is the orders tab.
        p.tap("ll_dingd");
        assertEquals(OrderAllActivity.class, p.top().getClass());
        return p;
    }

    @Test
    public void homeShowsCategoriesAndHotEntriesWhichOpenACategoryAFeaturedListAndTheOverseasPage() throws Exception {
        Phone p = shop();
        // Eight category icons, the last at index 7 being the custom item entry; the lower list
        // holds four picture entries.
        assertEquals(8, p.all("iv_maiicon").size());
        assertEquals("自定义物品", text(p, "tv_name", 7));
        assertEquals(4, p.<RecyclerView>view("bot_recyclerView").getAdapter().getItemCount());

        // Category 3 opens a list of three goods.
        p.pick("recyclerView", 3);
        assertEquals(ShangcData_Activity.class, p.top().getClass());
        assertEquals(3, p.all("iv_car").size());
        assertEquals("充电宝", p.text("tv_name"));
        // Adding one of the first good puts 1 on the cart badge, and the fourth tv_money, after
        // the three goods' prices, is the cart total of $5.00.
        p.tap("iv_zenj", 0);
        assertEquals("1", p.text("bt_num"));
        assertEquals("$5.00", text(p, "tv_money", 3));
        p.back();

        // Picture 0 opens a featured list of six goods rather than a category.
        p.tap("iv_imageww", 0);
        assertEquals(ShangcData_Activity.class, p.top().getClass());
        assertEquals(6, p.all("tv_name").size());
        assertEquals("矿泉水", text(p, "tv_name", 2));
        p.back();

        // Picture 3 opens the overseas page, whose confirm button leads on to the custom item
        // order.
        p.tap("iv_imageww", 3);
        assertEquals(Shangc_haiwActivity.class, p.top().getClass());
        p.tap("bt_quer_yc");
        assertEquals(Shangc_zidActivity.class, p.top().getClass());
    }

    @Test
    public void twoGoodsOneWithASpecAreOrderedFromAStoreCartAndShownInTheOrders() throws Exception {
        Phone p = store();
        // The first page holds 10 goods. Pulling up loads more, and 椰子 at index 10 shows there are
        // now at least eleven.
        assertEquals(10, p.all("tv_name").size());
        p.pull("refreshLayout", false);
        assertEquals("椰子", text(p, "tv_name", 10));
        p.tap("iv_zenj", 0);
        // With eleven goods shown, tv_money index 11 is past the goods' prices and holds the cart
        // total: one of the first good, $2.50.
        assertEquals("$2.50", text(p, "tv_money", 11));

        p.pick("tabs", 1).tap("bt_xgg", 0);
        assertEquals(MyDialog_guigActivity.class, p.top().getClass());
        // Options 3 and 6 fall in different spec groups; their surcharges add to the base, $4.00 +
        // $1.00 + $2.00 = $7.00.
        p.tap("tv_name", 3).tap("tv_name", 6); // 西瓜汁 +$1.00, 大杯 +$2.00
        assertEquals("$7.00", p.text("tv_money"));
        p.tap("bt_add").tap("iv_close");
        // The badge counts two units, one of each good, and the total is $2.50 + $7.00 = $9.50.
        assertEquals("2", p.text("bt_num"));
        assertEquals("$9.50", text(p, "tv_money", 2));

        p.tap("imageView2");
        assertEquals(MyDialog_gwcActivity.class, p.top().getClass());
        // The cart line lists the good and its chosen options, each followed by a space, trailing
        // one included.
        assertEquals("鲜榨果汁 西瓜汁 大杯 ", text(p, "tv_mxdec", 1));
        // Raising the first cart line (the $2.50 good) to two makes three units in all and a total
        // of $9.50 + $2.50 = $12.00.
        p.tap("iv_zen", 0).tap("iv_close");
        assertEquals("3", p.text("bt_num"));
        assertEquals("$12.00", text(p, "tv_money", 2));

        p.tap("button2");
        assertEquals(Shangc_configActivity.class, p.top().getClass());
        // X2 counts the two distinct cart lines, not the three units.
        assertEquals("X2", p.text("tv_nub"));
        assertEquals("合计:$12.00", p.text("tv_heji"));
        p.type("et_name", "张三").type("et_phonnub", "13800000000").type("et_addrss", "金边莫尼旺大道 88 号").type("et_beizhu", "下午送");
        // The confirm button asks again in a dialog; its ok sends the order and shows the finish
        // screen.
        p.tap("bt_quer_yc").press("ok");
        assertEquals(Zjdb_finishActivity.class, p.top().getClass());
        p.tap("bt_stardetail");
        assertEquals(ShangcDetailActivity.class, p.top().getClass());
        assertEquals("待处理", p.text("tv_isjinx"));
        // The first line's amount is its two units, 2 × $2.50.
        assertEquals("$5.00", text(p, "tv_money", 0));
        assertEquals("鲜榨果汁 西瓜汁 大杯", text(p, "tv_mxdec", 1));
        // Each screen formats its total differently ("合计:", "合计: ", and "合计：" with a full-width
        // colon), so these strings are asserted exactly as each screen prints them.
        assertEquals("合计: $12.00", p.text("tv_heji"));

        newestOrder(p);
        // The orders list names the first good and the number of distinct goods.
        assertEquals("香蕉 等2件商品", p.text("car_name"));
        assertEquals("合计：$12.00", p.text("tv_heji"));
        p.tap("rl_up", 0);
        assertEquals(ShangcDetailActivity.class, p.top().getClass());
        assertEquals("金边莫尼旺大道 88 号", p.text("tv_addrs"));
        assertEquals("X2", p.text("tv_nub"));
    }

    @Test
    public void specsMustAllBeChosenTheCartEmptiesAndTheOrderNeedsAnAddressAndGoods() throws Exception {
        Phone p = store();
        p.tap("bt_xgg", 0); // 苹果, 1斤 or 3斤 (+$6.00)
        p.tap("bt_add");
        // With no option chosen, bt_add adds nothing, so no cart badge appears.
        assertTrue(p.all("bt_num").isEmpty());
        p.tap("tv_name", 3);
        // Option 3 is the 3斤 choice: $3.00 + $6.00 = $9.00.
        assertEquals("$9.00", p.text("tv_money"));
        p.tap("tv_name", 2);
        // Option 2 in the same group replaces it, back to the $3.00 base.
        assertEquals("$3.00", p.text("tv_money"));
        p.tap("bt_add").tap("iv_close");
        assertEquals("1", p.text("bt_num"));

        // Lowering the only line to zero empties the cart, and the dialog closes back to the
        // store.
        p.tap("imageView2").tap("iv_jian", 0);
        assertEquals(Shangc_smActivity.class, p.top().getClass());
        assertTrue(p.all("bt_num").isEmpty());
        // After adding one unit again, rl_gwc in the cart dialog empties the cart and closes the
        // dialog.
        p.tap("iv_zenj", 0).tap("imageView2").tap("rl_gwc");
        assertEquals(Shangc_smActivity.class, p.top().getClass());
        assertTrue(p.all("bt_num").isEmpty());

        // The form opens even with an empty cart. The address is checked first, before the dialog.
        p.tap("button2").type("et_name", "张三").type("et_phonnub", "13800000000").tap("bt_quer_yc");
        assertEquals("请输入联系地址", p.lastToast());
        p.type("et_addrss", "金边").tap("bt_quer_yc").press("ok");
        // The empty cart is refused only after the dialog's ok, and the form stays on top.
        assertEquals("购物车是空的", p.lastToast());
        assertEquals(Shangc_configActivity.class, p.top().getClass());
    }

    @Test
    public void aCustomItemOrderIsSavedAndShowsWhatToBuy() throws Exception {
        Phone p = shop();
        // Item 9 of the shop's list opens the custom item form.
        p.pick("recyclerView", 9);
        assertEquals(Shangc_zidActivity.class, p.top().getClass());
        p.type("et_name", "张三").type("et_phonnub", "13800000000").type("et_addrss", "金边");
        p.tap("bt_quer_yc").press("ok");
        // The contact fields alone are not enough; the goods to buy are required.
        assertEquals("请输入要购买的物品", p.lastToast());
        p.type("et_shangp", "日本产婴儿奶粉 2 罐").tap("bt_quer_yc").press("ok");
        assertEquals(Zjdb_finishActivity.class, p.top().getClass());
        p.tap("bt_stardetail");
        assertEquals(ShangcDetailActivity.class, p.top().getClass());
        assertEquals("日本产婴儿奶粉 2 罐", p.text("tv_sp"));
        // A custom item order has no price, so its detail shows no total.
        assertTrue(p.all("tv_heji").isEmpty());

        newestOrder(p);
        // In the orders list a custom order is named by its kind, not by its goods.
        assertEquals("自定义物品", p.text("car_name"));
    }
}
