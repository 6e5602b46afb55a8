/*
 * Handles the change-password response: after checkResponse it stores the parsed public info as
 * the owner's session, then calls the owner's onResponse for a non-null body. Business info is not
 * read, and a JSONException only prints a stack trace.
 */
package com.galtetia.android.model2;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.model.CustomerResponseEnvelope;

import org.json.JSONException;
import org.json.JSONObject;

class PwdModifyCallback extends ApiRequest {

	final UserInfoModel owner;
	
	PwdModifyCallback(UserInfoModel owner1) {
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
				owner.onResponse(url, json, status);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
