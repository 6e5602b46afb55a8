/*
 * Handles the password-reset response the same way as the change-password one: parse, store the
 * public info as the owner's session, then for a non-null body log it and call the owner's
 * onResponse.
 */
package com.galtetia.android.model2;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.model.CustomerResponseEnvelope;
import com.galtetia.android.util.LybtLog;

import org.json.JSONException;
import org.json.JSONObject;

class PwdResetCallback extends ApiRequest {

	final UserInfoModel owner;

	PwdResetCallback(UserInfoModel owner1) {
		owner=owner1;
	}
	
	@Override
	public void onResponse(String url, JSONObject json, AjaxStatus status) {
		owner.checkResponse(url, json, status);

		try {
			CustomerResponseEnvelope resEnvelope=new CustomerResponseEnvelope();
			resEnvelope.parseJson(json);
			owner.session = resEnvelope.pubInfo;
			if (json != null) {
				LybtLog.debug("UserInfoModel", "pwdReset response:" + json.toString());
				owner.onResponse(url, json, status);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
