/*
 * Drives the base-data choosers in Robolectric. Each test starts a chooser with a title and a
 * table name, reads the QztElementInfo items its list holds, taps one by name and checks the
 * element handed back as the "data" result. The tree chooser is followed across two levels, with
 * the child screen's result fed back into the parent by hand. A parent element passed as "data"
 * limits which children are listed.
 */
package org.valvadex.qzt.ui.choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.valvadex.qzt.QztTestCase;
import org.valvadex.qzt.R;
import org.valvadex.qzt.common.QztElementInfo;

public class BaseDataActivityTest extends QztTestCase {

	/**
	 * Both chooser types read the same two extras, and the table name decides which base data is
	 * listed, as the three tests show with Base_Sex, Base_Area and School_Base_Professional.
	 */
	private static Intent intent(Class<?> type, String table) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		intent.putExtra("title", "标题");
		intent.putExtra("table", table);
		return intent;
	}

	/**
	 * populateItems makes the shadow build the rows first; the names are then read from the
	 * adapter items, so their order is the list's order.
	 */
	private static List<String> names(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.choose_basedata_listview);
		shadowOf(list).populateItems();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((QztElementInfo) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	private static void tap(Activity activity, String name) {
		ListView list = (ListView) activity.findViewById(R.id.choose_basedata_listview);
		// The name must be one of the listed ones, because its index in names() is the position
		// that gets clicked.
		shadowOf(list).performItemClick(names(activity).indexOf(name));
	}

	/**
	 * A pick must end the screen with RESULT_OK and the chosen element under "data", and both are
	 * asserted before the element is returned.
	 */
	private static QztElementInfo picked(Activity activity) {
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertTrue(activity.isFinishing());
		return (QztElementInfo) shadow.getResultIntent().getSerializableExtra("data");
	}

	@Test
	public void flatListReturnsTappedElement() {
		BaseDataActivity activity = start(BaseDataActivity.class, intent(BaseDataActivity.class, "Base_Sex"));
		assertEquals("[男, 女]", names(activity).toString());
		tap(activity, "女");
		assertEquals("2", picked(activity).getCode());
	}

	@Test
	public void treeReturnsChildThroughBothLevels() {
		BaseDataTreeActivity root = start(BaseDataTreeActivity.class, intent(BaseDataTreeActivity.class, "Base_Area"));
		assertEquals("[广东省, 北京市]", names(root).toString());
		tap(root, "广东省");
		// Tapping a province does not finish the screen; it starts the next level, titled with the
		// tapped name.
		Intent next = shadowOf(root).getNextStartedActivity();
		assertEquals("广东省", next.getStringExtra("title"));

		BaseDataTreeActivity children = start(BaseDataTreeActivity.class, next);
		assertEquals("[广州市, 深圳市, 珠海市]", names(children).toString());
		tap(children, "深圳市");
		QztElementInfo city = picked(children);
		// toString of the returned element gives its code, so 深圳市 comes back as 4403.
		assertEquals("4403", city.toString());

		// Hands the child's result intent to the root as if the child had returned, so the root
		// has to pass the same element on and finish too.
		shadowOf(root).receiveResult(next, Activity.RESULT_OK, shadowOf(children).getResultIntent());
		assertEquals("4403", picked(root).getCode());
	}

	@Test
	public void professionalChildrenMatchByCodePrefix() {
		Intent intent = intent(BaseDataTreeActivity.class, "School_Base_Professional");
		QztElementInfo engineering = new QztElementInfo();
		engineering.setCode("08");
		engineering.setName("工学");
		intent.putExtra("data", engineering);
		BaseDataTreeActivity activity = start(BaseDataTreeActivity.class, intent);
		assertEquals("[计算机类, 计算机科学与技术, 软件工程]", names(activity).toString());
	}
}
