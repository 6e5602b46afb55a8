/*
 * Builds a login request of the form {pubInfo, busiInfo} from a UserAccount.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountRequestEnvelope {

	public BasePubInfo     pubInfo;
	public UserAccount     busiInfo;
	
	public UserAccountRequestEnvelope() {
	}

	public JSONObject toLoginJson() {
		try{
			JSONObject json = new JSONObject();
			if(this.busiInfo != null){
				// A new default header replaces any pubInfo set earlier. With busiInfo null, the
				// result is {} and pubInfo is left untouched.
				this.pubInfo = new BasePubInfo();
				json.put("pubInfo", this.pubInfo.toJson());
				json.put("busiInfo", this.busiInfo.toLoginJson());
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
