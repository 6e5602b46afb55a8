/*
 * One activity serves five screens chosen by the "METHOD" intent extra: profile query, profile
 * change, password change, password recovery and password reset. onCreate picks the layout and the
 * matching init method, creates a UserInfoModel and registers for its responses. For query and
 * change it either asks the server for user info or posts a message to the handler when the
 * session already holds complete data. Click handlers check the input, send a request and set
 * modifying. onResponse dispatches on the URL suffix and uses modifying to tell a submitted change
 * from a plain load. A successful recovery restarts this activity in reset mode with customerId
 * and verifyCode.
 */
package com.galtetia.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.R;
import com.galtetia.android.model.CustomerInfo;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.model2.ResponseListener;
import com.galtetia.android.model2.UserInfoModel;
import com.galtetia.android.util.Md5Util;
import com.galtetia.android.view.MessageDialog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity implements
		android.view.View.OnClickListener, ResponseListener {

	/**
	 * onCreate sends message 1 (query) or 2 (change) here when the session is already complete, in
	 * place of a server request.
	 */
	private Handler handler = new UserInfoHandler(this);
	
	/************ 用户信息 查询、修改 **********/
	private boolean modifying = false;
	private TextView topViewText;
	private ImageView backButton;
	/**
	 * The "METHOD" extra; besides choosing the screen, it decides whether a /customer/userInfo
	 * response is displayed or fills the change form.
	 */
	private String method;
	/**
	 * Before each request its session is set from session.pubInfo, and onResponse reads returnCode
	 * and returnMsg back from that same object.
	 */
	private UserInfoModel customerService;
	private TextView userNameView, customerNameView, sexView,
			phoneView, addressView, orgNameView, createDateView,
			modifyDateView, statusView, checkDescView;
	private EditText customerNameEdit, addressEdit;
	private RadioGroup sexGroup;
	/**
	 * Sent as the sex when the profile is changed; it starts as "1", which showUserInfo and
	 * fillModifyForm treat as male.
	 */
	String sex = "1";
	private String userName, address;// 真实名字,地址
	private Button modifyConfirmButton;
	
	UserSession session;
	
	/************ 用户密码修改 **********/
	private EditText oldPwdEdit, newPwdEdit, repeatPwdEdit;
	private Button pwdModifyConfirmButton;

	/************ 用户密码找回 **********/
	private Button pwdBackButtomButton, pwdResetBottomButton;
	private EditText backUserNameEdit;
	EditText backQuestionEdit;
	private Button pwdBackConfirmButton;
	private EditText backAnswerEdit; // 找回用户密码
	/**
	 * Sent as the security question in recovery, in place of the text of backQuestionEdit.
	 */
	String pwdQuestion;

	/************ 用户密码重置 **********/
	private Button pwdResetConfirmButton;
	/**
	 * Set from intent extras only in reset mode and passed unchanged to pwdReset.
	 */
	private String verifyCode, customerId;

	/**
	 * Binds the query layout, so it is valid only after activity_userinfo_query has been set.
	 */
	private void initTopBar() {
		topViewText = (TextView) this.findViewById(R.id.top_view_text);
		String title = super.getBaseContext().getResources().getString(
				R.string.user_info_query);
		topViewText.setText(title);
		backButton = (ImageView) this.findViewById(R.id.top_view_back);
		backButton.setOnClickListener(this);
		userNameView = (TextView) this.findViewById(R.id.user_info_userName);
		customerNameView = (TextView) this.findViewById(R.id.user_info_customerName);
		sexView = (TextView) this.findViewById(R.id.user_info_sex);
		phoneView = (TextView) this.findViewById(R.id.user_info_phone);
		addressView = (TextView) this.findViewById(R.id.user_info_custAddr);
		orgNameView = (TextView) this.findViewById(R.id.user_info_orgName);
		createDateView = (TextView) this.findViewById(R.id.user_info_createDate);
		modifyDateView = (TextView) this.findViewById(R.id.user_info_modifyDate);
		statusView = (TextView) this.findViewById(R.id.user_info_status);
		checkDescView = (TextView) this.findViewById(R.id.user_info_checkDesc);
	}
	
	/**
	 * sex and status are compared with equals, so both must be non-null. A sex other than "1"
	 * shows as female. A status other than "0", "1" or "2" leaves statusView with its earlier
	 * text.
	 */
	final void showUserInfo(CustomerInfo customerInfo) {
		String userName = customerInfo.userName;
		String customerName = customerInfo.customerName;
		String sex = customerInfo.sex;
		String phone = customerInfo.phone;
		String custAddr = customerInfo.custAddr;
		String orgName = customerInfo.orgName;
		String createDate = customerInfo.createDate;
		String modifyDate = customerInfo.modifyDate;
		String status = customerInfo.status;
		String checkDesc = customerInfo.checkDesc;
		userNameView.setText(userName);
		customerNameView.setText(customerName);
		if (sex.equals("1")) {
			sexView.setText(R.string.user_register_male);
		} else {
			sexView.setText(R.string.user_register_female);
		}
		phoneView.setText(phone);
		addressView.setText(custAddr);
		orgNameView.setText(orgName);
		createDateView.setText(createDate);
		modifyDateView.setText(modifyDate);
		if (status.equals("1")) {
			statusView.setText(this.getString(R.string.user_info_audit_success));
		} else if (status.equals("2")) {
			statusView.setText(this.getString(R.string.user_info_audit_failed));
		} else if (status.equals("0")) {
			statusView.setText(this.getString(R.string.user_info_audit_pendding));
		}
		checkDescView.setText(checkDesc);
	}

	private void initModifyViews() {
		backButton = (ImageView) this.findViewById(R.id.userinfo_back);
		backButton.setOnClickListener(this);
		modifyConfirmButton = (Button) this.findViewById(R.id.user_info_modify_confirm);
		modifyConfirmButton.setOnClickListener(this);
		customerNameEdit = (EditText) this.findViewById(R.id.user_info_customerName_edit);
		sexGroup = (RadioGroup) this.findViewById(R.id.user_register_sex);
		addressEdit = (EditText) this.findViewById(R.id.user_info_custAddr_edit);
		// The sex value sent on confirm can change only through this listener.
		sexGroup.setOnCheckedChangeListener(new UserInfoSexCheckedListener(this));
	}

	/**
	 * Also completes a change: once modifying is set by the confirm click, a later
	 * /customer/userInfo response shows the success dialog and closes the screen.
	 */
	final void fillModifyForm(CustomerInfo customerInfo) {
		String customerName = customerInfo.customerName;
		String custAddr = customerInfo.custAddr;
		String sex = customerInfo.sex;
		customerNameEdit.setText(customerName);
		if (sex.equals("1")) {
			sexGroup.check(R.id.sex_male);
		} else {
			sexGroup.check(R.id.sex_female);
		}
		addressEdit.setText(custAddr);
		if (modifying) {
			MessageDialog msgDialog = new MessageDialog(this,R.string.user_info_modify_success);
			msgDialog.setGravity(Gravity.CENTER, 0, 0);
			msgDialog.show();
			finish();
		}
	}

	private void initPwdModifyViews() {
		backButton = (ImageView) this.findViewById(R.id.userinfo_back);
		backButton.setOnClickListener(this);
		pwdModifyConfirmButton = (Button) this.findViewById(R.id.user_pwd_modify_confirm);
		pwdModifyConfirmButton.setOnClickListener(this);
		oldPwdEdit = (EditText) this.findViewById(R.id.user_info_pwd_old);
		newPwdEdit = (EditText) this.findViewById(R.id.user_info_pwd_new);
		repeatPwdEdit = (EditText) this.findViewById(R.id.user_info_pwd_new_repeat);
	}

	private void initPwdBackViews() {
		backButton = (ImageView) this.findViewById(R.id.userinfo_back);
		backButton.setOnClickListener(this);
		backUserNameEdit = (EditText) this.findViewById(R.id.user_info_userName_pwd_back);
		// The phone field is reused through the TextView-typed phoneView field, and the recovery
		// click reads the phone number from it.
		phoneView = (EditText) this.findViewById(R.id.user_info_phone_pwd_back);
		backQuestionEdit = (EditText) this.findViewById(R.id.user_info_pwdback_q_pwd_back);
		// Tapping the question field opens the question chooser handled in onClick.
		backQuestionEdit.setOnClickListener(this);
		backAnswerEdit = (EditText) this.findViewById(R.id.user_info_pwdback_a_pwd_back);
		pwdBackConfirmButton = (Button) this.findViewById(R.id.user_pwd_back_confirm);
		pwdBackConfirmButton.setOnClickListener(this);
		pwdBackButtomButton = (Button) this.findViewById(R.id.user_pwdback_buttom);
		pwdBackButtomButton.setOnClickListener(this);
	}

	private void initPwdResetViews() {
		backButton = (ImageView) this.findViewById(R.id.userinfo_back);
		backButton.setOnClickListener(this);
		newPwdEdit = (EditText) this.findViewById(R.id.user_info_pwd_new_pwd_reset);
		repeatPwdEdit = (EditText) this.findViewById(R.id.user_info_pwd_new_repeat_pwd_reset);
		pwdResetConfirmButton = (Button) this.findViewById(R.id.user_pwd_reset_confirm);
		pwdResetConfirmButton.setOnClickListener(this);
		pwdResetBottomButton = (Button) this.findViewById(R.id.user_pwdreset_buttom);
		pwdResetBottomButton.setOnClickListener(this);
	}

	/**
	 * Any returnCode other than "0000" shows returnMsg, whatever the URL. On success, modifying
	 * keeps a password, recovery or reset response from counting as done unless the user submitted
	 * on this screen.
	 */
	@Override
	public void onResponse(String url, JSONObject json,
			AjaxStatus responseData) {
		if (customerService.session.returnCode.equals("0000")) {// 正确的都要要创建界面的处理
			if (url.endsWith("/customer/userInfo")) {// 查询用户信息
				CustomerInfo customerInfo = customerService.userInfo;
				if (method.equals("USER_INFO_QUERY")) {// 用户信息查询
					showUserInfo(customerInfo);
				} else if (method.equals("USER_INFO_MODIFY")) {// 用户信息修改
					fillModifyForm(customerInfo);
				}
			} else if (url.endsWith("/customer/modifyPwd")) {// 密码修改
				if (modifying) {// 密码修改成功
					MessageDialog msgDialog = new MessageDialog(this,R.string.user_info_modify_pwd_success);
					msgDialog.setGravity(Gravity.CENTER, 0, 0);
					msgDialog.show();
					finish();
				}
			} else if (url.endsWith("/customer/userPwdBack")) {// 密码找回
				if (modifying) {
					// 密码找回，然后跳转到密码重置界面
					String verifyCode = customerService.userInfo.verifyCode;
					String customerId = customerService.userInfo.customerId;
					Intent intent = new Intent(UserInfoActivity.this, UserInfoActivity.class);
					intent.putExtra("METHOD", "USER_INFO_PWD_RESET");
					intent.putExtra("customerId", customerId);
					intent.putExtra("verifyCode", verifyCode);
					startActivity(intent);
					finish();
				}
			} else if (url.endsWith("/customer/resetPwd")) {// 密码重置
				if (modifying) {// 密码重置成功
					MessageDialog msgDialog = new MessageDialog(this,R.string.user_info_pwd_reset_success);
					msgDialog.setGravity(Gravity.CENTER, 0, 0);
					msgDialog.show();
					finish();
				}
			}
		} else {// 错误都一起提示
			MessageDialog msgDialog = new MessageDialog(this,customerService.session.returnMsg);
			msgDialog.setGravity(Gravity.CENTER, 0, 0);
			msgDialog.show();
		}
	}

	@Override
	public void onClick(android.view.View v) {
		int rid = v.getId();
		switch (rid) {
		case R.id.top_view_back:
		case R.id.userinfo_back:
			finish();
			break;
			
			
			
		// Requires a non-empty name of 2 to 20 characters and an address of at most 200
		// characters; for example "A" is rejected and a 20-character name passes. modifying is set
		// only if modifyUserInfo returns without throwing.
		case R.id.user_info_modify_confirm:
			CustomerInfo customerInfo = new CustomerInfo();
			try {
				if (!session.isPubInfoIncomplete()) {
					customerService.session = session.pubInfo;
					customerInfo.customerId = (session.pubInfo.customerId);
					customerInfo.sex = sex;
					customerInfo.method = ("modify");
					userName = customerNameEdit.getText().toString();
					address = addressEdit.getText().toString();
					if ("".equals(userName)) {
						MessageDialog msgDialog = new MessageDialog(this,this.getString(R.string.user_register_userName_null));
						msgDialog.setGravity(Gravity.CENTER, 0, 0);
						msgDialog.show();
						return;
					}
					if (userName.length() < 2 || userName.length() > 20) {
						MessageDialog msgDialog = new MessageDialog(this,this.getString(R.string.user_register_userName_length));
						msgDialog.setGravity(Gravity.CENTER, 0, 0);
						msgDialog.show();
						return;
					}
					if (address.length() > 200) {
						MessageDialog msgDialog = new MessageDialog(this,this.getString(R.string.user_register_addr_length));
						msgDialog.setGravity(Gravity.CENTER, 0, 0);
						msgDialog.show();
						return;
					}
					customerInfo.customerName = userName;
					customerInfo.custAddr = address;
					customerService.modifyUserInfo(customerInfo);
					modifying = true;
				} else {
					// session信息缺失时，请求账户登录
					Intent intent = new Intent(getApplicationContext(), UserLoginActivity.class);
					startActivity(intent);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
			
		// Requires all three fields, a new and repeated password of 6 to 20 characters each, and
		// an exact match; the old password has no length check. All three values pass through
		// Md5Util.md5 before sending, and modifying is set even if the call threw.
		case R.id.user_pwd_modify_confirm:
			if (!session.isPubInfoIncomplete()) {
				customerService.session = session.pubInfo;
				String oldPwd = oldPwdEdit.getText().toString();
				String newPwd = newPwdEdit.getText().toString();
				String repeatPwd = repeatPwdEdit.getText().toString();
				if ("".equals(oldPwd)) {
					MessageDialog msgDialog = new MessageDialog(this,this.getString(R.string.user_register_passwd_null));
					msgDialog.setGravity(Gravity.CENTER, 0, 0);
					msgDialog.show();
					return;
				}
				if ("".equals(newPwd)) {
					MessageDialog msgDialog = new MessageDialog(this,this.getString(R.string.user_register_passwd_null));
					msgDialog.setGravity(Gravity.CENTER, 0, 0);
					msgDialog.show();
					return;
				}
				if ("".equals(repeatPwd)) {
					MessageDialog msgDialog = new MessageDialog(this,this.getString(R.string.user_register_repeat_null));
					msgDialog.setGravity(Gravity.CENTER, 0, 0);
					msgDialog.show();
					return;
				} else {
					if (newPwd.length() < 6 || newPwd.length() > 20) {
						MessageDialog msgDialog = new MessageDialog(this,this.getString(R.string.user_register_passwd_length));
						msgDialog.setGravity(Gravity.CENTER, 0, 0);
						msgDialog.show();
						return;
					}
					if (repeatPwd.length() < 6 || repeatPwd.length() > 20) {
						MessageDialog msgDialog = new MessageDialog(this,this.getString(R.string.user_register_passwd_length));
						msgDialog.setGravity(Gravity.CENTER, 0, 0);
						msgDialog.show();
						return;
					}
				}
				if (!newPwd.equals(repeatPwd)) {
					MessageDialog msgDialog = new MessageDialog(this,R.string.user_register_pwd_notequal);
					msgDialog.setGravity(Gravity.CENTER, 0, 0);
					msgDialog.show();
					return;
				}
				try {
					customerService.modifyUserPwd(Md5Util.md5(oldPwd),
							Md5Util.md5(newPwd), Md5Util.md5(repeatPwd));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				modifying = true;
			} else {
				// session信息缺失时，请求账户登录
				Intent intent = new Intent(
						getApplicationContext(),
						UserLoginActivity.class);
				startActivity(intent);
			}
			break;
			
			
		// Offers the pwdBackQItems array, and UserInfoItemClickListener receives the same array
		// along with the choice.
		case R.id.user_info_pwdback_q_pwd_back:
			String[] stringArray = getResources().getStringArray(
					R.array.pwdBackQItems);
			new AlertDialog.Builder(UserInfoActivity.this)
					.setTitle("请点击选择密保问题")
					.setItems(stringArray,
							new UserInfoItemClickListener(this, stringArray))
					.show();
			break;
		// Both buttons submit recovery. Only the user name and phone are checked, so the question
		// and answer may go out empty, and the question may be null if none was picked.
		case R.id.user_pwd_back_confirm:
		case R.id.user_pwdback_buttom:
			String phone = phoneView.getText().toString();
			String backUserName = backUserNameEdit.getText().toString();
			String backQuestion = pwdQuestion;
			String backAnswer = backAnswerEdit.getText().toString();
			if ("".equals(backUserName)) {
				MessageDialog msgDialog = new MessageDialog(this,this.getString(R.string.user_register_userName_null));
				msgDialog.setGravity(Gravity.CENTER, 0, 0);
				msgDialog.show();
				return;
			}
			if ("".equals(phone)) {
				MessageDialog msgDialog = new MessageDialog(this,this.getString(R.string.user_register_phone_null));
				msgDialog.setGravity(Gravity.CENTER, 0, 0);
				msgDialog.show();
				return;
			}
			try {
				customerService.pwdBack(backUserName, phone, backQuestion,backAnswer);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			modifying = true;
			break;

		// Both buttons submit the reset, which requires only non-empty, equal fields and, unlike
		// password change, no length range. Only the new password passes through Md5Util.md5,
		// once.
		case R.id.user_pwd_reset_confirm:
		case R.id.user_pwdreset_buttom:
			String pwdNew = newPwdEdit.getText().toString();
			String pwdRedo = repeatPwdEdit.getText().toString();
			if ("".equals(pwdNew)) {
				MessageDialog msgDialog = new MessageDialog(this,this.getString(R.string.user_register_passwd_null));
				msgDialog.setGravity(Gravity.CENTER, 0, 0);
				msgDialog.show();
				return;
			}
			if ("".equals(pwdRedo)) {
				MessageDialog msgDialog = new MessageDialog(this,this.getString(R.string.user_register_repeat_null));
				msgDialog.setGravity(Gravity.CENTER, 0, 0);
				msgDialog.show();
				return;
			}
			if (!pwdNew.equals(pwdRedo)) {
				MessageDialog msgDialog = new MessageDialog(this,this.getString(R.string.user_register_pwd_notequal));
				msgDialog.setGravity(Gravity.CENTER, 0, 0);
				msgDialog.show();
				return;
			}
			pwdNew = Md5Util.md5(pwdNew);
			try {
				customerService.pwdReset(customerId, verifyCode, pwdNew);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			modifying = true;
			break;
		default:
			break;
		}

	}

	/**
	 * A missing METHOD closes the activity at once. An unlisted value sets no layout but still
	 * creates the model and registers the listener.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		session = UserSession.getInstance(this);
		method = super.getIntent().getStringExtra("METHOD");
		if (method != null) {
			if (method.equals("USER_INFO_QUERY")) {// 用户信息查询
				setContentView(R.layout.activity_userinfo_query);
				initTopBar();
			} else if (method.equals("USER_INFO_MODIFY")) {// 用户信息修改
				setContentView(R.layout.activity_userinfo_modify);
				initModifyViews();
			} else if (method.equals("USER_INFO_PWD_MODIFY")) {// 密码修改
				setContentView(R.layout.activity_userinfo_modify_pwd);
				initPwdModifyViews();
			} else if (method.equals("USER_INFO_PWD_BACK")) {// 找回密码
				setContentView(R.layout.activity_userinfo_pwd_back);
				initPwdBackViews();
			} else if (method.equals("USER_INFO_PWD_RESET")) {// 密码重置
				customerId = super.getIntent().getStringExtra("customerId");
				verifyCode = super.getIntent().getStringExtra("verifyCode");
				setContentView(R.layout.activity_userinfo_pwd_reset);
				initPwdResetViews();
			}
		} else {
			this.finish();
			return;
		}
		if (customerService == null) {
			customerService = new UserInfoModel(this);
		}
		// Registers for responses so onResponse runs; onDestroy removes the registration.
		customerService.addListener(this);
		if (method.equals("USER_INFO_QUERY")) {// 用户信息查询
			try {
				// Asks the server when either part of the session is incomplete; the response goes
				// through onResponse to showUserInfo.
				if (session.isPubInfoIncomplete() || session.isUserInfoIncomplete()) {
					// session信息不完整时，向服务器查询
					customerService.session = session.pubInfo;
					customerService.queryUserInfo();
				} else {
					handler.sendEmptyMessage(1);// 信息完整时，直接显示
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (method.equals("USER_INFO_MODIFY")) {// 用户信息修改
			try {
				// The same check as the query, except that the response ends in fillModifyForm and
				// message 2 is used.
				if (session.isPubInfoIncomplete() || session.isUserInfoIncomplete()) {
					// session信息不完整时，向服务器查询
					customerService.session = session.pubInfo;
					customerService.queryUserInfo();
				} else {
					handler.sendEmptyMessage(2);// 信息完整时，直接显示
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Unregisters before destruction so that model responses no longer reach this finished
	 * activity.
	 */
	@Override
	public void onDestroy() {
		if (customerService != null) {
			customerService.removeListener(this);
		}
		super.onDestroy();
	}
	/**
	 * Back closes the screen with the push-up animation and consumes the key; any other key goes
	 * to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
}
