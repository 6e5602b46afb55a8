/*
 * Builds the JSON body for an organization request by pairing the pubInfo header with the query
 * form of busiInfo.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequest {
	public BasePubInfo pubInfo;
	public OrganizeInfo busiInfo;
	
	public JSONObject toJson() {
		JSONObject root = new JSONObject();
		
		try {
			// If either part is null the result is an empty object, never a partial one.
			if (pubInfo != null && busiInfo != null) {
				root.put("pubInfo", pubInfo.toJson());
				root.put("busiInfo", busiInfo.toQueryJson());
			}
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
		
		return root;
	}

	/** 不经包装地重新抛出受检异常 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException where this is called, so the checked JSONException
		// escapes toJson without being declared. Declaring a RuntimeException return lets callers
		// write throw sneakyThrow(e), so the compiler sees that branch end.
		throw (T) thrown;
	}

}
