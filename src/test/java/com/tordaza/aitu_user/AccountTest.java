/*
 * Robolectric tests that drive the app with Phone: they tap and type into views named by their id,
 * then check the last toast, the activity on top, view texts and the "config" shared preferences
 * the app keeps its login state in. SMS codes are never typed by hand. The server prints each code
 * it sends, the @Before hook captures System.out, and sms() reads the code back, so a code can
 * only be read after the tap that requests it. Tests that create accounts each use their own phone
 * number. Tests that need existing data call StartTest.loggedIn() first and then boot a new Phone.
 * The About test changes the server's offered version and puts it back in a finally block.
 */
package com.tordaza.aitu_user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tordaza.aitu_user.mvp.ui.AboutAtActivity;
import com.tordaza.aitu_user.mvp.ui.BaseWebViewActivity;
import com.tordaza.aitu_user.mvp.ui.LoginActivity;
import com.tordaza.aitu_user.mvp.ui.MainActivity;
import com.tordaza.aitu_user.mvp.ui.MxDetailActivity;
import com.tordaza.aitu_user.mvp.ui.MysetingActivity;
import com.tordaza.aitu_user.mvp.ui.RegisterNewActivity;
import com.tordaza.aitu_user.mvp.ui.UnBangDActivity;
import com.tordaza.aitu_user.mvp.ui.Updatamima_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Backend;
import standin.Phone;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, passwords, country, profile, phone binding, avatar, log out, wallet, messages, About. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Holds everything printed during one test. JUnit 4 creates a new test object for each test
     * method, so sms() never sees codes printed by an earlier test.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private PrintStream out;

    /** The server prints the SMS codes it sends on its console, where the tester reads them. */
    @Before
    public void readTheServerConsole() {
        out = System.out;
        // Autoflush makes each printed line reach the buffer at once, before sms() reads it.
        System.setOut(new PrintStream(console, true));
    }

    @After
    public void restoreTheConsole() {
        // Without this, output from later code in the same JVM would keep going into this test's
        // buffer instead of the console.
        System.setOut(out);
    }

    /**
     * Returns the last six-digit code printed right after "phone: ", or null if none has been
     * printed yet. Keeping the last match means a code that was requested again wins. For example,
     * after two requests for 13900000003, the second code is returned. The pattern matches the
     * tail of lines such as "SMS code for +86 13900000001: " and "SMS code for +852 912345678: ".
     */
    private String sms(String phone) {
        Matcher m = Pattern.compile(phone + ": (\\d{6})").matcher(console.toString());
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /**
     * Mode 0 is MODE_PRIVATE. The tests read isLogin, phone and headUrl from this file.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
    }

    /** Register from the home screen; ends on the login screen. */
    private Phone signUp(String phone, String password) throws Exception {
        // Starts logged out on the home screen. From there: the My tab, then the name line that
        // opens login, then the link to the registration form.
        Phone p = Phone.boot();
        p.tap("ll_my").tap("tv_name").tap("tv_zhuce");
        // The code must be requested before sms() is called on the next line, or sms() returns
        // null.
        p.type("editText_phone", phone).tap("btn_register_validCode");
        // contact_check ticks the user agreement; without it the form stops at 请先同意用户协议.
        p.type("editText_password", password).type("et_yzcode1", sms(phone)).tap("contact_check").tap("btn_zhuce");
        return p;
    }

    /**
     * The login screen must already be on top. The same Phone is returned so calls can be chained.
     */
    private static Phone logIn(Phone p, String name, String password) throws Exception {
        return p.type("et_name", name).type("et_pass", password).tap("bt_login");
    }

    @Test
    public void aNewAccountRegistersWithThePrintedCodeThenLogsIn() throws Exception {
        Phone p = signUp("13900000001", "abc12345");
        assertTrue(console.toString().contains("SMS code for +86 13900000001: "));
        assertEquals("注册成功", p.lastToast());
        assertEquals(LoginActivity.class, p.top().getClass());

        logIn(p, "13900000001", "abc12345");
        assertEquals(MainActivity.class, p.top().getClass());
        // The default name is 用户 followed by the last four digits of the phone, so 13900000001
        // becomes 用户0001.
        assertEquals("用户0001", p.text("tv_name"));
        assertEquals("1", p.text("msg_dot")); // the welcome message
        // The default of false means a missing key fails this check, just as false would.
        assertTrue(prefs().getBoolean("isLogin", false));
        assertEquals("13900000001", prefs().getString("phone", ""));
    }

    @Test
    public void emptyFieldsWrongCodesAndWrongPasswordsAreRefused() throws Exception {
        Phone p = Phone.boot();
        // Login with both fields empty is refused before any request is sent.
        p.tap("ll_my").tap("tv_name").tap("bt_login");
        assertEquals("账号密码不能为空", p.lastToast());
        // 13700000000 has no account. 13800000000 does exist (its registration is refused below),
        // so only its password fails.
        logIn(p, "13700000000", "123456");
        assertEquals("用户不存在", p.lastToast());
        logIn(p, "13800000000", "654321");
        assertEquals("密码错误", p.lastToast());
        assertEquals(LoginActivity.class, p.top().getClass());

        // The code request checks the phone's format, then whether the number is already
        // registered.
        p.tap("tv_zhuce").tap("btn_register_validCode");
        assertEquals("请输入正确的手机号", p.lastToast());
        p.type("editText_phone", "13800000000").tap("btn_register_validCode");
        assertEquals("该手机号已注册", p.lastToast());
        // The phone field still holds 13800000000, but the password and code fields are empty.
        p.tap("btn_zhuce");
        assertEquals("不能输入空的手机号或密码或验证码", p.lastToast());
        p.type("editText_phone", "13900000002").tap("btn_register_validCode");
        // 000000 is a wrong code. The agreement is checked first, so the code is only rejected
        // after contact_check is ticked.
        p.type("editText_password", "abc12345").type("et_yzcode1", "000000").tap("btn_zhuce");
        assertEquals("请先同意用户协议", p.lastToast());
        p.tap("contact_check").tap("btn_zhuce");
        assertEquals("验证码错误", p.lastToast());
        assertEquals(RegisterNewActivity.class, p.top().getClass());
        p.tap("user_contact");
        WebView web = p.top().findViewById(R.id.webView);
        // The agreement link opens the web view on the backend's agreement page.
        assertEquals(Backend.base() + "reQt_agreenment", shadowOf(web).getLastLoadedUrl());

        StartTest.loggedIn();
        Phone in = Phone.boot();
        // Checks run in this order: old password empty, new password empty, confirmation differs,
        // new equals old, then old password wrong. Each step keeps the fields typed before it, so
        // the equality check uses old 123456 and new 123456.
        in.tap("ll_my").tap("ll_setting").tap("rl_updatapass").tap("bt_queding");
        assertEquals("请输入旧密码", in.lastToast());
        in.type("et_jiupass", "123456").tap("bt_queding");
        assertEquals("新密码不能为空", in.lastToast());
        in.type("et_xinpass", "abcdef").type("et_xinpass_qr", "abcdeg").tap("bt_queding");
        assertEquals("新密码两次输入不一致", in.lastToast());
        in.type("et_xinpass", "123456").type("et_xinpass_qr", "123456").tap("bt_queding");
        assertEquals("新密码和旧密码不能相同", in.lastToast());
        in.type("et_jiupass", "111111").tap("bt_queding");
        assertEquals("旧密码错误", in.lastToast());
        assertEquals(Updatamima_Activity.class, in.top().getClass());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCode() throws Exception {
        Phone p = signUp("13900000003", "abc12345");
        // The forgotten-password form sends its code to the typed phone; sms() is read only after
        // that tap.
        p.tap("tv_wangji").type("et_phone", "13900000003").tap("btn_register_validCode");
        // The confirmation differs by one character, so the reset is refused before anything
        // changes.
        p.type("et_yzm", sms("13900000003")).type("editText_password", "new12345").type("editText_password2", "new12346").tap("bt_commit");
        assertEquals("新密码和确认密码不一致", p.lastToast());
        p.type("editText_password2", "new12345").tap("bt_commit");
        assertEquals("密码已重置，请登录", p.lastToast());
        // After the reset the old password is refused.
        logIn(p, "13900000003", "abc12345");
        assertEquals("密码错误", p.lastToast());
        logIn(p, "13900000003", "new12345");
        assertEquals(MainActivity.class, p.top().getClass());
    }

    @Test
    public void theProfileShowsTheUserAndIsEdited() throws Exception {
        Phone p = logIn(signUp("13900000005", "abc12345"), "13900000005", "abc12345");
        p.tap("ll_setting");
        assertEquals("用户0005", p.text("tv_name"));
        assertEquals("13900000005", p.text("tv_zhangh"));
        // The two trailing spaces are part of the label. 修改 appears for an account with a bound
        // phone; compare 绑定 for one without.
        assertEquals("修改  ", p.text("tv_isbangdd"));

        // On success the edit shows a dialog instead of a toast. After closing it, both the
        // settings screen and, after back, the main screen show the new name.
        p.tap("bt_bianji").type("et_name", "王小明").type("et_youx", "wxm@example.com").tap("bt_commit");
        assertEquals("修改成功", p.text("tv_des"));
        p.tap("dialog_bt");
        assertEquals(MysetingActivity.class, p.top().getClass());
        assertEquals("王小明", p.text("tv_name"));
        assertEquals("wxm@example.com", p.text("tv_email"));
        p.back();
        assertEquals("王小明", p.text("tv_name"));
    }

    @Test
    public void changingThePasswordLogsOutAndTheNewOneLogsIn() throws Exception {
        Phone p = logIn(signUp("13900000007", "abc12345"), "13900000007", "abc12345");
        p.tap("ll_setting").tap("rl_updatapass");
        p.type("et_jiupass", "abc12345").type("et_xinpass", "new12345").type("et_xinpass_qr", "new12345").tap("bt_queding");
        assertEquals("密码修改成功，请重新登录", p.lastToast());
        assertEquals(LoginActivity.class, p.top().getClass());
        // The default of true makes a missing key fail here as well, not only a stored true.
        assertFalse(prefs().getBoolean("isLogin", true));
        logIn(p, "13900000007", "abc12345");
        assertEquals("密码错误", p.lastToast());
        logIn(p, "13900000007", "new12345");
        assertTrue(prefs().getBoolean("isLogin", false));
    }

    @Test
    public void anAccountWithoutPhoneBindsOneOfTheChosenCountry() throws Exception {
        Phone p = Phone.boot();
        // lisi logs in by name and has no phone bound.
        logIn(p.tap("ll_my").tap("tv_name"), "lisi", "123456").tap("ll_setting");
        assertEquals("绑定  ", p.text("tv_isbangdd"));
        // A number already bound to another account is refused before any code is sent.
        p.tap("rl_bangd").type("et_phont", "13800000000").tap("tv_des");
        assertEquals("该手机号已被绑定", p.lastToast());

        // Row 1 of the country list sets the code shown with a leading space. The code sent for
        // the new number then carries that prefix in the printed line.
        p.tap("tv_hq").pick("recyclerView", 1);
        assertEquals(" +852", p.text("tv_hq"));
        p.type("et_phont", "912345678").tap("tv_des");
        assertTrue(console.toString().contains("SMS code for +852 912345678: "));
        // An empty code is reported in tv_ges under the field, not as a toast.
        p.tap("bt_next");
        assertEquals("验证码输入的格式有误", p.text("tv_ges"));
        p.type("et_phont_yan", sms("912345678")).tap("bt_next");
        assertEquals("绑定成功", p.lastToast());
        // Going back twice and reopening settings shows the stored account again.
        p.back().back().tap("ll_setting");
        assertEquals("912345678", p.text("tv_zhangh"));
        assertEquals("修改  ", p.text("tv_isbangdd"));
    }

    @Test
    public void theBoundPhoneIsChangedInTwoSteps() throws Exception {
        Phone p = logIn(signUp("13900000009", "abc12345"), "13900000009", "abc12345");
        p.tap("ll_setting").tap("rl_bangd");
        // Only the first three and last four digits of the bound phone are shown.
        assertEquals("139****0009", p.text("tv_phone"));
        // Step one requests a code to the current phone. A wrong code is refused, and the right
        // one unlocks step two.
        p.tap("tv_huoq").type("et_phont_yan", "000000").tap("bt_next");
        assertEquals("验证码错误", p.lastToast());
        p.type("et_phont_yan", sms("13900000009")).tap("bt_next");
        assertEquals("验证成功", p.lastToast());

        // Step two binds a different number and needs a code sent to that new number.
        p.type("et_phont", "13900000019").tap("tv_des"); // the new phone
        p.type("et_phont_yan", sms("13900000019")).tap("bt_next");
        assertEquals("绑定成功", p.lastToast());
        assertEquals(UnBangDActivity.class, p.top().getClass());
        p.back().back().tap("ll_setting");
        assertEquals("13900000019", p.text("tv_zhangh"));
    }

    @Test
    public void thePickedImageBecomesTheAvatarAndLogOutClearsTheUser() throws Exception {
        Phone p = logIn(signUp("13900000011", "abc12345"), "13900000011", "abc12345");
        p.tap("ll_setting").tap("rl_toux");
        // p.outside records intents sent outside the app; the last one is the image picker.
        Intent pick = p.outside.get(p.outside.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File image = File.createTempFile("face", ".png");
        // The first eight bytes are the PNG signature, followed by three arbitrary bytes.
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        // Delivers the picked file as the picker's result.
        p.result(new Intent().setData(Uri.fromFile(image)));
        assertEquals("头像上传成功", p.lastToast());
        String headUrl = prefs().getString("headUrl", "");
        // headUrl holds the address where the server serves the upload. Comparing every byte shows
        // the file arrived unchanged.
        try (InputStream in = new URL(headUrl).openStream()) {
            assertArrayEquals(Files.readAllBytes(image.toPath()), in.readAllBytes());
        }

        // Cancel keeps the user logged in on settings; confirm logs out.
        p.tap("bt_outlogin").press("取消");
        assertEquals(MysetingActivity.class, p.top().getClass());
        p.tap("bt_outlogin").press("确定");
        assertEquals("退出成功", p.lastToast());
        assertEquals(LoginActivity.class, p.top().getClass());
        assertFalse(prefs().getBoolean("isLogin", true));
        // The key is set to "" rather than removed; a removed key would return the null default.
        assertEquals("", prefs().getString("headUrl", null));
        p.back();
        assertEquals("去登录", p.text("tv_name"));
    }

    @Test
    public void theWalletShowsItsBalanceAndTransactions() throws Exception {
        Phone fresh = logIn(signUp("13900000013", "abc12345"), "13900000013", "abc12345");
        fresh.tap("ll_myqianb");
        // A new account has a zero balance and an empty transaction list, which shows exactly one
        // no-data view.
        assertEquals("$0.00", fresh.text("tv_money"));
        fresh.tap("ll_shouye");
        assertEquals(1, fresh.all("ll_nodata").size());
        assertTrue(fresh.all("rl_mxdetail").isEmpty());

        StartTest.loggedIn();
        Phone p = Phone.boot();
        p.tap("ll_my").tap("ll_myqianb");
        // The balance shown for the seeded account must equal the remaining balance on the first,
        // newest row.
        String balance = p.text("tv_money");
        p.tap("ll_shouye");
        assertEquals(balance, "$" + p.text("tv_shenyuxzb")); // the newest transaction leaves the balance
        List<View> names = p.all("tv_mxdec");
        int first = names.size() - 1; // the seed's first transaction, the oldest
        assertEquals("充值", ((TextView) names.get(first)).getText().toString());
        // Opening the oldest row shows its amount with the dollar sign after the number, its
        // direction and its order number.
        p.tap("rl_mxdetail", first);
        assertEquals(MxDetailActivity.class, p.top().getClass());
        assertEquals("5000.00$", p.text("tv_money"));
        assertEquals("收入", p.text("tv_iszfsr"));
        assertEquals("CZ20261201001", p.text("tv_orderno"));
    }

    @Test
    public void messagesAreReadAndMarkedRead() throws Exception {
        Phone p = logIn(signUp("13900000015", "abc12345"), "13900000015", "abc12345");
        p.tap("ll_msg");
        assertEquals("欢迎", p.text("tv_title"));
        // The new account's single unread message shows one dot.
        assertEquals(1, p.all("msg_dot").size());
        p.tap("al_msg");
        assertEquals("欢迎注册爱途，祝您旅途愉快。", p.text("tv_des"));
        p.tap("dialog_bt").back();
        // After the message is opened and closed, neither the home badge nor the reopened list
        // shows a dot.
        assertTrue(p.all("msg_dot").isEmpty()); // the badge
        p.tap("ll_msg");
        assertTrue(p.all("msg_dot").isEmpty());

        StartTest.loggedIn();
        Phone demo = Phone.boot();
        // Opening this message loads a web page instead of a dialog; the page is also fetched
        // directly to check its content.
        demo.tap("ll_my").tap("ll_msg").tap("al_msg", 1); // 优惠活动: a web page
        WebView web = demo.top().findViewById(R.id.webView);
        assertEquals(Backend.base() + "page/hotel?sid=u1", shadowOf(web).getLastLoadedUrl());
        assertTrue(new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), UTF_8).contains("酒店推荐"));
    }

    @Test
    public void aboutOpensTheGuideAndFeedbackSharesAndChecksForUpdates() throws Exception {
        Phone p = Phone.boot();
        p.tap("ll_my").tap("ll_about_at");
        p.tap("rl_caoz");
        // Each About row opens the web view on its own backend page; back returns to About before
        // the next tap.
        assertEquals(Backend.base() + "domai", shadowOf((WebView) p.top().findViewById(R.id.webView)).getLastLoadedUrl());
        p.back().tap("rl_feedback");
        assertEquals(Backend.base() + "reQt_feedback", shadowOf((WebView) p.top().findViewById(R.id.webView)).getLastLoadedUrl());
        p.back().tap("rl_fengx");
        // The share goes through a chooser whose EXTRA_INTENT holds the ACTION_SEND intent with
        // the text.
        Intent share = p.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.app.example/"));

        p.tap("rl_check");
        // At this point the server offers no newer version.
        assertEquals("该版本已经是最新版本", p.lastToast());
        // Makes the server offer version 1.1. The finally block restores "version 1 1.0 -" so
        // later tests still see no update.
        Backend.command("version 2 1.1 修复了一些问题");
        try {
            p.tap("rl_check"); // a second check
            assertEquals("最新版本:1.1", ((TextView) p.dialog().findViewById(
                    android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
            // Confirms the update and grants the permission. The download then fails with 更新失败,
            // and the user stays on About.
            p.press("立即更新").permission(true);
            assertEquals("更新失败", p.lastToast());
            assertEquals(AboutAtActivity.class, p.top().getClass());
        } finally {
            Backend.command("version 1 1.0 -");
        }
    }
}
