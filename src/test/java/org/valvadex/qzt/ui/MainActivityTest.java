/*
 * Checks that MainActivity registers three tabs by tag, each pointing at its own screen, opens on
 * the search tab, and that each of those screens also starts on its own without failing.
 */
package org.valvadex.qzt.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;

import org.junit.Test;
import org.valvadex.qzt.QztTestCase;

public class MainActivityTest extends QztTestCase {

	@Test
	public void showsSearchMyAndSettingTabs() {
		MainActivity activity = start(MainActivity.class);
		TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
		String[][] tabs = { { "TAG_SEARCH", SearchActivity.class.getName() }, { "TAG_MY", MyActivity.class.getName() },
				{ "TAG_SETTING", SettingActvity.class.getName() } };
		for (String[] tab : tabs) {
			// Compares the class name in each tab's content Intent, so the check does not depend
			// on the tab's screen being running.
			TabHost.TabSpec spec = shadowOf(tabHost).getSpecByTag(tab[0]);
			assertEquals(tab[1], shadowOf(spec).getContentAsIntent().getComponent().getClassName());
		}
		// The search tab must be current right after setup, before any tab is chosen.
		assertEquals("TAG_SEARCH", tabHost.getCurrentTabTag());
		// the tabs' own screens start as a user opens them
		start(SearchActivity.class);
		start(MyActivity.class);
		start(SettingActvity.class);
	}
}
