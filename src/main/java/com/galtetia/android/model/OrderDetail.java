/*
 * Carries one order line to and from JSON, but the two directions use different keys: toJson
 * leaves out orderDetailId and writes productVersion under productVer, while fromJson reads both
 * orderDetailId and productVersion.
 */
package com.galtetia.android.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetail implements Serializable {
    public String orderDetailId;
    public String productId;
    public String productVersion;
    public String quantity;
    public String productNo;
    public String orgId;
    public String orgName;
    public String warehouseName;

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // JSONObject.put with a null value removes the key, so unset fields are left out of the
        // output rather than sent as null.
        json.put("productId", productId);
        json.put("productVer", productVersion);
        json.put("quantity", quantity);
        json.put("productNo", productNo);
        json.put("orgId", orgId);
        json.put("orgName", orgName);
        json.put("whName", warehouseName);
        return json;
    }

    public void fromJson(JSONObject json) {
        if (json != null) {
            orderDetailId = json.optString("orderDetailId");
            productId = json.optString("productId");
            productVersion = json.optString("productVersion");
            quantity = json.optString("quantity");
            productNo = json.optString("productNo");
            orgId = json.optString("orgId");
            orgName = json.optString("orgName");
            // The warehouse name travels under whName in both directions.
            warehouseName = json.optString("whName");
        }
    }
}
