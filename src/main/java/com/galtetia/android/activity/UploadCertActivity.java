/*
 * Lets the user pick an image through a content chooser (request 0) or take one with the camera
 * (request 1), then shrinks it to a 380x350 JPEG saved under /lybt/pic on external storage, named
 * after the order id. onActivityResult decodes the result, writes the file, and switches the
 * layout from the tips and picker buttons to a preview with upload confirmation. Confirming sends
 * photoFile for orderId through OrderInfoApi. onResponse receives the upload result, shows a
 * success or failure dialog and closes the activity. onCreate must run first, because it binds the
 * views and creates and registers orderInfoApi.
 */
package com.galtetia.android.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.R;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.model2.OrderInfoApi;
import com.galtetia.android.model2.ResponseListener;
import com.galtetia.android.util.FileUtil;
import com.galtetia.android.view.MessageDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadCertActivity extends Activity implements
		android.view.View.OnClickListener, ResponseListener {

	/**
	 * Read from the "orderId" extra in onCreate; it names the saved JPEG and is sent with the
	 * upload.
	 */
	private String orderId;
	/**
	 * Stays null until a scaled JPEG has been written in onActivityResult, so photo_yes sends
	 * nothing before a picture is chosen.
	 */
	private File photoFile;
	private UserSession userSession;
	private OrderInfoApi orderInfoApi;
	public TextView photoButton, cameraButton, photoYesButton, photoNoButton;
	public ImageView photoImage;
	public LinearLayout photoTipsLayout, photoShowLayout, uploadConfirmLayout,
			photoConfirmLayout;
	public Bitmap photoBitmap;

	/**
	 * Only a URL ending in /sale/uploadCert is handled. A returnCode of "0000" in
	 * orderInfoApi.pubInfo selects the success text and any other code selects the failure text;
	 * the activity finishes in both cases.
	 */
	@Override
	public void onResponse(String url, JSONObject json,
			AjaxStatus responseData) {
		if (url.endsWith("/sale/uploadCert")) {
			Resources res = super.getBaseContext().getResources();
			String desc = "";
			if (orderInfoApi.pubInfo.returnCode.equals("0000")) {
				desc = res.getString(R.string.order_operate_upload_ok);
			} else {// 操作失败
				desc = res.getString(R.string.order_operate_upload_failed);
			}
			MessageDialog msgDialog = new MessageDialog(UploadCertActivity.this, desc);
			msgDialog.setGravity(Gravity.CENTER, 0, 0);
			msgDialog.show();
			finish();
		}
	}

	/**
	 * resultCode is not checked. The uri path is first decoded as a plain file, and requestCode
	 * only decides the fallback when that yields no bitmap.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (photoBitmap != null) {
			photoBitmap = null;
		}
		if (data != null && !"".equals(data)) {
			Uri uri = data.getData();
			if (uri != null) {
				photoBitmap = BitmapFactory.decodeFile(uri.getPath());
			}
			// A bitmap decoded straight from the path skips both branches, so no JPEG is written
			// and photoFile keeps its earlier value.
			if (photoBitmap == null) {
				if (requestCode == 0) {
					ContentResolver resolver = getContentResolver();
					try {
						photoBitmap = BitmapFactory.decodeStream(resolver
								.openInputStream(uri));
						// The fixed 380x350 target ignores aspect ratio, so a 1000x500 image is
						// stretched to 380x350. The saved file is this copy, while the preview
						// shows the unscaled photoBitmap.
						Bitmap tmpBitmap = Bitmap.createScaledBitmap(
								photoBitmap, 380, 350, true);
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						tmpBitmap.compress(CompressFormat.JPEG, 100, bos);
						String fileName;
						byte[] imgData = bos.toByteArray();
						String savePhotoPath = Environment
								.getExternalStorageDirectory().getAbsolutePath()
								+ "/lybt/pic";
						// Every photo for the same order gets the same name, so it replaces the
						// earlier file.
						fileName = orderId + ".jpg";
						photoFile = FileUtil.writeBytesToFile(imgData, savePhotoPath, fileName);
					} catch (FileNotFoundException e) {
						MessageDialog msgDialog = new MessageDialog(UploadCertActivity.this,
								this.getString(R.string.order_confirm_camera_failed));
						msgDialog.setGravity(Gravity.CENTER, 0, 0);
						msgDialog.setDuration(0); // 拍照失败
						msgDialog.show();
						return;
					}
				} else if (requestCode == 1) {
					// The camera app returns its picture as a Bitmap in the "data" extra of this
					// bundle.
					Bundle bundle = data.getExtras();
					if (bundle == null) {
						MessageDialog msgDialog = new MessageDialog(UploadCertActivity.this, 
								this.getString(R.string.order_confirm_camera_failed));
						msgDialog.setGravity(Gravity.CENTER, 0, 0);
						msgDialog.setDuration(1); // 拍照失败
						msgDialog.show();
						return;
					}
					photoBitmap = (Bitmap) bundle.get("data");
					Bitmap tmpBitmap = Bitmap.createScaledBitmap(
							photoBitmap, 380, 350, true);
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					tmpBitmap.compress(CompressFormat.JPEG, 100, bos);
					String fileName;
					byte[] imgData = bos.toByteArray();
					String savePhotoPath = Environment
							.getExternalStorageDirectory().getAbsolutePath()
							+ "/lybt/pic";
					fileName = orderId + ".jpg";
					photoFile = FileUtil.writeBytesToFile(imgData, savePhotoPath, fileName);
				}
			}
			// Hides the tips and picker buttons and shows the preview with upload confirmation;
			// photo_no reverses these four settings.
			photoTipsLayout.setVisibility(View.GONE);
			photoShowLayout.setVisibility(View.VISIBLE);
			photoConfirmLayout.setVisibility(View.GONE);
			uploadConfirmLayout.setVisibility(View.VISIBLE);
			photoImage.setImageBitmap(photoBitmap);
		}
	}
	
	@Override
	public void onClick(View v) {
		int rid = v.getId();
		switch (rid) {
		case R.id.photo: {// 照片
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			Intent wrapperIntent = Intent.createChooser(intent, "选择图片");
			// Request code 0 sends the result to the content-stream branch of onActivityResult.
			startActivityForResult(wrapperIntent, 0);
		}
			break;
		case R.id.camera: {// 相机
			// The camera result is written to external storage, so it must be mounted before the
			// camera opens.
			String status = Environment.getExternalStorageState();
			if (!status.equals(Environment.MEDIA_MOUNTED)) {
				MessageDialog msgDialog = new MessageDialog(this,
						this.getString(R.string.order_confirm_camera_nosd));
				msgDialog.setGravity(Gravity.CENTER, 0, 0);
				msgDialog.setDuration(1); // 未发现SD卡
				msgDialog.show();
				return;
			}
			Intent cameraIntent = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(cameraIntent, 1);
		}
			break;
		case R.id.photo_yes:
			// The session's pubInfo is copied in so that onResponse reads the returnCode of this
			// request from orderInfoApi.pubInfo.
			orderInfoApi.pubInfo = userSession.pubInfo;
			try {
				if (photoFile != null) {
					// Encoding and JSON failures are only printed, and no dialog is shown.
					orderInfoApi.uploadPayCert(orderId, photoFile);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case R.id.photo_no:
			photoTipsLayout.setVisibility(View.VISIBLE);
			photoShowLayout.setVisibility(View.GONE);
			photoConfirmLayout.setVisibility(View.VISIBLE);
			uploadConfirmLayout.setVisibility(View.GONE);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_photo);
		orderId = getIntent().getStringExtra("orderId");
		photoButton = (TextView) this.findViewById(R.id.photo);
		photoButton.setOnClickListener(this);
		cameraButton = (TextView) this.findViewById(R.id.camera);
		cameraButton.setOnClickListener(this);
		photoYesButton = (TextView) this.findViewById(R.id.photo_yes);
		photoYesButton.setOnClickListener(this);
		photoNoButton = (TextView) this.findViewById(R.id.photo_no);
		photoNoButton.setOnClickListener(this);
		photoImage = (ImageView) this.findViewById(R.id.image_photo_show);
		photoTipsLayout = (LinearLayout) this.findViewById(R.id.ll_photo_tips);
		photoShowLayout = (LinearLayout) this.findViewById(R.id.ll_photo_show);
		uploadConfirmLayout = (LinearLayout) this
				.findViewById(R.id.ll_uplaod_confirm);
		photoConfirmLayout = (LinearLayout) this
				.findViewById(R.id.ll_photo_confirm);
		// Registering as listener routes upload results to onResponse.
		orderInfoApi = new OrderInfoApi(this);
		orderInfoApi.addListener(this);
		userSession = UserSession.getInstance(this);
	}
}
