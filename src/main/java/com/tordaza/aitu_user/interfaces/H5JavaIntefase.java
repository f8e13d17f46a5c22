/*
 * Bridge that lets a WebView page's JavaScript call into the app through its @JavascriptInterface
 * methods. The page can share a URL, show a dialog or toast, dial a number, or open app screens.
 * The host Activity given at construction is the context for every Intent, Toast and dialog. The
 * given SharedPreferences are read for the isLogin flag before either booking screen opens. Each
 * activity launch except the dial intent plays the tran_in/tran_out animation.
 */
package com.tordaza.aitu_user.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.ui.CanYActivity;
import com.tordaza.aitu_user.mvp.ui.Jdyd_Activity;
import com.tordaza.aitu_user.mvp.ui.JieSJActivity;
import com.tordaza.aitu_user.mvp.ui.JipiaoActivity;
import com.tordaza.aitu_user.mvp.ui.ListData_Activity;
import com.tordaza.aitu_user.mvp.ui.LoginActivity;
import com.tordaza.aitu_user.mvp.ui.LvY_MpOrderActivity;
import com.tordaza.aitu_user.mvp.ui.Zjdb_Activity;
import com.tordaza.aitu_user.tools.Instance_Tools;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class H5JavaIntefase {
    /**
     * Kept as an Activity, not a plain Context, because overridePendingTransition is an Activity
     * method.
     */
    private Activity context;
    private SharedPreferences mPref;
    public H5JavaIntefase(Activity context, SharedPreferences mPref) {
        this.context = context;
        this.mPref=mPref;
    }

    /**
     * 打开分享的
     * @param url
     */
    @JavascriptInterface
    public void appFx(String url) {
        // Builds a one-click share panel. The page-supplied url is used as both the title link and
        // the shared URL, under a fixed title.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("旅途在牛牛实用客户端");
        oks.setTitleUrl(url);
        oks.setUrl(url);
        oks.show(context);
    }
    @JavascriptInterface
    public void appDialog(String text, String type){//文字，按钮个数
        // Delegates to the Instance_Tools dialog helper. text is the message, type is the button
        // count named in the parameter comment, and the fourth argument is the literal "false".
        Instance_Tools.getInstance().showZidialog1(context,text,type,"false");
    }
    /**activity跳转的
     * @param actian
     */
    @JavascriptInterface
    public void startActivity(String actian){
        // The action code is compared as a string. Codes 7, 10, 8, 4, 5 and 9 each open a screen,
        // and any other code does nothing. A null code throws a NullPointerException from equals.
        if (actian.equals("7")){//如果是7去到自驾店
            Intent intent=new Intent(context, Zjdb_Activity.class);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        }else if (actian.equals("10")){//如果是10去到接送机
            Intent intent=new Intent(context, JieSJActivity.class);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
        }else if (actian.equals("8")){//如果是8 去到旅游
            // Codes 8 and 4 open the same ListData_Activity and differ only in the "name" extra
            // they pass.
            Intent intent=new Intent(context, ListData_Activity.class);
            intent.putExtra("name","旅游线路");
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
        }else if (actian.equals("4")){//如果是4 去到酒店预订
            Intent intent=new Intent(context, ListData_Activity.class);
            intent.putExtra("name","酒店预订");
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
        }else if (actian.equals("5")){//如果是5 去到餐厅预订
            Intent intent=new Intent(context, CanYActivity.class);
            intent.putExtra("name","餐厅预订");
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
        }else if (actian.equals("9")){//如果是9去到机票购买
            Intent intent=new Intent(context,JipiaoActivity.class);
            intent.putExtra("name","机票购买");
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
        }
    }
    @JavascriptInterface
    public void appToast(String text){
        // Shows the page's text as a short Toast on the host activity.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void sendTel(String fNube){
        try{
            Intent phoneIntent =null;
            // An empty or null number builds an ACTION_CALL intent to a fixed number, which places
            // the call directly. Any other number uses ACTION_DIAL, which only opens the dialer
            // with that number filled in.
            if (TextUtils.isEmpty(fNube)){
                phoneIntent = new Intent( "android.intent.action.CALL", Uri.parse( "tel:" +"+855 000000000"));
            }else {
                phoneIntent = new Intent( Intent.ACTION_DIAL, Uri.parse( "tel:" +fNube ));
            }
            //	启动
            phoneIntent.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK );
            // Either intent starts only when CALL_PHONE is granted; without it nothing happens and
            // no message shows. The catch shows a dial-failure toast for any exception, for
            // example when no app can handle the intent.
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                this.context.startActivity( phoneIntent );
            }
        } catch(Exception e){
            Toast.makeText(context, "拨号失败", Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    public void startJdsave(String id,String skuid){//立即预订
        //判断 是否登录
        boolean islogin = mPref.getBoolean("isLogin", false);
        // Login state comes from the isLogin preference, which reads false when unset. So a user
        // with no stored flag is sent to the login screen instead of booking.
        if (!islogin){//跳转到登录页面
            Intent intent=new Intent(context,LoginActivity.class);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
        }else {
            // Passes both page values through as the "id" and "skuid" extras.
            Intent intent=new Intent(context,Jdyd_Activity.class);
            intent.putExtra("id",id);
            intent.putExtra("skuid",skuid);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
        }


    }
    //mp_order, with name
    @JavascriptInterface
    public void startMp_order(String skuid,String name){//立即预订
        //判断 是否登录
        boolean islogin = mPref.getBoolean("isLogin", false);
        // Same login gate as startJdsave. A logged-in user reaches LvY_MpOrderActivity with the
        // "skuid" and "name" extras.
        if (!islogin){//跳转到登录页面
            Intent intent=new Intent(context,LoginActivity.class);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
        }else {
            Intent intent=new Intent(context,LvY_MpOrderActivity.class);
            intent.putExtra("skuid",skuid);
            intent.putExtra("name",name);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
        }


    }
}
