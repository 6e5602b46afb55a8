/*
 * Handles the response to queryNewsInfoWithOutPB; it does the same as NewsInfoCallback and differs
 * only in its log text. The presenter's pubInfo is overwritten and newsQuery is replaced on
 * "0000". Listeners are notified for any non-null body.
 */
package com.galtetia.android.model2;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.model.NewsResponse;
import com.galtetia.android.util.LybtLog;

import org.json.JSONException;
import org.json.JSONObject;

class NewsInfoWithoutPbCallback extends ApiRequest {
    final NewsPresenter m;

    NewsInfoWithoutPbCallback(NewsPresenter presenter) {
        this.m = presenter;
    }

    @Override
    public void callback(String requestId, JSONObject data, AjaxStatus rawResponse){
		// A null body shows the network dialog here, and no listener is called.
		m.checkResponse(requestId,data,rawResponse);
		try {
			NewsResponse newsResponse = new NewsResponse();
			newsResponse.fromJson(data);
			if (data != null) {
				LybtLog.debug("NewsInfoModel", "queryNewsInfoWithOutPB response json:" + data.toString());
				m.pubInfo = newsResponse.pubInfo;
				if(m.pubInfo.returnCode.equals("0000")){
					m.newsQuery = newsResponse.busiInfo;
				}
				m.onResponse(requestId, data, rawResponse);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
 }
