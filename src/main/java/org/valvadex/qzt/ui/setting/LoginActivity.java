/*
 * Signs the user in with a login name and password and, on success, stores the account in Global
 * and closes. The fields are prefilled from Global, and bindModel copies the text boxes into
 * mUserModel. The click handler checks that both values are non-empty, then login runs
 * Per_UserProxy.login on a worker thread. The reply reaches mHandlerUser on the main thread, which
 * either shows the error or saves the session.
 */
package org.valvadex.qzt.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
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

public class LoginActivity extends QztActivity {

	private Per_UserInfo mUserModel;
	private Per_UserProxy mUserModelAction;

	private EditText mEtLoginName;
	private EditText mEtPassword;
	private CheckBox mCbAutoLogin;
	private Button mBtnRegister;
	private Button mBtnAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_login);

		initializeComponent();
		initializeSetting();
	}

	private void initializeComponent() {
		setBackButtonDefaultListener();
		setHeaderTitle("登录");

		mEtLoginName = (EditText) findViewById(R.id.setting_login_loginname);
		mEtPassword = (EditText) findViewById(R.id.setting_login_password);
		mCbAutoLogin = (CheckBox) findViewById(R.id.setting_login_autologin);

		mBtnRegister = (Button) findViewById(R.id.setting_login_register);
		mBtnRegister.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
				startActivity(intent);
			}
		});

		mBtnAction = (Button) findViewById(R.id.setting_login_action);
		mBtnAction.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rebinds before checking, because the user may have edited the prefilled fields
				// since initializeSetting bound them.
				bindModel();

				// Either empty field blocks the request, so an empty name with a filled password
				// gives the same toast as both being empty.
				boolean isEmpty = false;
				if (isNullOrEmpty(mUserModel.getLoginName())) {
					isEmpty = true;
				}
				if (isNullOrEmpty(mUserModel.getPwd())) {
					isEmpty = true;
				}
				if (isEmpty) {
					Toast.makeText(LoginActivity.this, "帐号和密码不能为空.", Toast.LENGTH_LONG).show();
				} else {
					login();
				}
			}
		});
	}

	private void initializeSetting() {
		mEtLoginName.setText(Global.getLoginName());
		mEtPassword.setText(Global.getPassword());
		mCbAutoLogin.setChecked(Global.isAutoLogin());
		mUserModel = new Per_UserInfo();
		mUserModelAction = new Per_UserProxy();

		// Binds the prefilled values once so mUserModel matches the fields from the start.
		bindModel();
	}

	private void bindModel() {
		mUserModel.setLoginName(mEtLoginName.getText().toString());
		mUserModel.setPwd(mEtPassword.getText().toString());
	}

	private void login() {
		showProgressDialog("正在登陆...", false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpFormat<Per_UserInfo> format;
				try {
					format = mUserModelAction.login(mUserModel);
				} catch (ClientProtocolException e) {
					// The exception becomes a failed HttpFormat, so the handler still dismisses
					// the progress dialog and reports the message.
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
				// Saves the identity the server returned rather than the typed text. The
				// auto-login checkbox is read at reply time, so a change made while waiting
				// counts.
				Per_UserInfo userModel = format.getResult();
				Global.setUserId(userModel.getUserId());
				Global.setLoginName(userModel.getLoginName());
				Global.setPassword(userModel.getPwd());
				Global.setUserLogin(true);
				Global.setAutoLogin(mCbAutoLogin.isChecked());
				finish();
			}
		}
	};
}
