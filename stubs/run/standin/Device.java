/*
 * Runs its own session test through JUnit under Robolectric and exits with 0 only if the test
 * passed; the test boots a Phone, then reads trimmed lines from standard input until "quit" or end
 * of input. run splits each line into at most three words and turns the first word into one Phone
 * call or one backend command, while session prints the phone's log, the returned text or the
 * error, and then a prompt.
 */
package standin;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Device stand-in, interactive: boots the app on the Phone (Robolectric, with the backend stand-in) and
 * takes typed commands on standard input. Started by the README's start command; type "help".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {

    static final String HELP = String.join("\n",
            "screen                 show the screen: its views (id: text), the open dialog",
            "tap ID [N]             tap the view with this id (the N-th one, from 0, in lists)",
            "type ID TEXT           type TEXT into the field ID",
            "pick ID N              pick item N (from 0) of the list, spinner, tabs or pager ID; N stars of a rating bar",
            "press ok|cancel|neutral|TEXT   press a button of the open dialog",
            "refresh ID | more ID   pull the list ID down to refresh / up to load more",
            "back                   the back key",
            "up                     the back arrow of the title bar",
            "allow | deny           answer the permission the screen asked for",
            "js METHOD [ARG ...]    call the page's JavaScript bridge method, as the page does",
            "push JSON              deliver a push notification with these extras",
            "result FILE            answer the other app the screen opened (e.g. the image picker) with this file",
            "home | reopen          leave the app for the home screen / come back",
            "wait MS                let MS milliseconds pass",
            "shot FILE              save a PNG of the screen",
            "server COMMAND         a backend command (e.g. server version 2 1.1 new-features)",
            "quit");

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = new JUnitCore().run(Device.class);
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        Phone phone = Boolean.getBoolean("device.splash") ? Phone.launchOnly() : Phone.boot(); // -Ddevice.splash=true: stay on the splash
        System.out.print(phone.log());
        System.out.print(phone.screen());
        System.out.println("READY (type help)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.equals("quit")) break;
            try {
                String out = run(phone, line);
                System.out.print(phone.log());
                if (out != null) System.out.println(out);
            } catch (Exception e) {
                Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                System.out.print(phone.log());
                System.out.println("error: " + cause);
            }
            System.out.println("> ");
        }
    }

    private static String run(Phone phone, String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "help":
                return HELP;
            case "screen":
                return phone.screen();
            case "tap":
                phone.tap(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0);
                return phone.screen();
            case "type":
                phone.type(w[1], w.length > 2 ? w[2] : "");
                return null;
            case "pick":
                phone.pick(w[1], Integer.parseInt(w[2]));
                return phone.screen();
            case "press":
                phone.press(line.substring(6).trim());
                return phone.screen();
            case "refresh":
            case "more":
                phone.pull(w[1], w[0].equals("refresh"));
                return phone.screen();
            case "up":
                phone.up();
                return phone.screen();
            case "back":
                phone.back();
                return phone.screen();
            case "allow":
            case "deny":
                phone.permission(w[0].equals("allow"));
                return null;
            case "js": {
                String[] all = line.split("\\s+");
                phone.js(all[1], Arrays.copyOfRange(all, 2, all.length));
                return phone.screen();
            }
            case "push":
                phone.push(line.substring(5).trim());
                return null;
            case "result":
                phone.result(new android.content.Intent().setData(android.net.Uri.fromFile(new java.io.File(w[1]))));
                return phone.screen();
            case "home":
                phone.goHome();
                phone.settle();
                return null;
            case "reopen":
                phone.reopen();
                return phone.screen();
            case "wait":
                phone.waitMs(Long.parseLong(w[1]));
                return null;
            case "shot":
                phone.shot(w[1]);
                return null;
            case "server":
                return Backend.command(line.substring(7));
            default:
                return "unknown command (type help)";
        }
    }
}
