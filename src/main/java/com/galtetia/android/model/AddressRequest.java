/*
 * Carries address data both ways. The to*Json builders make the busiInfo part of a request, each
 * with only the keys its operation needs; for example, delete sends just addressId and method.
 * parseJson fills total and a list of AddressItem rows from a response. The envelope classes wrap
 * these results together with the public header.
 */
package com.galtetia.android.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressRequest {

	public String addressId;
	public String ext1;
	public String ext2;
	public String address;
	public String isDefault;
	public String method;
	
	public int total;
	
	public List rows = new ArrayList();
	
	public JSONObject toMethodJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("method", this.method);
		return json;
	}
	
	public void parseJson(JSONObject json) throws JSONException {
		if(json != null){
			// 总数
			this.total = Integer.parseInt(json.getString("total"));
			// 解析地址列表
			JSONArray addrArray = json.optJSONArray("rows");
			// A missing rows array leaves rows untouched. Each parse adds to the existing list, so
			// parsing twice into one object keeps both sets of rows.
			if(addrArray != null){
				for(int i=0;i<addrArray.length();i++){
					JSONObject addrJson = addrArray.getJSONObject(i);
					AddressItem addrInfo = new AddressItem();
					addrInfo.parseJson(addrJson);
					this.rows.add(addrInfo);
				}
			}
		}
	}
	
	public JSONObject toSaveJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("ext1", this.ext1);
		json.put("ext2", this.ext2);
		json.put("address", this.address);
		json.put("isDefault", this.isDefault);
		json.put("method", this.method);
		return json;
	}
	
	public JSONObject toUpdateJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("ext1", this.ext1);
		json.put("ext2", this.ext2);
		json.put("addressId", this.addressId);
		json.put("address", this.address);
		json.put("isDefault", this.isDefault);
		json.put("method", this.method);
		return json;
	}
	
	public JSONObject toDeleteJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("addressId", this.addressId);
		json.put("method", this.method);
		return json;
	}

}
