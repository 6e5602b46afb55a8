/*
 * Handles the password-recovery response: the body is parsed with parseVerify rather than
 * parseJson, and both public and business info are copied onto the owner. For a non-null body it
 * then logs and calls the owner's onResponse.
 */
package com.galtetia.android.model2;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.model.CustomerResponseEnvelope;
import com.galtetia.android.util.LybtLog;

import org.json.JSONException;
import org.json.JSONObject;

class PwdBackCallback extends ApiRequest {

	final UserInfoModel	owner;

	PwdBackCallback(UserInfoModel owner1){
		owner=owner1;
	}
	
	@Override
	public void onResponse(String url, JSONObject json, AjaxStatus status) {
		owner.checkResponse(url, json, status);

		try {
			CustomerResponseEnvelope resEnvelope=new CustomerResponseEnvelope();
			resEnvelope.parseVerify(json);
			owner.session = resEnvelope.pubInfo;
			owner.userInfo = resEnvelope.busiInfo;
			if (json != null) {
				LybtLog.debug("UserInfoModel", "pwdBack response:" + json.toString());
				// A parse failure throws before this line, so the owner is not notified in that
				// case.
				owner.onResponse(url, json, status);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
