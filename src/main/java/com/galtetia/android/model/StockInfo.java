/*
 * Serves both sides of a stock query: toJson sends the item name, item id and org ids under the
 * server's keys, and fromJson collects each element of rows into items as a StockItem, along with
 * the total.
 */
package com.galtetia.android.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockInfo {
    public ArrayList items = new ArrayList();
    public String total;
    public String orgId;
    public String custOrgId;
    public String itemName;
    public String itemId;
    
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // put drops null fields, so an unset itemId or orgId is simply absent from the request.
        json.put("cInvName", itemName);
        json.put("fchrID", itemId);
        json.put("orgId", orgId);
        json.put("custOrgId", custOrgId);
        return json;
    }

    public void fromJson(JSONObject json) throws JSONException {
        if (json != null) {
            JSONArray array = json.optJSONArray("rows");
            total = json.optString("total");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    StockItem item = new StockItem();
                    item.fromJson(object);
                    items.add(item);
                }
            }
        }
    }
}
