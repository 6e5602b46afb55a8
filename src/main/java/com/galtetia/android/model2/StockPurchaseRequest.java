/*
 * Handles the stock purchase reply for an OrderInfoApi: after checkResponse it reads only the
 * public part of the body with fromPubJson and stores it on the api.
 */
package com.galtetia.android.model2;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.model.ResponseBody;
import com.galtetia.android.util.LybtLog;

import org.json.JSONException;
import org.json.JSONObject;

class StockPurchaseRequest extends ApiRequest {
    
    final OrderInfoApi api;
        
    StockPurchaseRequest(OrderInfoApi orderInfoApi) {
        api = orderInfoApi;
    }
    
    @Override
    public void callback(String s, JSONObject jsonobj, AjaxStatus status){
        api.checkResponse(s, jsonobj, status);
        try
        {
            // nothing below throws JSONException; this keeps the handler valid
            if (false)
            {
                throw (JSONException) null;
            }
            ResponseBody responsebody = new ResponseBody();
            responsebody.fromPubJson(jsonobj);
            api.pubInfo = responsebody.pubInfo;
            
            if (jsonobj == null) return;
            LybtLog.debug("OrderInfoRequest", (new StringBuilder("stockPurchase response json:")).append(jsonobj.toString()).toString());
            
            // Only return code "0000" stores the business info and calls onResponse. Other codes
            // end the callback silently, unlike the upload and cancel handlers, which notify on
            // every reply.
            if (api.pubInfo.returnCode.equals("0000"))
            {
                api.orderInfo = responsebody.busiInfo;
                api.onResponse(s, jsonobj, status);
                return;
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }            
        
    }
}
