/*
 * Parses a response into fresh BasePubInfo and PagedResult objects on each call; a missing
 * busiInfo key passes null to PagedResult.fromJson, which then stays empty, and a null argument
 * keeps the previous fields.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PicListResponse {
    public BasePubInfo pubInfo;
    public PagedResult busiInfo;

    public void fromJson(JSONObject json) throws JSONException {
        if (json != null) {
            pubInfo = new BasePubInfo();
            busiInfo = new PagedResult();
            JSONObject pi = json.optJSONObject("pubInfo");
            pubInfo.fromJson(pi);
            JSONObject bi = json.optJSONObject("busiInfo");
            busiInfo.fromJson(bi);
        }
    }
}
