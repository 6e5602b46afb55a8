/*
 * Checks the server for a newer app version and downloads the package. checkUpdate posts the
 * current version name, and VersionCheckCallback stores the answer in versionInfo and session.
 * downloadNewVersion has to run before the notification fields are used: it creates
 * notificationManager and notificationBuilder, which DownloadCancelListener and
 * ApkDownloadCallback read to post and clear notification id 0.
 */
package com.galtetia.android.model2;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.support.v4.app.NotificationCompat;

import com.androidquery.AQuery;
import com.galtetia.android.R;
import com.galtetia.android.model.BasePubInfo;
import com.galtetia.android.model.VersionInfo;
import com.galtetia.android.model.VersionRequest;
import com.galtetia.android.util.LybtLog;
import com.galtetia.android.view.HoldOnDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.json.JSONException;

public class VersionInfoModel extends BaseModel {

	/**
	 * This model's own context field, set to ctx; the code here and both download helpers read
	 * this one.
	 */
	Context context;
	
	public VersionInfo versionInfo;
	public BasePubInfo session;
	
	//implements modules for download new version of software
	public VersionInfoModel(Context ctx) {
		super(ctx);
		context=ctx;
	}

	/**
	 * Null until downloadNewVersion runs; the cancel listener and download callback both
	 * dereference it.
	 */
	NotificationManager notificationManager;
	NotificationCompat.Builder notificationBuilder;
	
	public void downloadNewVersion(String url){
		LybtLog.info("VersionInfoModel", "downLoadNewVersion");
		
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationBuilder = new NotificationCompat.Builder(context);
		
		ApkDownloadCallback callback = new ApkDownloadCallback(this);

		// The app's own folder, where other apps can't put a package of their own in its place.
		File externalFolder = context.getExternalFilesDir(null);
		File outFile = new File(externalFolder, "ExampleCoAndroid.apk");
		// Removes a package left by an earlier download before the new one is written to the same
		// path.
		if (outFile.exists()) {
			outFile.delete();
		}

		// A horizontal bar from 0 to 100 that AQuery advances during the download; cancelling it
		// triggers DownloadCancelListener.
		ProgressDialog progress = new ProgressDialog(context);
		progress.setMessage("正在下载新版本，请稍后..");
		progress.setIndeterminate(false);
		progress.setMax(100);
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progress.setCancelable(true);
		
		OnCancelListener listener=new DownloadCancelListener(this);
		progress.setOnCancelListener(listener);
		
		// AQuery shows the progress dialog around the download and delivers the file, or null on
		// failure, to ApkDownloadCallback.
		new AQuery(context).progress(progress).download(url, outFile, callback);
	}
	
	public void checkUpdate(String version, boolean hasProgredDialog) throws UnsupportedEncodingException, JSONException{
		LybtLog.debug("VersionInfoModel", "checkUpdate");
		
		VersionRequest request = new VersionRequest();
		ApiRequest callback = new VersionCheckCallback(this);

		VersionInfo vInfo=new VersionInfo();
		// Only a non-empty name is sent: "2.1" sets versionName, while null or "" leaves the field
		// as VersionInfo constructs it.
		if(version!=null&&version.length()!=0){
			vInfo.versionName = version;
		}
		
		// A new BasePubInfo is used, so the check does not depend on any earlier login response.
		request.pubInfo = new BasePubInfo();
		request.busiInfo = vInfo;
		LybtLog.debug("VersionInfoModel", " checkUpdate request json:"
				+ request.toJson().toString());

		StringEntity data = null;
		try {
			data = new StringEntity(request.toJson().toString(), "UTF-8");
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("%entity", data);
		callback.url("/setting/sysVersion").type(JSONObject.class).params(parms);
		
		// false posts without any dialog; true shows the hold-on dialog while the request runs.
		if(!hasProgredDialog){
			serverConfig.ajax(callback);
		}else{
			HoldOnDialog mHoldOnDialog = new HoldOnDialog(context, context.getResources()
					.getString(R.string.hold_on));

			serverConfig.progress(mHoldOnDialog.dialog).ajax(callback);
		}
	}
}
