/*
 * Parses a stock response into a new header and a new StockInfo, using StockInfo's fromJson. A
 * null input changes nothing.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseEnvelope {

	public BasePubInfo  pubInfo;
	public StockInfo    busiInfo;
	
	public void parseJson(JSONObject json) throws JSONException{
		if(json != null){
			pubInfo = new BasePubInfo();
			busiInfo = new StockInfo();
			pubInfo.fromJson(json.optJSONObject("pubInfo"));
			busiInfo.fromJson(json.optJSONObject("busiInfo"));
		}
	}
}
