/*
 * Holds feedback data for both directions. toJson and toStatusJson build two different request
 * bodies from the public fields. parseFeedbackList reads a response's total and turns each element
 * of rows into a FeedbackItem.
 */
package com.galtetia.android.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackInfo {
	public String versionId; 
	public String feedBackDesc;
	public String status;
	public int total;
	public List rows = new ArrayList();
	
	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("versionId", versionId);
		obj.put("feedBackDesc", feedBackDesc);
		return obj;
	}
	
	public JSONObject toStatusJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("status", status);
		return obj;
	}
	
    public void fromJson(JSONObject json) {
    	
    }
    
    public void parseFeedbackList(JSONObject json) throws JSONException {
    	if (json != null) {
			
    		JSONArray rows = json.optJSONArray("rows");
			// total arrives as a string, so "2" gives 2. A missing key yields "" from optString,
			// and parseInt then throws NumberFormatException.
			total = Integer.parseInt(json.optString("total"));
			
			if (rows != null) {
				
				int len = rows.length();
				
				// Items are appended, so parsing twice into the same object keeps the earlier rows
				// too. getJSONObject throws JSONException if an element is not an object.
				for (int i = 0; i < len; i++) {
					JSONObject tmp = rows.getJSONObject(i);
					FeedbackItem fb = new FeedbackItem();
					fb.fromJson(tmp);
					this.rows.add(fb);
				}
			}
    	}
	}
}
