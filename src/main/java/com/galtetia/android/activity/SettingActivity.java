/*
 * Settings screen that sends taps on to profile, password and address editing, an update check,
 * the about page and logout. onCreate shows the app version and hides the account section and
 * logout button when the session's pubInfo is incomplete. The three account entries re-check this
 * on every tap and open login instead of the editor. The update check is asynchronous: a tap asks
 * VersionInfoModel for the server version, and onResponse passes the reply to UpdateChecker. A
 * notice appears only when no newer version is found. Logout first asks for confirmation in a
 * ConfirmDialog whose two buttons get separate listener objects.
 */
package com.galtetia.android.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.R;
import com.galtetia.android.model2.ResponseListener;
import com.galtetia.android.model2.VersionInfoModel;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.model.VersionInfo;
import com.galtetia.android.update.UpdateChecker;
import com.galtetia.android.util.AppVersion;
import com.galtetia.android.view.ConfirmDialog;
import com.galtetia.android.view.MessageDialog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/* *
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

	private ImageView backView;
	private TextView titleView;
	private TextView versionView;
	private LinearLayout updateView,aboutView,userInfoView,pwdView,addrView,userInfoContainer;
	private Button logoutButton;
	/**
	 * Package-visible and rebuilt on each logout tap.
	 */
	ConfirmDialog confirmDialog;

	
	private VersionInfoModel versionPresenter;
	UserSession appPrefs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		appPrefs = UserSession.getInstance(this);
		titleView=(TextView)findViewById(R.id.top_view_text);
		Resources resources=this.getBaseContext().getResources();
		String title=resources.getString(R.string.setting);
		titleView.setText(title);
		backView=(ImageView)findViewById(R.id.top_view_back);
		backView.setOnClickListener(this);
		
		//个人信息
		userInfoView=(LinearLayout)findViewById(R.id.ll_user_info_modify);
		pwdView=(LinearLayout)findViewById(R.id.ll_pwd_modify);
		userInfoView.setOnClickListener(this);
		pwdView.setOnClickListener(this);
		
		//地址变更
		addrView=(LinearLayout)findViewById(R.id.ll_addr_modify);
		addrView.setOnClickListener(this);

		//检查新版本号
		versionView=(TextView)findViewById(R.id.version_current_name);
		userInfoContainer=(LinearLayout) findViewById(R.id.ll_user_info);
		try {
			// Example: a version name of 2.1 is shown as V2.1; if the package lookup fails, the
			// view keeps its layout text.
			versionView.setText("V"+AppVersion.getVersionName(this));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		updateView=(LinearLayout)findViewById(R.id.version_update);
		updateView.setOnClickListener(this);
		
		//关于我们的相关信息点击事件
		aboutView = (LinearLayout)findViewById(R.id.version_about);
		aboutView.setOnClickListener(this);
		
		//退出
		logoutButton = (Button)findViewById(R.id.setting_logout);
		// Evaluated once here; the click handlers below check the session again on each tap.
		if(appPrefs.isPubInfoIncomplete()){
			//隐藏退出按钮
			logoutButton.setVisibility(View.GONE);
			userInfoContainer.setVisibility(View.GONE);
		}else{
			logoutButton.setVisibility(View.VISIBLE);
			logoutButton.setOnClickListener(this);
			userInfoContainer.setVisibility(View.VISIBLE);
		}
		if(versionPresenter==null)
			versionPresenter=new VersionInfoModel(this);
		// Registered here and removed in onDestroy, so a version reply after the screen closes is
		// not delivered to it.
		versionPresenter.addListener(this);
	}
	
	@Override
	public void onResponse(String method, JSONObject jsonobj, AjaxStatus response) {
		if(method.endsWith("/setting/sysVersion")){
			// Success is read from the model's session field here, not from pubInfo as on the
			// other screens.
			if(versionPresenter.session.returnCode.equals("0000")){
				// 检查是否有版本更新
				UpdateChecker checker=new UpdateChecker(SettingActivity.this);
				VersionInfo vi=versionPresenter.versionInfo;
				try {
					// A false result means no newer version, and that is the only case in which
					// this method shows a dialog. A malformed version number or a failed package
					// lookup is only printed.
					boolean result = checker.checkUpdate(vi);
					if(!result){
						MessageDialog dialog = new MessageDialog(this,R.string.version_already_new);
						dialog.setGravity(Gravity.CENTER, 0, 0);
						dialog.show();
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}else{
				MessageDialog dialog = new MessageDialog(this,versionPresenter.session.returnMsg);
				dialog.setGravity(Gravity.CENTER, 0, 0);
				dialog.show();
			}
			
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.top_view_back:
				finish();
				break;
			case R.id.ll_user_info_modify: //基本信息变更
				// Without complete session data, login opens with the bottom-slide animation;
				// otherwise the editor opens with the right-slide animation and METHOD selects
				// what it edits.
				if(appPrefs.isPubInfoIncomplete()){
					Intent login = new Intent(this,UserLoginActivity.class);
					startActivityForResult(login,1);
					overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
				}else{
					Intent userinfo = new Intent(this, UserInfoActivity.class);
					userinfo.putExtra("METHOD", "USER_INFO_MODIFY");
					startActivityForResult(userinfo,1);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
				break;
			case R.id.ll_pwd_modify: // 密码变更
				if(appPrefs.isPubInfoIncomplete()){
					Intent login = new Intent(this,UserLoginActivity.class);
					startActivityForResult(login,1);
					overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
				}else{
					// Same login gate, but the password editor is started without asking for a
					// result.
					Intent userinfo = new Intent(this, UserInfoActivity.class);
					userinfo.putExtra("METHOD", "USER_INFO_PWD_MODIFY");
					startActivity(userinfo);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
				break;
			case R.id.ll_addr_modify: // 收货地址变更
				if(appPrefs.isPubInfoIncomplete()){
					Intent login = new Intent(this,UserLoginActivity.class);
					startActivityForResult(login,1);
					overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
				}else{
					// Address management also needs a complete session; it is opened with no
					// extras.
					Intent addrMng = new Intent(this, AddressMngActivity.class);
					startActivity(addrMng);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
				break;
			case R.id.version_update: // 版本更新
				try {
					// Nothing is shown here; the outcome arrives later through onResponse under
					// /setting/sysVersion.
					versionPresenter.checkUpdate("", true);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case R.id.version_about: // 关于我们
				Intent intent = new Intent(this,AboutUsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				break;
			case R.id.setting_logout: // 退出
				Resources resources=this.getBaseContext().getResources();
				String title = resources.getString(R.string.exit);
				String content = resources.getString(R.string.ensure_exit);
				// Listeners are attached right after show. This still happens before any tap,
				// since taps are handled later on the same UI thread.
				confirmDialog = new ConfirmDialog(this, title, content);
				confirmDialog.show();
				confirmDialog.confirmButton.setOnClickListener(new SettingLogoutClickListener(this));
				confirmDialog.cancelButton.setOnClickListener(new SettingClearClickListener(this));
				break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the up animation instead of the default transition. Other keys go on
		// to their usual handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){  
			finish();
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onDestroy() {
		if(versionPresenter != null) versionPresenter.removeListener(this);
		super.onDestroy();
	}
}
