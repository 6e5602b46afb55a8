/*
 * Sends the login request: the user name and password go into a UserAccount, which toLoginJson
 * serialises into a UTF-8 body posted with a wait dialog. UserLoginCallback then writes the
 * outcome into session and the shared UserSession held in userCache.
 */
package com.galtetia.android.model2;

import android.content.Context;

import com.galtetia.android.R;
import com.galtetia.android.model.BasePubInfo;
import com.galtetia.android.model.UserAccount;
import com.galtetia.android.model.UserAccountRequestEnvelope;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.util.LybtLog;
import com.galtetia.android.view.HoldOnDialog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.json.JSONException;

public class UserLoginModel extends BaseModel {
	
	/**
	 * Public part of the latest login response, set by UserLoginCallback; null before any
	 * response.
	 */
	public BasePubInfo session;
	/**
	 * Singleton cache from UserSession.getInstance, which the callback clears and rebuilds after a
	 * successful login.
	 */
	UserSession userCache;
	
	
	public UserLoginModel(Context ctx) {
		super(ctx);
		userCache = UserSession.getInstance(ctx);
	}
	

	public void login(String userNameStr, String userPwdStr) throws UnsupportedEncodingException, JSONException{
		LybtLog.debug("UserLoginRequest", "login");
		
		UserAccountRequestEnvelope request = new UserAccountRequestEnvelope();
		
		UserLoginCallback callback = new UserLoginCallback(this);
		
		UserAccount userAccount = new UserAccount();

		// login
		userAccount.userName = userNameStr;
		userAccount.userPwd = userPwdStr;
		// pubInfo is never assigned here; whatever the envelope constructor sets is what gets
		// sent.
		request.busiInfo = userAccount;
		// Only a marker is logged, so the password is not written to the log.
		LybtLog.debug("UserLoginRequest", " login request");

		StringEntity data = null;
		try {
			data = new StringEntity(request.toLoginJson().toString(),
					"UTF-8");
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		
		Map<String,Object> parms= new HashMap<String, Object>();
		parms.put("%entity", data);
		
		callback.url("/customer/userLogin").type(JSONObject.class).params(parms);
		
		HoldOnDialog mHoldOnDialog = new HoldOnDialog(context, context.getResources()
				.getString(R.string.hold_on));
		
		serverConfig.progress(mHoldOnDialog.dialog).ajax(callback);

	}
}
