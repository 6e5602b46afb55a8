/*
 * Wraps an AddressRequest and the public header into a full request of the form {pubInfo,
 * busiInfo}, with one builder per operation. Both fields must be set first; a null one raises
 * NullPointerException. JSON errors from the parts leave through sneakyThrow, so callers need no
 * throws clause but can still get a JSONException at run time.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressRequestEnvelope {

	public BasePubInfo     pubInfo;
	public AddressRequest  busiInfo;
	
	public JSONObject toMethodJson() {
		try{
			JSONObject json = new JSONObject();
			json.put("pubInfo", this.pubInfo.toJson());
			json.put("busiInfo", this.busiInfo.toMethodJson());
			return json;
		}catch(JSONException jsonException){
			throw sneakyThrow(jsonException);
		}
	}
	
	public JSONObject toSaveJson() {
		try{
			JSONObject json = new JSONObject();
			json.put("pubInfo", this.pubInfo.toJson());
			json.put("busiInfo", this.busiInfo.toSaveJson());
			return json;
		}catch(JSONException jsonException){
			throw sneakyThrow(jsonException);
		}
	}
	
	public JSONObject toUpdateJson() {
		try{
			JSONObject json = new JSONObject();
			json.put("pubInfo", this.pubInfo.toJson());
			json.put("busiInfo", this.busiInfo.toUpdateJson());
			return json;
		}catch(JSONException jsonException){
			throw sneakyThrow(jsonException);
		}
	}
	
	public JSONObject toDeleteJson() {
		try{
			JSONObject json = new JSONObject();
			json.put("pubInfo", this.pubInfo.toJson());
			json.put("busiInfo", this.busiInfo.toDeleteJson());
			return json;
		}catch(JSONException jsonException){
			throw sneakyThrow(jsonException);
		}
	}
	
	// 不声明受检异常而原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		// T is erased at run time, so the cast does nothing and the original exception is thrown
		// unchanged. The RuntimeException return type only lets callers write throw in front of
		// the call.
		throw (T) throwable;
	}
	
}
