/*
 * Warns the user when a screen other than MainActivity is in front. The first start command posts
 * a check 1000 ms later and calls stopSelf right away. When the check runs, it shows a long toast
 * if the top activity's short class name differs from ".mvp.ui.MainActivity".
 */
package com.tordaza.aitu_user.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import java.util.List;

/**
 * 类说明
 * 监听手机顶层页面（是否在木马顶层）
 */

public class AlarmService extends Service {

	boolean isStart = false;
	Handler handler = new Handler();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		super.onStartCommand(intent, flags, startId);

		// isStart stops repeated start commands to this instance from posting more checks.
		if (!isStart) {
			isStart = true;

			handler.postDelayed(alarmRunnable, 1000);
			// Nothing removes the posted runnable, so the check still runs once after the service
			// has stopped itself.
			stopSelf();
		}
		return START_STICKY;
	}
	/**
	 * 检测木马程序的线程
	 */
	Runnable alarmRunnable = new Runnable() {
		public void run() {
			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			// Only the top task is checked; any top activity other than .mvp.ui.MainActivity shows
			// the warning.
			List<RunningTaskInfo> runningTasks = am.getRunningTasks(1);
			RunningTaskInfo topTaskInfo = runningTasks.get(0);
			String className = topTaskInfo.topActivity.getShortClassName();
			if (!className.equals(".mvp.ui.MainActivity")) {
				Toast.makeText(getApplicationContext(), "如果运行界面为登录界面为木马程序，请立即退出！", Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
