/*
 * Carries the header shared by every request and response. Each field travels one way: toJson
 * sends only customerId and userTK, and JSONObject.put leaves out null values. fromJson reads only
 * returnCode and returnMsg.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePubInfo {
	public String returnCode;
	public String returnMsg;
	public String customerId;
	public String userTK;
	
	public BasePubInfo() {
		super();
	}

	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
	
		obj.put("customerId", customerId);
		obj.put("userTK", userTK);

		return obj;
	}
	
	/**
	 * A null object leaves every field unchanged, and absent keys become empty strings through
	 * optString.
	 */
	public void fromJson(JSONObject obj){
		if(obj != null) {
			returnCode = obj.optString("returnCode");
			returnMsg = obj.optString("returnMsg");
		}
	}

	@Override
	public String toString() {
		return "BasePubInfo [returnCode=" + returnCode + ", returnMsg="
				+ returnMsg + ", customerId=" + customerId + ", userTK="
				+ userTK + "]";
	}
	
}
