/*
 * Builds the settings tab: the header title, then click handlers on containers that open login,
 * registration and three about screens. The logout container works differently: it asks for
 * confirmation in a dialog, and only the positive choice changes any state.
 */
package org.valvadex.qzt.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import org.valvadex.qzt.R;
import org.valvadex.qzt.app.Global;
import org.valvadex.qzt.app.QztActivity;
import org.valvadex.qzt.ui.about.AboutCloudActivity;
import org.valvadex.qzt.ui.about.AboutQztActivity;
import org.valvadex.qzt.ui.about.AboutUsActivity;
import org.valvadex.qzt.ui.setting.LoginActivity;
import org.valvadex.qzt.ui.setting.RegisterActivity;

public class SettingActvity extends QztActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_setting);
		initializeComponent();
	}

	private void initializeComponent() {
		setHeaderTitle("设置");

		setLinearLayoutAnswer(R.id.main_search_container);
		// 个人账号
		setLinearLayoutOnClickListener(R.id.main_setting_container_account_login, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login is opened with no extras and no result is awaited, so this tab does not
				// refresh when login ends.
				Intent intent = new Intent(SettingActvity.this, LoginActivity.class);
				startActivity(intent);
			}
		});

		// 注销账号
		setLinearLayoutOnClickListener(R.id.main_setting_container_account_logout, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On confirmation, the global login flag is cleared and the stored password is
				// blanked before the toast, so the global state no longer marks the user as logged
				// in. The negative button only cancels the dialog and leaves that state untouched.
				new AlertDialog.Builder(SettingActvity.this).setTitle("退出").setMessage("是否确定要退出当前帐号？").setPositiveButton("是的", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Global.setUserLogin(false);
						Global.setPassword("");
						showMessage("已经成功退出", Toast.LENGTH_SHORT);
						dialog.dismiss();
					}
				}).setNegativeButton("不，点错了", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create().show();

			}
		});

		// 注册账号
		setLinearLayoutOnClickListener(R.id.main_setting_container_account_register, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Registration, like the about screens below, is a plain startActivity with no
				// data passed back.
				Intent intent = new Intent(SettingActvity.this, RegisterActivity.class);
				startActivity(intent);
			}
		});

		// 关于本系统
		setLinearLayoutOnClickListener(R.id.main_setting_aboutqzt, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The three about entries differ only in their target class.
				Intent intent = new Intent(SettingActvity.this, AboutQztActivity.class);
				startActivity(intent);
			}
		});

		// 关于云服务
		setLinearLayoutOnClickListener(R.id.main_setting_aboutcloud, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActvity.this, AboutCloudActivity.class);
				startActivity(intent);
			}
		});

		// 关于我们
		setLinearLayoutOnClickListener(R.id.main_setting_aboutus, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActvity.this, AboutUsActivity.class);
				startActivity(intent);
			}
		});
	}
}
