package com.galtetia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.galtetia.android.activity.UserLoginActivity;
import com.galtetia.android.model.UserSession;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** Starts the backend stand-in on a free port of 127.0.0.1 and points the app's server setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

	protected BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = BackendServer.start(0);
		System.setProperty("galtetia.server.url", server.baseUrl());
		UserSession.userInitialized = false;
		UserSession.aboutUsInitialized = false;
		UserSession.getInstance(RuntimeEnvironment.getApplication()).clearAllSession();
	}

	@After
	public void stopServer() throws InterruptedException {
		settle();
		server.stop();
	}

	/** Lets the requests still under way end and their replies arrive, so that none comes later. */
	public static void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (AjaxCallback.getActiveCount() > 0 && System.currentTimeMillis() < end)
			Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (replies arrive from a background thread). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static String toastText() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Waits for the next activity the given one starts. */
	public static Intent nextStarted(Activity activity) {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Logs the demo user in through the login screen, as a person would, and waits for the session. */
	public static UserSession login() {
		UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.login_name)).setText("demo");
		((EditText) activity.findViewById(R.id.login_password)).setText("demo123");
		click(activity, R.id.login_login);
		waitFor(activity::isFinishing);
		UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
		waitFor(() -> !session.isAboutUsIncomplete());
		return session;
	}

	public static void click(Activity activity, int id) {
		View v = activity.findViewById(id);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
