/*
 * Runs a two-step phone rebinding flow inside grade_layout: Safe_FragMent is added first, and when
 * it calls back onFOneBtnClick, the activity hides it, adds NewPhone_FragMent on the back stack,
 * and swaps the step indicator images.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.mvp.ui.fragmet.NewPhone_FragMent;
import com.tordaza.aitu_user.mvp.ui.fragmet.Safe_FragMent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UnBangDActivity extends BaseActivity implements Safe_FragMent.FOneBtnClickListener {
	private Fragment safe_FragMent = null;
	private Fragment newPhone_FragMent = null;
	@ViewInject(R.id.iv_one)
	private ImageView iView_one;
	@ViewInject(R.id.iv_two)
	private ImageView iView_two;
	private FragmentManager fm;
	/**
	 * A FragmentTransaction commits only once, so a fresh one is begun for each change.
	 */
	private FragmentTransaction bt;

	public UnBangDActivity() {
		super(R.layout.activity_bangd_dx_un);
	}

	@Override
	protected void setupView() {
		initTitleBar("更改绑定", null, true);
		// Injection comes before init and any fragment callback, so iView_one and iView_two are
		// set by the time onFOneBtnClick uses them.
		x.view().inject(this);
		init();
	}

	private void init() {
		safe_FragMent = new Safe_FragMent();
		fm = getSupportFragmentManager();
		bt = fm.beginTransaction();
		bt.add(R.id.grade_layout, safe_FragMent);
		bt.commit();
	}

	@Event(value = { R.id.bt_getphone }, type = View.OnClickListener.class)
	private void onmyClick(View view) {
		switch (view.getId()) {
		}
	}

	/**
	 * Back calls exit(); the event is never passed to the base class, and the method always
	 * returns false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		}

		return false;
	}
	@Override
	public void onFOneBtnClick() {
		// Created once and reused if step one is confirmed again.
		if (newPhone_FragMent == null) {
			newPhone_FragMent = new NewPhone_FragMent();
		}
		bt = fm.beginTransaction();
		// Hiding instead of removing keeps Safe_FragMent and its state alive under the new
		// fragment.
		bt.hide(safe_FragMent);
		bt.add(R.id.grade_layout, newPhone_FragMent);
		// 加入返回栈
		bt.addToBackStack(null);
		bt.commit();
		iView_one.setImageResource(R.drawable.ic_bind_phone_num_step_1_dark);
		iView_two.setImageResource(R.drawable.ic_bind_phone_num_step_2_light);

	}

}
