/*
 * Handles the warehouse-list reply for RegionSelectModel: it stores pubInfo, and on code 0000 it
 * stores busiInfo as regionInfo, trims its rows by the session user's orgId, and saves the result
 * to the session with setOrgList before calling onResponse.
 */
package com.galtetia.android.model2;

import java.util.ArrayList;

import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

import com.galtetia.android.model.OrgInfo;
import com.galtetia.android.model.OrgResponse;
import com.galtetia.android.util.LybtLog;

class RegionSelectCallback extends ApiRequest{
	final RegionSelectModel model;

	RegionSelectCallback(RegionSelectModel c) {
		super();
		model = c;
	}
		
	@Override
	public void callback(String url, JSONObject json, AjaxStatus rd) {
		this.model.checkResponse(url, json, rd);
		
		try {
			OrgResponse resp = new OrgResponse();
			resp.fromJson(json);

			this.model.pubInfo = resp.pubInfo;
			if (json != null) {
				LybtLog.debug("RegionSelectModel", "selectRegion response json:" + json.toString());

				if (this.model.pubInfo.returnCode.equals("0000")) {
					this.model.regionInfo = resp.busiInfo;
					
			        // Built fresh, so the filtered result replaces rows instead of editing the
			        // received list in place.
			        ArrayList<OrgInfo> list = new ArrayList<OrgInfo>();
					String userOrgId = this.model.preferences.userInfo.orgId;
			        ArrayList<OrgInfo> orgList = this.model.regionInfo.rows;
			        // Users whose orgId is "1" or "2" keep the full list. Others get a
			        // filtered list that replaces both regionInfo.rows and the stored list.
			        if(userOrgId.equals("1") || userOrgId.equals("2")){
						this.model.preferences.setOrgList(orgList);
			        }else{
			            // Other users only see orgs "1", "2" and their own
			            for(OrgInfo orgInfo : orgList){
			                // For example, a user with orgId "5" and rows for orgs 1, 3 and 5
			                // keeps 1 and 5; org 2 would also be kept if it were present.
			                if(orgInfo.orgId.equals("1")|| orgInfo.orgId.equals("2") || orgInfo.orgId.equals(userOrgId))
			                    list.add(orgInfo);
			            }
						this.model.regionInfo.rows = list;
						this.model.preferences.setOrgList(list);
			        }

				}

				// Runs for any non-null reply and comes after filtering, so listeners see the
				// trimmed rows.
				this.model.onResponse(url, json, rd);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
