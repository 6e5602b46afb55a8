/*
 * Holds one picture record; fromJson copies six string fields from like-named JSON keys, and when
 * given null it leaves every field as it was.
 */
package com.galtetia.android.model;

import org.json.JSONObject;

public class NewsPicture {
    public String picId;
    public String picUrl;
    public String sortId;
    public String status;
    public String extStr;
    public String newsId;

    //json deserialize
    public void fromJson(JSONObject json) {
        if (json != null) {
            // optString returns a default instead of throwing when a key is absent.
            picId = json.optString("picId");
            picUrl = json.optString("picUrl");
            sortId = json.optString("sortId");
            status = json.optString("status");
            extStr = json.optString("extStr");
            newsId = json.optString("newsId");
        }
    }
}
