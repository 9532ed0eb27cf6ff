/*
 * Exercises the job screens against the test server: the search list and its paging, the detail
 * fields, adding a favourite, sending an application, and the favourite and application lists
 * under "我的". Lists come from startList and their loaded rows from rows. Paging is driven by
 * calling the list's scroll listener directly, and hold with answer keeps one request waiting, so
 * the loading row and a failed page can be observed. Steps that need a user come after login(),
 * and resumes or favourites are inserted through the http proxies before the screens read them.
 */
package org.valvadex.qzt.ui.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.valvadex.qzt.QztTestCase;
import org.valvadex.qzt.R;
import org.valvadex.qzt.data.model.Per_JobFavoriteInfo;
import org.valvadex.qzt.data.model.Per_OfferNoteInfo;
import org.valvadex.qzt.data.model.Per_ResumeProfileInfo;
import org.valvadex.qzt.data.model.QZTCorp_JobsInfo;
import org.valvadex.qzt.data.proxy.http.Per_JobFavoriteProxy;
import org.valvadex.qzt.data.proxy.http.Per_OfferNoteProxy;
import org.valvadex.qzt.data.proxy.http.Per_ResumeProfileProxy;
import org.valvadex.qzt.ui.my.JobFavoriteListActivity;
import org.valvadex.qzt.ui.my.OfferNoteListActivity;
import org.valvadex.qzt.ui.setting.LoginActivity;

public class JobsTest extends QztTestCase {

	/**
	 * Only area, salary and post are set on the model passed as "data". A null salary leaves that
	 * filter off, as the counts show: 20 matches without it and 5 with 04.
	 */
	private static ListView search(String area, String salary, String post) {
		QZTCorp_JobsInfo model = new QZTCorp_JobsInfo();
		model.setFkBase_WorkArea(area);
		model.setFkBase_Salary(salary);
		model.setFkBase_JobPost(post);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobsListActivity.class).putExtra("data", model);
		return startList(JobsListActivity.class, intent, R.id.jobs_jobs_list_listview);
	}

	private static void scroll(ListView list) {
		// The listener is read from the framework's private field because AbsListView has no
		// public getter for it. The scroll then reports every row as on screen, as when the user
		// reaches the end, followed by a settled state.
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		listener.onScroll(list, 0, list.getCount(), list.getCount());
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static void scrollToEnd(ListView list) {
		scroll(list);
		// The footer is the loading row, so its removal means the page has either arrived or
		// failed.
		await(() -> list.getFooterViewsCount() == 0);
	}

	/**
	 * While the next page is held, the loading row takes no taps and another scroll is ignored; a
	 * failed page is asked for again.
	 */
	private static void checkFailedNextPage(ListView list, int firstPage, int all) throws Exception {
		assertEquals(firstPage, rows(list).size());
		// From here the next page request stays unanswered, so the loading state can be checked.
		ServerSocket held = hold();
		scroll(list);
		// While the page is held, the last position is the loading row, and it must not take taps.
		assertFalse(list.getAdapter().isEnabled(list.getCount() - 1));
		// A second scroll during loading must not ask again, because only the held request gets an
		// answer below.
		scroll(list);
		// A 500 with an empty body fails the page, so the row count stays at the first page.
		answer(held, 500, "");
		await(() -> list.getFooterViewsCount() == 0);
		assertEquals(firstPage, rows(list).size());
		// The next scroll asks for the same page again, which now succeeds and brings the count to
		// all.
		scrollToEnd(list);
		assertEquals(all, rows(list).size());
	}

	private static JobsDetailActivity detail(Intent intent) {
		JobsDetailActivity activity = start(JobsDetailActivity.class, intent);
		TextView name = (TextView) activity.findViewById(R.id.jobs_jobs_detail_jobsname);
		// The job name fills in only after the detail has loaded, so it is the signal to stop
		// waiting.
		await(() -> name.getText().length() > 0);
		return activity;
	}

	private static JobsDetailActivity detail(int jobsId) {
		QZTCorp_JobsInfo model = new QZTCorp_JobsInfo();
		model.setJobsId(jobsId);
		// Only the id is set, so every other field shown comes from the detail screen's own load.
		return detail(new Intent(RuntimeEnvironment.getApplication(), JobsDetailActivity.class).putExtra("data", model));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void searchListsMatchingJobsFifteenAPage() {
		ListView list = search("4401", null, "0101");
		// Pages hold 15 rows. With 20 matches the list shows 15, then 20 after one more page, and
		// a further scroll adds nothing.
		assertEquals(15, rows(list).size());
		scrollToEnd(list);
		List<QZTCorp_JobsInfo> jobs = rows(list);
		assertEquals(20, jobs.size());
		for (QZTCorp_JobsInfo job : jobs) {
			assertEquals("4401 0101", job.getFkBase_WorkArea() + " " + job.getFkBase_JobPost());
		}
		scrollToEnd(list);
		assertEquals(20, rows(list).size());

		// Adding salary 04 narrows the same search to 5 jobs.
		List<QZTCorp_JobsInfo> paid = rows(search("4401", "04", "0101"));
		assertEquals(5, paid.size());
		for (QZTCorp_JobsInfo job : paid) {
			assertEquals("04", job.getFkBase_Salary());
		}
	}

	@Test
	public void failedPageIsLoadedOnTheNextScroll() throws Exception {
		checkFailedNextPage(search("4401", null, "0101"), 15, 20);
	}

	@Test
	public void tapOpensDetailWithJobFields() {
		ListView list = search("4401", "04", "0101");
		Intent intent = tap(list, 0);
		QZTCorp_JobsInfo job = (QZTCorp_JobsInfo) intent.getSerializableExtra("data");
		JobsDetailActivity activity = detail(intent);
		assertEquals(job.getJobsName(), text(activity, R.id.jobs_jobs_detail_jobsname));
		assertEquals(job.getQZTCompanyName(), text(activity, R.id.jobs_jobs_detail_companyname));
		// The screen shows area and salary as names, not the codes on the model, so the expected
		// text is spelled out. It holds for the first row of the 4401/04/0101 search.
		assertEquals("广州市 3000-5000元", text(activity, R.id.jobs_jobs_detail_workarea) + " " + text(activity, R.id.jobs_jobs_detail_salary));
		assertEquals(job.getNum() + " 人", text(activity, R.id.jobs_jobs_detail_num));
		assertEquals(job.getContactPhone(), text(activity, R.id.jobs_jobs_detail_contactphone));
	}

	@Test
	public void ageTextFollowsLimits() {
		// Each id is a server job with a different mix of age limits. The expected strings keep
		// the screen's spacing exactly, and one mix shows nothing at all.
		assertEquals("22 ( 岁 ) - 35 ( 岁 ) ( 含不限 )", text(detail(1), R.id.jobs_jobs_detail_age));
		assertEquals("", text(detail(4), R.id.jobs_jobs_detail_age));
		assertEquals(" ( 不限 )", text(detail(41), R.id.jobs_jobs_detail_age));
		assertEquals(" - 35 ( 岁 )", text(detail(42), R.id.jobs_jobs_detail_age));
	}

	@Test
	public void favoriteNeedsLoginThenListsTheJob() throws Exception {
		JobsDetailActivity activity = detail(7);
		// While logged out, the favourite button asks for login instead of saving.
		activity.findViewById(R.id.jobs_jobs_detail_jobfavorite).performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("需要登录后才能进行下一步操作", shadowOf(prompt).getMessage().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets whatever the button posted run before the started activity
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// After login, the same button on the same screen saves the favourite, and the toast marks
		// the end of the server call.
		login();
		activity.findViewById(R.id.jobs_jobs_detail_jobfavorite).performClick();
		await(() -> "职位加入到收藏夹了。".equals(ShadowToast.getTextOfLatestToast()));

		ListView list = startList(JobFavoriteListActivity.class, new Intent(), R.id.my_jobfavorite_list_listview);
		assertEquals(1, rows(list).size());
		QZTCorp_JobsInfo opened = (QZTCorp_JobsInfo) tap(list, 0).getSerializableExtra("data");
		// The favourites row opens the detail of job 7, the job that was favourited.
		assertEquals(Integer.valueOf(7), opened.getJobsId());
	}

	@Test
	public void applySendsOfferNoteWithPickedResume() throws Exception {
		login();
		Per_ResumeProfileInfo resume = new Per_ResumeProfileInfo();
		resume.setName("我的简历");
		// The application screen lists the user's resumes, so one must exist first.
		new Per_ResumeProfileProxy().insert(resume);

		JobsDetailActivity activity = detail(12);
		activity.findViewById(R.id.jobs_jobs_detail_offernote).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The detail screen hands the job to the application screen, which shows the job name
		// above the resume list.
		ListView list = startList(JobsOfferNoteActivity.class, intent, R.id.jobs_jobs_offernote_listview);
		assertEquals("测试工程师", text((Activity) list.getContext(), R.id.jobs_jobs_offernote_jobsname));
		assertEquals(1, rows(list).size());
		shadowOf(list).performItemClick(0);
		// Tapping a resume asks for confirmation; confirming sends the application and then closes
		// the screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> ((Activity) list.getContext()).isFinishing());
		assertEquals("发送应聘成功", ShadowToast.getTextOfLatestToast());

		ListView notes = startList(OfferNoteListActivity.class, new Intent(), R.id.my_offernote_list_listview);
		List<Per_OfferNoteInfo> rows = rows(notes);
		// The application list row joins the job's name with the name of the resume that was sent.
		assertEquals("测试工程师 我的简历", rows.get(0).getJobsName() + " " + rows.get(0).getResumeProfileName());
		QZTCorp_JobsInfo opened = (QZTCorp_JobsInfo) tap(notes, 0).getSerializableExtra("data");
		assertEquals(Integer.valueOf(12), opened.getJobsId());
	}

	@Test
	public void applyWaitsForTheServerOffTheScreenThread() throws Exception {
		login();
		Per_ResumeProfileInfo resume = new Per_ResumeProfileInfo();
		resume.setName("我的简历");
		new Per_ResumeProfileProxy().insert(resume);
		// The screen is started directly with a job that already carries the name it shows, so the
		// detail load is skipped.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobsOfferNoteActivity.class).putExtra("data", detailModel(12));
		ListView list = startList(JobsOfferNoteActivity.class, intent, R.id.jobs_jobs_offernote_listview);
		shadowOf(list).performItemClick(0);
		// The server stays unanswered from here on. The confirm click and the looper idle must
		// both return before the reply is given, so the send cannot wait on the main thread.
		ServerSocket held = hold();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		answer(held, 200, "{\"Success\":true}");
		await(() -> ((Activity) list.getContext()).isFinishing());
		assertEquals("发送应聘成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myListsLoadAFailedPageAgain() throws Exception {
		login();
		// 21 entries for jobs 1 to 21 make a full page of 20 plus one row on the second page, so a
		// failed second page shows as 20 instead of 21.
		for (int i = 1; i <= 21; i++) {
			Per_JobFavoriteInfo favorite = new Per_JobFavoriteInfo();
			favorite.setFkQztCorp_JobsId(i);
			new Per_JobFavoriteProxy().insert(favorite);
			Per_OfferNoteInfo note = new Per_OfferNoteInfo();
			note.setFkQZT_Corp_JobsId(i);
			new Per_OfferNoteProxy().insert(note);
		}
		checkFailedNextPage(startList(JobFavoriteListActivity.class, new Intent(), R.id.my_jobfavorite_list_listview), 20, 21);
		checkFailedNextPage(startList(OfferNoteListActivity.class, new Intent(), R.id.my_offernote_list_listview), 20, 21);
	}

	@Test
	public void applyWithoutResumeSaysSo() throws Exception {
		login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobsOfferNoteActivity.class).putExtra("data", detailModel(12));
		// Cleared first, so the toast checked is the one raised when this screen starts and finds
		// no resume.
		ShadowToast.reset();
		startList(JobsOfferNoteActivity.class, intent, R.id.jobs_jobs_offernote_listview);
		assertEquals("当前没有可以发送的简历", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Carries the name the application screen shows, since that screen is started here without
	 * going through the detail screen.
	 */
	private static QZTCorp_JobsInfo detailModel(int jobsId) {
		QZTCorp_JobsInfo model = new QZTCorp_JobsInfo();
		model.setJobsId(jobsId);
		model.setJobsName("测试工程师");
		return model;
	}
}
