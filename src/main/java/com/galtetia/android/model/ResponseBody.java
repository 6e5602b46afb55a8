/*
 * Parses a response envelope into new BasePubInfo and OrderInfo objects; the three parsers differ
 * in how much of busiInfo they read.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseBody {
    public BasePubInfo pubInfo;
    public OrderInfo busiInfo;

    /**
     * Reads only pubInfo and leaves busiInfo as a blank OrderInfo; it throws no checked exception.
     */
    public void fromPubJson(JSONObject json) {
        if (json != null) {
            pubInfo = new BasePubInfo();
            busiInfo = new OrderInfo();
            JSONObject pi = json.optJSONObject("pubInfo");
            pubInfo.fromJson(pi);
        }
    }

    public void fromJson(JSONObject json) throws JSONException {
        // A null argument returns early and keeps the previous pubInfo and busiInfo.
        if (json != null) {
            pubInfo = new BasePubInfo();
            busiInfo = new OrderInfo();
            JSONObject pi = json.optJSONObject("pubInfo");
            pubInfo.fromJson(pi);
            JSONObject bi = json.optJSONObject("busiInfo");
            busiInfo.fromJson(bi);
        }
    }

    public void fromJsonAlt(JSONObject json) throws JSONException {
        if (json != null) {
            pubInfo = new BasePubInfo();
            busiInfo = new OrderInfo();
            JSONObject pi = json.optJSONObject("pubInfo");
            pubInfo.fromJson(pi);
            JSONObject bi = json.optJSONObject("busiInfo");
            // Hands busiInfo to parseOrderList rather than fromJson, and otherwise works the same
            // as fromJson.
            busiInfo.parseOrderList(bi);
        }
    }
}
