/*
 * Builds and sends the customer-account requests: profile query (with and without a wait dialog),
 * profile update, password change, password recovery and password reset. Each method fills a
 * CustomerInfo and wraps it in a CustomerRequestEnvelope with a public part. It serialises the
 * envelope with an operation-specific JSON method into a UTF-8 StringEntity and posts it through
 * serverConfig with a callback bound to this model. The callbacks write results back into session,
 * userInfo and the shared UserSession cache, so those fields only hold server data after the
 * matching response has arrived.
 */
package com.galtetia.android.model2;

import android.content.Context;

import com.galtetia.android.R;
import com.galtetia.android.model.BasePubInfo;
import com.galtetia.android.model.CustomerInfo;
import com.galtetia.android.model.CustomerRequestEnvelope;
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

public class UserInfoModel extends BaseModel {
	/**
	 * Public part of the latest response, replaced by every callback. queryUserInfo,
	 * queryUserInfoWithNoPB and modifyUserPwd send it back as the request's public part, and it
	 * starts as null.
	 */
	public BasePubInfo session;
	/**
	 * Set from the business part by the query, modify and recovery callbacks; the query and modify
	 * callbacks also copy it into userCache.
	 */
	public CustomerInfo userInfo;
	/**
	 * Shared UserSession from getInstance. modifyUserInfo takes its public part from here instead
	 * of from session, and the successful profile callbacks persist into it.
	 */
	UserSession userCache;

	public UserInfoModel(Context ctx) {
		super(ctx);
		userCache = UserSession.getInstance(ctx);
	}

	/**
	 * Asks for the current profile; the only business field set is method "query", and the answer
	 * goes to UserInfoQueryCallback.
	 */
	public void queryUserInfo() throws UnsupportedEncodingException, JSONException {
		LybtLog.debug("UserInfoModel", "queryUserInfo...");

		CustomerRequestEnvelope request = new CustomerRequestEnvelope();

		UserInfoQueryCallback callback = new UserInfoQueryCallback(this);

		CustomerInfo cinfo = new CustomerInfo();
		cinfo.method = "query";
		request.busiInfo = cinfo;
		request.pubInfo = session;

		LybtLog.debug("UserInfoModel",
				" queryUserInfo request json:" + request.toMethodJson().toString());

		StringEntity data = null;
		try {
			data = new StringEntity(request.toMethodJson().toString(), "UTF-8");
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		Map<String, Object> parms = new HashMap<String, Object>();
		// AQuery treats a "%entity" param as the raw request body, so the JSON string is posted
		// as-is rather than as form fields.
		parms.put("%entity", data);
		callback.url("/customer/userInfo").type(JSONObject.class).params(parms);

		HoldOnDialog mHoldOnDialog = new HoldOnDialog(context, context.getResources()
				.getString(R.string.hold_on));

		// The hold-on dialog is handed to AQuery, which shows it while the request runs.
		serverConfig.progress(mHoldOnDialog.dialog).ajax(callback);

	}

	public void modifyUserInfo(CustomerInfo mUserInfo) throws UnsupportedEncodingException, JSONException {
		LybtLog.debug("UserInfoModel", "modifyUserInfo...");

		CustomerRequestEnvelope request = new CustomerRequestEnvelope();

		UserInfoModifyCallback callback = new UserInfoModifyCallback(this);

		request.busiInfo = mUserInfo;
		// Unlike the other methods here, the public part comes from the cached UserSession, not
		// from this model's session field.
		request.pubInfo = userCache.pubInfo;
		LybtLog.debug("UserInfoModel",
				"modifyUserInfo request json:" + request.toUpdateJson().toString());

		StringEntity data = null;
		try {
			data = new StringEntity(request.toUpdateJson().toString(), "UTF-8");
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}

		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("%entity", data);

		callback.url("/customer/userInfo").type(JSONObject.class).params(parms);

		HoldOnDialog mHoldOnDialog = new HoldOnDialog(context, context.getResources()
				.getString(R.string.hold_on));

		serverConfig.progress(mHoldOnDialog.dialog).ajax(callback);
	}

	/**
	 * No local check is made that newpwd equals surepwd; all three values go into the body
	 * unchanged.
	 */
	public void modifyUserPwd(String oldpwd, String newpwd, String surepwd) throws UnsupportedEncodingException, JSONException {
		LybtLog.debug("UserInfoModel", "modifyUserPwd...");

		CustomerRequestEnvelope request = new CustomerRequestEnvelope();

		PwdModifyCallback callback = new PwdModifyCallback(this);

		CustomerInfo mUserInfo = new CustomerInfo();
		mUserInfo.oldPwd = oldpwd;
		mUserInfo.newPwd = newpwd;
		mUserInfo.confirmPwd = surepwd;

		request.busiInfo = mUserInfo;
		request.pubInfo = session;
		// Only a marker is logged, not the body, so the passwords do not reach the log.
		LybtLog.debug("UserInfoModel", "modifyUserPwd request");

		StringEntity data = null;
		try {
			data = new StringEntity(request.toPasswordJson().toString(), "UTF-8");
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}

		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("%entity", data);

		callback.url("/customer/modifyPwd").type(JSONObject.class).params(parms);

		HoldOnDialog mHoldOnDialog = new HoldOnDialog(context, context.getResources()
				.getString(R.string.hold_on));

		serverConfig.progress(mHoldOnDialog.dialog).ajax(callback);
	}

	/**
	 * Parameter order differs from field order: mValueOfE becomes pwdBackQ and mValueOfF becomes
	 * pwdBackA.
	 */
	public void pwdBack(String userphone, String phonenumber,
			String mValueOfE, String mValueOfF) throws UnsupportedEncodingException, JSONException {
		LybtLog.debug("UserInfoModel", "pwdBack...");

		CustomerRequestEnvelope request = new CustomerRequestEnvelope();

		PwdBackCallback callback = new PwdBackCallback(this);

		CustomerInfo mUserInfo = new CustomerInfo();
		mUserInfo.userName = userphone;
		mUserInfo.phone = phonenumber;
		mUserInfo.pwdBackA = mValueOfF;
		mUserInfo.pwdBackQ = mValueOfE;

		request.busiInfo = mUserInfo;
		// A new BasePubInfo is sent instead of session, so no earlier response is needed before
		// calling this.
		request.pubInfo = new BasePubInfo();
		LybtLog.debug("UserInfoModel",
				"pwdBack request:" + request.toFindPwdJson().toString());

		StringEntity data = null;
		try {
			data = new StringEntity(request.toFindPwdJson().toString(), "UTF-8");
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}

		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("%entity", data);

		callback.url("/customer/userPwdBack").type(JSONObject.class).params(parms);

		HoldOnDialog mHoldOnDialog = new HoldOnDialog(context, context.getResources()
				.getString(R.string.hold_on));

		serverConfig.progress(mHoldOnDialog.dialog).ajax(callback);
	}

	/**
	 * Same request as queryUserInfo, but it is sent without a progress dialog and answered by
	 * UserInfoNoPbQueryCallback.
	 */
	public void queryUserInfoWithNoPB() throws UnsupportedEncodingException, JSONException {
		LybtLog.debug("UserInfoModel", "queryUserInfoWithNoPB...");
		CustomerRequestEnvelope request = new CustomerRequestEnvelope();

		UserInfoNoPbQueryCallback callback = new UserInfoNoPbQueryCallback(this);

		CustomerInfo cinfo = new CustomerInfo();
		cinfo.method = "query";
		request.busiInfo = cinfo;
		request.pubInfo = session;

		LybtLog.debug("UserInfoModel",
				" queryUserInfo request json:" + request.toMethodJson().toString());

		StringEntity data = null;
		try {
			data = new StringEntity(request.toMethodJson().toString(), "UTF-8");
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("%entity", data);
		callback.url("/customer/userInfo").type(JSONObject.class).params(parms);

		serverConfig.ajax(callback);
	}

	/**
	 * account goes into customerId, not userName, and is serialised with verifyCode and newPwd by
	 * toResetPwdJson; as in pwdBack, a new BasePubInfo is used.
	 */
	public void pwdReset(String account, String code, String newpwd) throws UnsupportedEncodingException, JSONException {
		LybtLog.debug("UserInfoModel", "pwdReset...");
		CustomerRequestEnvelope request = new CustomerRequestEnvelope();

		PwdResetCallback callback = new PwdResetCallback(this);

		CustomerInfo mUserInfo = new CustomerInfo();

		mUserInfo.customerId = account;
		mUserInfo.verifyCode = code;
		mUserInfo.newPwd = newpwd;

		request.busiInfo = mUserInfo;
		request.pubInfo = new BasePubInfo();
		LybtLog.debug("UserInfoModel", "pwdReset request");

		StringEntity data = null;
		try {
			data = new StringEntity(request.toResetPwdJson().toString(), "UTF-8");
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}

		Map<String, Object> parms = new HashMap<String, Object>();
		parms.put("%entity", data);

		callback.url("/customer/resetPwd").type(JSONObject.class).params(parms);

		HoldOnDialog mHoldOnDialog = new HoldOnDialog(context, context.getResources()
				.getString(R.string.hold_on));

		serverConfig.progress(mHoldOnDialog.dialog).ajax(callback);
	}
}
