/*
 * Handles the address-query reply for UserAddrModel, writing pubInfo and, on code 0000, busiInfo
 * back onto the model before notifying it.
 */
package com.galtetia.android.model2;

import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

import com.galtetia.android.model.AddressResponseEnvelope;
import com.galtetia.android.util.LybtLog;

class QueryUserAddrCallback extends ApiRequest {

	final UserAddrModel model;

	QueryUserAddrCallback(UserAddrModel c) {
		super();
		model = c;
	}
	
	@Override
	public void callback(String url, JSONObject json, AjaxStatus rd) {
		this.model.checkResponse(url, json, rd);
		
		try {
			AddressResponseEnvelope response = new AddressResponseEnvelope();
			response.parseJson(json);
			this.model.pubInfo = response.pubInfo;
			if (json != null) {
				LybtLog.debug("UserAddrInfoModel","queryUserAddrInfo response json:"	+ json.toString());

				if (this.model.pubInfo.returnCode.equals("0000")) {
					
					// On success this replaces the request object the model just sent with the
					// parsed reply.
					this.model.userAddrInfo = response.busiInfo;
					
				}

				// Runs for every non-null reply whatever the code; a parse failure ends in a
				// printed stack trace and no notification.
				this.model.onResponse(url, json, rd);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	
	}

	
}
