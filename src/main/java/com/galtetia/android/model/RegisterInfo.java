/*
 * Holds registration data. toRegisterJson builds the busiInfo of a sign-up request from the
 * fields, and parseJson reads a reply back into the same fields.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterInfo {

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
	public String orgCode;
	public String pwdBackQ;
	public String pwdBackA;
	
	public RegisterInfo() {
	}

	/**
	 * Sends the recovery question and answer and orgCode along with the profile fields. Fields
	 * such as customerId, status, the dates and userTK are not sent. sex is expected as "0" for
	 * female or "1" for male.
	 */
	public JSONObject toRegisterJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("userName", this.userName);
		json.put("userPwd", this.userPwd);
		json.put("pwdBackQ", this.pwdBackQ);
		json.put("pwdBackA", this.pwdBackA);
		json.put("customerName", this.customerName);
		json.put("certNo", this.certNo);
		json.put("sex", this.sex);
		json.put("phone", this.phone);
		json.put("email", this.email);
		json.put("regionId", this.regionId);
		json.put("custAddr", this.custAddr);
		json.put("orgCode", this.orgCode);
		return json;
	}
	
	public void parseJson(JSONObject json) {
		// Reads orgCode and userTK, but not pwdBackQ or pwdBackA, so those two keep their values
		// after a reply is parsed. Missing keys become empty strings.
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
			// 机构代码
			this.orgCode = json.optString("orgCode");
		}
	}
}
