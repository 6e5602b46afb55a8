/*
 * Handles the registration response: the parsed public info becomes the owner's session. On return
 * code "0000" the new account's customerId, userTK and profile fields are copied into the shared
 * UserSession and persisted. Unlike login, the cache is not cleared first and no about-us data is
 * reloaded.
 */
package com.galtetia.android.model2;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.model.RegisterInfo;
import com.galtetia.android.model.RegisterResponseEnvelope;
import com.galtetia.android.util.LybtLog;

import org.json.JSONException;
import org.json.JSONObject;

class UserRegisterCallback extends ApiRequest {

	final UserRegisterModel owner;
	
	UserRegisterCallback(UserRegisterModel owner1) {
		owner=owner1;
	}
		
	@Override
	public void onResponse(String url, JSONObject json, AjaxStatus status) {

		owner.checkResponse(url, json, status);

		try {

			RegisterResponseEnvelope resEnvelope = new RegisterResponseEnvelope();
			resEnvelope.parseJson(json);
			owner.session = resEnvelope.pubInfo;

			if (json != null) {
				LybtLog.debug("UserRegisterModel",
						"userRegister response json:" + json.toString());
				if (owner.session.returnCode.equals("0000")) {

					RegisterInfo rInfo = resEnvelope.busiInfo;

					// userInfo fields not listed below keep whatever values the cache already
					// held.
					owner.userCache.pubInfo.customerId = rInfo.customerId;
					owner.userCache.pubInfo.userTK = rInfo.userTK;
					// The public part is persisted here on its own, before the profile copy, and
					// userInfo is saved by the separate call below.
					owner.userCache.putPubSession();

					owner.userCache.userInfo.userName = rInfo.userName;
					owner.userCache.userInfo.customerName = rInfo.customerName;
					owner.userCache.userInfo.sex = rInfo.sex;
					owner.userCache.userInfo.phone = rInfo.phone;
					owner.userCache.userInfo.custAddr = rInfo.custAddr;
					owner.userCache.userInfo.orgId = rInfo.orgId;
					owner.userCache.userInfo.orgName = rInfo.orgName;
					owner.userCache.userInfo.createDate = rInfo.createDate;
					owner.userCache.userInfo.modifyDate = rInfo.modifyDate;
					owner.userCache.userInfo.status = rInfo.status;
					owner.userCache.userInfo.checkOpId = rInfo.checkOpId;
					owner.userCache.userInfo.checkDesc = rInfo.checkDesc;

					owner.userCache.putUserSession();
				}

				// Runs for every non-null body, whether or not registration succeeded.
				owner.onResponse(url, json, status);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
}
