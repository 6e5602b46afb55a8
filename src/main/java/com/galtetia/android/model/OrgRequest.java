/*
 * Builds the request body from the header and an OrgBusiInfo.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrgRequest {
	public BasePubInfo pubInfo;
	public OrgBusiInfo busiInfo;
	
	public JSONObject toJson() {
		JSONObject root = new JSONObject();
		
		try {
			// Only pubInfo is checked here. busiInfo must be non-null whenever pubInfo is set, or
			// toJson fails with a NullPointerException.
			if (pubInfo != null) {
				root.put("pubInfo", pubInfo.toJson());
				root.put("busiInfo", busiInfo.toJson());
			}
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
