/*
 * Shows the signed-in user's name and avatar and an unread-message dot, and sends taps on to the
 * login, QianbaoActivity, message list, AboutAtActivity and settings screens. Every decision reads
 * the "config" SharedPreferences: the "isLogin" flag picks between the stored "name"/"headUrl" and
 * the logged-out look, and whether RederMsgPresent is asked to fetch unread messages, which it
 * shows through the msg_dot view returned by get_tvMsg. String EventBus posts "gengx" and
 * "Gengx_Msg" redraw the profile or the dot; the subscription runs from onCreateView to
 * onDestroyView. Three of the destinations go through startLongin, so a logged-out tap opens
 * LoginActivity instead.
 */
package com.tordaza.aitu_user.mvp.ui.fragmet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.interfaces.IRedMegView;
import com.tordaza.aitu_user.mvp.presenter.RederMsgPresent;
import com.tordaza.aitu_user.mvp.ui.AboutAtActivity;
import com.tordaza.aitu_user.mvp.ui.ListData_Activity;
import com.tordaza.aitu_user.mvp.ui.LoginActivity;
import com.tordaza.aitu_user.mvp.ui.MysetingActivity;
import com.tordaza.aitu_user.mvp.ui.QianbaoActivity;
import com.tordaza.aitu_user.mvp.uitools.GlideCircleTransform;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyUser_Fragment extends Fragment implements IRedMegView {
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.iv_user)
	private ImageView iv_user;
	@ViewInject(R.id.msg_dot)
	private TextView msg_dot;// 消息
	/**
	 * Opened once per view creation; the same "config" file holds the login flag and profile
	 * fields read below.
	 */
	private SharedPreferences mPref;
	/**
	 * Kept on the fragment instance, so a recreated view reuses the existing presenter rather than
	 * building a new one.
	 */
	private RederMsgPresent present;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_myuser, null);
		// Must run before anything touches tv_name, iv_user or msg_dot, since xUtils fills those
		// fields here.
		x.view().inject(this, view);
		mPref = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		// Paired with the unregister in onDestroyView, so events only arrive while this view
		// exists.
		EventBus.getDefault().register(this);
		setUser();

		if (present == null) {
			present = new RederMsgPresent(this, getActivity(), mPref);
		}

		// Logged-out users never trigger the request; the dot is hidden outright instead.
		if (mPref.getBoolean("isLogin", false)) {
			present.http_RedMsg();
		} else {
			msg_dot.setVisibility(View.GONE);
		}

		return view;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void helloEventBus(String message) {
		// Both checks run on every post; any other string is ignored.
		if (message.equals("gengx")) {
			setUser();
		}

		// <-----------------------------------未读消息 ----------------------
		if (message.equals("Gengx_Msg")) {
			if (mPref.getBoolean("isLogin", false)) {
				present.http_RedMsg();
			} else {
				msg_dot.setVisibility(View.GONE);
			}
		}
		// 未读消息----------------------------------->
	}

	private void setUser() {

		if (mPref.getBoolean("isLogin", false)) {

			tv_name.setText(mPref.getString("name", ""));

			// An empty or missing "headUrl" falls back to the bundled icon; otherwise Glide loads
			// the URL and crops it to a circle.
			if (TextUtils.isEmpty(mPref.getString("headUrl", ""))) {
				iv_user.setImageResource(R.drawable.icon_user);
			} else {
				Glide.with(getActivity()).load(mPref.getString("headUrl", ""))
						.transform(new GlideCircleTransform(getActivity())).into(iv_user);
			}
		} else {
			tv_name.setText("去登录");
			// Logged out: the default icon is loaded through Glide and the name slot shows a login
			// prompt, which startLongin handles when tapped.
			Glide.with(getActivity()).load(R.drawable.icon_user).into(iv_user);
		}

	}

	/**
	 * xUtils binds this one handler to the five listed view ids; any other id falls through to
	 * default.
	 */
	@Event(type = View.OnClickListener.class, value = { R.id.tv_name, R.id.ll_myqianb, R.id.ll_msg,
			R.id.ll_about_at, R.id.ll_setting })
	private void onmyClick(View view) {
		switch (view.getId()) {

		case R.id.tv_name:
			startLongin();

			break;

		case R.id.ll_myqianb:
			startQianb();

			break;
		case R.id.ll_msg:
			startMessagea();
			break;

		case R.id.ll_about_at:
			start_aitu();

			break;
		case R.id.ll_setting:
			startSetting();

			break;

		default:
			break;
		}

	}

	/**
	 * Returns true only when "isLogin" is set; otherwise it starts LoginActivity and returns
	 * false, so callers open their screen only for a signed-in user.
	 */
	private boolean startLongin() {
		boolean flag = false;
		if (!mPref.getBoolean("isLogin", false)) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		} else {
			flag = true;
		}

		return flag;
	}

	/**
	 * 关于艾途
	 */
	private void start_aitu() {
		// The only destination here that does not check login first.
		Intent intent = new Intent(getActivity(), AboutAtActivity.class);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
	}

	private void startQianb() {
		if (startLongin()) {
			Intent intent = new Intent(getActivity(), QianbaoActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		}

	}

	private void startSetting() {
		if (startLongin()) {
			Intent intent = new Intent(getActivity(), MysetingActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		}
	}

	private void startMessagea() {
		if (startLongin()) {
			Intent intent = new Intent(getActivity(), ListData_Activity.class);
			// The "name" extra passes the screen title to ListData_Activity.
			intent.putExtra("name", "消息中心");
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		//取消注册
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Hands the dot view to the presenter side through IRedMegView.
	 */
	@Override
	public TextView get_tvMsg() {
		return msg_dot;
	}

}
