/*
 * Serves as both the news query body and its parsed result. toJson sends the filters, and fromJson
 * reads total and turns each element of rows into a NewsItem.
 */
package com.galtetia.android.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsQuery {
	public String newsCategory;
	public String newsId;
	public String total;
	public ArrayList rows = new ArrayList();
	
	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		// Null or empty filters are left out, so with neither set the body is {}.
		if (newsCategory != null && newsCategory.length() > 0) {
			obj.put("newsCategory", newsCategory);
			
		}
		if (newsId != null && newsId.length() > 0) {
			obj.put("newsId", newsId);
		}
		
		return obj;
	}
	
	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			JSONArray rows = json.optJSONArray("rows");
			// total is kept as the raw string, for example "2", and becomes "" when absent.
			total = json.optString("total");

            if(rows != null){
                int len = rows.length();

                // Items are appended to rows, which nothing here clears.
                for(int i = 0; i < len; i++) {
                    JSONObject tmp = rows.getJSONObject(i);
                    NewsItem newsItem = new NewsItem();
                    newsItem.fromJson(tmp);
                    this.rows.add(newsItem);
                }
            }
		}
	}
}
