/*
 * Handles the delete-address reply for UserAddrModel: after checkResponse it parses the envelope
 * and stores pubInfo, and for a non-null reply with code 0000 it also stores busiInfo in
 * userAddrInfo.
 */
package com.galtetia.android.model2;

import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

import com.galtetia.android.model.AddressResponseEnvelope;
import com.galtetia.android.util.LybtLog;

class DeleteUserAddrCallback extends ApiRequest {

	final UserAddrModel model;

	DeleteUserAddrCallback(UserAddrModel c) {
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
				LybtLog.debug("UserAddrInfoModel","deleteUserAddrInfo response json:"	+ json.toString());

				if (this.model.pubInfo.returnCode.equals("0000")) {
					
					this.model.userAddrInfo = response.busiInfo;
					
				}

				// Called whatever the return code, but only for non-null json; a JSONException is
				// printed and skips this call.
				this.model.onResponse(url, json, rd);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	
	}

	
}
