/*
 * Parses a customer response into a new header and a new CustomerInfo. parseJson reads the full
 * profile, while parseVerify reads only the id and verifyCode.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerResponseEnvelope {

	public BasePubInfo     pubInfo;
	public CustomerInfo    busiInfo;
	
	public void parseJson(JSONObject json) throws JSONException {
		if(json != null){
			pubInfo = new BasePubInfo();
			busiInfo = new CustomerInfo();
			pubInfo.fromJson(json.optJSONObject("pubInfo"));
			busiInfo.parseJson(json.optJSONObject("busiInfo"));
		}
	}
	
	/**
	 * Each method replaces both fields, so calling one after the other discards the first result.
	 */
	public void parseVerify(JSONObject json) throws JSONException {
		if(json != null){
			pubInfo = new BasePubInfo();
			busiInfo = new CustomerInfo();
			pubInfo.fromJson(json.optJSONObject("pubInfo"));
			busiInfo.parseVerify(json.optJSONObject("busiInfo"));
		}
	}
}
