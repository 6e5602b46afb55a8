/*
 * Builds a sign-up request of the form {pubInfo, busiInfo} from a RegisterInfo.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequestEnvelope {

	public BasePubInfo     pubInfo;
	public RegisterInfo    busiInfo;

	public RegisterRequestEnvelope() {
	}

	public JSONObject toRegisterJson() {
		try{
			JSONObject json = new JSONObject();
			if(this.busiInfo != null){
				// A new default header replaces any pubInfo set earlier, so a caller's own header
				// is not sent. With busiInfo null, the result is {} and pubInfo is left as it was.
				this.pubInfo = new BasePubInfo();
				json.put("pubInfo", this.pubInfo.toJson());
				json.put("busiInfo", this.busiInfo.toRegisterJson());
			}
			return json;
		}catch(JSONException jsonException){
			throw sneakyThrow(jsonException);
		}
	}
	
	// 不声明受检异常而原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		throw (T) throwable;
	}
}
