/*
 * Runs the login screen. Clicks on back, login and register all come to one handler that switches
 * on the view id. A login click checks the name and password, hashes the password with MD5 and
 * sends it through UserLoginModel. The model answers through onResponse, which closes the screen
 * when the return code is "0000" and otherwise shows the server's message. Registering is started
 * for a result, and a successful registration, which returns data, closes this screen as well. The
 * listener added to the model in onCreate is removed in onDestroy.
 */
package com.galtetia.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.R;
import com.galtetia.android.fragment.HomeFragment;
import com.galtetia.android.model2.ResponseListener;
import com.galtetia.android.model2.UserLoginModel;
import com.galtetia.android.util.Md5Util;
import com.galtetia.android.view.MessageDialog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginActivity extends BaseActivity implements OnClickListener, ResponseListener
{
	private ImageView backView;
	private Button loginButton;
	private EditText nameInput;
	private EditText passwordInput;
	private TextView registerText;
	
	//用户名
	private String userName;
	//密码
	private String password;
	
	/**
	 * Created in onCreate with this activity registered as its listener; its session holds the
	 * return code and message that onResponse reads.
	 */
	private UserLoginModel loginRequester;
	
	/**
	 * Clears focus from the name field and hides the soft keyboard through that field's window
	 * token, which closes the keyboard for the whole window.
	 */
	public void hideKeyboard() {
		nameInput.clearFocus();
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
	}
	
	@Override
	public void onResponse(String api, JSONObject jsObj, AjaxStatus rawData) {
		if (api.endsWith("/customer/userLogin")) {
			if (loginRequester.session.returnCode.equals("0000")) { // 如果请求成功，则返回上次的界面
				// Result code 1 with no data intent tells the opener the login worked; the
				// slide-up animation replaces the default close transition.
				setResult(1);
				finish();
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);				
			}
			else { // 如果请求失败，则提示错误信息
				MessageDialog messageDialog = new MessageDialog(UserLoginActivity.this, loginRequester.session.returnMsg);
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
			}				
		}
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 1) {
			if(data != null) {
				Intent i = new Intent();
				i.putExtra("login", true);
				setResult(RESULT_OK, i);
				finish();
				// Static flag left for HomeFragment to read after a login done by registering.
				HomeFragment.loginRedirect = true;
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The messages for empty fields are looked up on every click, whichever button was
		// pressed.
		Resources resources = getBaseContext().getResources();
		String userName_null = resources.getString(R.string.user_register_userName_null);
		String passwd_null = resources.getString(R.string.user_register_passwd_null);
		
		switch (v.getId()) {
		case R.id.login_register:
			Intent intent = new Intent(UserLoginActivity.this, UserRegisterActivity.class );
			// Started for result with request code 1 so that onActivityResult can close this
			// screen once registration succeeds.
			startActivityForResult(intent, 1);
			break;
		case R.id.login_back:
			finish();
			// The keyboard is hidden after finish() is called; the activity is still alive at that
			// point, so the field's window token can still be used.
			hideKeyboard();
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		case R.id.login_login:
			userName = nameInput.getText().toString();
			password = passwordInput.getText().toString();
			if("".equals(userName)) {
				MessageDialog messageDialog = new MessageDialog(UserLoginActivity.this, userName_null);
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
				return;
			}
			if("".equals(password)) {
				MessageDialog messageDialog = new MessageDialog(UserLoginActivity.this, passwd_null);
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
				return;
			}
			// Runs only after both empty checks pass. Length must be 2 to 20 characters, so "a" is
			// refused and "ab" is accepted.
			if(userName.length() < 2 || userName.length() > 20) {
				MessageDialog messageDialog = new MessageDialog(UserLoginActivity.this, resources.getString(R.string.user_register_userName_length));
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
				return;
			}
			// Password length must be 6 to 20 characters, checked on the plain text before
			// hashing.
			if(password.length() < 6 || password.length() > 20) {
				MessageDialog messageDialog = new MessageDialog(UserLoginActivity.this, resources.getString(R.string.user_register_passwd_length));
				messageDialog.setGravity(Gravity.CENTER, 0, 0);
				messageDialog.show();
				return;
			}
			try {
				// Overwrites the password field with its MD5 hash, so the plain password is never
				// sent to the model. The keyboard is hidden below whether or not the request
				// throws.
				password = Md5Util.md5(password);
				loginRequester.login(userName, password);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			hideKeyboard();
			break;
		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		backView = (ImageView) findViewById(R.id.login_back);
		loginButton = (Button) findViewById(R.id.login_login);
		nameInput = (EditText) findViewById(R.id.login_name);
		passwordInput = (EditText) findViewById(R.id.login_password);
		registerText = (TextView)findViewById(R.id.login_register);
		// Sets only the underline flag on the register link's paint, so it looks like a link.
		registerText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		
		backView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerText.setOnClickListener(this);
		
		// Must come after the views are bound, since onResponse and onClick use both the model and
		// the views.
		loginRequester = new UserLoginModel(this);
		loginRequester.addListener(this);
	}
	
	@Override
	public void onDestroy() {
		// Null check covers an onCreate that stopped before the model was created; otherwise this
		// undoes addListener.
		if (loginRequester != null) {
			loginRequester.removeListener(this);
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes with the same slide animation. Other keys go on to their usual handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}

		// True consumes the back key after closing the screen; any other key falls through to the
		// default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
