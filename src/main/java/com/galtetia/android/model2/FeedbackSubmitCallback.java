/*
 * Handles the cmFeedBack submission response for a FeedbackModel. It follows the same steps as the
 * list callback but parses with fromJson. pubInfo is copied into the model, busiInfo is stored
 * only on "0000", and listeners are notified.
 */
package com.galtetia.android.model2;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.model.FeedbackResponse;
import com.galtetia.android.util.LybtLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈与通知的Callback
 */
class FeedbackSubmitCallback extends ApiRequest {
    final FeedbackModel m;

    FeedbackSubmitCallback( FeedbackModel feedbackModel) {
        this.m = feedbackModel;
    }

    @Override
    public void callback(String requestId, JSONObject data, AjaxStatus rawResponse){
		// Runs first, so a null body shows the network dialog before anything is parsed.
		m.checkResponse(requestId,data,rawResponse);
		try {
			if (false) {
				throw (JSONException) null;
			}
			FeedbackResponse returnbackResponse = new FeedbackResponse();
			returnbackResponse.fromJson(data);
			if (data != null) {
				LybtLog.debug("FeedBackModel", "feedback response json:" + data.toString());
				m.pubInfo = returnbackResponse.pubInfo;
				if (m.pubInfo.returnCode.equals("0000")) {
					m.feedbackInfo = returnbackResponse.busiInfo;
				}
				// Reached for every non-null body regardless of return code; listeners read
				// m.pubInfo to tell success from failure.
				m.onResponse(requestId, data, rawResponse);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
 }
