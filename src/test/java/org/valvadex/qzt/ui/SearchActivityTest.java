/*
 * Checks the search screen: each condition row opens a base data picker for its table and shows
 * the picked name, and searching hands only the picked codes to JobsListActivity, while searching
 * with no conditions only warns.
 */
package org.valvadex.qzt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.valvadex.qzt.QztTestCase;
import org.valvadex.qzt.R;
import org.valvadex.qzt.common.QztElementInfo;
import org.valvadex.qzt.data.model.QZTCorp_JobsInfo;
import org.valvadex.qzt.ui.choose.BaseDataActivity;
import org.valvadex.qzt.ui.choose.BaseDataTreeActivity;
import org.valvadex.qzt.ui.jobs.JobsListActivity;

public class SearchActivityTest extends QztTestCase {

	/**
	 * Acts out one picker round: the row click must start the given picker for the given table,
	 * then a chosen element is fed back as the picker's result.
	 */
	private static void pick(SearchActivity activity, int row, Class<?> picker, String table, String code, String name) {
		activity.findViewById(row).performClick();
		Intent request = shadowOf(activity).getNextStartedActivity();
		assertEquals(picker.getName(), request.getComponent().getClassName());
		assertEquals(table, request.getStringExtra("table"));
		QztElementInfo element = new QztElementInfo();
		element.setCode(code);
		element.setName(name);
		// receiveResult delivers the result to the screen as Android would once the picker
		// finishes, with the element as a Serializable under "data".
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("data", element));
		// The row must be a LinearLayout whose second child is the TextView that shows the chosen
		// name.
		assertEquals(name, ((TextView) ((LinearLayout) activity.findViewById(row)).getChildAt(1)).getText().toString());
	}

	@Test
	public void searchOpensJobListWithPickedCodes() {
		SearchActivity activity = start(SearchActivity.class);
		// Area and job post use the tree picker and salary the flat one; codes differ from names,
		// so the final check can tell which of them reached the search.
		pick(activity, R.id.main_search_container_area, BaseDataTreeActivity.class, "Base_Area", "4401", "广州市");
		pick(activity, R.id.main_search_container_salary, BaseDataActivity.class, "Base_Salary", "04", "3000-5000元");
		pick(activity, R.id.main_search_container_jobpost, BaseDataTreeActivity.class, "Base_JobPost", "0101", "软件工程师");
		activity.findViewById(R.id.main_search_search).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(JobsListActivity.class.getName(), intent.getComponent().getClassName());
		QZTCorp_JobsInfo model = (QZTCorp_JobsInfo) intent.getSerializableExtra("data");
		// Only codes reach the search model, so this expects "4401 04 0101" and never the
		// displayed names.
		assertEquals("4401 04 0101", model.getFkBase_WorkArea() + " " + model.getFkBase_Salary() + " " + model.getFkBase_JobPost());
	}

	@Test
	public void searchWithoutConditionsOnlyWarns() {
		SearchActivity activity = start(SearchActivity.class);
		// With nothing picked, the search shows this toast and must start no screen.
		activity.findViewById(R.id.main_search_search).performClick();
		assertEquals("职位搜索条件不全", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
