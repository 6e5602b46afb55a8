/*
 * Builds two request bodies from the same header and FeedbackInfo. toJson sends the version and
 * description, while toStatusJson sends only the status.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description	反馈请求
 * */
public class FeedbackRequest {
	public BasePubInfo pubInfo;
	public FeedbackInfo busiInfo;
	
	public JSONObject toJson() {
		JSONObject root = new JSONObject();
		
		try {
			// Both builders return an empty object unless pubInfo and busiInfo are both set.
			if (pubInfo != null && busiInfo != null) {
				root.put("pubInfo", pubInfo.toJson());
				root.put("busiInfo", busiInfo.toJson());
			}
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
		
		return root;
	}
	
	public JSONObject toStatusJson() {
		JSONObject root = new JSONObject();
		
		try {
			if (pubInfo != null && busiInfo != null) {
				
				root.put("pubInfo", pubInfo.toJson());
				root.put("busiInfo", busiInfo.toStatusJson());
			}
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
		
		return root;
	}

	/** 不经包装地重新抛出受检异常 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Rethrows the JSONException unchecked, because T is inferred as RuntimeException at the
		// call site.
		throw (T) thrown;
	}

}
