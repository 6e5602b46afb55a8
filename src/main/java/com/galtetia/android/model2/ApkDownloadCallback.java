package com.galtetia.android.model2;

import java.io.File;

import com.a.b.d;
import com.galtetia.android.util.LybtLog;

import org.json.JSONObject;

class ApkDownloadCallback extends ApiRequest {

	final VersionInfoModel owner;
	
	ApkDownloadCallback(VersionInfoModel owner1) {
		owner=owner1;
	}

	@Override
	public void a(String url, Object data, d status) {
	    onFileDownloaded(url, (File) data, status);
	}
	
	public void onFileDownloaded(String url, File file, d status) {
        owner.notificationManager.cancel(0);

        if (file != null) {

        	LybtLog.info("VersionInfoModel", "File:" + file.length() + ":" + file);

        	owner.onResponse(url, new JSONObject(), status);

        } else {
            LybtLog.error("VersionInfoModel", "downLoadNewVersion File download failed!!!");
        }
    }
	
}
