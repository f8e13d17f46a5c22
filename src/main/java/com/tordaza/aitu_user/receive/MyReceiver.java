/*
 * Handles JPush broadcasts by their action. The registration and custom-message actions do
 * nothing. A received notification posts "Gengx_Msg" and an EventMsg with code 1003 on the default
 * EventBus, then reads action and from out of the JSON extra to post code 1009 or 1001. An opened
 * notification parses id, isTeacher and type from its extra.
 */
package com.tordaza.aitu_user.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tordaza.aitu_user.entity.EventMsg;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private Intent intentx;
	private Bundle bundlex;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            //极光自定义消息

		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

			EventBus.getDefault().post("Gengx_Msg");

			String extras=bundle.getString("cn.jpush.android.EXTRA");
			try {
				 // Code 1003 goes out before any parsing, so it is sent even when the extra is not
				 // valid JSON or is missing a key.
				 EventBus.getDefault().post(new EventMsg("当收到了通知时",1003));
					JSONObject entity = new JSONObject(extras);
					String action = entity.getString("action");
					String from = entity.getString("from");
				//判断是否是新的订单信息
				if(action.equals("complete")&from.equals("customerOrder"))
				{
					// Code 1009 is posted only for action "complete" from "customerOrder". Any
					// other action from "customerOrder" posts 1001, and other senders get nothing
					// beyond 1003.
					EventBus.getDefault().post(new EventMsg("接到新消息啦",1009));
				}
				else if(from.equals("customerOrder"))
				{
					EventBus.getDefault().post(new EventMsg("接到新消息啦",1001));
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			String extras=bundle.getString("cn.jpush.android.EXTRA");
			try {
				JSONObject entity1 = new JSONObject(extras);
				String id = entity1.getString("id");
				String isTeacher = entity1.getString("isTeacher");
				String type = entity1.getString("type");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

        }
	}
}
