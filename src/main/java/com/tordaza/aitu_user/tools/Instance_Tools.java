/*
 * A lazily created singleton that shows the app's dialogs. Both showZidialog variants inflate
 * ziding_dialogall into a MyDialog given the display's size, set the message and wire its single
 * button. showisDilog builds a confirm/cancel AlertDialog whose confirm button finishes the
 * activity. The dialog field holds only the most recently built custom dialog, and the button
 * listeners dismiss whatever it holds at click time.
 */
package com.tordaza.aitu_user.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.customview.MyDialog;

public class Instance_Tools {
    /**
     * Created on the first getInstance call and then kept, so every caller shares the dialog and
     * tv_tishi fields.
     */
    private static Instance_Tools instance = null;
    private TextView tv_tishi;
    private  MyDialog dialog;
    private Instance_Tools(){
    };
    /**
     * The null check is repeated under the class lock, so two threads that both saw null in
     * getInstance still create only one instance.
     */
    private synchronized static void syncInit(){
        if(instance==null){
            instance = new Instance_Tools();
        }
    }
    public static Instance_Tools getInstance(){
        if(instance == null){
            syncInit();
        }
        return instance;
    }

    /**
     *展示自定义的dialog框
     */
    public void showZidialog(final Activity activity, String  msg, final String phone){
        WindowManager  wm = activity.getWindowManager();
        Display   display = wm.getDefaultDisplay();
        View inflate = View.inflate(activity, R.layout.ziding_dialogall, null);
        //这边是指定dialog的宽高
        dialog = new MyDialog(activity, display.getWidth(), display.getHeight(),inflate, R.style.dialog);
        tv_tishi = inflate.findViewById(R.id.tv_des);
        // A dialog that cannot be cancelled ignores the back key and taps outside it, so only
        // dialog_bt closes it.
        dialog.setCancelable(false);
        inflate.findViewById(R.id.dialog_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                // Only receivers registered with LocalBroadcastManager for action "bangding" get
                // the phone extra, and it is sent before the activity finishes.
                intent.setAction("bangding");
                intent.putExtra("phone",phone);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                activity.finish();
                activity.overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);
            }
        });
        //构造函数之后，最后再去设置里面的数据
        tv_tishi.setText(msg);

        dialog.show();
    }

    public void showZidialog1(final Activity activity, String  msg, final String flag, String isXy){
        WindowManager  wm = activity.getWindowManager();
        Display   display = wm.getDefaultDisplay();
        View inflate = View.inflate(activity, R.layout.ziding_dialogall, null);
        //这边是指定dialog的宽高
        dialog = new MyDialog(activity, display.getWidth(), display.getHeight(),inflate, R.style.dialog);
        TextView tv_tishi = inflate.findViewById(R.id.tv_des);
        // An isXy other than "true" or "false" leaves the cancelable setting as MyDialog set it.
        if(isXy.equals("true")){
            dialog.setCancelable(true);
        }else  if(isXy.equals("false")){
            dialog.setCancelable(false);
        }
        inflate.findViewById(R.id.dialog_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A flag of "true" also closes the activity with the back transition; any other
                // value only dismisses the dialog.
                if(flag.equals("true")){
                    activity.finish();
                    activity.overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);
                }
            }
        });
        //构造函数之后，最后再去设置里面的数据
        tv_tishi.setText(msg);

        dialog.show();
    }


    /** 退出提示框*/
    public void showisDilog(final Context context, String tishi){
        // The confirm branch casts the context to Activity, so callers must pass an Activity.
        DialogInterface.OnClickListener dialogOnclicListener=new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        ((Activity)context).finish();
                        ((Activity)context).overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };
        AlertDialog isExit= new AlertDialog.Builder(context).create();
        isExit.setTitle(" 提示  ");
        isExit.setMessage(tishi);
        // setButton assigns the positive button and setButton2 the negative one, which matches the
        // two switch cases.
        isExit.setButton("确定", dialogOnclicListener);
        isExit.setButton2("取消", dialogOnclicListener);
        isExit.show();
    }




}
