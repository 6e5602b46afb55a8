/*
 * Receives the finished APK download: it clears the download notification, then reports a non-null
 * file to the owner's onResponse with an empty JSONObject. A null file is only logged.
 */
package com.galtetia.android.model2;

import java.io.File;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.util.LybtLog;

import org.json.JSONObject;

class ApkDownloadCallback extends AjaxCallback<File> {

	final VersionInfoModel owner;
	
	ApkDownloadCallback(VersionInfoModel owner1) {
		owner=owner1;
	}

	@Override
	public void callback(String url, File data, AjaxStatus status) {
	    onFileDownloaded(url, data, status);
	}
	
	public void onFileDownloaded(String url, File file, AjaxStatus status) {
        // Id 0 matches the notification posted by DownloadCancelListener, so it is removed whether
        // the download succeeded or failed.
        owner.notificationManager.cancel(0);

        if (file != null) {

        	LybtLog.info("VersionInfoModel", "File:" + file.length() + ":" + file);

        	owner.onResponse(url, new JSONObject(), status);

        } else {
            LybtLog.error("VersionInfoModel", "downLoadNewVersion File download failed!!!");
        }
    }
	
}
