/*
 * Wraps the header and a NewsQuery into the news request body.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description	 新闻动态请求
 * */
public class NewsRequest {
	public BasePubInfo pubInfo;
	public NewsQuery busiInfo;
	
	public JSONObject toJson() {
		JSONObject root = new JSONObject();
		
		try {
			// There is no null check here, so both pubInfo and busiInfo must be set before toJson
			// is called.
			root.put("pubInfo", pubInfo.toJson());
			root.put("busiInfo", busiInfo.toJson());
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
		
		return root;
	}

	/** 不经包装地重新抛出受检异常 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
