/*
 * Reads an organization record from JSON into string fields, with absent keys giving empty
 * strings. The keys fchrID and fchrNO differ in case from the field names, so renaming a field
 * must keep the key.
 */
package com.galtetia.android.model;

import org.json.JSONObject;

public class OrgInfo {
	public String orgId;
	public String orgName;
	public String appId;
	public String otherOrgId;
	public String fchrId;
	public String fchrNo;
	public String fchrName;
	
	public void fromJson(JSONObject obj){
		if(obj != null) {
			orgId = obj.optString("orgId");
    		orgName = obj.optString("orgName");
    		appId = obj.optString("appId");
    		otherOrgId = obj.optString("otherOrgId");
    		fchrId = obj.optString("fchrID");
    		fchrNo = obj.optString("fchrNO");
    		fchrName = obj.optString("fchrName");
		}
	}
}
