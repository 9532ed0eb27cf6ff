/*
 * Checks the launch path of StartActivity: it is the launcher entry, it asks the server for the
 * latest version, and about two seconds later it starts MainActivity and finishes, unless a
 * different version brings up an update dialog first. The tests vary the server: unreachable, the
 * shared one, a held socket answered only after the screen closed, and a second ApiServer with an
 * altered version name.
 */
package org.valvadex.qzt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.valvadex.qzt.QztTestCase;

import stubs.ApiServer;

public class StartActivityTest extends QztTestCase {

	/**
	 * The Intent comes from the package manager, so the manifest's launcher entry is checked as
	 * well.
	 */
	private StartActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
		return start(StartActivity.class, intent);
	}

	private void assertMainAfterTwoSeconds(StartActivity activity) {
		// A positive next task time means a delayed task is queued, that is, the version check has
		// answered and the move to the next screen is scheduled.
		await(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().compareTo(Duration.ZERO) > 0);
		// 1900 ms and then 100 ms bracket a 2000 ms delay: nothing starts just before it, and
		// MainActivity starts at it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unreachableServerGoesToMain() {
		// Set after resetApp, so it replaces the shared address; port 1 on loopback normally
		// refuses connections, and the screen must still move on.
		System.setProperty("qzt.api.url", "http://127.0.0.1:1/");
		assertMainAfterTwoSeconds(launch());
	}

	@Test
	public void sameVersionGoesToMain() {
		assertMainAfterTwoSeconds(launch());
	}

	@Test
	public void leavingBeforeTheAnswerShowsNoUpdateDialog() throws Exception {
		ServerSocket held = hold();
		StartActivity activity = launch();
		// Finishing before any reply means the answer reaches a screen that is already closing.
		activity.finish();
		shadowOf(Looper.getMainLooper()).idle();
		// VersionName 1.1 differs from the 1.0 in the shared data, which would otherwise ask to
		// update.
		answer(held, 200, "{\"Success\":true,\"Result\":{\"VersionCode\":1,\"VersionName\":\"1.1\"}}");
		// Waits until the worker posts its handling of the reply to the main looper, then runs it.
		while (shadowOf(Looper.getMainLooper()).isIdle())
			Thread.sleep(10);
		shadowOf(Looper.getMainLooper()).idle();
		// No dialog may have been created at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void otherVersionAsksToUpdate() throws Exception {
		Path data = Files.createTempFile("qzt", ".json");
		// A temp copy with only the version name changed, so stubs/data.json and the shared server
		// stay as they were.
		Files.writeString(data, Files.readString(Paths.get("stubs/data.json")).replace("\"VersionName\": \"1.0\"", "\"VersionName\": \"1.1\""));
		ApiServer server = new ApiServer(data.toString());
		// Only the property is changed, after resetApp has already pointed everything at the
		// shared server.
		System.setProperty("qzt.api.url", "http://127.0.0.1:" + server.start(0) + "/");
		try {
			StartActivity activity = launch();
			await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("更新", shadowOf(dialog).getTitle().toString());
			// The negative button declines the update, and the screen must still reach
			// MainActivity within 2 s.
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		} finally {
			// Stops the second server even when an assertion fails.
			server.stop();
		}
	}
}
