/*
 * Drives user registration through Robolectric against the server that ServerTestBase starts. One
 * test goes from the login screen's register link through the form and the region picker that
 * fills the organisation, then submits. It checks what the server stored and that the session took
 * the returned customer id and token, and that the login screen finishes once it gets the result
 * back. The other test fills the form one field per submit and expects the next validation toast
 * each time, so its table fixes the order in which the screen checks its fields. Results are
 * passed between activities by hand with receiveResult.
 */
package com.galtetia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galtetia.android.activity.LybtMainActivity;
import com.galtetia.android.activity.RegionSelectActivity;
import com.galtetia.android.activity.UserLoginActivity;
import com.galtetia.android.activity.UserRegisterActivity;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.util.Md5Util;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class RegisterTest extends ServerTestBase {

	/**
	 * Casts to TextView so it serves EditText fields too; unlike click it does not idle the main
	 * looper.
	 */
	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void pickQuestion(Activity a, int item) {
		// Tapping the question field shows an alert dialog with a list, and click idles the looper
		// so that dialog is the latest one before its item is picked by index.
		click(a, R.id.user_register_pwdback_q);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void registersFromTheLoginScreenAndClosesBoth() throws Exception {
		// Fetched before any screen is built so that, after the submit, the same session can be
		// checked for the customer id and token.
		UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
		// each main screen, as logout starts one, fills the organisation list afresh
		Robolectric.buildActivity(LybtMainActivity.class).setup();
		Robolectric.buildActivity(LybtMainActivity.class).setup();
		UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		// The register link must start UserRegisterActivity; the intent is kept because it is the
		// request that login later gets a result for.
		click(login, R.id.login_register);
		Intent toRegister = shadowOf(login).getNextStartedActivity();
		assertEquals(UserRegisterActivity.class.getName(), toRegister.getComponent().getClassName());
		// Built from the captured intent so the form gets the extras the login screen put in.
		UserRegisterActivity reg = Robolectric.buildActivity(UserRegisterActivity.class, toRegister).setup().get();
		type(reg, R.id.user_register_userName, "newuser");
		type(reg, R.id.user_register_userPwd, "secret1");
		type(reg, R.id.user_register_userPwd_repeat, "secret1");
		// Index 2 is what the server later stores as pwdBackQ "2".
		pickQuestion(reg, 2);
		type(reg, R.id.user_register_pwdback_a, "answer");
		type(reg, R.id.user_register_customerName, "王五");
		click(reg, R.id.sex_female);
		type(reg, R.id.user_register_phone, "13700000000");
		// The organisation field opens the region picker, tagged from USER_REGISTER.
		click(reg, R.id.user_register_orgCode);
		Intent toRegion = shadowOf(reg).getNextStartedActivity();
		assertEquals("USER_REGISTER", toRegion.getStringExtra("from"));
		RegionSelectActivity region = Robolectric.buildActivity(RegionSelectActivity.class, toRegion).setup().get();
		ListView list = region.findViewById(R.id.address_list);
		// For this origin the picker lists 24 entries; the one at position 1 yields orgCode 037.
		assertEquals(24, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		assertEquals("037", shadowOf(region).getResultIntent().getStringExtra("orgCode"));
		// Robolectric does not route results, so the picker's code and intent go back to the form
		// under the intent that started it.
		shadowOf(reg).receiveResult(toRegion, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
		assertEquals("示例公司郑州分公司", ((TextView) reg.findViewById(R.id.user_register_orgCode)).getText().toString());
		// The submit reply arrives on a background thread, and waitFor idles the looper until the
		// form finishes.
		click(reg, R.id.user_register_buttom);
		waitFor(reg::isFinishing);
		assertEquals(string(R.string.user_register_success), toastText());
		JSONObject u = server.user("newuser");
		// The server holds the MD5 of the password, so the expected value goes through Md5Util.
		assertEquals(Md5Util.md5("secret1"), u.getString("userPwd"));
		// Joined into one string so a mismatch shows all three: question 2, sex 0 from the female
		// button, organisation 037.
		assertEquals("2 0 037", u.getString("pwdBackQ") + " " + u.getString("sex") + " " + u.getString("orgCode"));
		assertEquals(u.getString("customerId"), session.pubInfo.customerId);
		assertEquals(u.getString("userTK"), session.pubInfo.userTK);
		// Handing the form's result back to the login screen makes it finish too, so both screens
		// close.
		shadowOf(login).receiveResult(toRegister, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		assertTrue(login.isFinishing());
	}

	@Test
	public void registrationChecksTheFieldsInOrderAndShowsARefusal() {
		// Built with no intent, so no login screen waits for its result.
		UserRegisterActivity reg = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
		// 21 letters, which the later steps show is too long for the customer name.
		String long21 = "abcdefghijklmnopqrstu";
		// Each row sets one field and names the toast the next submit must show. The first eight
		// rows fill the empty fields in the order of the empty checks, each with a value that is
		// still wrong. The last five rows replace those values in the order of the length checks.
		// For example, "d" fails the name length, "12345" fails the password length, and the
		// mismatch with the repeat shows until the repeat is demo123 as well.
		Object[][] steps = { { R.id.user_register_userName, "d", R.string.user_register_passwd_null },
				{ R.id.user_register_userPwd, "12345", R.string.user_register_repeat_null },
				{ R.id.user_register_userPwd_repeat, "12345", R.string.user_register_pwd_backq_null },
				{ R.id.user_register_pwdback_q, null, R.string.user_register_pwd_backa_null },
				{ R.id.user_register_pwdback_a, "郑州", R.string.user_register_custname_null },
				{ R.id.user_register_customerName, long21, R.string.user_register_phone_null },
				{ R.id.user_register_phone, "123", R.string.user_register_orgno_null },
				{ R.id.user_register_orgCode, null, R.string.user_register_userName_length },
				{ R.id.user_register_userName, "demo", R.string.user_register_passwd_length },
				{ R.id.user_register_userPwd, "demo123", R.string.user_register_pwd_notequal },
				{ R.id.user_register_userPwd_repeat, "demo123", R.string.user_register_custname_length },
				{ R.id.user_register_customerName, "张三", R.string.user_register_phone_length },
				{ R.id.user_register_phone, "13800138000", R.string.user_register_addr_length } };
		// Filled first with 201 characters (21 letters plus 180 x, the NUL chars of new char[180]
		// replaced), so the address passes every empty check and fails only the last length check.
		type(reg, R.id.user_register_custAddr, long21 + new String(new char[180]).replace('\0', 'x'));
		click(reg, R.id.user_register);
		// With every other field empty, the user name is checked first.
		assertEquals(string(R.string.user_register_userName_null), toastText());
		for (Object[] step : steps) {
			int id = (Integer) step[0];
			// The question is picked from its dialog at index 0 and the organisation comes from a
			// picker result built by hand, so neither is typed.
			if (id == R.id.user_register_pwdback_q) {
				pickQuestion(reg, 0);
			} else if (id == R.id.user_register_orgCode) {
				click(reg, id);
				// getNextStartedActivity returns the picker intent the click just started, and the
				// result carries an orgCode and an orgName.
				shadowOf(reg).receiveResult(shadowOf(reg).getNextStartedActivity(), Activity.RESULT_OK,
						new Intent().putExtra("orgCode", "037").putExtra("orgName", "示例公司郑州分公司"));
			} else {
				type(reg, id, (String) step[1]);
			}
			// The same form is submitted again, so the toast read is always the newest one.
			click(reg, R.id.user_register);
			assertEquals(string((Integer) step[2]), toastText());
		}
		// The newest dialog is still not a progress dialog, so no failed submit got as far as a
		// request.
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		// With the address cleared every check passes; the server already has the user demo, so it
		// refuses and its message comes as a toast.
		type(reg, R.id.user_register_custAddr, "");
		click(reg, R.id.user_register);
		waitFor(() -> "该用户名已被注册".equals(toastText()));
		// After a refusal the form stays open for another try.
		assertFalse(reg.isFinishing());
	}
}
