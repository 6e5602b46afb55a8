/*
 * Tests the settings screen, reached as a user would through the main screen's profile tab and its
 * gear, both logged out and after ServerTestBase.login. It covers which account rows show and
 * where each leads, the update check against the version the server reports, the about page, and
 * the two-step logout. Dialogs are read back through ShadowDialog, and started activities through
 * the shadow of the activity that started them, so each check follows the click that caused it.
 */
package com.galtetia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galtetia.android.activity.AboutUsActivity;
import com.galtetia.android.activity.AddressMngActivity;
import com.galtetia.android.activity.LybtMainActivity;
import com.galtetia.android.activity.SettingActivity;
import com.galtetia.android.activity.UserInfoActivity;
import com.galtetia.android.activity.UserLoginActivity;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.view.ConfirmDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends ServerTestBase {

	/** Opens the main screen's profile tab. */
	static LybtMainActivity profileTab() {
		LybtMainActivity main = Robolectric.buildActivity(LybtMainActivity.class).setup().get();
		// tab_four is the profile tab; click idles the looper so the switch is done before the
		// caller reads its views.
		click(main, R.id.tab_four);
		return main;
	}

	/** Opens settings through the profile tab's gear. */
	private SettingActivity settings() {
		LybtMainActivity main = profileTab();
		click(main, R.id.profile_setting);
		// nextStarted polls until the start from the gear is recorded.
		Intent next = nextStarted(main);
		assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(SettingActivity.class, next).setup().get();
	}


	@Test
	public void loggedOutSettingsHideTheAccountAndSendEveryAccountEntryToLogin() {
		// No login here: ServerTestBase clears the session before each test.
		SettingActivity s = settings();
		assertEquals("V1.0", text(s, R.id.version_current_name));
		assertEquals(View.GONE, s.findViewById(R.id.setting_logout).getVisibility());
		assertEquals(View.GONE, s.findViewById(R.id.ll_user_info).getVisibility());
		// With no session, each of the three account rows must open the login screen;
		// getNextStartedActivity takes one intent off the queue per click, so each row is checked
		// on its own.
		for (int id : new int[] { R.id.ll_user_info_modify, R.id.ll_pwd_modify, R.id.ll_addr_modify }) {
			click(s, id);
			assertEquals(UserLoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void loggedInSettingsOpenInfoPasswordAndAddresses() {
		login();
		SettingActivity s = settings();
		assertEquals(View.VISIBLE, s.findViewById(R.id.setting_logout).getVisibility());
		assertEquals(View.VISIBLE, s.findViewById(R.id.ll_user_info).getVisibility());
		click(s, R.id.ll_user_info_modify);
		Intent info = shadowOf(s).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), info.getComponent().getClassName());
		// Profile editing and password change are told apart by the METHOD extra; the password row
		// is checked only for that extra.
		assertEquals("USER_INFO_MODIFY", info.getStringExtra("METHOD"));
		click(s, R.id.ll_pwd_modify);
		assertEquals("USER_INFO_PWD_MODIFY", shadowOf(s).getNextStartedActivity().getStringExtra("METHOD"));
		click(s, R.id.ll_addr_modify);
		assertEquals(AddressMngActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void checkForUpdateWaitsWithADialogAndOffersOnlyANewerVersion() throws Exception {
		SettingActivity s = settings();
		s.findViewById(R.id.version_update).performClick(); // no idling: the reply may come at once
		// Read straight after the click, the progress dialog must be the latest dialog and
		// showing.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		// waitFor idles until the reply has become a ConfirmDialog, and by then the progress
		// dialog is closed.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
		assertFalse(progress.isShowing());
		ConfirmDialog update = (ConfirmDialog) ShadowDialog.getLatestDialog();
		assertTrue(update.isShowing());
		assertEquals(string(R.string.version_update_title), ((TextView) update.findViewById(R.id.confirm_dialog_title)).getText().toString());
		// The content is the description the server gives for its newer version.
		assertEquals("1.1版本：优化库存查询，修复已知问题。", ((TextView) update.findViewById(R.id.confirm_dialog_content)).getText().toString());

		server.data().getJSONObject("version").put("versionId", "1"); // the app's versionCode
		// With the server's version equal to the app's, the same button offers nothing and only
		// shows the already-new toast.
		click(s, R.id.version_update);
		waitFor(() -> string(R.string.version_already_new).equals(toastText()));
	}

	@Test
	public void aboutUsShowsItsTitleAndBackClosesIt() {
		SettingActivity s = settings();
		click(s, R.id.version_about);
		Intent next = shadowOf(s).getNextStartedActivity();
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
		// The about page's top bar shows the version_about string.
		assertEquals(string(R.string.version_about), text(about, R.id.top_view_text));
		// Its back button finishes the page.
		click(about, R.id.top_view_back);
		assertTrue(about.isFinishing());
	}

	@Test
	public void logoutAsksFirstCancelOnlyClosesConfirmClearsAndRestartsTheMainScreen() {
		// The session from login is kept to watch logout clear it.
		UserSession session = login();
		SettingActivity s = settings();
		click(s, R.id.setting_logout);
		ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
		assertEquals(string(R.string.exit), ((TextView) confirm.findViewById(R.id.confirm_dialog_title)).getText().toString());
		assertEquals(string(R.string.ensure_exit), ((TextView) confirm.findViewById(R.id.confirm_dialog_content)).getText().toString());
		// Cancel must only close the dialog: the pub info stays complete, nothing is started and
		// settings stays open.
		confirm.cancelButton.performClick();
		assertFalse(confirm.isShowing());
		assertFalse(session.isPubInfoIncomplete());
		assertNull(shadowOf(s).getNextStartedActivity());
		assertFalse(s.isFinishing());

		click(s, R.id.setting_logout);
		confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
		// Confirm clears the pub info, finishes settings and starts a new main screen.
		confirm.confirmButton.performClick();
		assertFalse(confirm.isShowing());
		assertTrue(session.isPubInfoIncomplete());
		assertTrue(s.isFinishing());
		Intent main = shadowOf(s).getNextStartedActivity();
		assertEquals(LybtMainActivity.class.getName(), main.getComponent().getClassName());
		// The restarted main screen's profile tab shows the click_to_login prompt, so it sees no
		// user.
		LybtMainActivity restarted = Robolectric.buildActivity(LybtMainActivity.class, main).setup().get();
		click(restarted, R.id.tab_four);
		assertEquals(string(R.string.click_to_login), text(restarted, R.id.profile_head_name));
	}
}
