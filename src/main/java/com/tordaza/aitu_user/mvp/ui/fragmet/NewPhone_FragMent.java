/*
 * Lets the user type a new mobile number, request an SMS code for it and submit that code to bind
 * the number, all through SmSCheckPresenter. The old number comes from the host Activity's "phone"
 * intent extra and is checked against the new one before any code is requested. A TextWatcher
 * keeps isPhone and the enabled state of bt_next in step with the typed number. getPhone and
 * getyanzCode give the new number and the code to the presenter side, and setstartTime starts the
 * 90-second resend countdown on tv_des.
 */
package com.tordaza.aitu_user.mvp.ui.fragmet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.customview.CountDownTimerUtils;
import com.tordaza.aitu_user.interfaces.ISmSView;
import com.tordaza.aitu_user.mvp.presenter.SmSCheckPresenter;
import com.tordaza.aitu_user.tools.ToastUtil;
import com.tordaza.aitu_user.tools.UiUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewPhone_FragMent extends Fragment implements ISmSView {

	@ViewInject(R.id.bt_next)
	private Button bt_next;

	@ViewInject(R.id.tv_ges)
	private TextView tv_ges;
	@ViewInject(R.id.et_phont)
	private EditText et_phont;
	@ViewInject(R.id.iv_duan)
	private ImageView iv_duan;
	/**
	 * Set only by the TextWatcher; true means the field holds exactly 11 characters that pass
	 * UiUtils.isMobileNO.
	 */
	private boolean isPhone = false;
	@ViewInject(R.id.tv_des)
	private TextView tv_des;
	@ViewInject(R.id.et_phont_yan)
	private EditText et_phont_yan;
	private CountDownTimerUtils mCountDownTimerUtils;
	// 进度加载
	@ViewInject(R.id.progress)
	private ProgressBar mProgress;

	protected SharedPreferences mPref;

	private SmSCheckPresenter presenter;
	private String s_phone;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_bangd_dx, null);
		x.view().inject(this, view);
		// 90000 ms total with a 1000 ms tick, that is 90 ticks on tv_des; built after injection
		// because it needs tv_des.
		mCountDownTimerUtils = new CountDownTimerUtils(tv_des, 90000, 1000);
		init();
		return view;
	}

	private void init() {
		// The current number; actionHuoqv compares against it and statNext passes it to
		// pHonebinding.
		s_phone = getActivity().getIntent().getStringExtra("phone");
		mPref = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);

		if (presenter == null) {
			presenter = new SmSCheckPresenter(this, getActivity(), mPref);
		}

		et_phont.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear icon iv_duan is shown only while the field has text.
				if (et_phont.getText().length() > 0) {
					iv_duan.setVisibility(View.VISIBLE);
				} else {
					iv_duan.setVisibility(View.GONE);
				}

				// Only an exact length of 11 is validated: typing 10 or 12 characters leaves
				// bt_next disabled with the view_shape4 background and isPhone false.
				if (et_phont.getText().length() == 11) {
					if (UiUtils.isMobileNO(et_phont.getText().toString())) {
						bt_next.setEnabled(true);
						bt_next.setBackgroundResource(R.drawable.shape_selector);
						isPhone = true;

					} else {
						isPhone = false;
						bt_next.setEnabled(false);
						bt_next.setBackgroundResource(R.drawable.view_shape4);
					}

				} else {
					isPhone = false;
					bt_next.setEnabled(false);
					bt_next.setBackgroundResource(R.drawable.view_shape4);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Event(type = View.OnClickListener.class, value = { R.id.bt_next, R.id.tv_des, R.id.et_phont_yan, R.id.iv_duan })
	private void onmyClick(View view) {
		switch (view.getId()) {
		case R.id.iv_duan:
			// Clearing the text re-runs onTextChanged, which hides iv_duan and disables bt_next.
			et_phont.setText("");
			break;
		case R.id.et_phont_yan:
			// Tapping the code field hides the format error that statNext may have shown.
			tv_ges.setVisibility(View.GONE);

			break;
		case R.id.tv_des:
			actionHuoqv();

			break;
		case R.id.bt_next:
			statNext();
			break;

		default:
			break;
		}
	}

	private void actionHuoqv() {
		// Checked first, so a new number equal to the old one is refused with a toast even when it
		// is valid.
		if (s_phone.equals(et_phont.getText().toString())) {
			ToastUtil.showShortToast(getActivity(), "绑定新号码不能与旧号码相同");
		} else if (isPhone && UiUtils.isNumeric(et_phont.getText().toString())) {
			// Needs both the TextWatcher's isPhone and a numeric check on the current text before
			// the "verifyBind" request is sent.
			presenter.sendSMS("verifyBind");
		} else {
			ToastUtil.showShortToast(getActivity(), "请输入正确的手机号码");
		}
	}

	private void statNext() {
		// The code must be non-blank after trimming and pass isNumeric on the untrimmed text;
		// otherwise tv_ges shows the format error and nothing is sent.
		if (!et_phont_yan.getText().toString().trim().equals("")
				&& UiUtils.isNumeric(et_phont_yan.getText().toString())) {
			presenter.pHonebinding(s_phone);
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
		return et_phont.getText().toString();
	}

	/**
	 * 获取验证码
	 */
	@Override
	public String getyanzCode() {
		return et_phont_yan.getText().toString().trim();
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
		// Stops the countdown so it no longer ticks on a destroyed view.
		mCountDownTimerUtils.cancel();
	}

	@Override
	public Activity getaActivity() {
		return getActivity();
	}

	/**
	 * 获取intent
	 */
	@Override
	public Intent getMyIntent() {
		return getActivity().getIntent();
	}

	@Override
	public void starNextNew() {
	}

	@Override
	public String getcountry() {
		return null;
	}

}
