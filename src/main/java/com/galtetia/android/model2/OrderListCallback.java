/*
 * Handles the order-list response for OrderInfoApi. It parses a ResponseBody and copies its
 * pubInfo into the api. Only on return code "0000" does it store busiInfo as orderInfo and notify
 * the api's listeners.
 */
package com.galtetia.android.model2;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.model.ResponseBody;
import com.galtetia.android.util.LybtLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单结果的Callback
 */
class OrderListCallback extends ApiRequest {
    final OrderInfoApi api;

    OrderListCallback( OrderInfoApi api) {
        this.api = api;
    }

    @Override
    public void callback(String requestId, JSONObject data, AjaxStatus rawResponse){
		api.checkResponse(requestId,data,rawResponse);
		try {
			ResponseBody returnbackResponse = new ResponseBody();
			returnbackResponse.fromJson(data);
			// pubInfo is overwritten before the null check, so it changes even when the body was
			// null.
			api.pubInfo = returnbackResponse.pubInfo;
			if (data != null) {
				LybtLog.debug("OrderInfoRequest", "queryOrderList response json:" + data.toString());
				// Unlike the feedback and news callbacks, listeners are not called on a failure
				// code.
				if (api.pubInfo.returnCode.equals("0000")) {
					api.orderInfo = returnbackResponse.busiInfo;
					api.onResponse(requestId, data, rawResponse);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
 }
