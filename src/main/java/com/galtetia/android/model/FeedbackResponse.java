/*
 * Turns a feedback response shaped like the sample above into a BasePubInfo and a FeedbackInfo.
 * The row list and total are filled only through fromStatusJson, which runs parseFeedbackList on
 * the busiInfo section.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 客户反馈公共返回信息
 * {
"pubInfo": {"returnCode":"0000","returnMsg":"success"},
"busiInfo":{
 "rows":[ {	"feedBackId":"1", "userName":"testuser","feedBackDesc":"feedBackDesc",
 				"createDate":"20140420", "status":"50", "dealInfo":"ppp"},
 				{"feedBackId":"2", "userName":"testuser2",
 				"feedBackDesc":"feedBackDesc2",
                "createDate":"20140422", "status":"51","dealInfo":""}
        ],
 "total":"2"
  }
}
 */
public class FeedbackResponse {
	public BasePubInfo pubInfo;
	public FeedbackInfo busiInfo;
	
	public void fromJson(JSONObject root){
		if(root != null) {
			pubInfo = new BasePubInfo();
			pubInfo.fromJson(root.optJSONObject("pubInfo"));
			busiInfo = new FeedbackInfo();
			busiInfo.fromJson(root.optJSONObject("busiInfo"));
		}
	}
	
	/**
	 * A missing or non-numeric total makes parseFeedbackList throw after pubInfo has already been
	 * replaced and filled.
	 */
	public void fromStatusJson(JSONObject root) throws JSONException {
		if(root != null) {
			pubInfo = new BasePubInfo();
			pubInfo.fromJson(root.optJSONObject("pubInfo"));
			busiInfo = new FeedbackInfo();
			busiInfo.parseFeedbackList(root.optJSONObject("busiInfo"));
		}
	}
	
}
