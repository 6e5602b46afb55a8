/*
 * Builds the version-check request body from a VersionInfo.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionRequest {
	public BasePubInfo pubInfo;
	public VersionInfo busiInfo;
	
	public JSONObject toJson() {
		JSONObject root = new JSONObject();
		
		try {
			if (busiInfo != null) {
				// pubInfo is replaced by a new, empty header on every call, and JSONObject.put
				// stores no null values. The header is therefore sent as {} whatever was set
				// before.
				pubInfo = new BasePubInfo();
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
