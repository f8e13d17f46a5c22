/*
 * Robolectric tests of the app's start: the version check and update dialog, the two main tabs and
 * the double back to the home screen, the customer service call, the unread badge, and the home
 * grid with its login gate. loggedIn() is shared with the other test classes and must run before
 * Phone.boot() for the boot to see a logged-in user. Tests that change the backend's answers
 * through Backend.command restore them in a finally block, so later tests boot without an update
 * dialog. The tabs() helper renders the main screen's fragment state as one string, so duplicated
 * or wrongly shown tabs change the asserted text.
 */
package com.tordaza.aitu_user;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.tordaza.aitu_user.mvp.ui.BaseWebViewActivity;
import com.tordaza.aitu_user.mvp.ui.ListData_Activity;
import com.tordaza.aitu_user.mvp.ui.LoginActivity;
import com.tordaza.aitu_user.mvp.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Backend;
import standin.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the two tabs, the service call, the badge, the home grid. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** A user who logged in on an earlier run of the app: the seed's demo account. */
    static void loggedIn() {
        // commit() writes synchronously, so the next boot already finds isLogin and the user ids
        // in the "config" preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                .putBoolean("isLogin", true).putString("sUserId", "u1").putString("bid", "1")
                .putString("name", "演示用户").putString("phone", "13800000000").putString("userType", "1").commit();
    }

    @Test
    public void splashChecksTheVersionThenOpensHome() throws Exception {
        Phone p = Phone.boot();
        assertEquals(MainActivity.class, p.top().getClass());
        // Without the loggedIn() seed the splash still lands on home, here with the first grid
        // label 用车.
        assertEquals("用车", p.text("tv_name"));
    }

    @Test
    public void homeBannerShowsTheServedImage() throws Exception {
        ImageView banner = Phone.boot().view("iv_image");
        // the served 1E80F4, in the RGB 565 colours that xUtils decodes to
        assertEquals(0xFF1882F7, ((BitmapDrawable) banner.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndAPackageNotSignedAsTheAppIsRefused() throws Exception {
        Backend.start();
        // From here on the backend reports version 2 (name 1.1), which makes every boot below show
        // the update dialog.
        Backend.command("version 2 1.1 修复了一些问题");
        try {
            Phone denied = Phone.boot();
            // Refusing the storage permission drops the update and goes on to home.
            denied.press("立即更新").permission(false); // no storage: no update, on to home
            assertEquals(MainActivity.class, denied.top().getClass());

            Phone p = Phone.boot();
            // The update dialog's title is the appcompat alertTitle, with the offered version name
            // in it.
            assertEquals("最新版本:1.1", ((android.widget.TextView) p.dialog().findViewById(
                    android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
            p.press("立即更新").permission(true);
            // With permission granted the download is attempted, but the package is refused; a
            // toast says so and the app goes on to home.
            assertEquals("更新失败", p.lastToast());
            assertEquals(MainActivity.class, p.top().getClass());

            Phone later = Phone.boot();
            later.press("以后再说");
            assertEquals(MainActivity.class, later.top().getClass());
        } finally {
            // Resets the backend to version 1 even when an assertion fails, so other tests see no
            // update.
            Backend.command("version 1 1.0 -");
        }
    }

    @Test
    public void tabsSwitchAndTwoBacksLeaveForTheHomeScreen() throws Exception {
        Phone p = Phone.boot();
        p.tap("ll_my");
        // Logged out, the My tab shows its login prompt and no grid.
        assertEquals("去登录", p.text("tv_name"));
        assertTrue(p.all("recyclerView").isEmpty());
        p.tap("ll_shouye");
        assertEquals("用车", p.text("tv_name"));

        p.back();
        // The first back only shows a toast and sends nothing outside the app.
        assertEquals("再按一次返回桌面", p.lastToast());
        assertTrue(p.outside.isEmpty());
        p.back();
        // The second back sends an intent with the HOME category, recorded in p.outside.
        assertTrue(p.outside.get(0).hasCategory(Intent.CATEGORY_HOME));
    }

    /** The main screen's tabs (its fragments in forum_layout), each shown or hidden. */
    private static String tabs(MainActivity main) {
        // Only fragments in the forum_layout container count, in the fragment manager's order,
        // each followed by its state and a space.
        StringBuilder b = new StringBuilder();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.forum_layout) b.append(f.getClass().getSimpleName()).append(f.isHidden() ? " hidden " : " shown ");
        }
        return b.toString();
    }

    @Test
    public void onlyTheChosenTabShowsAlsoOnceTheScreenIsMadeAgain() throws Exception {
        Backend.start();
        // setup() takes the activity through create, start and resume; Backend.start() comes first
        // so the screen's requests have a server to reach.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The exact string also fails if recreate leaves a second copy of a tab fragment.
        assertEquals("ShowY_Fragment shown MyUser_Fragment hidden ", tabs(c.get()));
        c.recreate(); // e.g. the phone turned
        assertEquals("ShowY_Fragment shown MyUser_Fragment hidden ", tabs(c.get()));
        c.get().findViewById(R.id.ll_my).performClick();
        // The tab switch is committed through the main looper, so it is idled before the state is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ShowY_Fragment hidden MyUser_Fragment shown ", tabs(c.get()));

        // the My tab's view made again while the fragment stays
        FragmentManager fm = c.get().getSupportFragmentManager();
        Fragment my = fm.findFragmentByTag("my");
        // Detaching and attaching destroys and rebuilds the My fragment's view while keeping the
        // fragment; the label must be filled in again on the new view.
        fm.beginTransaction().detach(my).commitNow();
        fm.beginTransaction().attach(my).commitNow();
        assertEquals("去登录", ((android.widget.TextView) my.getView().findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void customerServiceCallDialsTheNumberOnceAllowed() throws Exception {
        Phone p = Phone.boot();
        p.tap("ll_kefu");
        assertEquals("客服电话：+15555550100", p.text("message"));
        p.press("拨打");
        // Pressing 拨打 does not dial yet; nothing leaves the app until the call permission is
        // granted.
        assertTrue(p.outside.isEmpty());
        p.permission(true);
        // Once allowed, an ACTION_CALL intent carries the service number as a tel: URI.
        assertEquals(Intent.ACTION_CALL, p.outside.get(0).getAction());
        assertEquals("tel:+15555550100", p.outside.get(0).getDataString());
    }

    @Test
    public void badgeShowsTheUnreadCountOnlyWhenLoggedIn() throws Exception {
        Phone out = Phone.boot();
        // Logged out, the unread badge stays GONE.
        assertEquals(View.GONE, out.top().findViewById(R.id.msg_dot).getVisibility());

        loggedIn();
        Phone in = Phone.boot();
        assertEquals("2", in.text("msg_dot"));
        // Logged in, the badge shows the unread count, and the service number is stored in the
        // "config" preferences under phonNb.
        assertEquals("15555550100", RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getString("phonNb", ""));
    }

    @Test
    public void homeGridOpensServicesBehindTheLoginAndPicturesOpenTheirPage() throws Exception {
        Phone p = Phone.boot();
        p.pick("recyclerView", 4); // 酒店, after the banner
        // Logged out, a service entry opens the login screen instead.
        assertEquals(LoginActivity.class, p.top().getClass());
        p.back();

        loggedIn();
        p.pick("recyclerView", 9); // 更多: no such service
        assertEquals("该功能正在开发中", p.lastToast());
        p.pick("recyclerView", 4);
        // After loggedIn() the same entry opens its list, with no new boot needed.
        assertEquals(ListData_Activity.class, p.top().getClass());
        p.back();

        p.tap("iv_imageww", 0);
        assertEquals(BaseWebViewActivity.class, p.top().getClass());
        WebView web = p.top().findViewById(R.id.webView);
        // A home picture opens the web page, whose URL is the backend base plus the page path.
        assertEquals(Backend.base() + "page?id=hotel", shadowOf(web).getLastLoadedUrl());
    }
}
