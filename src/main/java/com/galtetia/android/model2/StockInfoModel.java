/*
 * Runs a stock search: searchStock builds a StockInfo query, wraps it with pubInfo in a
 * StockInfoRequest and posts it to /sale/stockInfo; StockInfoCallback then stores pubInfo and, on
 * success, the parsed stockInfo.
 */
package com.galtetia.android.model2;

import android.content.Context;

import com.galtetia.android.R;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import com.galtetia.android.model.BasePubInfo;
import com.galtetia.android.model.StockInfo;
import com.galtetia.android.model.StockInfoRequest;
import com.galtetia.android.util.LybtLog;
import com.galtetia.android.view.HoldOnDialog;

public class StockInfoModel extends BaseModel {
	public BasePubInfo pubInfo;
	public StockInfo stockInfo;

	public StockInfoModel(Context context) {
		super(context);
	}
	
	@SneakyThrows
	public void searchStock(String k, String itemId, String orgId, String custOrgId) {
		LybtLog.debug("StockInfoRequest","searchStock...");
		StockInfoRequest stockInfoRequestEnvolope = new StockInfoRequest();

		ApiRequest stockInfoCallback = new StockInfoCallback(this);
		// stockInfo is replaced here by the query object, and the parsed reply overwrites it only
		// on success.
		stockInfo = new StockInfo();
		stockInfo.itemName = k;
		// Empty or null ids stay null and are dropped from the JSON, while itemName and custOrgId
		// are copied as given; for example, searchStock("bolt", "", "7", null) sends busiInfo
		// {"cInvName":"bolt","orgId":"7"}.
		if(itemId != null && !itemId.equals(""))
			stockInfo.itemId = itemId;
		if(orgId != null && !orgId.equals(""))
			stockInfo.orgId = orgId;
		stockInfo.custOrgId = custOrgId;
		stockInfoRequestEnvolope.stockInfo = stockInfo;
		// If pubInfo is still null, StockInfoRequest.toJson returns an empty object and the
		// request body is just {}.
		stockInfoRequestEnvolope.pubInfo = pubInfo;
		LybtLog.debug("StockInfoRequest", "searchStock request json:"	+ stockInfoRequestEnvolope.toJson().toString());
		StringEntity entity = new StringEntity(stockInfoRequestEnvolope.toJson().toString(),"UTF-8");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("%entity", entity);

		stockInfoCallback.url("/sale/stockInfo").type(JSONObject.class).params(params);
		// The request goes through serverConfig.a with this hold-on dialog
		// attached, unlike the plain prepareRequest path.
		HoldOnDialog dialog = new HoldOnDialog(context, context.getResources().getString(R.string.hold_on));

		serverConfig.progress(dialog.dialog).ajax(stockInfoCallback);

	}
}
