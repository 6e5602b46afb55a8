/*
 * Tests the profile tab of the main screen in both the logged-out and logged-in states. profile()
 * opens the tab, opened() taps a view and returns the intent it started, and pull() drags the list
 * down to trigger a refresh. The logged-in tests change the demo user's data on the test server
 * and pull again. They then wait for the badges, audit text or session fields to reflect the
 * change, including the handling of an expired token.
 */
package com.galtetia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.galtetia.android.activity.FeedBackActivity;
import com.galtetia.android.activity.LybtMainActivity;
import com.galtetia.android.activity.SettingActivity;
import com.galtetia.android.activity.UserLoginActivity;
import com.galtetia.android.model.OrganizeInfo;
import com.galtetia.android.model.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ProfileTest extends ServerTestBase {

	private static LybtMainActivity profile() {
		LybtMainActivity main = Robolectric.buildActivity(LybtMainActivity.class).setup().get();
		click(main, R.id.tab_four);
		return main;
	}


	private static Intent opened(Activity a, int id) {
		click(a, id);
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Sends down, move and up events that drag 390 pixels down from y=10 to y=400, enough to
	 * trigger the pull-to-refresh.
	 */
	private static void pull(Activity a) {
		View list = a.findViewById(R.id.profile_list);
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	@Test
	public void loggedOutTheProfileOffersLoginAndPasswordRetrieval() {
		LybtMainActivity main = profile();
		assertEquals(string(R.string.click_to_login), text(main, R.id.profile_head_name));
		assertEquals(View.GONE, main.findViewById(R.id.help_feedback).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_pwd_back).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.ll_pwd_reset).getVisibility());
		// While logged out, each of these entries opens the login screen instead of its own
		// screen.
		for (int id : new int[] { R.id.profile_head_photo, R.id.profile_head_name, R.id.ll_user_info_query, R.id.order_to_pay, R.id.order_to_deliver,
				R.id.order_to_recive, R.id.order_history, R.id.help_about_us, R.id.help_phone, R.id.help_feedback })
			assertEquals(UserLoginActivity.class.getName(), opened(main, id).getComponent().getClassName());
		assertEquals("USER_INFO_PWD_BACK", opened(main, R.id.ll_pwd_back).getStringExtra("METHOD"));
	}

	@Test
	public void loggedInTheProfileShowsTheUserAndOpensEachEntry() {
		login();
		LybtMainActivity main = profile();
		// The history badge becomes visible only after the order counts load, marking the end of
		// the first refresh.
		waitFor(() -> main.findViewById(R.id.order_history_num).getVisibility() == View.VISIBLE);
		assertEquals("demo", text(main, R.id.profile_head_name));
		assertEquals(string(R.string.user_info_audit_success), text(main, R.id.member_level));
		assertEquals(SettingActivity.class.getName(), opened(main, R.id.profile_setting).getComponent().getClassName());
		assertEquals("USER_INFO_QUERY", opened(main, R.id.profile_head_name).getStringExtra("METHOD"));
		assertEquals("USER_INFO_QUERY", opened(main, R.id.ll_user_info_query).getStringExtra("METHOD"));
		int[] orders = { R.id.order_to_pay, R.id.order_to_deliver, R.id.order_to_recive, R.id.order_history };
		for (int i = 0; i < 4; i++)
			assertEquals("0134".substring(i, i + 1), opened(main, orders[i]).getStringExtra("orderStatus"));
		assertEquals("ABOUTNORG", opened(main, R.id.help_about_us).getStringExtra("CATEGORY"));
		assertEquals("ORGPHONE", opened(main, R.id.help_phone).getStringExtra("CATEGORY"));
		assertEquals(FeedBackActivity.class.getName(), opened(main, R.id.help_feedback).getComponent().getClassName());
		assertEquals("USER_INFO_PWD_BACK", opened(main, R.id.ll_pwd_back).getStringExtra("METHOD"));
		assertEquals(View.GONE, main.findViewById(R.id.ll_pwd_reset).getVisibility());
	}

	@Test
	public void pullingDownReloadsAndCountsTheOrderBadges() throws Exception {
		UserSession s = login();
		LybtMainActivity main = profile();
		// At first one seeded order awaits receipt.
		waitFor(() -> "1".equals(text(main, R.id.order_to_recive_num)));
		JSONObject u = server.user("demo");
		// User status 2 turns the audit text to failed. Setting the third order to 2 takes it out
		// of the to-receive count, so that badge is hidden.
		JSONArray orders = u.put("status", "2").getJSONArray("orders");
		orders.getJSONObject(2).put("status", "2");
		// An empty OrganizeInfo makes aboutUs incomplete, so the wait below also requires the
		// refresh to reload it.
		s.aboutUs = new OrganizeInfo();
		pull(main);
		waitFor(() -> main.findViewById(R.id.order_to_recive_num).getVisibility() == View.GONE);
		waitFor(() -> !s.isAboutUsIncomplete() && string(R.string.user_info_audit_failed).equals(text(main, R.id.member_level)));
		// A copy of order 0 with a new id and order 1 set to 0 give three orders to pay. No order
		// is left to deliver, and history still holds one.
		orders.put(new JSONObject(orders.getJSONObject(0).toString()).put("orderId", "202404010005"));
		orders.getJSONObject(1).put("status", "0");
		pull(main);
		waitFor(() -> "3".equals(text(main, R.id.order_to_pay_num)));
		assertEquals(View.GONE, main.findViewById(R.id.order_to_deliver_num).getVisibility());
		assertEquals("1", text(main, R.id.order_history_num));
	}

	@Test
	public void anExpiredSessionIsClearedAndLoginOpens() throws Exception {
		UserSession s = login();
		// The wait below compares references, so it passes only once the main screen's own query
		// has stored a new userInfo object.
		Object cached = s.userInfo;
		LybtMainActivity main = profile();
		// the main screen's own user query is answered before the session expires
		waitFor(() -> s.userInfo != cached && main.findViewById(R.id.order_history_num).getVisibility() == View.VISIBLE);
		// A different token on the server makes the next request fail with an expired session.
		server.user("demo").put("userTK", "x");
		pull(main);
		Intent next = nextStarted(main);
		assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(string(R.string.check_the_session), toastText());
		assertTrue(s.isPubInfoIncomplete());
		// The stored customerId is set to an empty string, not removed, so the lookup does not
		// fall back to null.
		assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).getString("customerId", null));

		// the failed reply ended that refresh, so after a new login the next pull reloads
		login();
		server.user("demo").put("status", "2");
		pull(main);
		waitFor(() -> string(R.string.user_info_audit_failed).equals(text(main, R.id.member_level)));
	}

	@Test
	public void aMainScreenOpenedBeforeLoginStillLoadsTheUserOnTheNextOne() throws Exception {
		// This first main screen is built while logged out; after login, the second one must still
		// load the user, shown by the name changed on the server.
		Robolectric.buildActivity(LybtMainActivity.class).setup();
		UserSession s = login();
		server.user("demo").put("customerName", "张三丰");
		Robolectric.buildActivity(LybtMainActivity.class).setup();
		waitFor(() -> "张三丰".equals(s.userInfo.customerName));
	}
}
