/*
 * Runs the registration screen. On submit, onClick reads every field and checks them in a fixed
 * order: empty checks first, then lengths and password match. The first failing check shows a
 * centred dialog and stops. The security question comes from an item dialog whose
 * PwdBackQuestionListener fills pwdBackQuestion, and the region comes back from
 * RegionSelectActivity through onActivityResult. A valid form is packed into a RegisterInfo with
 * an MD5-hashed password and sent through UserRegisterModel, whose reply arrives in onResponse. On
 * success the result carries "login"=true, which the login screen uses to close as well.
 */
package com.galtetia.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.R;
import com.galtetia.android.model.RegisterInfo;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.model2.ResponseListener;
import com.galtetia.android.model2.UserRegisterModel;
import com.galtetia.android.util.Md5Util;
import com.galtetia.android.view.MessageDialog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegisterActivity extends BaseActivity implements OnClickListener, ResponseListener {
	private ImageView backView;
	private Button registerButton;
	private Button submitButton;
	private EditText userNameInput;
	private EditText passwordInput;
	private EditText repeatPasswordInput;
	/**
	 * Package-private so PwdBackQuestionListener can show the chosen question label here.
	 */
	EditText pwdBackQuestionInput;
	private EditText pwdBackAnswerInput;
	private EditText customerNameInput;
	private RadioGroup sexGroup;
	private EditText phoneInput;
	private TextView orgCodeView;
	private EditText addressInput;

	/**
	 * Sent as the sex value of every registration; starts as "1", and the sex radio group has a
	 * listener given this activity.
	 */
	String defaultGender = "1"; //默认的性别
	
	/**
	 * Both start empty; onActivityResult replaces them with what the region picker returns, and an
	 * empty orgCode blocks submission.
	 */
	private String orgCode = "";
	private String orgName = "";

	// 用户名
	private String userName;
	// 密码
	private String password;
	// 确认密码
	private String repeatPassword;
	// 密保问题
	String pwdBackQuestion;
	// 密保答案
	private String pwdBackAnswer;
	// 客户姓名
	private String customerName;
	private String gender;
	// 手机号
	private String phone;
	private Resources resources;
	// 用户地址
	private String address;

	private UserRegisterModel registerRequester;
	/**
	 * Session singleton fetched in onCreate; after a successful registration its about-us
	 * information is set up again.
	 */
	private UserSession accountManager;

	// 隐藏键盘
	private void hideKeyboard() {
		userNameInput.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(userNameInput.getWindowToken(), 0);
	}

	// 注册
	private void submitRegister(RegisterInfo info) {
		// The keyboard is hidden before the request is sent. An encoding or JSON exception is only
		// printed, so no dialog appears and the form stays as it is.
		hideKeyboard();
		try {
			registerRequester.userRegister(info);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(String api, JSONObject jsObj, AjaxStatus rawData) {
		if (api.endsWith("/customer/userRegister")) {
			// Replies from other APIs are ignored. A return code of "0000" means success; anything
			// else shows the server's returnMsg.
			if (registerRequester.session.returnCode.equals("0000")) { // 如果请求成功，则返回上次的界面
				// 注册成功
				Intent intent = new Intent();
				// The login screen checks only that a data intent came back with request code 1,
				// and then closes too.
				intent.putExtra("login", true);
				setResult(RESULT_OK, intent);
				accountManager.initAboutUsInfo();
				// The success dialog is built after finish() from this activity's context, so it
				// shows as the screen goes away.
				finish();
				String descActual = resources
						.getString(R.string.user_register_success);
				MessageDialog messageDialog = new MessageDialog(
						UserRegisterActivity.this, descActual);
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
			} else { // 如果请求失败，则提示错误信息
				// 注册失败
				MessageDialog messageDialog = new MessageDialog(
						UserRegisterActivity.this,
						registerRequester.session.returnMsg);
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the region picker started from onClick; the org code is kept for
		// submission and only the org name is displayed.
		if (requestCode == 1) {
			if (data != null) {
				orgCode = data.getStringExtra("orgCode");
				orgName = data.getStringExtra("orgName");
				orgCodeView.setText(orgName);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_back:
			finish();
			break;
		case R.id.user_register:
		case R.id.user_register_buttom:
			// Both submit buttons share this case. All text is read before any check, and the
			// stored fields are overwritten on every attempt.
			userName = userNameInput.getText().toString();
			password = passwordInput.getText().toString();
			repeatPassword = repeatPasswordInput.getText().toString();
			pwdBackAnswer = pwdBackAnswerInput.getText().toString();
			customerName = customerNameInput.getText().toString();
			phone = phoneInput.getText().toString();
			address = addressInput.getText().toString();

			// Empty checks run before the length checks, so an empty user name gets the null
			// message rather than the length message.
			if ("".equals(userName)) {
				MessageDialog messageDialog = new MessageDialog(
						UserRegisterActivity.this, resources.getString(R.string.user_register_userName_null));
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
				return;
			}
			if ("".equals(password)) {
				MessageDialog messageDialog = new MessageDialog(
						UserRegisterActivity.this, resources.getString(R.string.user_register_passwd_null));
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
				return;
			}
			// 确认密码
			if ("".equals(repeatPassword)) {
				MessageDialog messageDialog = new MessageDialog(
						UserRegisterActivity.this, resources.getString(R.string.user_register_repeat_null));
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
				return;
			}
			// 密保问题
			if (pwdBackQuestion == null || "".equals(pwdBackQuestion)) {
				MessageDialog messageDialog = new MessageDialog(
						UserRegisterActivity.this, resources.getString(R.string.user_register_pwd_backq_null));
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
				return;
			}
			// 密保答案
			if ("".equals(pwdBackAnswer)) {
				MessageDialog messageDialog = new MessageDialog(
						UserRegisterActivity.this, resources.getString(R.string.user_register_pwd_backa_null));
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
				return;
			}
			// 客户姓名
			if ("".equals(customerName)) {
				MessageDialog messageDialog = new MessageDialog(
						UserRegisterActivity.this, resources.getString(R.string.user_register_custname_null));
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
				return;
			}
			// 手机号
			if ("".equals(phone)) {
				MessageDialog messageDialog = new MessageDialog(
						UserRegisterActivity.this,  resources.getString(R.string.user_register_phone_null));
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
				return;
			}
			
			// 区域选择
			if ("".equals(orgCode)) {
				MessageDialog messageDialog = new MessageDialog(
						UserRegisterActivity.this, resources.getString(R.string.user_register_orgno_null));
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
				return;
			}
			
			// User name must be 2 to 20 characters and password 6 to 20, the same limits the login
			// screen enforces.
			if (userName.length() < 2 || userName.length() > 20) {
				MessageDialog messageDialog = new MessageDialog(
						UserRegisterActivity.this, resources.getString(R.string.user_register_userName_length));
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
				return;
			}
			if (password.length() < 6 || password.length() > 20) {
				MessageDialog messageDialog = new MessageDialog(
						UserRegisterActivity.this, resources.getString(R.string.user_register_passwd_length));
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
				return;
			}
			if (!password.equals(repeatPassword)) {
				MessageDialog messageDialog = new MessageDialog(
						UserRegisterActivity.this, resources.getString(R.string.user_register_pwd_notequal));
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
				return;
			}
			if (customerName.length() > 20) {
				MessageDialog messageDialog = new MessageDialog(
						UserRegisterActivity.this, resources.getString(R.string.user_register_custname_length));
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
				return;
			}
			// Phone must be 11 to 20 characters; with only 10 digits the length message is shown.
			if (phone.length() < 11 || phone.length() > 20) {
				MessageDialog messageDialog = new MessageDialog(
						UserRegisterActivity.this, resources.getString(R.string.user_register_phone_length));
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
				return;
			}
			// The address may be empty because it has no empty check; only more than 200
			// characters is refused.
			if (address.length() > 200) {
				MessageDialog messageDialog = new MessageDialog(
						UserRegisterActivity.this, resources.getString(R.string.user_register_addr_length));
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
				return;
			}
			
			RegisterInfo registerInfo = new RegisterInfo();
			registerInfo.userName = userName;
			// The password is hashed here, so the server receives the MD5 form, which matches the
			// login screen's hashed password.
			registerInfo.userPwd = Md5Util.md5(password);
			// The question is sent as the picked item's index in string form, not its label.
			registerInfo.pwdBackQ = pwdBackQuestion;
			registerInfo.pwdBackA = pwdBackAnswer;
			registerInfo.customerName = customerName;
			registerInfo.sex = defaultGender;
			registerInfo.phone = phone;
			registerInfo.email = gender;
			registerInfo.orgCode = orgCode;
			registerInfo.custAddr = address;
			this.submitRegister(registerInfo);
			break;
		case R.id.user_register_orgCode:
			// The "from" extra tells the region picker that registration opened it; request code 1
			// routes its answer to onActivityResult.
			Intent intent = new Intent(UserRegisterActivity.this,RegionSelectActivity.class);
			intent.putExtra("from", "USER_REGISTER");
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		case R.id.user_register_pwdback_q:
			// The same items array goes to the listener so that the index it receives maps back to
			// the label shown.
			String[] items = this.getResources().getStringArray(R.array.pwdBackQItems);
	    	new AlertDialog.Builder(this)
	    			.setTitle("请点击选择密保问题")
	    			.setItems(items, new PwdBackQuestionListener(this, items))
	    			.show(); 
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		// Cached once here and used by every validation message in onClick and by the success
		// message.
		resources = getBaseContext().getResources();

		accountManager = UserSession.getInstance(this);

		backView = (ImageView) findViewById(R.id.register_back);
		registerButton = (Button) findViewById(R.id.user_register);
		userNameInput = (EditText) findViewById(R.id.user_register_userName);
		passwordInput = (EditText) findViewById(R.id.user_register_userPwd);
		repeatPasswordInput = (EditText) findViewById(R.id.user_register_userPwd_repeat);
		pwdBackQuestionInput = (EditText) findViewById(R.id.user_register_pwdback_q);
		pwdBackQuestionInput.setOnClickListener(this);
		
		pwdBackAnswerInput = (EditText) findViewById(R.id.user_register_pwdback_a);
		customerNameInput = (EditText) findViewById(R.id.user_register_customerName);
		sexGroup = (RadioGroup) findViewById(R.id.user_register_sex);
		// The sex group gets its own change listener rather than being read at submit time.
		sexGroup.setOnCheckedChangeListener(new UserRegisterSexCheckedListener(this));
		
		phoneInput = (EditText) findViewById(R.id.user_register_phone);
		
		orgCodeView = (TextView) findViewById(R.id.user_register_orgCode);
		orgCodeView.setOnClickListener(this);
		
		addressInput = (EditText) findViewById(R.id.user_register_custAddr);
		submitButton = (Button) findViewById(R.id.user_register_buttom);
		backView.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		// Must be created after the views are bound, because its replies reach onResponse, which
		// shows dialogs.
		registerRequester = new UserRegisterModel(this);
		registerRequester.addListener(this);
	}

	@Override
	public void onDestroy() {
		// Null check covers an onCreate that never reached the model; otherwise this undoes
		// addListener.
		if (registerRequester != null) {
			registerRequester.removeListener(this);
		}
		super.onDestroy();
	}
}
