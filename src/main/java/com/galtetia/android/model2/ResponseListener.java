package com.galtetia.android.model2;

import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

/**
 * 网络访问响应接口
 */
public interface ResponseListener {

	/**
	 * 接口接收返回后，可以对该方法进行个性化的重写
	 */
	void onResponse(String requestId, JSONObject data, AjaxStatus rawResponse);
}
