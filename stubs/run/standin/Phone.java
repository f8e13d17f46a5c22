package standin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Device stand-in: runs the app under Robolectric as a phone does. boot() starts the backend stand-in and
 * the launcher activity of the manifest (Robolectric has made the manifest's Application, BaseApplication,
 * already); activities the app starts are really launched with the Intent it sent, finished ones are popped,
 * services it starts are created and started. Each action ends with settle(), which runs the main thread
 * until the app and the backend are quiet. The interactive session (Device) and the tests drive it.
 */
public final class Phone {

    public static final String PKG = "com.tordaza.aitu_user";
    private static final String JS_NAME = "android";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents the app sent outside itself (dialer, share sheet, home screen, installer). */
    public final List<Intent> outside = new ArrayList<>();
    /** Lines the device printed since the last call of log(): started screens, toasts. */
    private final StringBuilder log = new StringBuilder();
    private int toastsSeen;
    private boolean home;

    public static Phone boot() throws Exception {
        Phone phone = launchOnly();
        phone.waitMs(3000); // the splash shows for 2.5 s, then checks the version
        return phone;
    }

    /** Starts the backend and the app from its launcher, and stays on the splash. */
    public static Phone launchOnly() throws Exception {
        Backend.start();
        // a new app process: the last phone's screens no longer hear the app's EventBus
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Phone phone = new Phone();
        Intent launch = phone.app.getPackageManager().getLaunchIntentForPackage(PKG);
        phone.launch(launch);
        return phone;
    }

    // ------------------------------------------------------------------ screens

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Every started activity of the package is pushed as a new instance, whatever the Intent's
     * flags (such as FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_CLEAR_TASK) or the manifest's
     * launchMode say; on a device these can reuse an instance or clear the activities above it.
     */
    private void launch(Intent intent) throws Exception {
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> c = Robolectric.buildActivity((Class<Activity>) cls, intent);
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !home) below.pause();
        stack.add(c);
        c.setup();
        if (below != null && !home) below.stop();
        note("screen " + cls.getSimpleName());
    }

    /** Runs the main thread and the app's starts and finishes until the app and the backend are quiet. */
    public void settle() throws Exception {
        long quiet = -1, end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            boolean busy = Backend.active() > 0 || !shadowOf(Looper.getMainLooper()).isIdle() || httpBusy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (top() != null) frame(top().getWindow().getDecorView());
            busy |= handleStarts() | popFinished();
            updateTasks();
            long now = System.currentTimeMillis();
            if (busy) quiet = -1;
            else if (quiet < 0) quiet = now;
            else if (now - quiet > 300) break;
            Thread.sleep(10);
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            note("toast " + toastText(toasts.get(toastsSeen)));
        }
    }

    /** What a drawn frame does for pagers: a smooth scroll to the chosen page moves on. */
    private static void frame(View v) {
        // On a device every view's computeScroll runs with each drawn frame; here only ViewPagers
        // get it, so other scrolling views do not advance.
        if (v instanceof ViewPager) v.computeScroll();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) frame(((ViewGroup) v).getChildAt(i));
    }

    /** An xUtils HTTP worker (thread "xTID#n") is connecting or reading. */
    private static boolean httpBusy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("xTID") && (t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }

    /** Lets the clock run on, e.g. for the splash's delay or a countdown. */
    public void waitMs(long ms) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    private boolean handleStarts() throws Exception {
        boolean any = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            any = true;
            ComponentName c = next.getComponent();
            if (c != null && c.getPackageName().equals(PKG)) {
                home = false;
                launch(next);
            } else if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                note("the screen asks for permission " + java.util.Arrays.toString(
                        next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")) + " ('allow' or 'deny')");
            } else {
                outside.add(next);
                if (Intent.CATEGORY_HOME.equals(first(next.getCategories()))) goHome();
                note("outside the app: " + next);
            }
        }
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            any = true;
            @SuppressWarnings("unchecked")
            Class<Service> cls = (Class<Service>) Class.forName(next.getComponent().getClassName());
            // Each start builds and creates a fresh service instance, and none is ever destroyed;
            // on a device a service that is already running gets only another onStartCommand.
            Robolectric.buildService(cls, next).create().startCommand(0, 1);
            note("service " + cls.getSimpleName());
        }
        return any;
    }

    private static String first(java.util.Set<String> set) {
        return set == null || set.isEmpty() ? null : set.iterator().next();
    }

    private boolean popFinished() {
        boolean any = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isFinishing()) continue;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            // The finished screen is paused, stopped and destroyed before the one below restarts
            // and resumes; on a device the one below resumes right after the finished screen's
            // onPause, and the finished screen's onStop and onDestroy come after that.
            c.pause().stop().destroy();
            note("closed " + c.get().getClass().getSimpleName());
            if (wasTop && !stack.isEmpty() && !home) stack.get(stack.size() - 1).restart().resume();
            any = true;
        }
        return any;
    }

    /** The phone's task list: the top activity, or the launcher while the app is in the background. */
    private void updateTasks() {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        Activity top = top();
        task.topActivity = home || top == null ? new ComponentName("com.android.launcher", "com.android.launcher.Launcher")
                : new ComponentName(PKG, top.getClass().getName());
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /** The user leaves the app for the home screen (or another app). */
    public void goHome() {
        if (home || top() == null) return;
        home = true;
        stack.get(stack.size() - 1).pause().stop();
        note("home screen");
    }

    /** The user comes back to the app. */
    public void reopen() throws Exception {
        if (!home) return;
        home = false;
        if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
        settle();
    }

    // ------------------------------------------------------------------ finding views

    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    private View root() {
        Dialog d = dialog();
        if (d != null && d.getWindow() != null) return d.getWindow().getDecorView();
        return top().getWindow().getDecorView();
    }

    /** The app's id of this name and the platform's (dialogs use android:id/message, button1...). */
    private int[] idOf(String name) {
        int[] ids = {app.getResources().getIdentifier(name, "id", PKG), app.getResources().getIdentifier(name, "id", "android")};
        if (ids[0] == 0 && ids[1] == 0) throw new IllegalArgumentException("no view id " + name);
        return ids;
    }

    /** The views with this id that are shown, in screen order (rows of lists repeat ids). */
    public List<View> all(String idName) {
        List<View> found = new ArrayList<>();
        collect(root(), idOf(idName), found);
        return found;
    }

    private static void collect(View v, int[] ids, List<View> into) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof RecyclerView) expand((RecyclerView) v);
        if (v.getId() != 0 && (v.getId() == ids[0] || v.getId() == ids[1])) into.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (!covered(g, i)) collect(g.getChildAt(i), ids, into);
        }
    }

    /** Lays every row of the list out, as if the person scrolled through it. */
    private static void expand(RecyclerView list) {
        int width = list.getWidth() > 0 ? list.getWidth() : 320;
        // A height of up to 100000 pixels makes the list bind every row of its adapter at once; on
        // a device a RecyclerView binds only the rows in or near its visible area.
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + list.getMeasuredWidth(), list.getTop() + list.getMeasuredHeight());
    }

    /** A child hidden under a later, opaque sibling of the same place (e.g. fragments stacked in one frame), or a pager's page out of sight. */
    private static boolean covered(ViewGroup g, int i) {
        View c = g.getChildAt(i);
        if (g instanceof ViewPager && g.getWidth() > 0 // a page beside the pager's shown one
                && (c.getRight() <= g.getScrollX() || c.getLeft() >= g.getScrollX() + g.getWidth())) {
            return true;
        }
        for (int j = i + 1; j < g.getChildCount(); j++) {
            View o = g.getChildAt(j);
            if (o.getVisibility() == View.VISIBLE && o.getBackground() != null && o.getWidth() > 0
                    && o.getLeft() <= c.getLeft() && o.getTop() <= c.getTop()
                    && o.getRight() >= c.getRight() && o.getBottom() >= c.getBottom()) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T view(String idName, int n) {
        List<View> found = all(idName);
        if (found.size() <= n) throw new IllegalArgumentException("no shown view " + idName + (n > 0 ? " #" + n : ""));
        return (T) found.get(n);
    }

    public <T extends View> T view(String idName) {
        return view(idName, 0);
    }

    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    // ------------------------------------------------------------------ actions

    public Phone tap(String idName) throws Exception {
        return tap(idName, 0);
    }

    public Phone tap(String idName, int n) throws Exception {
        View v = view(idName, n);
        // the touch goes to the nearest clickable view under the finger (e.g. the row holding a plain text)
        while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        // performClick runs only the click handling and sends no MotionEvents, so touch listeners
        // and pressed states never see this tap, unlike a real touch.
        if (v == null || !v.performClick()) note("(nothing happens)");
        settle();
        return this;
    }

    public Phone type(String idName, String text) throws Exception {
        EditText e = view(idName);
        e.requestFocus();
        // setText puts the whole text in at once, with no key events or input method as typing on
        // a device would bring; TextWatchers still see the change.
        e.setText(text);
        settle();
        return this;
    }

    /** Picks item n of a list, spinner, tab row, pager or number picker, or n stars of a rating bar. */
    public Phone pick(String idName, int n) throws Exception {
        View v = view(idName);
        if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            expand(list);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(n);
            if (row == null) throw new IllegalArgumentException(idName + " has no row " + n);
            row.itemView.performClick();
        } else if (v instanceof Spinner) {
            Spinner s = (Spinner) v;
            s.setSelection(n);
            AdapterView.OnItemSelectedListener l = s.getOnItemSelectedListener();
            if (l != null) l.onItemSelected(s, s.getSelectedView(), n, s.getItemIdAtPosition(n));
        } else if (v instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) v;
            a.performItemClick(a.getChildAt(n), n, a.getItemIdAtPosition(n));
        } else if (v instanceof TabLayout) {
            ((TabLayout) v).getTabAt(n).select();
        } else if (v instanceof ViewPager) {
            ((ViewPager) v).setCurrentItem(n);
        } else if (v instanceof cn.carbswang.android.numberpickerview.library.NumberPickerView) {
            ((cn.carbswang.android.numberpickerview.library.NumberPickerView) v).setValue(n);
        } else if (v instanceof android.widget.RatingBar) {
            ((android.widget.RatingBar) v).setRating(n); // n stars
        } else {
            throw new IllegalArgumentException(idName + " is not a list");
        }
        settle();
        return this;
    }

    /** Pulls the list of this refresh layout down (refresh) or up (load more), as a finger would. */
    public Phone pull(String idName, boolean down) throws Exception {
        com.scwang.smartrefresh.layout.SmartRefreshLayout r = view(idName);
        if (!(down ? r.autoRefresh() : r.autoLoadmore())) note("(nothing to load)");
        settle();
        return this;
    }

    /** Presses a button of the open dialog: ok, cancel, neutral, or a button's text. */
    public Phone press(String which) throws Exception {
        Dialog d = dialog();
        if (d == null) throw new IllegalStateException("no dialog is open");
        int code = which.equals("ok") ? DialogInterface.BUTTON_POSITIVE : which.equals("cancel")
                ? DialogInterface.BUTTON_NEGATIVE : which.equals("neutral") ? DialogInterface.BUTTON_NEUTRAL : 0;
        View button = null;
        if (code != 0) {
            Method get = d.getClass().getMethod("getButton", int.class);
            button = (View) get.invoke(d, code);
        } else {
            button = byText(d.getWindow().getDecorView(), which);
        }
        if (button == null) throw new IllegalArgumentException("the dialog has no button " + which);
        button.performClick();
        settle();
        return this;
    }

    private static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = byText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The back arrow at the left of the screen's title bar (its first child). */
    public Phone up() throws Exception {
        ViewGroup bar = view("title_bar");
        bar.getChildAt(0).performClick();
        settle();
        return this;
    }

    /** The back key: closes an open dialog, else goes to the screen's key handling. */
    public Phone back() throws Exception {
        Dialog d = dialog();
        if (d != null) {
            d.onBackPressed();
        } else {
            Activity a = top();
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
        return this;
    }

    /** Answers the screen's last permission request (allow or deny), as the system dialog would. */
    public Phone permission(boolean allow) throws Exception {
        Activity a = top();
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        if (req == null) throw new IllegalStateException("no permission was asked");
        int[] results = new int[req.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            if (allow) shadowOf(app).grantPermissions(req.requestedPermissions[i]);
        }
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
        settle();
        return this;
    }

    /** Calls a method of the page's JavaScript bridge with string arguments, as the page's script does. */
    public Phone js(String method, String... args) throws Exception {
        WebView web = findWebView(top().getWindow().getDecorView());
        if (web == null) throw new IllegalStateException("no web page is open");
        Object bridge = shadowOf(web).getJavascriptInterface(JS_NAME);
        if (bridge == null) throw new IllegalStateException("the page has no bridge " + JS_NAME);
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.invoke(bridge, (Object[]) args);
                settle();
                return this;
            }
        }
        throw new IllegalArgumentException("the bridge has no method " + method + " with " + args.length + " arguments");
    }

    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** Answers the app's last request to another app (e.g. the image picker) with RESULT_OK and this data. */
    public Phone result(Intent data) throws Exception {
        if (outside.isEmpty()) throw new IllegalStateException("the app asked no other app");
        shadowOf(top()).receiveResult(outside.get(outside.size() - 1), Activity.RESULT_OK, data);
        settle();
        return this;
    }

    /** Delivers a push notification broadcast (JPush's NOTIFICATION_RECEIVED) with its extras JSON. */
    public Phone push(String extrasJson) throws Exception {
        Intent i = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        i.putExtra("cn.jpush.android.EXTRA", extrasJson);
        i.setPackage(PKG);
        app.sendBroadcast(i);
        settle();
        return this;
    }

    /** Saves a PNG of the screen (needs Robolectric's native graphics). */
    public void shot(String file) throws Exception {
        View v = root();
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File f = new File(file);
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        note("saved " + f.getAbsolutePath());
    }

    // ------------------------------------------------------------------ reading the screen

    /** What a person sees: the screen, its shown views with ids and texts, the open dialog. */
    public String screen() {
        StringBuilder b = new StringBuilder();
        Activity a = top();
        b.append(home ? "(home screen; the app is in the background: 'reopen')\n" : "");
        b.append("screen ").append(a == null ? "-" : a.getClass().getSimpleName()).append('\n');
        if (a != null) describe(a.getWindow().getDecorView(), b, "  ");
        Dialog d = dialog();
        if (d != null) {
            b.append("dialog ").append(d.getClass().getSimpleName()).append('\n');
            describe(d.getWindow().getDecorView(), b, "  ");
        }
        return b.toString();
    }

    private void describe(View v, StringBuilder b, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 ? name(v.getId()) : null;
        String line = null;
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            line = "field \"" + e.getText() + "\"" + (e.getText().length() == 0 && e.getHint() != null ? " (hint " + e.getHint() + ")" : "");
        } else if (v instanceof CompoundButton) {
            line = (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + ((TextView) v).getText();
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line = "\"" + ((TextView) v).getText().toString().replace("\n", " / ") + "\"" + (v.isClickable() && !(v.getParent() instanceof RecyclerView) ? " (tap)" : "");
        } else if (v instanceof Spinner) {
            Spinner s = (Spinner) v;
            line = "spinner " + s.getCount() + " items, chosen: " + s.getSelectedItem();
        } else if (v instanceof WebView) {
            line = "web page " + shadowOf((WebView) v).getLastLoadedUrl();
        } else if (v instanceof RecyclerView) {
            expand((RecyclerView) v);
            RecyclerView.Adapter<?> ad = ((RecyclerView) v).getAdapter();
            line = "list " + (ad == null ? 0 : ad.getItemCount()) + " rows";
        } else if (v instanceof TabLayout) {
            TabLayout t = (TabLayout) v;
            StringBuilder tabs = new StringBuilder();
            for (int i = 0; i < t.getTabCount(); i++) tabs.append(i == t.getSelectedTabPosition() ? " [" : " ").append(t.getTabAt(i).getText()).append(i == t.getSelectedTabPosition() ? "]" : "");
            line = "tabs" + tabs;
        } else if (id != null && v.isClickable()) {
            line = "(tap)";
        }
        if (line != null || id != null && !(v instanceof ViewGroup)) {
            b.append(indent).append(id == null ? "" : id + ": ").append(line == null ? v.getClass().getSimpleName() : line).append('\n');
        }
        if (v instanceof ViewGroup && !(v instanceof Spinner)) {
            ViewGroup g = (ViewGroup) v;
            String inner = v instanceof RecyclerView ? indent + "  " : indent;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (covered(g, i)) continue;
                if (v instanceof RecyclerView) b.append(indent).append(" row ").append(i).append('\n');
                describe(g.getChildAt(i), b, inner);
            }
        }
    }

    private String name(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String toastText(Toast t) {
        try {
            java.lang.reflect.Field text = org.robolectric.shadows.ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            return String.valueOf(text.get(org.robolectric.shadow.api.Shadow.extract(t)));
        } catch (ReflectiveOperationException e) {
            return "?";
        }
    }

    /** Toasts shown so far, oldest first. */
    public List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast t : shadowOf(app).getShownToasts()) texts.add(toastText(t));
        return texts;
    }

    public String lastToast() {
        List<String> t = toasts();
        return t.isEmpty() ? null : t.get(t.size() - 1);
    }

    private void note(String line) {
        log.append(line).append('\n');
    }

    /** What happened since the last call: screens started and closed, toasts, outside intents. */
    public String log() {
        String s = log.toString();
        log.setLength(0);
        return s;
    }
}
