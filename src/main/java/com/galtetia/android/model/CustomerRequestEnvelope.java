/*
 * Wraps a CustomerInfo and the public header into {pubInfo, busiInfo} for each customer operation.
 * toMethodJson and toUpdateJson check both parts and return an empty object when either is null.
 * The password, find and reset builders check only busiInfo, so a null pubInfo there throws
 * NullPointerException.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerRequestEnvelope {

	public BasePubInfo     pubInfo;
	public CustomerInfo    busiInfo;
	
	public JSONObject toMethodJson() {
		try{
			JSONObject json = new JSONObject();
			// For example, a null pubInfo gives {} instead of an exception.
			if(this.pubInfo != null && this.busiInfo != null){
				json.put("pubInfo", this.pubInfo.toJson());
				json.put("busiInfo", this.busiInfo.toMethodJson());
			}
			return json;
		}catch(JSONException jsonException){
			throw sneakyThrow(jsonException);
		}
	}
	
	public JSONObject toUpdateJson() {
		try{
			JSONObject json = new JSONObject();
			if(this.pubInfo != null && this.busiInfo != null){
				json.put("pubInfo", this.pubInfo.toJson());
				json.put("busiInfo", this.busiInfo.toUpdateJson());
			}
			return json;
		}catch(JSONException jsonException){
			throw sneakyThrow(jsonException);
		}
	}
	
	public JSONObject toPasswordJson() {
		try{
			JSONObject json = new JSONObject();
			// Only busiInfo is checked here, so pubInfo must already be set.
			if(this.busiInfo != null){
				json.put("pubInfo", this.pubInfo.toJson());
				json.put("busiInfo", this.busiInfo.toPasswordJson());
			}
			return json;
		}catch(JSONException jsonException){
			throw sneakyThrow(jsonException);
		}
	}
	
	public JSONObject toFindPwdJson() {
		try{
			JSONObject json = new JSONObject();
			if(this.busiInfo != null){
				json.put("pubInfo", this.pubInfo.toJson());
				json.put("busiInfo", this.busiInfo.toFindPwdJson());
			}
			return json;
		}catch(JSONException jsonException){
			throw sneakyThrow(jsonException);
		}
	}
	
	public JSONObject toResetPwdJson() {
		try{
			JSONObject json = new JSONObject();
			if(this.busiInfo != null){
				json.put("pubInfo", this.pubInfo.toJson());
				json.put("busiInfo", this.busiInfo.toResetPwdJson());
			}
			return json;
		}catch(JSONException jsonException){
			throw sneakyThrow(jsonException);
		}
	}
	
	// 不声明受检异常而原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		// The cast is erased, so the caught JSONException leaves unchanged without being declared.
		throw (T) throwable;
	}
}
