/*
 * Holds an order header read from JSON: fromJson copies thirteen string fields, each from the key
 * that has the same name as the field.
 */
package com.galtetia.android.model;

import org.json.JSONObject;

public class OrderInfo2 {
    public String orderId;
    public String orderDate;
    public String status;
    public String customerId;
    public String checkDate;
    public String checkMsg;
    public String orderComment;
    public String address;
    public String receiverName;
    public String receiverPhone;
    public String logisticName;
    public String logisticNo;
    public String deliverDate;

    public void fromJson(JSONObject json) {
        // A null argument returns without touching any field, so values from an earlier parse stay
        // in place; a present object overwrites all thirteen, and absent keys get optString's
        // default.
        if (json != null) {
            orderId = json.optString("orderId");
            orderDate = json.optString("orderDate");
            status = json.optString("status");
            customerId = json.optString("customerId");
            checkDate = json.optString("checkDate");
            checkMsg = json.optString("checkMsg");
            orderComment = json.optString("orderComment");
            address = json.optString("address");
            receiverName = json.optString("receiverName");
            receiverPhone = json.optString("receiverPhone");
            logisticName = json.optString("logisticName");
            logisticNo = json.optString("logisticNo");
            deliverDate = json.optString("deliverDate");
        }
    }
}
