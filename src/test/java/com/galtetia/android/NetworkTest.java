/*
 * Tests the login model and the request class against real loopback sockets rather than a mock.
 * Each test first calls pointAt to set the galtetia.server.url property to a local port, then
 * builds the model or request. The three cases are a recording front that forwards to the test
 * server, a port closed just after binding, and a socket that accepts but never answers. A
 * listener and a captured list record what each request reports, so the assertions can check the
 * request body, the thread that was called, the session and the wait dialog.
 */
package com.galtetia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.activity.UserLoginActivity;
import com.galtetia.android.model.UserAccount;
import com.galtetia.android.model.UserAccountRequestEnvelope;
import com.galtetia.android.model2.ApiRequest;
import com.galtetia.android.model2.ServerConfig;
import com.galtetia.android.model2.UserLoginModel;
import com.galtetia.android.util.Md5Util;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

public class NetworkTest extends ServerTestBase {

	private void pointAt(int port) {
		System.setProperty("galtetia.server.url", "http://127.0.0.1:" + port + BackendServer.ROOT);
	}

	/**
	 * The listener writes into caller-owned containers because a lambda can only capture
	 * effectively final locals. onMain[0] is overwritten on every call, so after several replies
	 * it holds only the last thread check.
	 */
	private UserLoginModel loginModel(List<JSONObject> replies, boolean[] onMain) {
		Activity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		UserLoginModel model = new UserLoginModel(activity);
		model.addListener((url, data, status) -> {
			replies.add(data);
			onMain[0] = Looper.myLooper() == Looper.getMainLooper();
		});
		return model;
	}

	@Test
	public void loginSendsItsJsonBodyAndTheParsedReplyReachesTheListenerOnTheMainThread() throws Exception {
		// A front on 127.0.0.1 that records each request and hands it on to the stand-in server
		List<String> seen = Collections.synchronizedList(new ArrayList<String>());
		// Port 0 lets the system choose a free port, and backlog 0 means the default queue length.
		HttpServer front = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		front.createContext("/", ex -> {
			// The whole body is read first so the same bytes can be both recorded and forwarded.
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			// Content type and body are joined by a newline into one string, which the assertion
			// below compares as a single list entry.
			seen.add(type + "\n" + new String(body, StandardCharsets.UTF_8));
			// getRequestURI keeps the path and query, so the forwarded call reaches the same
			// endpoint on the test server.
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + ex.getRequestURI()).openConnection();
			// With output enabled and the body written, HttpURLConnection sends a POST.
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", type);
			c.getOutputStream().write(body);
			byte[] reply = c.getInputStream().readAllBytes();
			// The real status code and exact length are copied so the client sees the server's
			// reply unchanged.
			ex.sendResponseHeaders(c.getResponseCode(), reply.length);
			ex.getResponseBody().write(reply);
			ex.close();
		});
		front.start();
		pointAt(front.getAddress().getPort());
		List<JSONObject> replies = new ArrayList<>();
		boolean[] onMain = {false};
		UserLoginModel model = loginModel(replies, onMain);
		model.login("demo", Md5Util.md5("demo123"));
		// The dialog is taken right after login() returns, while the request is still pending, so
		// it is the one shown by login.
		Dialog holdOn = ShadowDialog.getLatestDialog();
		assertTrue(holdOn.isShowing());
		// The front is stopped only after the listener fired, so it cannot cut off the forwarded
		// exchange.
		waitFor(() -> !replies.isEmpty());
		front.stop(0);

		// The expected body is built from the same envelope type and values, so the check follows
		// whatever toLoginJson produces instead of fixed JSON.
		UserAccountRequestEnvelope sent = new UserAccountRequestEnvelope();
		sent.busiInfo = new UserAccount();
		sent.busiInfo.userName = "demo";
		sent.busiInfo.userPwd = Md5Util.md5("demo123");
		assertEquals(Arrays.asList("text/plain; charset=UTF-8\n" + sent.toLoginJson()), seen);
		assertTrue(onMain[0]);
		assertEquals("10001", replies.get(0).getJSONObject("busiInfo").getString("customerId"));
		assertEquals("0000", model.session.returnCode);
		assertFalse(holdOn.isShowing());
	}

	@Test
	public void withNoServerTheHookGetsNullAndTheNetworkMessageShows() throws Exception {
		// Binding to port 0 and closing at once yields a port that is very likely unused, so the
		// connection is refused.
		ServerSocket gone = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		gone.close();
		pointAt(gone.getLocalPort());
		List<JSONObject> replies = new ArrayList<>();
		UserLoginModel model = loginModel(replies, new boolean[1]);
		model.login("demo", "demo123");
		Dialog holdOn = ShadowDialog.getLatestDialog();
		// The dialog closing is the signal that the failure path has finished.
		waitFor(() -> !holdOn.isShowing());
		assertEquals(string(R.string.check_the_network), toastText());
		assertNull(model.session);
		assertTrue(replies.isEmpty());
	}

	@Test
	public void aRequestWithNoReplyTimesOutOnceAsAFailedOne() throws Exception {
		// This socket is never read or written, so the connection opens but no reply ever comes.
		ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		pointAt(silent.getLocalPort());
		List<JSONObject> replies = new ArrayList<>();
		ApiRequest request = new ApiRequest() {
			@Override
			public void onResponse(String url, JSONObject data, AjaxStatus status) {
				replies.add(data);
			}
		};
		request.url("/customer/userLogin").type(JSONObject.class);
		new ServerConfig(RuntimeEnvironment.getApplication()).ajax(request);
		// accept blocks until the client connects, which proves the request went out before the
		// timeout is forced.
		silent.accept();
		// What the timer does when no reply came in time
		Field task = ApiRequest.class.getDeclaredField("timeoutTask");
		task.setAccessible(true);
		((TimerTask) task.get(request)).run();
		waitFor(() -> !replies.isEmpty());
		// Extra work is allowed to run after the first callback, so a second report would also be
		// in the list; exactly one null entry is required.
		settle();
		silent.close();
		assertEquals(Arrays.asList((JSONObject) null), replies);
	}
}
