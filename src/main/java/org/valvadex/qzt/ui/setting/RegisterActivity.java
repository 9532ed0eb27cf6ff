/*
 * Creates an account from a login name, password, confirmation and email, then records the new
 * identity in Global and closes. The click handler validates the fields in a fixed order and shows
 * only the first failing rule. When all rules pass, bindModel copies the name, password and email
 * into mUserModel, and register sends it through Per_UserProxy on a worker thread. The reply
 * returns to mHandlerUser on the main thread.
 */
package org.valvadex.qzt.ui.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.valvadex.qzt.R;
import org.valvadex.qzt.app.Global;
import org.valvadex.qzt.app.QztActivity;
import org.valvadex.qzt.app.net.HttpFormat;
import org.valvadex.qzt.data.model.Per_UserInfo;
import org.valvadex.qzt.data.proxy.http.Per_UserProxy;

public class RegisterActivity extends QztActivity {
	
	private Per_UserInfo mUserModel;
	private Per_UserProxy mUserModelAction;

	private EditText mEtLoginName;
	private EditText mEtPassword;
	private EditText mEtPassword_Confirm;
	private EditText mEtEmail;

	private Button mBtnRegister;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_register);

		initializeComponent();
		initializeSetting();
	}

	private void initializeComponent() {
		setBackButtonDefaultListener();
		setHeaderTitle("登录");

		mEtLoginName = (EditText) findViewById(R.id.setting_register_loginname);
		mEtPassword = (EditText) findViewById(R.id.setting_register_password);
		mEtPassword_Confirm = (EditText) findViewById(R.id.setting_register_password_confirm); 
		mEtEmail = (EditText) findViewById(R.id.setting_register_email);
		
		mBtnRegister = (Button) findViewById(R.id.setting_register_register);
		mBtnRegister.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure, so the confirmation is
				// compared with the password only after every field is non-empty. Length bounds
				// are inclusive: a name whose getTextLength is 4 or 12 passes, while 3 or 13
				// fails, and a password must measure 6 to 20.
				if (isNullOrEmpty(mEtLoginName.getText().toString())) {
					showMessage("帐号不能为空", Toast.LENGTH_SHORT);
				} else if (getTextLength(mEtLoginName.getText().toString(), true) < 4
						|| getTextLength(mEtLoginName.getText().toString(), true) > 12) {
					showMessage("帐号长度必需为 4-12 个字符", Toast.LENGTH_LONG);
				} else if (isNullOrEmpty(mEtPassword.getText().toString())) {
					showMessage("密码不能为空", Toast.LENGTH_SHORT);
				} else if (getTextLength(mEtPassword.getText().toString(), true) < 6
						|| getTextLength(mEtPassword.getText().toString(), true) > 20) {
					showMessage("密码长度必需为 6-20 个字符", Toast.LENGTH_LONG);
				} else if (isNullOrEmpty(mEtPassword_Confirm.getText().toString())) {
					showMessage("确认密码不能为空", Toast.LENGTH_SHORT);
				} else if (isNullOrEmpty(mEtEmail.getText().toString())) {
					showMessage("电子邮件不能为空", Toast.LENGTH_SHORT);
				} else if (!mEtPassword_Confirm.getText().toString()
						.equals(mEtPassword.getText().toString())) {
					showMessage("两次输入密码不一致", Toast.LENGTH_SHORT);
				} else {
					// The model is filled only after validation passes, so it never holds rejected
					// input.
					bindModel();
					register();
				}
			}
		});
	}

	private void initializeSetting() {
		// The model starts empty here and is filled by bindModel on each accepted click.
		mUserModel = new Per_UserInfo();
		mUserModelAction = new Per_UserProxy();
		
	}
	
	private void bindModel() {
		mUserModel.setLoginName(mEtLoginName.getText().toString());
		mUserModel.setPwd(mEtPassword.getText().toString());
		mUserModel.setEmail(mEtEmail.getText().toString());
	}

	private void register() {
		showProgressDialog("正在注册...", false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpFormat<Per_UserInfo> format;
				try {
					format = mUserModelAction.register(mUserModel);
				} catch (ClientProtocolException e) {
					// Failures become a failed HttpFormat, so the handler still dismisses the
					// progress dialog and shows the message.
					format = buildErrorHttpFormat(e);
					e.printStackTrace();
				} catch (IOException e) {
					format = buildErrorHttpFormat(e);
					e.printStackTrace();
				}
				sendHttpMessage(mHandlerUser, format);
			}
		}).start();
	}

	private Handler mHandlerUser = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDialog();
			@SuppressWarnings("unchecked")
			HttpFormat<Per_UserInfo> format = (HttpFormat<Per_UserInfo>) msg.obj;
			if (!format.isSuccess()) {
				showHttpFormatMessage(format);
			} else {
				Per_UserInfo userModel = format.getResult();
				// Only the returned id and name are stored and auto-login is switched off; unlike
				// the login handler, this one sets neither the password nor the login flag in
				// Global.
				Global.setUserId(userModel.getUserId());
				Global.setLoginName(userModel.getLoginName());
				Global.setAutoLogin(false);
				finish();
			}
		}
	};
}
