/*
 * Parses a sign-up reply into a new header and a new RegisterInfo. A null reply leaves both fields
 * as they were, which is null on a new envelope.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterResponseEnvelope {

	public BasePubInfo     pubInfo;
	public RegisterInfo    busiInfo;

	public RegisterResponseEnvelope() {
		
	}
	
	public void parseJson(JSONObject json) throws JSONException {
		if(json != null){
			pubInfo = new BasePubInfo();
			busiInfo = new RegisterInfo();
			pubInfo.fromJson(json.optJSONObject("pubInfo"));
			busiInfo.parseJson(json.optJSONObject("busiInfo"));
		}
	}
}
