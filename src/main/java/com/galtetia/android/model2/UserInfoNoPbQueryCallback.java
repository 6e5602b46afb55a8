/*
 * Handles the response to the query sent without a progress dialog: the parsed public info becomes
 * the owner's session. When the body is non-null and returnCode is "0000", the returned
 * CustomerInfo becomes the owner's userInfo and is saved through userCache.putUserSession.
 */
package com.galtetia.android.model2;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.model.CustomerInfo;
import com.galtetia.android.model.CustomerResponseEnvelope;
import com.galtetia.android.util.LybtLog;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoNoPbQueryCallback extends ApiRequest {

	final UserInfoModel	owner;

	UserInfoNoPbQueryCallback(UserInfoModel owner1){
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
				LybtLog.debug("UserInfoModel",
						"response json:" + json.toString());

				if (owner.session.returnCode.equals("0000")) {

					CustomerInfo cinfo = resEnvelope.busiInfo;
					
					owner.userInfo = cinfo;
					
					owner.userCache.userInfo = owner.userInfo;
					
					owner.userCache.putUserSession();
				}

				// Called for every non-null body, successful or not, so the owner has to check
				// session.returnCode itself.
				owner.onResponse(url, json, status);
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
		}

	}

}
