/*
 * Holds the user's account. toLoginJson sends only userName and userPwd as the busiInfo of a login
 * request, and parseJson fills every field from the reply.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccount {

	public String customerId;
	public String userName;
	public String userPwd;
	public String customerName;
	public String certNo;
	public String sex;
	public String phone;
	public String email;
	public String status;
	public String createDate;
	public String modifyDate;
	public String checkDesc;
	public String orgId;
	public String orgName;
	public String checkOpId;
	public String custAddr;
	public String userTK;
	public String regionId;
	
	public UserAccount() {
	}

	/**
	 * No method key is added, so the login body has exactly these two keys.
	 */
	public JSONObject toLoginJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("userName", this.userName);
		json.put("userPwd", this.userPwd);
		return json;
	}
	
	public void parseJson(JSONObject json) {
		// optString turns missing keys into empty strings. userPwd is also read back, so a reply
		// without it sets the password field to an empty string on the parsed object.
		if(json != null){
			// 登录账号id
			this.customerId = json.optString("customerId");
			// 登录账号
			this.userName = json.optString("userName");
			// 登录密码
			this.userPwd = json.optString("userPwd");
			// 会员名称
			this.customerName = json.optString("customerName");
			// 证件号码
			this.certNo = json.optString("certNo");
			// 性别(0-女，1-男)
			this.sex = json.optString("sex");
			// 手机
			this.phone = json.optString("phone");
			// 邮箱
			this.email = json.optString("email");
			// 状态
			this.status = json.optString("status");
			// 创建时间
			this.createDate = json.optString("createDate");
			// 修改时间
			this.modifyDate = json.optString("modifyDate");
			// 审核描述
			this.checkDesc = json.optString("checkDesc");
			// 所属机构
			this.orgId = json.optString("orgId");
			// 所属机构名称
			this.orgName = json.optString("orgName");
			// 审核人
			this.checkOpId = json.optString("checkOpId");
			// 联系地址
			this.custAddr = json.optString("custAddr");
			// 推送设备id
			this.userTK = json.optString("userTK");
			// 用户区域ID
			this.regionId = json.optString("regionId");
		}
	}
}
