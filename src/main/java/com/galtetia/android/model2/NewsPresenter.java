/*
 * Sends news queries to "/content/getNews". Each method builds a NewsRequest from a new
 * BasePubInfo and a fresh NewsQuery, then serializes it into a UTF-8 entity. queryNewsInfo also
 * sets newsId and shows a "hold on" dialog while the request runs. queryNewsInfoWithOutPB goes
 * straight to prepareRequest with no dialog. Results return through the two callbacks into pubInfo
 * and newsQuery, then reach listeners via onResponse.
 */
package com.galtetia.android.model2;

import android.content.Context;

import com.galtetia.android.R;
import com.galtetia.android.model.BasePubInfo;
import com.galtetia.android.model.NewsQuery;
import com.galtetia.android.model.NewsRequest;
import com.galtetia.android.util.LybtLog;
import com.galtetia.android.view.HoldOnDialog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;
import org.json.JSONException;

/**
 * 新闻信息查询Model
 *
 */
public class NewsPresenter extends BaseModel {

	/**
	 * Filled by the callbacks from each response but never sent: both requests use a new
	 * BasePubInfo.
	 */
	public BasePubInfo pubInfo;
	public NewsQuery newsQuery;
	/**
	 * Holds the same context as BaseModel.context; queryNewsInfo reads it for the dialog.
	 */
	public Context context;

	public NewsPresenter(Context context) {
		super(context);
		this.context = context;
	}

	public void queryNewsInfoWithOutPB(String newsCategory){//新闻不使用ProgressBar的接口
		LybtLog.debug("NewsInfoModel", "queryNewsInfoWithOutPB");
		NewsRequest request = new NewsRequest();
		ApiRequest callback = new NewsInfoWithoutPbCallback(this);
		// Replaced before each request, so the previous response's newsQuery is lost once a new
		// query starts.
		newsQuery = new NewsQuery();
		newsQuery.newsCategory = newsCategory;
		// A fresh header is sent instead of the pubInfo field, so session data from earlier
		// responses is not included.
		request.pubInfo = new BasePubInfo();
		request.busiInfo = newsQuery;
		StringEntity entity = null;
		try {
			entity = new StringEntity(request.toJson().toString(),
					HTTP.UTF_8);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		Map params = new HashMap();
		params.put("%entity", entity);
		callback.url("/content/getNews").type(JSONObject.class).params(params);
		// ajax itself delegates to prepareRequest, so this sends the same request with no progress
		// dialog attached.
		serverConfig.prepareRequest(callback);
	}

	public void queryNewsInfo(String newsCategory,String newsId) throws UnsupportedEncodingException, JSONException {
		LybtLog.debug("NewsInfoModel", "queryNewsInfo");
		NewsRequest request = new NewsRequest();
		ApiRequest callback = new NewsInfoCallback(this);
		newsQuery = new NewsQuery();
		newsQuery.newsCategory = newsCategory;
		// Only this variant sets newsId; queryNewsInfoWithOutPB filters by category alone.
		newsQuery.newsId = newsId;
		request.pubInfo = new BasePubInfo();
		request.busiInfo = newsQuery;
		LybtLog.debug("NewsInfoModel", "queryNewsInfo request json:" + request.toJson().toString());

		StringEntity entity = null;
		try {
			entity = new StringEntity(request.toJson().toString(),
					HTTP.UTF_8);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		Map params = new HashMap();
		params.put("%entity", entity);
		callback.url("/content/getNews").type(JSONObject.class).params(params);
		HoldOnDialog holdOnDialog = new HoldOnDialog(context,
				context.getResources().getString(R.string.hold_on));
		serverConfig.progress(holdOnDialog.dialog).ajax(callback);
	}

}
