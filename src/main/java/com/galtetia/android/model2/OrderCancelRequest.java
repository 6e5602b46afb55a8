/*
 * Handles the order cancel reply for an OrderInfoApi. After checkResponse it parses the body with
 * fromJson and stores the public info on the api. On return code "0000" it also stores the
 * business info as api.orderInfo, and listeners are notified for any non-null reply.
 */
package com.galtetia.android.model2;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.model.ResponseBody;
import com.galtetia.android.util.LybtLog;

import org.json.JSONException;
import org.json.JSONObject;

class OrderCancelRequest extends ApiRequest {
    
    final OrderInfoApi api;
    
    OrderCancelRequest(OrderInfoApi orderInfoApi) {
        api = orderInfoApi;
    }
    
    @Override
    public void callback(String s, JSONObject jsonobj, AjaxStatus status){
        api.checkResponse(s, jsonobj, status);
        try
        {
            ResponseBody responsebody = new ResponseBody();
            responsebody.fromJson(jsonobj);
            api.pubInfo = responsebody.pubInfo;
            
            if (jsonobj == null) return;
            LybtLog.debug("OrderInfoRequest", (new StringBuilder("orderCancel response json:")).append(jsonobj.toString()).toString());
            
            // Listeners hear every reply and tell success ("0000") from failure themselves.
            if (api.pubInfo.returnCode.equals("0000"))
            {
                api.orderInfo = responsebody.busiInfo;
            }
            api.onResponse(s, jsonobj, status);
        }
        catch(JSONException jsonexception)
        {
            // A JSONException is only printed; the callback then returns without notifying anyone.
            jsonexception.printStackTrace();
        }            
        
    }
}
