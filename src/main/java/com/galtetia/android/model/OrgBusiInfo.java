/*
 * Collects the organizations of a reply into rows, one OrgInfo per element of its "rows" array, in
 * array order.
 */
package com.galtetia.android.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Warehouse (organization) list reply; the request sends an empty busiInfo.
 */
public class OrgBusiInfo {
	public ArrayList<OrgInfo> rows = new ArrayList<OrgInfo>();

	public JSONObject toJson() {
		return new JSONObject();
	}

	/**
	 * Appends without clearing, so a second call on the same object adds the rows again. A null
	 * json or a missing "rows" array leaves rows as it was.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			JSONArray array = json.optJSONArray("rows");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					OrgInfo org = new OrgInfo();
					org.fromJson(array.getJSONObject(i));
					rows.add(org);
				}
			}
		}
	}
}
