/*
 * Holds an organization's details. parseJson fills every field except orgId from a response, and
 * toQueryJson sends only orgId as the query key.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrganizeInfo {

	public String status;
	public String organizeAddr;
	public String phone4;
	public String phone2;
	public String phone3;
	public String phone1;
	public String email1;
	public String email2;
	public String email3;
	public String isLeaf;
	public String organizeId;
	public String organizeDesc;
	public String organizePid;
	public String regionId;
	public String organizeName;
	public String orgId;
	public String orgAccount;
	public String accountName;
	public String accountBank;
	
	public OrganizeInfo() {
	}

	/**
	 * orgId is the only field sent, and parseJson never fills it, so the caller must set it before
	 * building the query.
	 */
	public JSONObject toQueryJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("orgId", this.orgId);
		return json;
	}
	
	public void parseJson(JSONObject json) {
		// optString turns missing keys into empty strings. A null object changes nothing, so a new
		// instance keeps its null fields.
		if(json != null){
			// 机构账号状态
			this.status = json.optString("status");
			// 地址
			this.organizeAddr = json.optString("organizeAddr");
			// 服务电话
			this.phone4 = json.optString("phone4");
			// 公司电话
			this.phone2 = json.optString("phone2");
			// 传真
			this.phone3 = json.optString("phone3");
			// 手机号
			this.phone1 = json.optString("phone1");
			// email
			this.email1 = json.optString("email1");
			// email
			this.email2 = json.optString("email2");
			// email
			this.email3 = json.optString("email3");
			// 是否叶子节点
			this.isLeaf = json.optString("isLeaf");
			// 机构账号ID
			this.organizeId = json.optString("organizeId");
			// 机构描述
			this.organizeDesc = json.optString("organizeDesc");
			// 机构账号PID
			this.organizePid = json.optString("organizePid");
			// 区域ID
			this.regionId = json.optString("regionId");
			// 机构名称
			this.organizeName = json.optString("organizeName");
			// 机构账号
			this.orgAccount = json.optString("orgAccount");
			// 机构账号名称
			this.accountName = json.optString("accountName");
			// 机构开户银行
			this.accountBank = json.optString("accountBank");
		}
	}
}
