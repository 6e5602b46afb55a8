/*
 * Builds a request with pubInfo and busiInfo keys; toJson first replaces both fields with new
 * instances, so busiInfo is always serialized as an empty object.
 */
package com.galtetia.android.model;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class PicListRequest {
    public BasePubInfo pubInfo;
    public PagedResult busiInfo;

    @SneakyThrows
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        pubInfo = new BasePubInfo();
        busiInfo = new PagedResult();
        json.put("pubInfo", pubInfo.toJson());
        json.put("busiInfo", busiInfo.toJson());
        return json;
    }
}
