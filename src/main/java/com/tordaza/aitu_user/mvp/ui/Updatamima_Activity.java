/*
 * Screen for changing the password: http_quer checks the old, new and confirm fields, and if they
 * pass, http_gengg sends MD5 hashes of the old and new password with the stored user id. When the
 * response parses, the screen shows the server's "data" text, opens LoginActivity and clears the
 * saved preferences through FileUtil.
 */
package com.tordaza.aitu_user.mvp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.tools.FileUtil;
import com.tordaza.aitu_user.tools.MD5Tools;
import com.tordaza.aitu_user.tools.UiUtils;
import com.tordaza.aitu_user.tools.X3Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Updatamima_Activity extends BaseActivity {

	@ViewInject(R.id.et_jiupass)
	private EditText et_jiupass;
	@ViewInject(R.id.et_xinpass)
	private EditText et_xinpass;
	@ViewInject(R.id.et_xinpass_qr)
	private EditText et_qued_pass;

	public Updatamima_Activity() {
		super(R.layout.activity_updatamima);
	}

	@Override
	protected void setupView() {
		initTitleBar("修改密码", null, true);
		x.view().inject(this);
		titleBar.setLeftVisible(true);
	}

	@Event(value = { R.id.bt_queding }, type = View.OnClickListener.class)
	private void onmyClick(View view) {
		switch (view.getId()) {

		case R.id.bt_queding:
			http_quer();
			break;

		default:
			break;
		}
	}



	/**
	 * 请求数据更改 确定按钮
	 */
	private void http_quer() {
		String xinpass = et_xinpass.getText().toString().trim();
		String querpass = et_qued_pass.getText().toString().trim();
		// Checks run in order (old password empty, new or confirm empty, the two differ, new
		// equals old), and the first one that fails shows its toast and stops the request.
		if (TextUtils.isEmpty(et_jiupass.getText().toString().trim())) {
			UiUtils.showToast("请输入旧密码");
		} else {
			if (!TextUtils.isEmpty(xinpass) && !TextUtils.isEmpty(querpass)) {
				if (!xinpass.equals(querpass)) {
					UiUtils.showToast("新密码两次输入不一致");
				} else {

					if(et_jiupass.getText().toString().trim().equals(xinpass))
					{
						UiUtils.showToast("新密码和旧密码不能相同");
					}
					else {
						// Only MD5 hashes of the trimmed passwords are sent, never the plain text.
						http_gengg(MD5Tools.MD5(et_jiupass.getText()
								.toString().trim()),MD5Tools.MD5(xinpass));
					}


				}
			} else {
				UiUtils.showToast("新密码不能为空");
			}
		}
	}

	/**
	 * 点击确认按钮执行修改密码请求
	 */
	private void http_gengg(String  oldPass,String newPass) {
		Map<String, String> map = new HashMap<>();
		map.put("password", newPass);
		map.put("oldPassword",oldPass);
		// User id is read from mPref under "sUserId", or an empty string if it is missing.
		map.put("id",mPref.getString("sUserId",""));
		X3Tools.getInstance().post(_context,
				Request_http.getInstance().reQt_updata_pass(), map,
				new X3Tools.XDownLoadCallBack() {

					@Override
					public void onFinished() {
					}

					@Override
					public void onResponse(String result) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							// Any response carrying a "data" field is handled as a change; without
							// that field getString throws, and the user stays here with the parse
							// error toast.
							String data = jsonObject.getString("data");
							UiUtils.showToast(data);
							startLongin(Updatamima_Activity.this);
							FileUtil.uNsaveSp(mPref,"");
						} catch (JSONException e) {
							e.printStackTrace();
							UiUtils.showToast("数据解析错误");
						}
					}
				});
	}
	private void startLongin(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		// Finishing removes this screen, so back from the login screen does not return to it.
		finish();
	}

}
