/*
 * Carries app version data in both directions. toJson sends only sysType, which starts as "2".
 * fromJson reads the version fields from a response, giving empty strings for absent keys.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfo {
	public String sysType = "2";
	public String versionType;
	public String versionId;
	public String versionCode;
	public String versionName;
	public String versionDesc;
	public String isPublish;
	public String versionPath; // 版本更新包路径
	public String otherOrgId;
	public String createDate;
	
	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("sysType", sysType);
		return obj;
	}
	
	/**
	 * A null object leaves every field untouched. sysType is never read from JSON, so it keeps its
	 * value.
	 */
	public void fromJson(JSONObject obj){
		if(obj != null) {
			versionId = obj.optString("versionId");
			versionCode = obj.optString("versionCode");
			versionName = obj.optString("versionName");
			versionType = obj.optString("versionType");
			versionPath = obj.optString("versionPath");
			otherOrgId = obj.optString("otherOrgId");
			createDate = obj.optString("createDate");
			versionDesc = obj.optString("versionDesc");
			isPublish = obj.optString("isPublish");
		}
	}
}
