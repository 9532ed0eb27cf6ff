/*
 * Keeps the signed-in user's state (login and auto-login flags, user id, login name and password)
 * in a private shared-preferences file named "user", exposed through static getters and setters.
 * The first Global constructed becomes the shared instance, and the preferences handle is opened
 * from it on first access and then reused. Each setter writes one key and commits synchronously,
 * so the value is stored when the call returns.
 */
package org.valvadex.qzt.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class Global extends Application {

	/**
	 * Set by the first constructor call only; later instances leave it unchanged.
	 */
	private static Global mApplication = null;
	private static SharedPreferences spUser = null;

	public Global() {
		if (mApplication == null) {
			mApplication = this;
		}
	}

	/**
	 * Opens the preferences once and caches the handle, so every accessor shares one
	 * SharedPreferences object.
	 */
	private static SharedPreferences getSpUser() {
		if (spUser == null) {
			spUser = getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
		}
		return spUser;
	}

	public static boolean isAutoLogin() {
		return getSpUser().getBoolean("autoLogin", false);
	}

	public static void setAutoLogin(boolean autoLogin) {
		SharedPreferences.Editor edit = getSpUser().edit();
		edit.putBoolean("autoLogin", autoLogin);
		edit.commit();
	}

	public static boolean isUserLogin() {
		return getSpUser().getBoolean("login", false);
	}

	public static void setUserLogin(boolean login) {
		SharedPreferences.Editor edit = getSpUser().edit();
		edit.putBoolean("login", login);
		edit.commit();
	}

	public static int getCurrentUserId() {
		// -1 is returned when no id has been stored; QztActivity.isLogin treats it as not logged
		// in.
		return getSpUser().getInt("userId", -1);
	}

	public static void setUserId(int userId) {
		SharedPreferences.Editor edit = getSpUser().edit();
		edit.putInt("userId", userId);
		edit.commit();
	}

	public static String getLoginName() {
		return getSpUser().getString("loginName", "");
	}

	public static void setLoginName(String loginName) {
		SharedPreferences.Editor edit = getSpUser().edit();
		edit.putString("loginName", loginName);
		edit.commit();
	}

	public static String getPassword() {
		return getSpUser().getString("password", "");
	}

	public static void setPassword(String password) {
		SharedPreferences.Editor edit = getSpUser().edit();
		edit.putString("password", password);
		edit.commit();
	}

	public static Global getInstance() {
		// If an instance already exists, the new object is discarded and the earlier one is
		// returned.
		new Global(); // 只为触发Global构造函数
		return mApplication;
	}
}
