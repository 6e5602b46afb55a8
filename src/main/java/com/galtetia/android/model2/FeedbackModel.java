/*
 * Sends the two feedback requests: the list query and the submission. Each method builds a fresh
 * FeedbackInfo as busiInfo and pairs it with the model's current pubInfo. It serializes both into
 * a UTF-8 StringEntity, attaches it to a callback with a relative path, and sends it through
 * ServerConfig with a "hold on" dialog as progress. The callbacks write pubInfo and feedbackInfo
 * back into this model. The pubInfo from one response is therefore the header sent with the next
 * request.
 */
package com.galtetia.android.model2;

import android.content.Context;

import com.galtetia.android.R;
import com.galtetia.android.model.BasePubInfo;
import com.galtetia.android.model.FeedbackInfo;
import com.galtetia.android.model.FeedbackRequest;
import com.galtetia.android.util.LybtLog;
import com.galtetia.android.view.HoldOnDialog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * 反馈信息公开获取、提交Model
 *
 */
public class FeedbackModel extends BaseModel {
	/**
	 * Holds the same context as BaseModel.context; the send code reads super.context.
	 */
	private Context context;
	/**
	 * Sent as-is as request.pubInfo. It is null until a caller or a callback sets it.
	 */
	public BasePubInfo pubInfo;
	public FeedbackInfo feedbackInfo;

	public FeedbackModel(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 获取信息公开列表
	 * @param status :状态
	 */
	public void getFeedbackList(String status) throws UnsupportedEncodingException, JSONException {
		LybtLog.debug("FeedBackModel", "getFeedbackList...");
		FeedbackRequest request = new FeedbackRequest();
		ApiRequest callback = new FeedbackListCallback(this);
		// Replacing feedbackInfo here discards the previous response's data as soon as a new
		// request starts.
		feedbackInfo = new FeedbackInfo();
		// A null or empty status leaves FeedbackInfo's default value in place.
		if(status != null && status.length()>0)
			feedbackInfo.status = status;
		request.busiInfo = feedbackInfo;
		request.pubInfo = pubInfo;
		// toStatusJson is built twice, once for this log and once for the body.
		LybtLog.debug("FeedBackModel", "getFeedbackList request json:" + request.toStatusJson().toString());
		StringEntity entity = null;
		try {
			entity = new StringEntity(request.toStatusJson().toString(),
					HTTP.UTF_8);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		Map params = new HashMap();
		// AQuery uses a param keyed "%entity" as the raw POST body, so the JSON is sent as the
		// request body rather than as form fields.
		params.put("%entity", entity);
		callback.url("/setting/getFeedbackList").type(JSONObject.class).params(params);
		HoldOnDialog holdOnDialog = new HoldOnDialog(super.context,
				super.context.getResources().getString(R.string.hold_on));
		// ServerConfig.ajax prefixes the base URL and starts the request timeout before AQuery
		// sends; the dialog is shown as progress.
		serverConfig.progress(holdOnDialog.dialog).ajax(callback);
	}

	/**
	 * 提交反馈信息
	 * @param versionId :APP版本
	 * @param feedBackDesc:信息描述
	 */
	public void submitFeedback(String versionId,String feedBackDesc) {
		LybtLog.debug("FeedBackModel", "feedback...");
		FeedbackRequest request = new FeedbackRequest();
		ApiRequest callback = new FeedbackSubmitCallback(this);
		// No status is set here, and the body comes from toJson instead of toStatusJson.
		feedbackInfo = new FeedbackInfo();
		feedbackInfo.versionId = versionId;
		feedbackInfo.feedBackDesc = feedBackDesc;
		request.busiInfo = feedbackInfo;
		request.pubInfo = pubInfo;
		LybtLog.debug("FeedBackModel", "feedback request json:" + request.toJson().toString());
		StringEntity entity = null;
		try {
			entity = new StringEntity(request.toJson().toString(),
					HTTP.UTF_8);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		Map params = new HashMap();
		params.put("%entity", entity);
		callback.url("/setting/cmFeedBack").type(JSONObject.class).params(params);
		HoldOnDialog holdOnDialog = new HoldOnDialog(super.context,
				super.context.getResources().getString(R.string.hold_on));
		serverConfig.progress(holdOnDialog.dialog).ajax(callback);
	}
}
