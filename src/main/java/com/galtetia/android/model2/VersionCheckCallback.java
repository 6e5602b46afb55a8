/*
 * Handles the version-check response: the parsed public info becomes the owner's session. When the
 * body is non-null and the return code is "0000", the returned VersionInfo becomes the owner's
 * versionInfo, and the owner's onResponse is then called for any non-null body.
 */
package com.galtetia.android.model2;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.model.VersionInfo;
import com.galtetia.android.model.VersionResponse;
import com.galtetia.android.util.LybtLog;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback extends ApiRequest {

	final VersionInfoModel owner;
	
	VersionCheckCallback(VersionInfoModel owner1) {
		owner=owner1;
	}
		
	@Override
	public void onResponse(String url, JSONObject json, AjaxStatus status) {

		owner.checkResponse(url, json, status);

		try {
			
			VersionResponse resEnvelope=new VersionResponse();
			resEnvelope.fromJson(json);
			owner.session = resEnvelope.pubInfo;
			if (json != null) {
				LybtLog.debug("VersionInfoModel",
						"checkUpdate response json:" + json.toString());

				if (owner.session.returnCode.equals("0000")) {

					VersionInfo vInfo = resEnvelope.busiInfo;
				
					owner.versionInfo = vInfo;
					
				}

				owner.onResponse(url, json, status);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
}
