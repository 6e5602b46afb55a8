/*
 * Copies one news row from JSON into string fields, with empty strings for absent keys. A null
 * object leaves the fields untouched, and dates stay as the strings that were sent.
 */
package com.galtetia.android.model;

import org.json.JSONObject;

public class NewsItem {
	public String newsId;
	public String newsTitle;
	public String newsContent;
	public String status;
	public String newsCategory;
	public String createDate;
	public String modifyDate;
	
    public void fromJson(JSONObject json) {
    	if (json != null) {
    		newsId = json.optString("newsId");
    		newsTitle = json.optString("newsTitle");
    		newsContent = json.optString("newsContent");
    		status = json.optString("status");
    		newsCategory = json.optString("newsCategory");
    		createDate = json.optString("createDate");
    		modifyDate = json.optString("modifyDate");
    	}
    }
}
