/*
 * Splash screen that decides whether to show a promotional picture before moving on to the main
 * screen. With network access it asks PictureInfoModel for pictures, and onResponse displays
 * enabled ones after a delay along with detail and ignore buttons. With no network, a failed
 * reply, or no enabled picture, it moves on without showing one. The detail button opens
 * OrgNewsContentActivity with FROM_START and the picture's newsId. Both exits finish this screen,
 * so back does not return to it.
 */
package com.galtetia.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.R;
import com.galtetia.android.model2.PictureInfoModel;
import com.galtetia.android.model2.ResponseListener;
import com.galtetia.android.model.NewsPicture;
import com.galtetia.android.model.PagedResult;
import com.galtetia.android.model.UserSession;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动界面
 * 
 */
public class StartActivity extends BaseActivity implements View.OnClickListener,
		ResponseListener {

	private PictureInfoModel splashPresenter;
	private ImageView splashImage;
	private Button detailButton, ignoreButton;
	private String newsId = "";
	/** 存储用户状态信息 **/
	private UserSession appPrefs;
	/**
	 * Set as soon as an enabled row is found, before its delayed display runs, so the check below
	 * skips the jump to the main screen.
	 */
	private boolean pictureShown = false;
	private View splashView;

	/**
	 * Finishing here keeps the splash out of the back stack.
	 */
	final void goToMain() {
		Intent intent = new Intent(StartActivity.this,
				LybtMainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 获取启动图片信息成功
	 */
	@Override
	public void onResponse(String method, JSONObject jsonObj,
			AjaxStatus response) {
		if (method.endsWith("/content/getPictures")) {
			if(splashPresenter.pictureInfo.returnCode.equals("0000")){
				PagedResult nbs = splashPresenter.pictures;
				// The count comes from the string total rather than rows.size(); e.g. total "0"
				// goes straight to the main screen whatever rows holds.
				int rows = Integer.parseInt(nbs.total);
				// 服务器返回的图片信息列表
				if (rows > 0) {
					// Every row with status "1" is applied in turn, 2000 ms later without holding up
					// the UI thread. With several, the last one's image and newsId win.
					for (Object n : nbs.rows) {
						final NewsPicture pic = (NewsPicture) n;
						if (pic.status.equals("1")) {// 启用的启动页面
							pictureShown  = true;
							new Handler().postDelayed(new Runnable() {
								public void run() {
									//display image=======================
									splashPresenter.showPicture(splashImage, pic.picUrl);
									newsId = pic.newsId;
									detailButton.setVisibility(View.VISIBLE);
									ignoreButton.setVisibility(View.VISIBLE);
									AlphaAnimation aa = new AlphaAnimation(0.5f,1.0f);
									aa.setDuration(3000);// 设置动画时间
									splashView.setAnimation(aa);
									// The view fades from 0.5 to 1.0 alpha over 3000 ms, and
									// StartAnimationListener is handed this activity for that
									// animation's events.
									aa.setAnimationListener(new StartAnimationListener(StartActivity.this));
								}
							}, 2000);
						}
					}
					if(!pictureShown){
						// 不显示图片，直接跳过
						goToMain();
					}
				} else {
					// 没有信息，直接跳过。

					goToMain();
				}
			}else{
				// 异常情况
				goToMain();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_detail: // 查看详情
			Intent startNewsIntent = new Intent(StartActivity.this,
					OrgNewsContentActivity.class);
			// FROM_START makes the news screen fetch the item itself and open the main screen on
			// back.
			startNewsIntent.putExtra("FROM_START", true);
			startNewsIntent.putExtra("newsId", newsId);
			startActivity(startNewsIntent);
			// Finished here too, so the splash does not sit under the news screen.
			finish();
			break;
		case R.id.image_ignore:// 忽略
			goToMain();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appPrefs = UserSession.getInstance(this);
		splashView = View.inflate(this, R.layout.splash, null);
		setContentView(splashView);
		splashImage = (ImageView) findViewById(R.id.image_start);
		detailButton = (Button) findViewById(R.id.image_detail);
		detailButton.setOnClickListener(this);
		ignoreButton = (Button) findViewById(R.id.image_ignore);
		ignoreButton.setOnClickListener(this);
		splashPresenter = new PictureInfoModel(this);
		splashPresenter.addListener(this);
		
		// Offline, no request is made; StartJumpRunnable is posted to run after 2000 ms instead.
		if (appPrefs.isNetworkAvailable()) {
			try {
				splashPresenter.queryPictureInfo();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Handler handler = new Handler();
			handler.postDelayed(new StartJumpRunnable(this), 2000);
		}
	}
}
