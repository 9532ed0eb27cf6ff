/*
 * Hosts the app's three main screens as tabs of an activity group. After the layout is set, the
 * TabHost and its TabWidget are looked up. Each tab then gets its own inflated indicator view with
 * a selector background, plus an intent that starts its screen inside this activity's local
 * activity manager. Tabs are added in the order search, "my", settings, so the index 0 selected at
 * the end is the search tab.
 */
package org.valvadex.qzt.ui;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import org.valvadex.qzt.R;

public class MainActivity extends ActivityGroup {

	private TabHost mTabHost;
	private TabWidget mTabWidget;
	/**
	 * Each tag identifies one tab inside the TabHost, so the three values must stay distinct.
	 */
	private final String TAG_MY = "TAG_MY";
	private final String TAG_SEARCH = "TAG_SEARCH";
	private final String TAG_SETTING = "TAG_SETTING";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		initializeComponent();
		initializeTabHost();
	}

	private void initializeComponent() {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabWidget = (TabWidget) findViewById(android.R.id.tabs);
	}

	private void initializeTabHost() {
		// Setup with the local activity manager must come before any addTab, because tabs whose
		// content is an Intent run as child activities of this group.
		mTabHost.setup(getLocalActivityManager());

		View viewSearch = View.inflate(this, R.layout.widget_tabwidget_item, null);
		viewSearch.setBackgroundResource(R.drawable.widget_tabwidget_item_search_selector);
		Intent intentSearch = new Intent(this, SearchActivity.class);
		TabHost.TabSpec tsSearch = mTabHost.newTabSpec(TAG_SEARCH).setIndicator(viewSearch).setContent(intentSearch);
		mTabHost.addTab(tsSearch);

		View viewMY = View.inflate(this, R.layout.widget_tabwidget_item, null);
		viewMY.setBackgroundResource(R.drawable.widget_tabwidget_item_my_selector);
		Intent intentMY = new Intent(this, MyActivity.class);
		TabHost.TabSpec tsMY = mTabHost.newTabSpec(TAG_MY).setIndicator(viewMY).setContent(intentMY);
		mTabHost.addTab(tsMY);

		View viewSetting = View.inflate(this, R.layout.widget_tabwidget_item, null);
		viewSetting.setBackgroundResource(R.drawable.widget_tabwidget_item_setting_selector);
		Intent intentSetting = new Intent(this, SettingActvity.class);
		TabHost.TabSpec tsSetting = mTabHost.newTabSpec(TAG_SETTING).setIndicator(viewSetting).setContent(intentSetting);
		mTabHost.addTab(tsSetting);

		mTabHost.setCurrentTab(0);
	}
}
