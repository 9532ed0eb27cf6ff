/*
 * Checks that each about row on the settings screen opens a screen whose header shows the expected
 * title and whose body text has been filled in.
 */
package org.valvadex.qzt.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.valvadex.qzt.QztTestCase;
import org.valvadex.qzt.R;
import org.valvadex.qzt.ui.SettingActvity;

public class AboutActivityTest extends QztTestCase {

	private static void assertOpens(SettingActvity setting, int row, int textId, String title) throws Exception {
		setting.findViewById(row).performClick();
		Intent intent = shadowOf(setting).getNextStartedActivity();
		// Builds whichever activity the started Intent names instead of a fixed class, so the
		// check follows the screen the row really opens.
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		assertEquals(title, ((TextView) activity.findViewById(R.id.widget_activity_header_back_title)).getText().toString());
		// More than 20 characters only shows that the text was filled in; its wording is not
		// checked.
		assertTrue(((TextView) activity.findViewById(textId)).getText().length() > 20);
	}

	@Test
	public void settingOpensAboutScreensWithTheirText() throws Exception {
		SettingActvity setting = start(SettingActvity.class);
		assertOpens(setting, R.id.main_setting_aboutqzt, R.id.about_about_qzt, "关于求职通");
		assertOpens(setting, R.id.main_setting_aboutcloud, R.id.about_about_cloud, "关于公共就业云平台");
		assertOpens(setting, R.id.main_setting_aboutus, R.id.about_about_us, "关于我们");
	}
}
