/*
 * Parses a response into new BasePubInfo and OrgBusiInfo objects, passing each section to its
 * parser, or null when it is absent. A null root changes nothing.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrgResponse {
	public BasePubInfo pubInfo;
	public OrgBusiInfo busiInfo;
	
	public void fromJson(JSONObject root) throws JSONException {
		if(root != null) {
			pubInfo = new BasePubInfo();
    		busiInfo = new OrgBusiInfo();
			pubInfo.fromJson(root.optJSONObject("pubInfo"));
			busiInfo.fromJson(root.optJSONObject("busiInfo"));
		}
	}
	
}
