/*
 * Handles the about-us response: after the owner's checkResponse, a non-null body is parsed into a
 * BaseResponse. Its public part goes to the owner's pubInfo, and its business part is stored in
 * the owner's preferences and persisted.
 */
package com.galtetia.android.model2;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.model.BaseResponse;
import com.galtetia.android.util.LybtLog;

import org.json.JSONException;
import org.json.JSONObject;

class AboutUsCallback extends ApiRequest {
	
	final AboutUsModel owner;
	
	AboutUsCallback(AboutUsModel owner1){
		owner=owner1;
	}

	@Override
	public void onResponse(String url, JSONObject json, AjaxStatus status) {
        owner.checkResponse(url, json, status);
            
	    try {
	        if (json != null) {
	            LybtLog.debug("AboutAsModel", "getAboutUsInfo response json:" + json.toString());
	            
	            BaseResponse resEnvelope=new BaseResponse();
	            resEnvelope.fromJson(json);
	            owner.pubInfo = resEnvelope.pubInfo;
	            owner.preferences.aboutUs = resEnvelope.busiInfo;
	            owner.preferences.putAboutUsSession();
	            
	            // Reached only after parsing and saving succeed; a JSONException skips it and only
	            // prints a stack trace.
	            owner.onResponse(url, json, status);
	        }
	    } catch ( JSONException e1) {
	        e1.printStackTrace();
	    }

	}
}
