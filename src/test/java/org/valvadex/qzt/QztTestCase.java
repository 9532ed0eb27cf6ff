/*
 * Gives every Robolectric test a fresh app against one shared ApiServer. Before each test,
 * resetApp replaces or clears the app's statics and points both the system property and
 * HttpProxyManager's proxy at that server. Tests then start screens, pump the main looper through
 * await until worker threads have posted their replies, and read or tap list rows. A test may
 * instead point the app at a held socket with hold; answer must follow it, because answer both
 * replies and restores the shared address.
 */
package org.valvadex.qzt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.valvadex.qzt.app.Global;
import org.valvadex.qzt.app.net.HttpProxyManager;
import org.valvadex.qzt.common.BaseDataManager;
import org.valvadex.qzt.common.QztDataBaseManager;
import org.valvadex.qzt.data.model.Per_UserInfo;
import org.valvadex.qzt.data.proxy.http.Per_UserProxy;

import stubs.ApiServer;

/**
 * Runs the app under Robolectric against the replacement server in stubs/, started once on a free
 * loopback port. The app keeps its Application and databases in statics, which outlive one test
 * here, so they are reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class QztTestCase {

	/**
	 * Filled on first use and then reused for the whole test run, so one ApiServer serves every
	 * test.
	 */
	private static String serverUrl;
	/**
	 * Counts logins in this run so that every generated login name differs.
	 */
	private static int userCount;

	protected static synchronized String serverUrl() {
		if (serverUrl == null) {
			// Passing 0 lets start choose a free port, which it returns for the address.
			int port = new ApiServer("stubs/data.json").start(0);
			serverUrl = "http://127.0.0.1:" + port + "/";
		}
		return serverUrl;
	}

	@Before
	public void resetApp() throws Exception {
		// Each test gets a new Robolectric application, while these statics still hold the
		// previous test's objects, so they are replaced or nulled before any screen runs.
		setStatic(Global.class, "mApplication", RuntimeEnvironment.getApplication());
		setStatic(Global.class, "spUser", null);
		setStatic(BaseDataManager.class, "mManager", null);
		setStatic(QztDataBaseManager.class, "mDatabase", null);
		// Also undoes any address a previous test left behind through hold.
		pointAt(serverUrl());
	}

	/** The jobs screens post through one HttpProxy kept by HttpProxyManager, which read the address once. */
	private static void pointAt(String url) {
		// Both places are set: the property for code that reads it later, and the url field of the
		// already built proxy, which does not read it again.
		System.setProperty("qzt.api.url", url);
		ReflectionHelpers.setField(ReflectionHelpers.getStaticField(HttpProxyManager.class, "mProxy"), "url", url);
	}

	/**
	 * setAccessible reaches private fields, and the null target works only because every field
	 * named here is static.
	 */
	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/**
	 * setup runs create, start, postCreate, resume and visible, so the screen is fully shown when
	 * it is returned.
	 */
	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** Starts a list screen and waits until its first page is in. */
	protected static ListView startList(Class<? extends Activity> type, Intent intent, int listId) {
		Activity activity = start(type, intent);
		ListView list = (ListView) activity.findViewById(listId);
		// The first page is in once the list's footer has been removed, so the wait polls until
		// the footer count reaches 0.
		await(() -> list.getFooterViewsCount() == 0);
		return list;
	}

	@SuppressWarnings("unchecked")
	protected static <T> List<T> rows(ListView list) {
		// populateItems lays the adapter's rows out as child views, so that getChildAt can reach
		// them.
		shadowOf(list).populateItems();
		List<T> rows = new ArrayList<T>();
		// Footer rows are left out, and each tag is the entry that QztListAdapter.getView set, so
		// the unchecked cast holds only when the caller names the adapter's entry type.
		for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
			rows.add((T) list.getChildAt(i).getTag());
		}
		return rows;
	}

	protected static Intent tap(ListView list, int position) {
		// The click goes to the list's item listener; the Intent returned is the next activity
		// started, or null when the click started none.
		shadowOf(list).performItemClick(position);
		return shadowOf((Activity) list.getContext()).getNextStartedActivity();
	}

	/** Runs the main looper until the app's worker threads have answered. */
	protected static void await(BooleanSupplier done) {
		// A 15000 ms deadline; the condition is checked before each round, so one that is already
		// true returns at once.
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				// The 20 ms pause lets worker threads post their results before the queued main
				// looper tasks are run.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Points the app at a server that holds its next request until the test answers it. */
	protected static ServerSocket hold() throws IOException {
		// Backlog of 5 on the loopback address; the 15000 ms timeout makes accept in answer throw
		// SocketTimeoutException instead of hanging when the app never sends a request.
		ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		server.setSoTimeout(15000);
		pointAt("http://127.0.0.1:" + server.getLocalPort() + "/");
		return server;
	}

	/** Answers the held request, then points the app back at the replacement server. */
	protected static void answer(ServerSocket server, int status, String json) throws IOException {
		// The try closes both the accepted socket and the server, so a held server answers exactly
		// one request.
		try (server; Socket socket = server.accept()) {
			InputStream in = socket.getInputStream();
			StringBuilder head = new StringBuilder();
			// Reads the header one byte at a time until the blank line, or until the stream ends.
			for (int c; head.indexOf("\r\n\r\n") < 0 && (c = in.read()) >= 0;)
				head.append((char) c);
			Matcher length = Pattern.compile("(?i)content-length: *(\\d+)").matcher(head);
			// Consumes the body by its Content-Length, e.g. "content-length: 42" reads 42 bytes,
			// so the whole request is read before the reply; with no such header nothing more is
			// read.
			in.readNBytes(length.find() ? Integer.parseInt(length.group(1)) : 0);
			byte[] body = json.getBytes(StandardCharsets.UTF_8);
			OutputStream out = socket.getOutputStream();
			// The reason phrase is arbitrary, Content-Length counts UTF-8 bytes rather than chars
			// (a Chinese character counts 3), and Connection: close keeps the client from reusing
			// the socket.
			out.write(("HTTP/1.1 " + status + " X\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + body.length
					+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			out.write(body);
			out.flush();
		}
		// Reached only when the exchange succeeds; if it throws, the next test's resetApp restores
		// the address instead.
		pointAt(serverUrl());
	}

	/** Registers a new user through the server and logs in as LoginActivity does. */
	protected static Per_UserInfo login() throws Exception {
		Per_UserInfo user = new Per_UserInfo();
		// The counter together with the nanoTime remainder below 100000 gives names such as
		// user3_48213, distinct within a run and unlikely to repeat across runs against the same
		// server.
		user.setLoginName("user" + (++userCount) + "_" + System.nanoTime() % 100000);
		user.setPwd("secret1");
		user.setEmail("u@example.com");
		Per_UserProxy proxy = new Per_UserProxy();
		// The register reply is not checked; the login reply's result supplies the server's
		// userId.
		proxy.register(user);
		user = proxy.login(user).getResult();
		// Global is filled from the login reply, so the id is the one the server assigned.
		Global.setUserId(user.getUserId());
		Global.setLoginName(user.getLoginName());
		Global.setPassword(user.getPwd());
		Global.setUserLogin(true);
		Global.setAutoLogin(true);
		return user;
	}
}
