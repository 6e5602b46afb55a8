/*
 * Tests debug tools. DebugOverlayApplication's floating icon is added through the application's
 * window manager: a tap opens DebugTabActivity, a long press opens a cancel dialog.
 * DebugMessageLog records sent requests that DebugTabActivity lists, and LifecycleTracker's
 * activity sets are listed and filtered by ActivityLifeCycleActivity. CrashHandler records
 * uncaught exceptions and hands them on. These keep state in static collections, so tests clear
 * them first. Window contents are read through Robolectric's ShadowWindowManagerImpl.
 */
package com.galtetia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galtetia.android.activity.ActivityLifeCycleActivity;
import com.galtetia.android.activity.LybtMainActivity;
import com.galtetia.android.debug.activity.DebugCancelDialogActivity;
import com.galtetia.android.debug.activity.DebugTabActivity;
import com.galtetia.android.model.PairInfo;
import com.galtetia.android.model2.ApiRequest;
import com.galtetia.android.model2.DebugMessageLog;
import com.galtetia.android.model2.LifecycleTracker;
import com.galtetia.android.model2.ServerConfig;
import com.galtetia.android.util.CrashHandler;
import com.galtetia.android.util.Md5Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class DebugToolsTest extends ServerTestBase {

	/**
	 * The views currently added through the application's window manager, read from its
	 * Robolectric shadow, to see whether the icon is attached.
	 */
	private static List<View> windowViews(DebugOverlayApplication app) {
		return ((ShadowWindowManagerImpl) Shadow.extract(app.windowManager)).getViews();
	}

	/**
	 * Class name of the next activity started from the application context, or null when none;
	 * each call consumes one recorded start.
	 */
	private static String started(DebugOverlayApplication app) {
		Intent next = shadowOf(app).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}


	@Test
	public void overlayIconTapOpensTheTabsAndLongPressTheCloseDialogSkippingTheNextTap() {
		DebugOverlayApplication app = DebugOverlayApplication.getInstance();
		// getInstance returns the application object Robolectric created, so the overlay hangs off
		// the same context the tests inspect.
		assertSame(RuntimeEnvironment.getApplication(), app);
		LybtMainActivity main = Robolectric.buildActivity(LybtMainActivity.class).setup().get();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(app.overlayView); // ENV_OFFLINE: the first Back attaches nothing
		app.attachOverlay(main); // what the first Back does in ENV_TEST
		ImageView first = app.overlayView;
		// A second attach replaces the icon: the new view is in the window and the first one is
		// gone, so icons never stack.
		app.attachOverlay(main);
		assertTrue(windowViews(app).contains(app.overlayView));
		assertFalse(windowViews(app).contains(first));
		// Drops starts recorded so far, so started() below sees only those caused by the icon.
		shadowOf(app).clearNextStartedActivities();

		app.overlayView.performClick();
		assertEquals(DebugTabActivity.class.getName(), started(app));
		// A long press opens the cancel dialog and makes the very next tap start nothing; the tap
		// after that opens the tabs again.
		app.overlayView.performLongClick();
		assertEquals(DebugCancelDialogActivity.class.getName(), started(app));
		app.overlayView.performClick();
		assertNull(started(app));
		app.overlayView.performClick();
		assertEquals(DebugTabActivity.class.getName(), started(app));
	}

	@Test
	public void cancelDialogYesRemovesTheIconAndNoOnlyCloses() {
		DebugOverlayApplication app = DebugOverlayApplication.getInstance();
		// The application itself serves as context, so no activity is needed to attach the icon.
		app.attachOverlay(app);
		ImageView icon = app.overlayView;
		icon.performLongClick();
		// The dialog intent is captured once and reused to build both the No and the Yes dialogs.
		Intent ask = shadowOf(app).getNextStartedActivity();

		DebugCancelDialogActivity no = Robolectric.buildActivity(DebugCancelDialogActivity.class, ask).setup().get();
		click(no, R.id.debug_cancel_no);
		assertTrue(no.isFinishing());
		assertTrue(windowViews(app).contains(icon));

		// A second dialog from the same intent: Yes removes the icon from the window and clears
		// overlayView.
		DebugCancelDialogActivity yes = Robolectric.buildActivity(DebugCancelDialogActivity.class, ask).setup().get();
		click(yes, R.id.debug_cancel_yes);
		assertTrue(yes.isFinishing());
		assertFalse(windowViews(app).contains(icon));
		assertNull(app.overlayView);
	}

	private void sendTracked(String path, String json) throws Exception {
		Map<String, Object> params = new HashMap<>();
		// The JSON body travels as a UTF-8 StringEntity under the "%entity" key of the params map.
		params.put("%entity", new StringEntity(json, "UTF-8"));
		ApiRequest request = new ApiRequest();
		request.url(path).type(JSONObject.class).params(params);
		DebugMessageLog.track(request); // as ServerConfig.prepareRequest does in ENV_TEST
		new ServerConfig(RuntimeEnvironment.getApplication()).ajax(request);
	}

	@Test
	public void tabsListTrackedRequestsNewestFirstAndTheActivityListFilters() throws Exception {
		// All four static lists are cleared so the counts below come only from this test.
		DebugMessageLog.requestStack.clear();
		DebugMessageLog.trackedRequests.clear();
		LifecycleTracker.createdActivities.clear();
		LifecycleTracker.startedActivities.clear();
		LifecycleTracker.resumedActivities.clear();
		sendTracked("/setting/sysVersion", "{}");
		// The password is sent as the MD5 of the plain one; the reply carrying customerId 10001
		// later shows the stub accepted it.
		sendTracked("/customer/userLogin", "{\"busiInfo\":{\"userName\":\"demo\",\"userPwd\":\"" + Md5Util.md5("demo123") + "\"}}");
		// The test waits until trackedRequests is empty before opening the tab, treating that as
		// both replies having been recorded.
		waitFor(DebugMessageLog.trackedRequests::isEmpty);

		ActivityController<DebugTabActivity> tabs = Robolectric.buildActivity(DebugTabActivity.class).setup();
		ListView list = tabs.get().findViewById(R.id.debug_tab_list);
		// Row 0 is the login request, sent second, so the list runs newest first. Its size reads
		// as a positive byte count such as "153B", matching [1-9]\d*B.
		assertEquals(2, list.getAdapter().getCount());
		View newest = list.getAdapter().getView(0, null, list);
		assertTrue(text(newest, R.id.debug_item_request).contains("/customer/userLogin\n{\"busiInfo\":{\"userName\":\"demo\""));
		assertTrue(text(newest, R.id.debug_item_response).contains("\"customerId\":\"10001\""));
		assertEquals("200 OK", text(newest, R.id.debug_item_message));
		assertFalse(text(newest, R.id.debug_item_time).isEmpty());
		assertTrue(text(newest, R.id.debug_item_netSize).matches("[1-9]\\d*B"));
		assertTrue(text(list.getAdapter().getView(1, null, list), R.id.debug_item_request).contains("/setting/sysVersion"));

		click(tabs.get(), R.id.debug_tab_activity);
		Intent open = shadowOf(tabs.get()).getNextStartedActivity();
		// Pausing leaves the tabs screen started but not resumed, and the dialog below is only
		// created. With the list screen that makes 3 created, 2 started (tabs and list) and 1
		// resumed (the list itself), the counts the three filters show.
		tabs.pause();
		Robolectric.buildActivity(DebugCancelDialogActivity.class).create(); // created, never shown
		ActivityLifeCycleActivity life = Robolectric.buildActivity(ActivityLifeCycleActivity.class, open).setup().get();
		ListView rows = life.findViewById(R.id.activitylist);
		assertEquals(3, rows.getAdapter().getCount());
		// Rows show the activity's class through Class.toString, hence the "class " prefix; the
		// first row is the tabs screen, created first.
		assertEquals("class " + DebugTabActivity.class.getName(), text(rows.getAdapter().getView(0, null, rows), R.id.activity_name));
		click(life, R.id.activity_visible);
		assertEquals(2, rows.getAdapter().getCount());
		click(life, R.id.activity_foreground);
		ListAdapter foreground = rows.getAdapter();
		assertEquals(1, foreground.getCount());
		assertSame(life, foreground.getItem(0));
		click(life, R.id.activity_all);
		assertEquals(3, rows.getAdapter().getCount());
	}

	@Test
	public void crashOnAThreadIsRecordedHandedOnAndListedNewestFirst() throws Exception {
		CrashHandler.crashLog.clear();
		Thread.UncaughtExceptionHandler set = Thread.getDefaultUncaughtExceptionHandler();
		assertTrue(set instanceof CrashHandler);
		List<Throwable> handedOn = Collections.synchronizedList(new ArrayList<Throwable>());
		// A recording handler stands in as the earlier handler. After onCreate, each crash should
		// reach it as well as crashLog.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
		RuntimeEnvironment.getApplication().onCreate(); // sets CrashHandler over the handler before it
		for (String message : new String[] {"first crash", "second crash"}) {
			Thread thread = new Thread(() -> {
				throw new IllegalStateException(message);
			});
			// join returns only after the uncaught handler has run on that thread, so both records
			// exist before the asserts.
			thread.start();
			thread.join();
		}
		// The handler found at the start is put back, so later tests do not inherit the recording
		// chain.
		Thread.setDefaultUncaughtExceptionHandler(set);
		assertEquals(2, handedOn.size());
		assertEquals("second crash", handedOn.get(1).getMessage());
		assertEquals(2, CrashHandler.crashLog.size());
		// crashLog holds entries in crash order, so index 1 is the second crash. Its key is a time
		// such as "yyyy-MM-dd HH:mm:ss" and its value the stack trace text.
		PairInfo record = (PairInfo) CrashHandler.crashLog.get(1);
		assertTrue(record.key.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertTrue(record.value.startsWith("java.lang.IllegalStateException: second crash\n\tat "));

		DebugTabActivity tabs = Robolectric.buildActivity(DebugTabActivity.class).setup().get();
		click(tabs, R.id.debug_tab_crash);
		ListView list = tabs.findViewById(R.id.debug_tab_list);
		// The crash tab lists newest first, so its row 0 matches crashLog index 1.
		assertEquals(2, list.getAdapter().getCount());
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals(record.key, text(newest, R.id.crash_time));
		assertEquals(record.value, text(newest, R.id.crash_content));
	}
}
