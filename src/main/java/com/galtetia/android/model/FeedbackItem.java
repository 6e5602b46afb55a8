/*
 * Copies one feedback row from JSON into string fields. Absent keys become empty strings, and a
 * null object leaves every field as it was.
 */
package com.galtetia.android.model;

import org.json.JSONObject;

public class FeedbackItem {
	public String feedBackId;
	public String userName;
	public String feedBackDesc;
	public String createDate;
	public String status;
	public String dealInfo;
	
    public void fromJson(JSONObject json) {
    	if(json != null) {
    		feedBackId =json.optString("feedBackId");
    		userName =json.optString("userName");
    		feedBackDesc =json.optString("feedBackDesc");
    		createDate =json.optString("createDate");
    		status =json.optString("status");
    		dealInfo =json.optString("dealInfo");
    	}
    }
}
