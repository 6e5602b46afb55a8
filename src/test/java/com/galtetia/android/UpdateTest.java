/*
 * Tests the update offer that the main screen makes on start when the server reports a newer
 * version. Confirming opens a progress dialog, and cancelling it moves the download to the
 * background with a notification. Once the package is saved, the notification goes, an install
 * intent for the file is started and the process is killed. Cancelling the offer only closes it,
 * and when the server's version equals the app's no dialog appears and the check only logs.
 */
package com.galtetia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.galtetia.android.activity.LybtMainActivity;
import com.galtetia.android.view.ConfirmDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowProcess;

public class UpdateTest extends ServerTestBase {

	/**
	 * Used by both tests: waits until the offer is the latest dialog, then checks its title and
	 * the server's description.
	 */
	private static ConfirmDialog updateDialog() {
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
		ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(string(R.string.version_update_title), ((TextView) dialog.findViewById(R.id.confirm_dialog_title)).getText().toString());
		assertEquals("1.1版本：优化库存查询，修复已知问题。", ((TextView) dialog.findViewById(R.id.confirm_dialog_content)).getText().toString());
		return dialog;
	}

	@Test
	public void updateDownloadsTheNewVersionAndStartsItsInstaller() throws Exception {
		LybtMainActivity main = Robolectric.buildActivity(LybtMainActivity.class).setup().get();
		ConfirmDialog dialog = updateDialog();
		ShadowNotificationManager notes = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
		synchronized (server) { // the package waits until the progress dialog is cancelled
			dialog.confirmButton.performClick();
			assertFalse(dialog.isShowing());
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress instanceof ProgressDialog && progress.isShowing());
			progress.cancel(); // the download goes on in the background, its progress in a notification
			// Idling delivers the cancel and its toast before they are read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(string(R.string.download_background), toastText());
			// One notification carries the background download's progress.
			assertEquals(1, notes.size());
		}
		// Leaving the synchronized block lets the server send the package; nextStarted waits for
		// the install intent.
		Intent install = nextStarted(main);
		// The progress notification is gone once the download ends.
		assertEquals(0, notes.size());
		// The package is saved in the app's external files dir, and the intent opens it by path
		// with the package-archive MIME type.
		File apk = new File(main.getExternalFilesDir(null), "ExampleCoAndroid.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		// The saved file holds exactly the bytes the server sent.
		assertEquals("stand-in update package 1.1", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		// After starting the installer the app kills its own process, which ShadowProcess records.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void cancelClosesTheDialogAndNoNewerVersionOffersNone() throws Exception {
		Robolectric.buildActivity(LybtMainActivity.class).setup();
		ConfirmDialog dialog = updateDialog();
		dialog.cancelButton.performClick();
		assertFalse(dialog.isShowing());

		// Cleared so the first screen's dialog is not taken for a new offer.
		ShadowDialog.reset();
		server.data().getJSONObject("version").put("versionId", "1"); // the app's versionCode
		Robolectric.buildActivity(LybtMainActivity.class).setup();
		// With no offer, the only trace is the UpdateChecker log line, matched exactly.
		waitFor(() -> ShadowLog.getLogsForTag("UpdateChecker").stream().anyMatch(l -> l.msg.equals("Alerdy new Version!!!")));
		// No dialog has appeared since the reset.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
