/*
 * Parses a version response into new BasePubInfo and VersionInfo objects. A null root changes
 * nothing, and an absent section leaves that object at its initial values.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionResponse {
	public BasePubInfo pubInfo;
	public VersionInfo busiInfo;
	
	public void fromJson(JSONObject root) throws JSONException {
		if(root != null) {
			pubInfo = new BasePubInfo();
			busiInfo = new VersionInfo();
			pubInfo.fromJson(root.optJSONObject("pubInfo"));
			busiInfo.fromJson(root.optJSONObject("busiInfo"));
		}
	}
	
}
