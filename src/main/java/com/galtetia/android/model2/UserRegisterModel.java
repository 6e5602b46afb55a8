/*
 * Sends the registration request: the caller's RegisterInfo is wrapped in a
 * RegisterRequestEnvelope and serialised with toRegisterJson into a UTF-8 body, which is posted
 * with a wait dialog. UserRegisterCallback then writes the result into session and the shared
 * UserSession.
 */
package com.galtetia.android.model2;

import android.content.Context;

import com.galtetia.android.R;
import com.galtetia.android.model.BasePubInfo;
import com.galtetia.android.model.RegisterInfo;
import com.galtetia.android.model.RegisterRequestEnvelope;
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

public class UserRegisterModel extends BaseModel {

	/**
	 * Public part of the latest registration response, set by the callback; null before any
	 * response.
	 */
	public BasePubInfo session;
	/**
	 * Shared cache that the callback fills with the new account's identity and profile on success.
	 */
	UserSession userCache;

	public UserRegisterModel(Context ctx) {
		super(ctx);
		userCache = UserSession.getInstance(ctx);
	}

	public void userRegister(RegisterInfo requestInfo) throws UnsupportedEncodingException, JSONException {
		LybtLog.debug("UserRegisterModel", "userRegister...");
		RegisterRequestEnvelope request = new RegisterRequestEnvelope();

		UserRegisterCallback callback = new UserRegisterCallback(this);

		// The caller's object is sent unchanged, so every field value comes from the caller; no
		// pubInfo is assigned.
		request.busiInfo = requestInfo;
		LybtLog.debug("UserRegisterModel", "userRegister request json:"
				+ request.toRegisterJson().toString());

		StringEntity data = null;
		try {
			data = new StringEntity(request.toRegisterJson().toString(),
					"UTF-8");
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("%entity", data);
		callback.url("/customer/userRegister").type(JSONObject.class).params(parms);

		HoldOnDialog mHoldOnDialog = new HoldOnDialog(context, context.getResources()
				.getString(R.string.hold_on));

		serverConfig.progress(mHoldOnDialog.dialog).ajax(callback);

	}
}
