/*
 * Runs UserInfoActivity under Robolectric in each mode picked by its METHOD extra: profile query,
 * profile change, password change, and password retrieval followed by a reset. Each test checks
 * the views, the toasts and the user record the test server keeps. Every test except the retrieval
 * one logs in first. Results that depend on a server reply are awaited with waitFor, while local
 * input checks are asserted straight away.
 */
package com.galtetia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galtetia.android.activity.UserInfoActivity;
import com.galtetia.android.activity.UserLoginActivity;
import com.galtetia.android.model.CustomerInfo;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.util.Md5Util;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class UserInfoTest extends ServerTestBase {

	/**
	 * setup() takes the activity through its start-up callbacks, so its views exist by the time
	 * this returns.
	 */
	private static UserInfoActivity open(String method) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("METHOD", method);
		return Robolectric.buildActivity(UserInfoActivity.class, i).setup().get();
	}


	/** Types the values into the fields in turn, then clicks the button. */
	private static void submit(Activity a, int button, int[] fields, String... values) {
		// Values pair with fields by index. Each call rewrites every listed field, so text from an
		// earlier submit never carries into the next.
		for (int i = 0; i < fields.length; i++)
			((TextView) a.findViewById(fields[i])).setText(values[i]);
		click(a, button);
	}

	private static final int[] PWD = { R.id.user_info_pwd_old, R.id.user_info_pwd_new, R.id.user_info_pwd_new_repeat };

	@Test
	public void queryShowsTheSessionOrElseTheServersAnswer() throws Exception {
		UserSession s = login();
		// The server record now differs from what login() put in the session, so seeing 张三 proves
		// the query screen reads the session. Once the session's info is emptied, the screen falls
		// back to the server's 王五.
		server.user("demo").put("customerName", "王五");
		UserInfoActivity a = open("USER_INFO_QUERY");
		waitFor(() -> "张三".equals(text(a, R.id.user_info_customerName)));
		assertEquals(string(R.string.user_register_male), text(a, R.id.user_info_sex));
		assertEquals(string(R.string.user_info_audit_success), text(a, R.id.user_info_status));
		s.userInfo = new CustomerInfo();
		UserInfoActivity b = open("USER_INFO_QUERY");
		waitFor(() -> "王五".equals(text(b, R.id.user_info_customerName)));
		assertEquals("示例公司郑州分公司", text(b, R.id.user_info_orgName));
	}

	@Test
	public void modifyChecksTheNameAndSendsTheChanges() throws Exception {
		login();
		UserInfoActivity a = open("USER_INFO_MODIFY");
		waitFor(() -> "张三".equals(text(a, R.id.user_info_customerName_edit)));
		int[] fields = { R.id.user_info_customerName_edit, R.id.user_info_custAddr_edit };
		// The name is checked before the address: an empty name fails, then a one-character name
		// fails. Only a two-character name lets the 201-character address reach its length check.
		submit(a, R.id.user_info_modify_confirm, fields, "", "");
		assertEquals(string(R.string.user_register_userName_null), toastText());
		submit(a, R.id.user_info_modify_confirm, fields, "李", "");
		assertEquals(string(R.string.user_register_userName_length), toastText());
		submit(a, R.id.user_info_modify_confirm, fields, "李四", new String(new char[201]).replace('\0', 'x'));
		assertEquals(string(R.string.user_register_addr_length), toastText());
		// The female choice goes out as sex "0", as the record check at the end shows.
		click(a, R.id.sex_female);
		submit(a, R.id.user_info_modify_confirm, fields, "李四", "郑州市新地址");
		waitFor(a::isFinishing);
		assertEquals(string(R.string.user_info_modify_success), toastText());
		JSONObject u = server.user("demo");
		assertEquals("李四 0 郑州市新地址", u.getString("customerName") + " " + u.getString("sex") + " " + u.getString("custAddr"));
	}

	@Test
	public void modifyPasswordSendsTheHashes() throws Exception {
		login();
		UserInfoActivity a = open("USER_INFO_PWD_MODIFY");
		submit(a, R.id.user_pwd_modify_confirm, PWD, "demo123", "newpass1", "newpass1");
		waitFor(a::isFinishing);
		assertEquals(string(R.string.user_info_modify_pwd_success), toastText());
		// The stored record holds the MD5 of the new password, not the plain text.
		assertEquals(Md5Util.md5("newpass1"), server.user("demo").getString("userPwd"));
	}

	@Test
	public void modifyPasswordChecksTheFieldsAndRefusesAWrongOldPassword() throws Exception {
		login();
		UserInfoActivity a = open("USER_INFO_PWD_MODIFY");
		// Each row gives the old, new and repeated password and the expected toast. The rows fix
		// the order of checks: an empty old or new password first, then an empty repeat, then a
		// five-character new password as too short. A short new password is reported as too short
		// even when the repeat differs. Only after that does a mismatch get reported.
		Object[][] cases = { { "", "", "", R.string.user_register_passwd_null }, { "demo123", "", "", R.string.user_register_passwd_null },
				{ "demo123", "12345", "", R.string.user_register_repeat_null }, { "demo123", "12345", "12345", R.string.user_register_passwd_length },
				{ "demo123", "newpass1", "12345", R.string.user_register_passwd_length },
				{ "demo123", "newpass1", "newpass2", R.string.user_register_pwd_notequal } };
		for (Object[] c : cases) {
			submit(a, R.id.user_pwd_modify_confirm, PWD, (String) c[0], (String) c[1], (String) c[2]);
			assertEquals(string((Integer) c[3]), toastText());
		}
		// A wrong old password passes the local checks. The server's refusal text is shown, the
		// screen stays open and the stored hash is still that of demo123.
		submit(a, R.id.user_pwd_modify_confirm, PWD, "wrong12", "newpass1", "newpass1");
		waitFor(() -> "原密码错误".equals(toastText()));
		assertFalse(a.isFinishing());
		assertEquals(Md5Util.md5("demo123"), server.user("demo").getString("userPwd"));
	}

	@Test
	public void retrieveThenResetChangesTheLoginPassword() {
		// There is no login here: retrieval needs only the user name, the phone, a question picked
		// from the dialog and its answer.
		UserInfoActivity back = open("USER_INFO_PWD_BACK");
		click(back, R.id.user_info_pwdback_q_pwd_back);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		int[] fields = { R.id.user_info_userName_pwd_back, R.id.user_info_phone_pwd_back, R.id.user_info_pwdback_a_pwd_back };
		submit(back, R.id.user_pwd_back_confirm, fields, "demo", "13800138000", "北京");
		waitFor(() -> "用户信息或密保答案不正确".equals(toastText()));
		submit(back, R.id.user_pwd_back_confirm, fields, "demo", "13800138000", "郑州");
		// The right answer starts the reset screen with the customer id and a verify code, and the
		// reset screen is then built from that same intent.
		Intent next = nextStarted(back);
		assertEquals("USER_INFO_PWD_RESET", next.getStringExtra("METHOD"));
		assertEquals("10001", next.getStringExtra("customerId"));
		assertNotNull(next.getStringExtra("verifyCode"));
		UserInfoActivity reset = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
		submit(reset, R.id.user_pwd_reset_confirm, new int[] { R.id.user_info_pwd_new_pwd_reset, R.id.user_info_pwd_new_repeat_pwd_reset },
				"reset123", "reset123");
		waitFor(reset::isFinishing);
		assertEquals(string(R.string.user_info_pwd_reset_success), toastText());
		// After the reset, the old password is refused and the new one closes the login screen
		// with result code 1.
		UserLoginActivity old = loginWith("demo123");
		waitFor(() -> "用户名或密码错误".equals(toastText()));
		assertFalse(old.isFinishing());
		UserLoginActivity now = loginWith("reset123");
		waitFor(now::isFinishing);
		assertEquals(1, shadowOf(now).getResultCode());
	}

	private static UserLoginActivity loginWith(String password) {
		UserLoginActivity a = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.login_name)).setText("demo");
		((EditText) a.findViewById(R.id.login_password)).setText(password);
		click(a, R.id.login_login);
		return a;
	}
}
