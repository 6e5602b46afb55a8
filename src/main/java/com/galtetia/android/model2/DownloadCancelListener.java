/*
 * Runs when the download progress dialog is cancelled: it shows a centred message dialog, then
 * posts an indeterminate notification under id 0 using the owner's shared builder.
 * ApkDownloadCallback cancels that id when the download ends.
 */
package com.galtetia.android.model2;

import android.app.Notification;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.view.Gravity;

import com.galtetia.android.R;
import com.galtetia.android.view.MessageDialog;

class DownloadCancelListener implements OnCancelListener {

	final VersionInfoModel owner;
	
	DownloadCancelListener(VersionInfoModel owner1) {
		owner=owner1;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {

		MessageDialog hDialog = new MessageDialog(owner.context, owner.context.getString(R.string.download_background));
		hDialog.setGravity(Gravity.CENTER, 0, 0);
		hDialog.show();
		
		owner.notificationBuilder
		.setContentTitle("ExampleCo版本更新")
		.setContentText("正在下载新版本，请稍后..")
		.setSmallIcon(R.drawable.lybt_logo_nail);

		// Max 0, progress 0, indeterminate true gives a moving bar, since no byte count is ever
		// passed to the notification here.
		owner.notificationBuilder.setProgress(0, 0, true);

		Notification notification = owner.notificationBuilder.build();

		owner.notificationManager.notify(0, notification);
		
	}
}
