/*
 * Each alarm start checks the session and network, then queries category "3" without a progress
 * dialog. It stops at once when either check fails. The presenter and its listener registration
 * are created once per service instance and reused by later starts. onResponse picks the newest
 * notice and posts it only if its newsId is not in the set saved in SharedPreferences, then adds
 * the id to the set. The service stops itself after every reply it receives.
 */
package com.galtetia.android.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.androidquery.callback.AjaxStatus;
import com.galtetia.android.R;
import com.galtetia.android.activity.OrgNewsContentActivity;
import com.galtetia.android.model.NewsItem;
import com.galtetia.android.model.UserSession;
import com.galtetia.android.model2.NewsPresenter;
import com.galtetia.android.model2.ResponseListener;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * Started by the main screen's alarm every 60 s. With a session and a network it asks for the
 * notices (news category "3") and posts a notification for the newest one it has not posted
 * before; the notification opens that notice.
 */
public class NotifyService extends Service implements ResponseListener {

	private static final String PREFS = "notifyService";
	private static final String SHOWN_IDS = "shownNewsIds";
	/**
	 * Every notice uses the same id, so a new notification replaces the previous one.
	 */
	private static final int NOTIFICATION_ID = 1;

	private NewsPresenter newsPresenter;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		UserSession session = UserSession.getInstance(getApplicationContext());
		if (!session.isPubInfoIncomplete() && session.isNetworkAvailable()) {
			// Adding the listener only when the presenter is first created keeps each reply from
			// being handled more than once on repeated starts.
			if (newsPresenter == null) {
				newsPresenter = new NewsPresenter(getApplicationContext());
				newsPresenter.addListener(this);
			}
			newsPresenter.queryNewsInfoWithOutPB("3");
		} else {
			stopSelf();
		}
		// If the system kills the service, it is not recreated; the next alarm starts it again.
		return START_NOT_STICKY;
	}

	@Override
	public void onResponse(String url, JSONObject json, AjaxStatus status) {
		if (url.endsWith("/content/getNews") && newsPresenter.pubInfo.returnCode.equals("0000")) {
			// the newest notice is the one with the latest createDate ("yyyy-MM-dd ..." text)
			NewsItem newest = null;
			for (Object row : newsPresenter.newsQuery.rows) {
				NewsItem item = (NewsItem) row;
				// The text order of fixed-width "yyyy-MM-dd ..." values matches time order. On a
				// tie the earlier row wins because the test is strictly greater. No rows leaves
				// newest null.
				if (newest == null || item.createDate.compareTo(newest.createDate) > 0) {
					newest = item;
				}
			}
			SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			// Copied because the set returned by getStringSet must not be modified in place. Ids
			// are only ever added, so the saved set grows with each posted notice.
			Set shown = new HashSet(prefs.getStringSet(SHOWN_IDS, new HashSet()));
			if (newest != null && !shown.contains(newest.newsId)) {
				postNotice(newest);
				shown.add(newest.newsId);
				prefs.edit().putStringSet(SHOWN_IDS, shown).commit();
			}
		}
		// Runs for every reply, including failures and other urls, so each start ends after its
		// first reply.
		stopSelf();
	}

	private void postNotice(NewsItem news) {
		Intent newsIntent = new Intent(this, OrgNewsContentActivity.class);
		newsIntent.putExtra("FROM_START", true);
		newsIntent.putExtra("newsId", news.newsId);
		newsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras, so tapping opens the latest posted notice.
		PendingIntent pending = PendingIntent.getActivity(this, 0, newsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.lybt_logo_nail)
				.setContentTitle(news.newsTitle)
				.setContentText(getString(R.string.orgnews_notify))
				.setContentIntent(pending)
				.setAutoCancel(true);
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
