/*
 * Joins pubInfo and a StockInfo query into one request envelope.
 */
package com.galtetia.android.model;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class StockInfoRequest {
    public BasePubInfo pubInfo;
    public StockInfo stockInfo;

    @SneakyThrows
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // If either part is null, the result is an empty object, not an exception.
        if (pubInfo != null && stockInfo != null) {
            json.put("pubInfo", pubInfo.toJson());
            json.put("busiInfo", stockInfo.toJson());
        }
        return json;
    }
}
