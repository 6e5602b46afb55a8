/*
 * Parses a response root into fresh BasePubInfo and OrganizeInfo objects. A null root keeps the
 * previous objects, and an absent section is passed to its parser as null.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {
	public BasePubInfo pubInfo;
	public OrganizeInfo busiInfo;
	
	public void fromJson(JSONObject root) throws JSONException {
		if(root != null) {
			pubInfo = new BasePubInfo();
			busiInfo = new OrganizeInfo();
			pubInfo.fromJson(root.optJSONObject("pubInfo"));
			busiInfo.parseJson(root.optJSONObject("busiInfo"));
		}
	}
}
