/*
 * Tests the feedback form and its history list against the stub server. feedback() logs in and
 * opens FeedBackActivity from the profile tab; submit() types a comment and taps submit. The tests
 * cover a local rejection of short text, a refusal that comes back from the server, a successful
 * send, submitting without a session, and the history list, which reloads on every resume.
 */
package com.galtetia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtetia.android.activity.FeedBackActivity;
import com.galtetia.android.activity.FeedBackListActivity;
import com.galtetia.android.activity.LybtMainActivity;
import com.galtetia.android.activity.UserLoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FeedbackTest extends ServerTestBase {

	/** Logs in and opens the feedback form from the profile tab. */
	private FeedBackActivity feedback() {
		login();
		LybtMainActivity main = SettingsTest.profileTab();
		click(main, R.id.help_feedback);
		return Robolectric.buildActivity(FeedBackActivity.class, nextStarted(main)).setup().get();
	}

	private void submit(FeedBackActivity f, String comment) {
		((TextView) f.findViewById(R.id.help_feedback_desc)).setText(comment);
		click(f, R.id.help_feedback_submit);
	}


	@Test
	public void submitRejectsShortCommentsShowsRefusalsAndSendsTheComment() throws Exception {
		FeedBackActivity f = feedback();
		JSONObject demo = server.user("demo");
		// "ok" is rejected on the spot with help_feedback_submit_error, before anything is sent.
		submit(f, "ok");
		assertEquals(string(R.string.help_feedback_submit_error), toastText());
		// Three spaces get past the local check; the refusal arrives asynchronously as a toast,
		// the form stays open, and the server still holds its one seeded entry.
		submit(f, "   ");
		waitFor(() -> "反馈内容不能为空".equals(toastText()));
		assertFalse(f.isFinishing());
		assertEquals(1, demo.getJSONArray("feedback").length());
		submit(f, "希望能按批号查库存");
		waitFor(f::isFinishing);
		assertEquals(string(R.string.help_feedback_submit_ok), toastText());
		// The sent comment is at index 0, ahead of the seeded entry, and carries versionId "1".
		JSONObject sent = demo.getJSONArray("feedback").getJSONObject(0);
		assertEquals("希望能按批号查库存", sent.getString("feedBackDesc"));
		assertEquals("1", sent.getString("versionId"));
	}

	@Test
	public void submitWithoutASessionOpensLogin() {
		// Built directly without login, so there is no session when submitting.
		FeedBackActivity f = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		submit(f, "希望能按批号查库存");
		assertEquals(string(R.string.check_the_session), toastText());
		assertEquals(UserLoginActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
		assertTrue(f.isFinishing());
	}

	@Test
	public void historyReloadsOnEveryResumeAndShowsTheEmptyBackground() throws Exception {
		FeedBackActivity f = feedback();
		click(f, R.id.ll_feedback_list);
		Intent next = shadowOf(f).getNextStartedActivity();
		ActivityController<FeedBackListActivity> c = Robolectric.buildActivity(FeedBackListActivity.class, next).setup();
		ListView list = c.get().findViewById(R.id.list_view_feedback);
		// The adapter stays null until the first load answers.
		waitFor(() -> list.getAdapter() != null);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("demo", text(row, R.id.user_name));
		assertEquals("2024-03-02", text(row, R.id.feedback_time));
		assertEquals("希望增加按颜色筛选库存的功能。", text(row, R.id.feedback_desc));
		assertEquals("感谢建议，已列入计划。", text(row, R.id.deal_info));

		// An empty array on the server makes the reload on resume hide the list, toast
		// help_feedback_empty and show feedback_list_bg.
		server.user("demo").put("feedback", new JSONArray());
		c.pause().resume();
		waitFor(() -> list.getVisibility() == View.GONE);
		assertEquals(string(R.string.help_feedback_empty), toastText());
		assertEquals(View.VISIBLE, c.get().findViewById(R.id.feedback_list_bg).getVisibility());
	}
}
