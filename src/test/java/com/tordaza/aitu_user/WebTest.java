/*
 * Drives the app under Robolectric through the Phone helper and checks what its web pages load and
 * what their JavaScript bridge calls do. It covers several behaviours: the sid added only after
 * login, back stepping through page history, opening a service by its code, toasts and dialogs,
 * dialing with the phone permission, sharing, reloads triggered by a push, and the warning shown
 * when the splash is left for another app. Each test boots its own Phone. Backend.command changes
 * server data before a push makes the app reload it, and StartTest.loggedIn makes later page URLs
 * carry the user's sid.
 */
package com.tordaza.aitu_user;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.tordaza.aitu_user.mvp.ui.BaseWebViewActivity;
import com.tordaza.aitu_user.mvp.ui.ListData_Activity;
import com.tordaza.aitu_user.mvp.ui.MainActivity;
import com.tordaza.aitu_user.mvp.ui.OrderDetail_yongcActivity;
import com.tordaza.aitu_user.service.AlarmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Backend;
import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages and their bridge to the app, push, hijack warning. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    private static final int SERVICE_PAGE = 5; // 出行服务's last picture: the page "出行助手"

    /**
     * Returns the URL last passed to loadUrl on the top activity's webView, as Robolectric's
     * shadow records it. Links followed inside the page are not seen here, which is why the first
     * test pushes history entries by hand.
     */
    private static String loaded(Phone p) {
        return shadowOf((WebView) p.top().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** The title bar's back arrow (the bar's first child). */
    private static void titleBack(Phone p) throws Exception {
        ((ViewGroup) p.view("title_bar")).getChildAt(0).performClick();
        p.settle();
    }

    @Test
    public void webPagesCarryTheSidOnlyWhenLoggedInThroughOpenWebAndBackWalksThePageHistory() throws Exception {
        Phone p = Phone.boot();
        // The about screen's rl_caoz entry is opened while logged out, so its URL must come
        // without any sid.
        p.tap("ll_my").tap("ll_about_at").tap("rl_caoz");
        assertEquals(Backend.base() + "domai", loaded(p));
        p.back();

        // Logging in only after boot shows that the sid is read when the page is opened, not when
        // the app starts.
        StartTest.loggedIn();
        p.tap("rl_caoz");
        assertEquals(Backend.base() + "domai?sid=u1", loaded(p));
        // The two backs leave the web page and then the about screen before the home tab is
        // tapped.
        p.back().back();

        p.tap("ll_shouye").tap("iv_imageww", 0); // openWebnoID: never a sid
        assertEquals(Backend.base() + "page?id=hotel", loaded(p));
        WebView web = p.top().findViewById(R.id.webView);
        shadowOf(web).pushEntryToHistory(loaded(p)); // Robolectric's WebView keeps no history of its own:
        shadowOf(web).pushEntryToHistory(Backend.base() + "page?id=dining"); // the person followed a link
        // The first back arrow steps back inside the WebView, so goBack is called once and the
        // activity stays. The second back arrow closes the page and returns to MainActivity.
        titleBack(p);
        assertEquals(BaseWebViewActivity.class, p.top().getClass());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        titleBack(p);
        assertEquals(MainActivity.class, p.top().getClass());
    }

    @Test
    public void aPageOpensTheServiceOfItsCode() throws Exception {
        Phone p = Phone.boot();
        // Code "4" makes the page's bridge open ListData_Activity, with the service's name passed
        // in the "name" extra.
        p.tap("iv_imageww", 0).js("startActivity", "4");
        assertEquals(ListData_Activity.class, p.top().getClass());
        assertEquals("酒店预订", p.top().getIntent().getStringExtra("name"));
        p.back();
        p.js("startActivity", "3"); // no such service
        // An unknown code starts nothing, so the web page stays on top.
        assertEquals(BaseWebViewActivity.class, p.top().getClass());
    }

    @Test
    public void aPageShowsANativeToastOrDialogThatMayCloseThePage() throws Exception {
        Phone p = Phone.boot();
        p.tap("iv_imageww", SERVICE_PAGE).js("appToast", "已订阅出行提醒");
        assertEquals("已订阅出行提醒", p.lastToast());

        // The third argument decides whether confirming the dialog also closes the page: with
        // "false" the page stays, and with "true" it finishes, as the steps below show.
        p.js("appDialog", "出行前请确认证件齐全", "false");
        assertEquals("出行前请确认证件齐全", p.text("tv_des"));
        p.back(); // not cancelable
        assertNotNull(p.dialog());
        p.tap("dialog_bt");
        assertNull(p.dialog());
        assertEquals(BaseWebViewActivity.class, p.top().getClass());

        p.js("appDialog", "感谢使用出行助手", "true").tap("dialog_bt");
        assertEquals(MainActivity.class, p.top().getClass());
    }

    @Test
    public void aPageDialsANumberOnlyWithThePhonePermission() throws Exception {
        Phone p = Phone.boot();
        p.tap("iv_imageww", SERVICE_PAGE).js("sendTel", "+15555550100");
        // Without CALL_PHONE, sendTel sends no intent out, so p.outside, which collects the
        // intents that left the app, stays empty.
        assertTrue(p.outside.isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // A given number opens the dialer with ACTION_DIAL. An empty number makes a direct
        // ACTION_CALL to a fixed number, as the two intents checked below show.
        p.js("sendTel", "+15555550100").js("sendTel", "");
        assertEquals(Intent.ACTION_DIAL, p.outside.get(0).getAction());
        assertEquals("tel:+15555550100", p.outside.get(0).getDataString());
        assertEquals(Intent.ACTION_CALL, p.outside.get(1).getAction());
        assertEquals("tel:+855 000000000", p.outside.get(1).getDataString());
    }

    @Test
    public void aPageSharesItsLinkThroughTheShareSheet() throws Exception {
        Phone p = Phone.boot();
        p.tap("iv_imageww", SERVICE_PAGE).js("appFx", loaded(p));
        // The share leaves the app as a chooser whose EXTRA_INTENT wraps the ACTION_SEND. endsWith
        // is used because other text may come before the link.
        Intent share = p.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(Backend.base() + "page?id=service"));
    }

    @Test
    public void aPushUpdatesTheBadgeAndReloadsTheOrderListAndTheRideDetail() throws Exception {
        StartTest.loggedIn();
        Phone p = Phone.boot();
        TextView badge = p.view("msg_dot");
        // The badge's count before the push. The new message must raise it by exactly one.
        int unread = Integer.parseInt(badge.getText().toString());
        p.tap("ll_dingd");

        // the server gets a new message and a new ride order of the user, then pushes
        Backend.command("message u1 订单提醒 您有新的用车订单");
        // The second word of the command's reply is the new ride's id, used below to accept that
        // ride.
        String ride = Backend.command("ride new 1").split(" ")[1];
        // A customerOrder push with action "new" refreshes both the unread count and the order
        // list, whose first row must now be the ride.
        p.push("{\"action\":\"new\",\"from\":\"customerOrder\"}");
        assertEquals(String.valueOf(unread + 1), badge.getText().toString());
        assertEquals("用车", p.text("car_name"));

        p.tap("rl_up");
        assertEquals(OrderDetail_yongcActivity.class, p.top().getClass());
        assertEquals("待接单", p.text("tv_oderStruts"));
        Backend.command("ride " + ride + " accept");
        // A "complete" push reloads the open ride detail, so its status follows the ride accepted
        // on the server.
        p.push("{\"action\":\"complete\",\"from\":\"customerOrder\"}");
        assertEquals("已接单", p.text("tv_oderStruts"));
    }

    @Test
    public void leavingTheSplashForAnotherAppWarnsButReachingTheHomeScreenDoesNot() throws Exception {
        // launchOnly stops at the splash. Going home from there counts as leaving for another app,
        // and within a second both warning toasts have shown.
        Phone p = Phone.launchOnly();
        p.goHome();
        p.settle();
        p.waitMs(1000);
        assertTrue(p.toasts().contains("请检查当前环境是否安全"));
        assertTrue(p.toasts().contains("如果运行界面为登录界面为木马程序，请立即退出！"));

        // a check that finds the home screen on top warns of nothing
        Phone booted = Phone.boot();
        // Toasts counted so far, so that only a warning raised by the service's check would change
        // the count.
        int seen = booted.toasts().size();
        // Starting AlarmService by hand runs its check on an app that has already booted. A second
        // later, no toast has been added.
        booted.top().startService(new Intent(booted.top(), AlarmService.class));
        booted.waitMs(1000);
        assertEquals(seen, booted.toasts().size());
    }
}
