/*
 * Walks a logged-in user through resume editing against the test server. It covers creating a
 * resume and opening its sections, saving and reloading the basic-document and other-language
 * forms, and adding, editing and deleting rows in the education, training and work lists. Choosers
 * are not run: pick feeds their result straight back to the form, and date rows are checked
 * through the DatePickerDialog they open. Edits return to their list through receiveResult with
 * the same request intent. Saved data is checked both on a reloaded screen and through the http
 * proxies, and dialogs and toasts are awaited because loads and saves finish after the click
 * returns.
 */
package org.valvadex.qzt.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.valvadex.qzt.QztTestCase;
import org.valvadex.qzt.R;
import org.valvadex.qzt.common.QztElementInfo;
import org.valvadex.qzt.data.model.Per_ResumeProfileInfo;
import org.valvadex.qzt.data.model.Per_Soc_BasicDocumentInfo;
import org.valvadex.qzt.data.model.Per_Soc_EducationInfo;
import org.valvadex.qzt.data.model.Per_Soc_TrainInfo;
import org.valvadex.qzt.data.model.Per_Soc_WorkedInfo;
import org.valvadex.qzt.data.proxy.http.Per_ResumeProfileProxy;
import org.valvadex.qzt.data.proxy.http.Per_Soc_BasicDocumentProxy;
import org.valvadex.qzt.data.proxy.http.Per_Soc_EducationProxy;
import org.valvadex.qzt.data.proxy.http.Per_Soc_TrainProxy;
import org.valvadex.qzt.data.proxy.http.Per_Soc_WorkedProxy;
import org.valvadex.qzt.ui.MyActivity;
import org.valvadex.qzt.ui.my.resume.BasicDocumentActivity;
import org.valvadex.qzt.ui.my.resume.EducationActivity;
import org.valvadex.qzt.ui.my.resume.EducationListActivity;
import org.valvadex.qzt.ui.my.resume.OtherLangActivity;
import org.valvadex.qzt.ui.my.resume.TrainActivity;
import org.valvadex.qzt.ui.my.resume.TrainListActivity;
import org.valvadex.qzt.ui.my.resume.WorkedActivity;
import org.valvadex.qzt.ui.my.resume.WorkedListActivity;

public class ResumeTest extends QztTestCase {

	/**
	 * Logs in, stores a resume on the server and returns the stored copy, which carries the id
	 * that the section screens look up by.
	 */
	private static Per_ResumeProfileInfo resume() throws Exception {
		login();
		Per_ResumeProfileInfo resume = new Per_ResumeProfileInfo();
		resume.setName("简历一");
		return new Per_ResumeProfileProxy().insert(resume).getResult();
	}

	private static Intent with(Class<?> type, Per_ResumeProfileInfo resume) {
		// Every resume screen takes its resume as the "data" extra.
		return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("data", resume);
	}

	/** Starts a screen that loads its record, and waits until the loading dialog is gone. */
	private static <T extends Activity> T startLoaded(Class<T> type, Intent intent) {
		T activity = start(type, intent);
		// No dialog at all also counts as loaded.
		await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		return activity;
	}

	private static void pick(Activity activity, int row, String code, String name) {
		// The row click starts a chooser. Instead of running it, its result is delivered at once
		// with the given code and name, in the same "data" form a chooser returns.
		activity.findViewById(row).performClick();
		QztElementInfo element = new QztElementInfo();
		element.setCode(code);
		element.setName(name);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", element));
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void save(Activity activity, String message) {
		// Reset first, so a toast left by an earlier step cannot end the wait.
		ShadowToast.reset();
		activity.findViewById(R.id.widget_activity_header_back_save_save).performClick();
		// The outcome of a save is known only from the toast, which appears once the server has
		// answered.
		await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void createResumeThenListAndOpenIt() throws Exception {
		login();
		MyActivity my = start(MyActivity.class);
		my.findViewById(R.id.main_my_container_resumeadd).performClick();
		ResumeProfileDetailActivity detail = start(ResumeProfileDetailActivity.class, shadowOf(my).getNextStartedActivity());
		detail.findViewById(R.id.my_resume_profile_detail_action).performClick();
		// An empty name is refused on the spot with a toast.
		assertEquals("请输入简历名称。", ShadowToast.getTextOfLatestToast());

		// The spaces around the name are trimmed before saving, as the name read back from the
		// list shows.
		type(detail, R.id.my_resume_profile_detail_profilename, " 软件类简历 ");
		detail.findViewById(R.id.my_resume_profile_detail_action).performClick();
		// ProgressDialog extends AlertDialog, so the loading dialog is excluded to reach the
		// confirmation shown after the save.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming opens the resume list.
		Intent listIntent = shadowOf(detail).getNextStartedActivity();

		ResumeProfileListActivity list = start(ResumeProfileListActivity.class, listIntent);
		ListView listView = (ListView) list.findViewById(R.id.my_resume_profile_list_listview);
		// Only one resume exists, so the list counts as loaded once it has one row.
		await(() -> listView.getCount() == 1);
		Per_ResumeProfileInfo resume = (Per_ResumeProfileInfo) tap(listView, 0).getSerializableExtra("data");
		assertEquals("软件类简历", resume.getName());

		ResumeNavActivity nav = start(ResumeNavActivity.class, with(ResumeNavActivity.class, resume));
		int[] sections = { R.id.my_resume_nav_basicdocument, R.id.my_resume_nav_education, R.id.my_resume_nav_train,
				R.id.my_resume_nav_worked, R.id.my_resume_nav_otherlang };
		// Every section entry must pass on the same resume id, or that section would load another
		// resume's data.
		for (int section : sections) {
			nav.findViewById(section).performClick();
			Intent opened = shadowOf(nav).getNextStartedActivity();
			assertEquals(resume.getResumeProfileId(), ((Per_ResumeProfileInfo) opened.getSerializableExtra("data")).getResumeProfileId());
		}
	}

	@Test
	public void basicDocumentSavesAndReloads() throws Exception {
		Per_ResumeProfileInfo resume = resume();
		BasicDocumentActivity activity = startLoaded(BasicDocumentActivity.class, with(BasicDocumentActivity.class, resume));
		type(activity, R.id.my_resume_basic_document_name, "张三");
		type(activity, R.id.my_resume_basic_document_email, "zs@example.com");
		pick(activity, R.id.my_resume_basic_document_container_item_sex, "2", "女");
		pick(activity, R.id.my_resume_basic_document_container_item_native_area, "4401", "广州市");
		pick(activity, R.id.my_resume_basic_document_container_item_intent_area, "4403", "深圳市");
		activity.findViewById(R.id.my_resume_basic_document_container_item_brithday).performClick();
		// The picker's month is zero-based, so 1990, 4, 12 means 12 May 1990.
		shadowOf((DatePickerDialog) ShadowDialog.getLatestDialog()).getOnDateSetListenerCallback().onDateSet(null, 1990, 4, 12);
		// Reopening the picker shows the chosen date, with the month still counted from 0.
		assertEquals("1990-4-12", pickerDate(activity, R.id.my_resume_basic_document_container_item_brithday));
		save(activity, "保存成功");

		BasicDocumentActivity again = startLoaded(BasicDocumentActivity.class, with(BasicDocumentActivity.class, resume));
		// After a reload the same date reads 1990-05-12, with the month counted from 1 and
		// zero-padded, and the picked rows show their names.
		assertEquals("张三 zs@example.com 女 1990-05-12", text(again, R.id.my_resume_basic_document_name) + " "
				+ text(again, R.id.my_resume_basic_document_email) + " " + text(again, R.id.my_resume_basic_document_sex) + " "
				+ text(again, R.id.my_resume_basic_document_brithday));
		assertEquals("广州市 深圳市", text(again, R.id.my_resume_basic_document_native_area) + " " + text(again, R.id.my_resume_basic_document_intent_area));
		Per_Soc_BasicDocumentInfo saved = new Per_Soc_BasicDocumentProxy().findByResumeProfileId(resume.getResumeProfileId()).getResult();
		// The server stores the area codes, not the names shown on screen.
		assertEquals("4401 4403", saved.getFkBase_Area_Native() + " " + saved.getFkBase_Area_Intent());
	}

	/** Taps a date row and gives the date its picker opens on, month from 0. */
	private static String pickerDate(Activity activity, int row) {
		activity.findViewById(row).performClick();
		DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
		return picker.getYear() + "-" + picker.getMonth() + "-" + picker.getDayOfMonth();
	}

	@Test
	public void educationDateOpensOnTheSavedDate() throws Exception {
		Per_ResumeProfileInfo resume = resume();
		Per_Soc_EducationInfo education = new Per_Soc_EducationInfo();
		education.setFkPer_ResumeProfileId(resume.getResumeProfileId());
		// GregorianCalendar also counts months from 0, so 2008, 8, 1 is 1 September 2008, and the
		// picker must open on month 8.
		education.setBeginDate(new GregorianCalendar(2008, 8, 1).getTime());
		education = new Per_Soc_EducationProxy().insert(education).getResult();
		EducationActivity activity = startLoaded(EducationActivity.class,
				with(EducationActivity.class, resume).putExtra("id", education.getEducationId().intValue()));
		assertEquals("2008-8-1", pickerDate(activity, R.id.my_resume_education_container_item_begindate));
	}

	/** New entries go on top; tap and 修改 edit a row in place; 删除 removes it here and on the server. */
	private static void checkSection(Class<? extends Activity> listType, int listId, Class<? extends Activity> editorType, int nameId,
			int modifyId, int deleteId, Per_ResumeProfileInfo resume, Callable<List<String>> serverNames) throws Exception {
		ListView list = startList(listType, with(listType, resume), listId);
		Activity listActivity = (Activity) list.getContext();
		// The list header's save button is the add action; each new row is typed in the editor and
		// returned to the list.
		for (String name : new String[] { "甲", "乙" }) {
			listActivity.findViewById(R.id.widget_activity_header_back_save_save).performClick();
			edit(list, request(listActivity), editorType, nameId, name);
		}
		// The newer row comes first.
		assertEquals("[乙, 甲]", names(list).toString());

		// A tap edits row 0 (乙) in place.
		shadowOf(list).performItemClick(0);
		edit(list, request(listActivity), editorType, nameId, "乙二");
		// The long click is called on the listener directly so a context item can be chosen next;
		// 修改 on row 1 edits 甲.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		listActivity.onContextItemSelected(new RoboMenuItem(modifyId));
		edit(list, request(listActivity), editorType, nameId, "甲二");
		assertEquals("[乙二, 甲二]", names(list).toString());

		// 删除 on row 0 removes 乙二, and serverNames confirms the server no longer has it either.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		listActivity.onContextItemSelected(new RoboMenuItem(deleteId));
		await(() -> "完成删除".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[甲二]", names(list).toString());
		assertEquals("[甲二]", serverNames.call().toString());
	}

	/** The editor must be started for a result (code 0 and up), or no result comes back. */
	private static Intent request(Activity activity) {
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// startActivityForResult with a negative code delivers no result, and the list's edit
		// would be lost.
		assertTrue(request.requestCode >= 0);
		return request.intent;
	}

	private static void edit(ListView list, Intent request, Class<? extends Activity> editorType, int nameId, String name) {
		// Waits for the editor's own load first, so the name typed next is not replaced when that
		// load finishes.
		Activity editor = startLoaded(editorType, request);
		type(editor, nameId, name);
		editor.findViewById(R.id.widget_activity_header_back_save_save).performClick();
		await(() -> editor.isFinishing());
		// The list receives the editor's result under the same request intent, as a real return
		// would deliver it.
		shadowOf((Activity) list.getContext()).receiveResult(request, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		shadowOf(list).populateItems();
		// Footer rows are left out, so only loaded entries are named, each by the first label of
		// its row view.
		for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getChildAt(i);
			names.add(((TextView) row.findViewById(R.id.my_resume_profile_list_label1)).getText().toString());
		}
		return names;
	}

	@Test
	public void educationListAddsEditsAndDeletes() throws Exception {
		Per_ResumeProfileInfo resume = resume();
		checkSection(EducationListActivity.class, R.id.my_resume_education_list_listview, EducationActivity.class, R.id.my_resume_education_school,
				R.id.my_resume_education_list_menu_modify, R.id.my_resume_education_list_menu_delete, resume, () -> {
					List<String> names = new ArrayList<String>();
					for (Per_Soc_EducationInfo info : new Per_Soc_EducationProxy().findByResumeProfileId(resume.getResumeProfileId()).getResult())
						names.add(info.getSchoolName());
					return names;
				});
	}

	@Test
	public void trainListAddsEditsAndDeletes() throws Exception {
		Per_ResumeProfileInfo resume = resume();
		checkSection(TrainListActivity.class, R.id.my_resume_education_list_listview, TrainActivity.class, R.id.my_resume_train_course,
				R.id.my_resume_education_list_menu_modify, R.id.my_resume_education_list_menu_delete, resume, () -> {
					List<String> names = new ArrayList<String>();
					for (Per_Soc_TrainInfo info : new Per_Soc_TrainProxy().findByResumeProfileId(resume.getResumeProfileId()).getResult())
						names.add(info.getCourse());
					return names;
				});
	}

	@Test
	public void workedListAddsEditsAndDeletes() throws Exception {
		Per_ResumeProfileInfo resume = resume();
		checkSection(WorkedListActivity.class, R.id.my_resume_worked_list_listview, WorkedActivity.class, R.id.my_resume_worked_companyname,
				R.id.my_resume_worked_list_menu_modify, R.id.my_resume_worked_list_menu_delete, resume, () -> {
					List<String> names = new ArrayList<String>();
					for (Per_Soc_WorkedInfo info : new Per_Soc_WorkedProxy().findByResumeProfileId(resume.getResumeProfileId()).getResult())
						names.add(info.getCompanyName());
					return names;
				});
	}

	@Test
	public void loadingRowsTakeNoTaps() throws Exception {
		Per_ResumeProfileInfo resume = resume();
		Object[][] lists = { { EducationListActivity.class, R.id.my_resume_education_list_listview },
				{ TrainListActivity.class, R.id.my_resume_education_list_listview }, { WorkedListActivity.class, R.id.my_resume_worked_list_listview } };
		for (Object[] entry : lists) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) entry[0];
			// Held before the list starts, so its first page stays loading and position 0 is the
			// loading row.
			ServerSocket held = hold();
			ListView list = (ListView) start(type, with(type, resume)).findViewById((Integer) entry[1]);
			assertFalse(list.getAdapter().isEnabled(0));
			// The page is failed and its loading row awaited away before the next list holds a new
			// request.
			answer(held, 500, "");
			await(() -> list.getFooterViewsCount() == 0);
		}
	}

	@Test
	public void saveAfterAFailedLoadSaysDisconnected() throws Exception {
		Per_ResumeProfileInfo resume = resume();
		for (Class<? extends Activity> type : List.of(BasicDocumentActivity.class, OtherLangActivity.class)) {
			// No server is expected at this address, so the form's load fails; the real address is
			// set back before saving.
			System.setProperty("qzt.api.url", "http://127.0.0.1:1/");
			Activity activity = startLoaded(type, with(type, resume));
			System.setProperty("qzt.api.url", serverUrl());
			// The disconnect message is expected even though the server is reachable again when
			// the save happens.
			save(activity, "与服务器断开连接,稍后重试");
		}
	}

	@Test
	public void otherLangSavesAndReloads() throws Exception {
		Per_ResumeProfileInfo resume = resume();
		OtherLangActivity activity = startLoaded(OtherLangActivity.class, with(OtherLangActivity.class, resume));
		// English level is a chooser row; the other fields are typed text and reload exactly as
		// typed.
		pick(activity, R.id.my_resume_otherlang_container_item_englishlevel, "02", "大学英语六级");
		type(activity, R.id.my_resume_otherlang_toefl, "100");
		type(activity, R.id.my_resume_otherlang_ielts, "7.5");
		type(activity, R.id.my_resume_otherlang_skill, "钢琴");
		save(activity, "保存成功");

		OtherLangActivity again = startLoaded(OtherLangActivity.class, with(OtherLangActivity.class, resume));
		assertEquals("大学英语六级 100 7.5 钢琴", text(again, R.id.my_resume_otherlang_englishlevel) + " " + text(again, R.id.my_resume_otherlang_toefl) + " "
				+ text(again, R.id.my_resume_otherlang_ielts) + " " + text(again, R.id.my_resume_otherlang_skill));
	}
}
