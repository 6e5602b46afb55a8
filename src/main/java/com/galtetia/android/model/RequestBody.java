/*
 * Wraps pubInfo and an OrderInfo into one JSON envelope, and the four serializers differ only in
 * which OrderInfo method builds the busiInfo part. Both fields must be set first because each
 * method dereferences them, and @SneakyThrows lets a JSONException escape undeclared.
 */
package com.galtetia.android.model;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class RequestBody {
    public BasePubInfo pubInfo;
    public OrderInfo busiInfo;

    @SneakyThrows
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("pubInfo", pubInfo.toJson());
        // This is the status-only form of busiInfo; the Alt variants use the order id, the full
        // object, or status and id together.
        json.put("busiInfo", busiInfo.toStatusJson());
        return json;
    }

    @SneakyThrows
    public JSONObject toJsonAltBusiness() {
        JSONObject json = new JSONObject();
        json.put("pubInfo", pubInfo.toJson());
        json.put("busiInfo", busiInfo.toOrderIdJson());
        return json;
    }

    @SneakyThrows
    public JSONObject toJsonAltBusiness2() {
        JSONObject json = new JSONObject();
        json.put("pubInfo", pubInfo.toJson());
        json.put("busiInfo", busiInfo.toJson());
        return json;
    }

    @SneakyThrows
    public JSONObject toJsonAltBusiness3() {
        JSONObject json = new JSONObject();
        json.put("pubInfo", pubInfo.toJson());
        json.put("busiInfo", busiInfo.toStatusAndIdJson());
        return json;
    }
}
