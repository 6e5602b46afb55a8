/*
 * Reads a paged list whose rows are parsed into NewsPicture objects, and keeps the total as a
 * string.
 */
package com.galtetia.android.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PagedResult {
    /**
     * Raw list that fromJson only appends to, so parsing twice into one instance doubles the rows.
     */
    public ArrayList rows = new ArrayList();
    public String total;

    public JSONObject toJson() {
        return new JSONObject();
    }

    public void fromJson(JSONObject json) throws JSONException {
        if (json != null) {
            JSONArray array = json.optJSONArray("rows");
            total = json.optString("total");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws JSONException if an element is not an object, which
                    // ends the loop and keeps the rows added before it.
                    JSONObject object = array.getJSONObject(i);
                    NewsPicture pic = new NewsPicture();
                    pic.fromJson(object);
                    rows.add(pic);
                }
            }
        }
    }
}
