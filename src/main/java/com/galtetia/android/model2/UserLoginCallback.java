/*
 * Handles the login response: the parsed public info becomes the owner's session. On return code
 * "0000" the shared UserSession is cleared, refilled from the returned UserAccount, persisted, and
 * its about-us data is initialised again. The owner's onResponse comes after any cache update, so
 * listeners see the new session.
 */
package com.galtetia.android.model2;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.model.UserAccount;
import com.galtetia.android.model.UserAccountResponseEnvelope;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.util.LybtLog;

import org.json.JSONException;
import org.json.JSONObject;

class UserLoginCallback extends ApiRequest {
	final UserLoginModel owner;

	UserLoginCallback(UserLoginModel owner1) {
		owner=owner1;
	}
		
	@Override
	public void onResponse(String url, JSONObject json, AjaxStatus status) {
		owner.checkResponse(url, json, status);
		try {
			UserAccountResponseEnvelope resEnvelope=new UserAccountResponseEnvelope();
			resEnvelope.parseJson(json);
			owner.session = resEnvelope.pubInfo;
			if (json != null) {
				LybtLog.debug("UserLoginRequest",
						"login response json:" + json.toString());

				if (owner.session.returnCode.equals("0000")) {

					UserAccount aAccount = resEnvelope.busiInfo;

					// Clearing runs before the copies below, so it cannot wipe the values just
					// received.
					owner.userCache.clearAllSession();
					
					owner.userCache.pubInfo.customerId = aAccount.customerId;
					owner.userCache.pubInfo.userTK = aAccount.userTK;
					
					owner.userCache.userInfo.userName = aAccount.userName;
					owner.userCache.userInfo.customerName = aAccount.customerName;
					owner.userCache.userInfo.sex = aAccount.sex;
					owner.userCache.userInfo.phone = aAccount.phone;
					owner.userCache.userInfo.custAddr = aAccount.custAddr;
					owner.userCache.userInfo.orgId = aAccount.orgId;
					owner.userCache.userInfo.orgName = aAccount.orgName;
					owner.userCache.userInfo.createDate = aAccount.createDate;
					owner.userCache.userInfo.modifyDate = aAccount.modifyDate;
					owner.userCache.userInfo.status = aAccount.status;
					owner.userCache.userInfo.checkOpId = aAccount.checkOpId;
					owner.userCache.userInfo.checkDesc = aAccount.checkDesc;
					
					// The two parts are persisted by separate calls; pubInfo now holds the
					// customerId and userTK copied above.
					owner.userCache.putPubSession();
					owner.userCache.putUserSession();
					
					// The static flag is reset before initAboutUsInfo, so that call sees false
					// even if an earlier session had set it.
					UserSession.aboutUsInitialized = false;
					owner.userCache.initAboutUsInfo();
				}

				owner.onResponse(url, json, status);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
}
