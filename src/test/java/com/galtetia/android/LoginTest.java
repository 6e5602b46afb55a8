/*
 * Tests UserLoginActivity against the stub server. attempt() fills the name and password fields
 * and taps login, returning the same activity so several cases can run on one screen. A successful
 * login stores the session both in UserSession and in the "userInfo" shared preferences, then
 * finishes with result code 1. Fields that break the rules are refused before sending, and a wrong
 * password shows the server's message.
 */
package com.galtetia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.galtetia.android.activity.UserLoginActivity;
import com.galtetia.android.model.UserSession;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends ServerTestBase {

	private static UserLoginActivity attempt(UserLoginActivity a, String name, String password) {
		((EditText) a.findViewById(R.id.login_name)).setText(name);
		((EditText) a.findViewById(R.id.login_password)).setText(password);
		click(a, R.id.login_login);
		return a;
	}

	@Test
	public void loginSavesTheSessionAndClosesWithResultOne() throws Exception {
		UserLoginActivity a = attempt(Robolectric.buildActivity(UserLoginActivity.class).setup().get(), "demo", "demo123");
		waitFor(a::isFinishing);
		// The result is 1, not RESULT_OK (which is -1).
		assertEquals(1, shadowOf(a).getResultCode());
		JSONObject u = server.user("demo");
		UserSession s = UserSession.getInstance(RuntimeEnvironment.getApplication());
		assertEquals("10001", s.pubInfo.customerId);
		// The token the server issued for demo is the one kept both in the session and in the
		// preferences.
		assertEquals(u.getString("userTK"), s.pubInfo.userTK);
		assertEquals("张三", s.userInfo.customerName);
		SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0);
		assertEquals(u.getString("userTK"), p.getString("userTK", null));
		assertEquals("demo", p.getString("userName", null));
	}

	@Test
	public void loginChecksTheFieldsBeforeSendingAndShowsARefusal() {
		UserLoginActivity a = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		// 21 characters, rejected for both fields. "d" (1) and "12345" (5) are too short, while
		// "demo" (4) and "demo123" (7) pass.
		String long21 = "abcdefghijklmnopqrstu";
		Object[][] cases = { { "", "demo123", R.string.user_register_userName_null }, { "demo", "", R.string.user_register_passwd_null },
				{ "d", "demo123", R.string.user_register_userName_length }, { long21, "demo123", R.string.user_register_userName_length },
				{ "demo", "12345", R.string.user_register_passwd_length }, { "demo", long21, R.string.user_register_passwd_length } };
		for (Object[] c : cases) {
			attempt(a, (String) c[0], (String) c[1]);
			assertEquals(string((Integer) c[2]), toastText());
		}
		// No dialog appeared, so none of the six cases sent a request; the waiting dialog is shown
		// only around a request.
		assertNull(ShadowDialog.getLatestDialog());
		attempt(a, "demo", "wrong12");
		waitFor(() -> "用户名或密码错误".equals(toastText()));
		assertFalse(a.isFinishing());
		// After the refusal the session still lacks its public info, so nothing from the failed
		// login was stored.
		assertTrue(UserSession.getInstance(a).isPubInfoIncomplete());
	}
}
