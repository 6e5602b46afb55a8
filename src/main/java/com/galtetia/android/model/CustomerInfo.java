/*
 * Holds a customer profile and feeds several account requests. parseJson and parseVerify fill
 * fields from a response. Each to*Json builder makes the busiInfo part for one operation from just
 * the fields it reads, so callers set only those fields. org.json's put drops a key whose value is
 * null, so any field left unset is simply missing from the output.
 */
package com.galtetia.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerInfo {

	public String userName;
	public String customerId;
	public String customerName;
	public String sex;
	public String phone;
	public String email;
	public String status;
	public String createDate;
	public String modifyDate;
	public String checkDesc;
	public String orgId;
	public String regionId;
	public String orgName;
	public String checkOpId;
	public String custAddr;
	public String pwdBackQ;
	public String pwdBackA;
	public String method;
	public String oldPwd;
	public String newPwd;
	public String confirmPwd;
	public String verifyCode;
	
	public JSONObject toMethodJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("method", this.method);
		return json;
	}
	
	/**
	 * optString turns a missing key into an empty string, not null, so later checks must test for
	 * empty. oldPwd, newPwd, pwdBackQ and pwdBackA keep their values.
	 */
	public void parseJson(JSONObject json) {
		if(json != null){
			// 登录账号id
			this.customerId = json.optString("customerId");
			// 登录账号
			this.userName = json.optString("userName");
			// 会员名称
			this.customerName = json.optString("customerName");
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
			// 所属区域
			this.regionId = json.optString("regionId");
			// 所属机构名称
			this.orgName = json.optString("orgName");
			// 审核人
			this.checkOpId = json.optString("checkOpId");
			// 联系地址
			this.custAddr = json.optString("custAddr");
		}
	}
	
	/**
	 * Sends customerId, name, sex, region, address and method; phone and email are not part of an
	 * update.
	 */
	public JSONObject toUpdateJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("customerId", this.customerId);
		json.put("customerName", this.customerName);
		json.put("sex", this.sex);
		json.put("regionId", this.regionId);
		json.put("custAddr", this.custAddr);
		json.put("method", this.method);
		return json;
	}
	
	/**
	 * Reads only customerId and verifyCode, which toResetPwdJson later sends back together with
	 * newPwd.
	 */
	public void parseVerify(JSONObject json) {
		if(json != null){
			this.customerId = json.optString("customerId");
			this.verifyCode = json.optString("verifyCode");
		}
	}
	
	/**
	 * This builder, like the find and reset builders, adds no method key, unlike toMethodJson and
	 * toUpdateJson.
	 */
	public JSONObject toPasswordJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("oldPwd", this.oldPwd);
		json.put("newPwd", this.newPwd);
		json.put("confirmPwd", this.confirmPwd);
		return json;
	}
	
	public JSONObject toFindPwdJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("userName", this.userName);
		json.put("phone", this.phone);
		json.put("pwdBackQ", this.pwdBackQ);
		json.put("pwdBackA", this.pwdBackA);
		return json;
	}
	
	public JSONObject toResetPwdJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("customerId", this.customerId);
		json.put("verifyCode", this.verifyCode);
		json.put("newPwd", this.newPwd);
		return json;
	}
}
