/**
 * Stand-in for ShareSDK's OnekeyShare (share service; not served by any registry here). Written
 * from AboutAtActivity: the setters keep the share content, and show(Context) opens the platform's
 * own share sheet (Intent.ACTION_SEND in a chooser) with the title, text and link as plain text.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class OnekeyShare {

    private boolean ssoDisabled;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String comment;
    private String site;
    private String siteUrl;

    public OnekeyShare() {
    }

    /** Asks for web authorisation instead of a platform app's single sign-on. */
    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /** Opens the system share sheet with the title, text and url set above. */
    public void show(Context context) {
        // ShareSDK shows its own grid of platforms and can share the image, comment and site. This
        // stub puts only the title, text and link into one plain-text ACTION_SEND through the
        // system chooser.
        StringBuilder body = new StringBuilder();
        for (String part : new String[] {title, text, TextUtils.isEmpty(url) ? titleUrl : url}) {
            if (!TextUtils.isEmpty(part)) {
                if (body.length() > 0) {
                    body.append('\n');
                }
                body.append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, body.toString());

        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Log.w("OnekeyShare", "no app can share text", e);
        }
    }
}
