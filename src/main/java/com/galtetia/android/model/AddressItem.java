/*
 * Holds one delivery address read from a JSON row. optString turns missing keys into empty
 * strings, and a null object leaves every field null.
 */
package com.galtetia.android.model;

import org.json.JSONObject;

public class AddressItem {

	public String addressId;
	public String ext1;
	public String ext2;
	public String address;
	public String isDefault;
	
	public void parseJson(JSONObject json) {
		if(json != null){
			// 收货地址ID
			this.addressId = json.optString("addressId");
			// 联系人姓名
			this.ext1 = json.optString("ext1");
			// 联系人手机
			this.ext2 = json.optString("ext2");
			// 收货地址
			this.address = json.optString("address");
			// 是否默认
			this.isDefault = json.optString("isDefault");
		}
	}
}
