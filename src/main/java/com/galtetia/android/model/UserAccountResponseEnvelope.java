/*
 * Parses a login reply into a new header and a new UserAccount. Both fields stay as they were when
 * the reply is null.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountResponseEnvelope {

	public BasePubInfo     pubInfo;
	public UserAccount     busiInfo;
	
	public UserAccountResponseEnvelope() {
		
	}
	
	public void parseJson(JSONObject json) throws JSONException {
		if(json != null){
			pubInfo = new BasePubInfo();
			busiInfo = new UserAccount();
			pubInfo.fromJson(json.optJSONObject("pubInfo"));
			busiInfo.parseJson(json.optJSONObject("busiInfo"));
		}
	}
	
}
