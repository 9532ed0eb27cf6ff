/*
 * Drives the register, login and logout screens against the test server and checks what each
 * leaves in Global. register and login fill a screen's fields, press its button, and wait until
 * the screen either finishes or shows a toast. A finished screen means success and returns null;
 * otherwise the toast text is returned. Toasts are reset before each press, so an older one cannot
 * be taken for the answer.
 */
package org.valvadex.qzt.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.valvadex.qzt.QztTestCase;
import org.valvadex.qzt.R;
import org.valvadex.qzt.app.Global;
import org.valvadex.qzt.ui.MyActivity;
import org.valvadex.qzt.ui.SettingActvity;
import org.valvadex.qzt.ui.my.JobFavoriteListActivity;

public class AccountTest extends QztTestCase {

	private static String register(String name, String password, String confirm, String email) {
		RegisterActivity activity = start(RegisterActivity.class);
		((EditText) activity.findViewById(R.id.setting_register_loginname)).setText(name);
		((EditText) activity.findViewById(R.id.setting_register_password)).setText(password);
		((EditText) activity.findViewById(R.id.setting_register_password_confirm)).setText(confirm);
		((EditText) activity.findViewById(R.id.setting_register_email)).setText(email);
		ShadowToast.reset();
		activity.findViewById(R.id.setting_register_register).performClick();
		await(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		// Finishing takes priority over a toast, so a success that also shows a toast still
		// returns null.
		return activity.isFinishing() ? null : ShadowToast.getTextOfLatestToast();
	}

	private static String login(String name, String password, boolean autoLogin) {
		LoginActivity activity = start(LoginActivity.class);
		((EditText) activity.findViewById(R.id.setting_login_loginname)).setText(name);
		((EditText) activity.findViewById(R.id.setting_login_password)).setText(password);
		((CheckBox) activity.findViewById(R.id.setting_login_autologin)).setChecked(autoLogin);
		ShadowToast.reset();
		activity.findViewById(R.id.setting_login_action).performClick();
		await(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		return activity.isFinishing() ? null : ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void registerFormChecksEachField() {
		// The checks run in this order, and each case fails only the next one. A blank name counts
		// as empty, 3 and 13 characters fall outside 4-12, and a 5-character password is under 6.
		// The mismatch is reported only after the email check passes.
		assertEquals("帐号不能为空", register(" ", "secret1", "secret1", "a@b.cn"));
		assertEquals("帐号长度必需为 4-12 个字符", register("abc", "secret1", "secret1", "a@b.cn"));
		assertEquals("帐号长度必需为 4-12 个字符", register("abcdefghijklm", "secret1", "secret1", "a@b.cn"));
		assertEquals("密码不能为空", register("abcd", "", "", "a@b.cn"));
		assertEquals("密码长度必需为 6-20 个字符", register("abcd", "12345", "12345", "a@b.cn"));
		assertEquals("确认密码不能为空", register("abcd", "secret1", "", "a@b.cn"));
		assertEquals("电子邮件不能为空", register("abcd", "secret1", "secret1", ""));
		assertEquals("两次输入密码不一致", register("abcd", "secret1", "secret2", "a@b.cn"));
	}

	@Test
	public void registerKeepsNewUserAndRefusesTakenName() {
		// A successful register logs the new user in without auto-login.
		assertEquals(null, register("reguser1", "secret1", "secret1", "a@b.cn"));
		assertEquals("reguser1", Global.getLoginName());
		assertTrue(Global.getCurrentUserId() > 0);
		assertFalse(Global.isAutoLogin());
		assertEquals("该帐号已经被注册", register("reguser1", "secret2", "secret2", "c@d.cn"));
	}

	@Test
	public void loginKeepsUserAndLogoutClearsIt() {
		register("loginuser", "secret1", "secret1", "a@b.cn");
		int userId = Global.getCurrentUserId();
		// Sets the user id to -1, so the id compared later must come from the login itself.
		Global.setUserId(-1);
		assertEquals("帐号和密码不能为空.", login("loginuser", "", true));
		assertEquals("帐号或密码错误", login("loginuser", "wrong12", true));
		// A good login keeps the id, name and password in Global, with auto-login as ticked.
		assertEquals(null, login("loginuser", "secret1", true));
		assertEquals(userId, Global.getCurrentUserId());
		assertEquals("loginuser secret1", Global.getLoginName() + " " + Global.getPassword());
		assertTrue(Global.isUserLogin() && Global.isAutoLogin());
		// the login screen opens with the kept account
		LoginActivity again = start(LoginActivity.class);
		assertEquals("loginuser", ((EditText) again.findViewById(R.id.setting_login_loginname)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.setting_login_autologin)).isChecked());

		SettingActvity setting = start(SettingActvity.class);
		setting.findViewById(R.id.main_setting_container_account_logout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The logout confirmation runs through the main looper. Afterwards the user is out and the
		// kept password is empty.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Global.isUserLogin());
		assertEquals("", Global.getPassword());
		assertEquals("已经成功退出", ShadowToast.getTextOfLatestToast());

		// logged in without auto-login: 我的 opens the favourites, not the login prompt
		assertEquals(null, login("loginuser", "secret1", false));
		assertFalse(Global.isAutoLogin());
		MyActivity my = start(MyActivity.class);
		my.findViewById(R.id.main_my_container_favorite).performClick();
		assertEquals(JobFavoriteListActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginWithoutServerSaysDisconnected() {
		// No server is expected at this address, so the login request cannot connect and the user
		// stays logged out.
		System.setProperty("qzt.api.url", "http://127.0.0.1:1/");
		assertEquals("与服务器断开连接,稍后重试", login("loginuser", "secret1", true));
		assertFalse(Global.isUserLogin());
	}
}
