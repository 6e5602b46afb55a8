/*
 * Parses an address response into a new header and a new AddressRequest. A null input leaves both
 * fields as they were.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressResponseEnvelope {

	public BasePubInfo     pubInfo;
	public AddressRequest  busiInfo;
	
	public void parseJson(JSONObject json) throws JSONException{
		if(json != null){
			pubInfo = new BasePubInfo();
			busiInfo = new AddressRequest();
			pubInfo.fromJson(json.optJSONObject("pubInfo"));
			busiInfo.parseJson(json.optJSONObject("busiInfo"));
		}
	}
}
