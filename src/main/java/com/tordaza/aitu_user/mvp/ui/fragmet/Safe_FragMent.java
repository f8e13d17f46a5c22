/*
 * Confirms the user's current phone number by SMS code before the host Activity moves on to its
 * next step. The number comes from the host intent's "phone" extra and is shown through
 * UiUtils.toPhone. SmSCheckPresenter is asked for a code with the argument "5", and checks the
 * typed code with sMS_yanz. The ISmSView getters hand over the number, the code and the "country"
 * extra. setstartTime starts the 90-second countdown on tv_huoq, and starNextNew passes control to
 * the host only when it implements FOneBtnClickListener.
 */
package com.tordaza.aitu_user.mvp.ui.fragmet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.customview.ResendCountDownTimerUtils;
import com.tordaza.aitu_user.interfaces.ISmSView;
import com.tordaza.aitu_user.mvp.presenter.SmSCheckPresenter;
import com.tordaza.aitu_user.tools.UiUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Safe_FragMent extends Fragment implements ISmSView {

	@ViewInject(R.id.tv_phone)
	private TextView tv_phone;

	@ViewInject(R.id.tv_ges)
	private TextView tv_ges;
	@ViewInject(R.id.tv_huoq)
	private TextView tv_huoq;
	@ViewInject(R.id.et_phont_yan)
	private EditText et_phont_yan;

	protected SharedPreferences mPref;
	private ResendCountDownTimerUtils mCountDownTimerUtils;
	private SmSCheckPresenter presenter;
	private String s_phone;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_safe, null);
		x.view().inject(this, view);
		init();
		return view;
	}

	@Event(type = View.OnClickListener.class, value = { R.id.et_phont_yan, R.id.bt_next, R.id.tv_huoq })
	private void onmyClick(View view) {
		switch (view.getId()) {

		case R.id.et_phont_yan:
			tv_ges.setVisibility(View.GONE);
			break;
		case R.id.bt_next:
			statNext();
			break;
		case R.id.tv_huoq:
			action_huoqDx();
			break;

		default:
			break;
		}
	}

	private void init() {
		s_phone = getActivity().getIntent().getStringExtra("phone");
		tv_phone.setText(UiUtils.toPhone(s_phone));
		mPref = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		// 90000 ms total with a 1000 ms tick, shown on tv_huoq; created here so it exists before
		// any setstartTime call.
		mCountDownTimerUtils = new ResendCountDownTimerUtils(tv_huoq, 90000, 1000);

		if (presenter == null) {
			presenter = new SmSCheckPresenter(this, getActivity(), mPref);
		}
	}

	private void action_huoqDx() {
		// No local check comes before the request, because the number is fixed by the intent
		// rather than typed.
		presenter.sendSMS("5");
	}

	private void statNext() {
		// The same rule as the bind screen: a non-blank, numeric code is sent; anything else shows
		// the format error in tv_ges.
		if (!et_phont_yan.getText().toString().trim().equals("")
				&& UiUtils.isNumeric(et_phont_yan.getText().toString())) {
			presenter.sMS_yanz();

		} else {
			tv_ges.setVisibility(View.VISIBLE);
			tv_ges.setText("验证码输入的格式有误");
		}
	}

	/**
	 * 获取手机号
	 */
	@Override
	public String getPhone() {
		return s_phone;
	}

	/**
	 * 获取验证码
	 */
	@Override
	public String getyanzCode() {
		return et_phont_yan.getText().toString().trim();
	}

	/**
	 * 获取国家
	 */
	@Override
	public String getcountry() {
		return getActivity().getIntent().getStringExtra("country");
	}

	/**
	 * 开始计时
	 */
	@Override
	public void setstartTime() {
		mCountDownTimerUtils.start();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mCountDownTimerUtils.cancel();
		// Cleared after cancel, so the timer is dropped together with the fragment.
		mCountDownTimerUtils = null;
	}

	/**
	 * 获取intent
	 */
	@Override
	public Intent getMyIntent() {
		return getActivity().getIntent();
	}

	/**
	 * 转发到下一步
	 */
	public interface FOneBtnClickListener {
		/**
		 * The host Activity implements this to receive the "go on" signal from starNextNew.
		 */
		public void onFOneBtnClick();
	}

	@Override
	public void starNextNew() {
		// If the host does not implement the interface, the call does nothing.
		if (getActivity() instanceof FOneBtnClickListener) {
			((FOneBtnClickListener) getActivity()).onFOneBtnClick();
		}
	}

	@Override
	public Activity getaActivity() {
		return getActivity();
	}

}
