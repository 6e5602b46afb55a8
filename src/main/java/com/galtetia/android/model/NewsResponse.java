/*
 * Parses a news response like the sample above into a BasePubInfo and a NewsQuery, whose rows then
 * hold NewsItem objects. A non-null root gives two new objects on each call. A row element that is
 * not an object makes NewsQuery throw JSONException.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 
 * {
"pubInfo": {"returnCode":"0000","returnMsg":"success"},
"busiInfo":{
	"newsCategory":"2",
	 "rows":[ {"newsId":"1", "newsTitle":"testTitle","newsContent":"newscontent",
				"status":"50", "newsCategory":"2","createDate":"20140420", 
				"modifyDate":"20140422"},
 				{"newsId":"1", "newsTitle":"testTitle2","newsContent":"newscontent2",
				"status":"51", "newsCategory":"1","createDate":"2014042022", 
				"modifyDate":"2014042233"}
        ],"total":"2"
	}
}
 */
public class NewsResponse {
	public BasePubInfo pubInfo;
	public NewsQuery busiInfo;
	
	public void fromJson(JSONObject root) throws JSONException {
		if(root != null) {
			pubInfo = new BasePubInfo();
			busiInfo = new NewsQuery();
			pubInfo.fromJson(root.optJSONObject("pubInfo"));
			busiInfo.fromJson(root.optJSONObject("busiInfo"));
		}
	}
	
}
