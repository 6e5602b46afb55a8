/*
 * Handles the stock-search reply for StockInfoModel: pubInfo is stored whatever the code, while
 * busiInfo and the onResponse call happen only for a non-null reply with code 0000.
 */
package com.galtetia.android.model2;

import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

import com.galtetia.android.model.ResponseEnvelope;
import com.galtetia.android.util.LybtLog;

class StockInfoCallback extends ApiRequest {
	final StockInfoModel model;

	StockInfoCallback(StockInfoModel c) {
		super();
		model = c;
	}
		
	@Override
	public void callback(String url, JSONObject json, AjaxStatus rd) {
		this.model.checkResponse(url, json, rd);

		try {
			ResponseEnvelope response = new ResponseEnvelope();
			response.parseJson(json);
			this.model.pubInfo = response.pubInfo;
			
			if (json != null) {
				LybtLog.debug("StockInfoRequest", "searchStock response json:"+ json.toString());

				if (this.model.pubInfo.returnCode.equals("0000")) {
					this.model.stockInfo = response.busiInfo;
					// Unlike the address callbacks, failures never reach onResponse, so a caller
					// waiting on it gets no signal for an error code.
					this.model.onResponse(url, json, rd);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	
	}

}
