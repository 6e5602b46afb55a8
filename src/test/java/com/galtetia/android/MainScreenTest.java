/*
 * Tests LybtMainActivity: which fragment each bottom tab shows, the double-Back exit that stops
 * the network service, the home banner and news row, and the repeating alarm that starts
 * NotifyService to post news notices. assertTab looks up the fragment in fragment_container by tag
 * and type, and checks that only the chosen tab's icon and indicator are active. NotifyService is
 * run by hand through Robolectric, since the scheduled alarm never fires on its own.
 */
package com.galtetia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtetia.android.activity.LybtMainActivity;
import com.galtetia.android.activity.OrgNewsContentActivity;
import com.galtetia.android.activity.OrgNewsListActivity;
import com.galtetia.android.fragment.HomeFragment;
import com.galtetia.android.fragment.StockFragment;
import com.galtetia.android.fragment.TabOneFragment;
import com.galtetia.android.fragment.TabsFragment;
import com.galtetia.android.service.NotifyService;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends ServerTestBase {

	/**
	 * The network service is recognised by the action of the intent it is started and stopped
	 * with.
	 */
	private static final String NETWORK_SERVICE = "com.galtetia.android.service.NetworkStateService";

	private static LybtMainActivity main() {
		return Robolectric.buildActivity(LybtMainActivity.class).setup().get();
	}

	private static int icon(ImageView view) {
		// Resource id the drawable was created from, read through its shadow, so icons compare as
		// plain ids.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static void assertTab(LybtMainActivity main, String tag, Class<?> type) {
		Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		assertEquals(tag, shown.getTag());
		assertTrue(type.isInstance(shown));
		TabsFragment tabs = (TabsFragment) main.getSupportFragmentManager().findFragmentById(R.id.tabs_fragment);
		// Tags map to footer items: tab_one is home, tab_two search (the stock tab), tab_four the
		// user profile.
		boolean home = tag.equals("tab_one"), search = tag.equals("tab_two"), user = tag.equals("tab_four");
		assertEquals(home ? R.drawable.footer_home_active_icon : R.drawable.footer_home_icon, icon(tabs.homeIcon));
		assertEquals(search ? R.drawable.footer_search_active_icon : R.drawable.footer_search_icon, icon(tabs.searchIcon));
		assertEquals(user ? R.drawable.footer_user_active_icon : R.drawable.footer_user_icon, icon(tabs.userIcon));
		assertEquals(home ? View.VISIBLE : View.INVISIBLE, tabs.homeIndicator.getVisibility());
		assertEquals(search ? View.VISIBLE : View.INVISIBLE, tabs.searchIndicator.getVisibility());
		assertEquals(user ? View.VISIBLE : View.INVISIBLE, tabs.userIndicator.getVisibility());
	}

	@Test
	public void eachTabShowsItsFragmentAndMarksItsIcon() {
		LybtMainActivity main = main();
		assertTab(main, "tab_one", TabOneFragment.class);
		click(main, R.id.tab_two); // logged out, the stock tab sends the user to the profile tab
		assertEquals(string(R.string.user_info_not_login), toastText());
		assertTab(main, "tab_four", HomeFragment.class);
		click(main, R.id.tab_one);
		assertTab(main, "tab_one", TabOneFragment.class);
		// Once logged in, the stock tab opens StockFragment instead of redirecting.
		login();
		click(main, R.id.tab_two);
		assertTab(main, "tab_two", StockFragment.class);
		click(main, R.id.tab_four);
		assertTab(main, "tab_four", HomeFragment.class);
	}

	@Test
	public void secondBackWithinThreeSecondsStopsTheNetworkServiceAndCloses() throws Exception {
		LybtMainActivity main = main();
		settle();
		ShadowToast.reset();
		// The network service was started when the screen launched; settle and the toast reset
		// keep earlier toasts out of the count below.
		assertEquals(NETWORK_SERVICE, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
		// keys other than Back, such as volume, are left to the system
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		// The first Back only warns with again_exit.
		assertEquals(string(R.string.again_exit), toastText());
		// Advancing the main looper by 3 seconds lets the first press expire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		main.dispatchKeyEvent(back); // the first press has run out: this one only warns again
		assertFalse(main.isFinishing());
		// Two toasts, one for each press that only warned.
		assertEquals(2, ShadowToast.shownToastCount());
		// This press falls inside the 3-second window of the previous one, so the screen finishes
		// and stops the network service.
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
		assertEquals(NETWORK_SERVICE, shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getAction());
	}

	@Test
	public void bannerPictureOpensItsNewsAndTheRowOpensTheNewsList() {
		LybtMainActivity main = main();
		ViewPager banner = main.findViewById(R.id.tab_one_banner);
		// The banner adapter is set only after its data loads.
		waitFor(() -> banner.getAdapter() != null);
		// the disabled picture is left out
		assertEquals(2, banner.getAdapter().getCount());
		// Waits until the first picture has a drawable loaded before tapping it.
		waitFor(() -> banner.getChildCount() > 0 && ((ImageView) banner.getChildAt(0)).getDrawable() != null);
		banner.getChildAt(0).performClick();
		Intent news = nextStarted(main);
		// The banner opens the news screen with FROM_START true and the picture's newsId.
		assertTrue(news.getBooleanExtra("FROM_START", false));
		assertEquals("4", news.getStringExtra("newsId"));
		OrgNewsContentActivity content = Robolectric.buildActivity(OrgNewsContentActivity.class, news).setup().get();
		TextView title = content.findViewById(R.id.org_news_title);
		// The content screen loads its title asynchronously.
		waitFor(() -> title.getText().toString().equals("新品白色内墙涂料上市"));
		click(main, R.id.tab_one_news);
		assertEquals(OrgNewsListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	private static void runNotifyService(Intent intent) {
		// Created and given one start command; the wait ends once the service stops itself,
		// marking its run as done.
		Service service = Robolectric.buildService(NotifyService.class, intent).create().startCommand(0, 1).get();
		waitFor(() -> shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void alarmStartsNotifyServiceWhichPostsANewNoticeOnceUntilTheScreenCloses() {
		login();
		ActivityController<LybtMainActivity> controller = Robolectric.buildActivity(LybtMainActivity.class).setup();
		Context app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The alarm repeats every 60000 ms, one minute, and its PendingIntent targets
		// NotifyService.
		assertEquals(60000, alarm.getIntervalMs());
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(NotifyService.class.getName(), fired.getComponent().getClassName());
		ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		runNotifyService(fired);
		assertEquals(1, notes.size());
		Notification note = notes.getAllNotifications().get(0);
		assertEquals("清明节放假发货通知", shadowOf(note).getContentTitle().toString());
		assertEquals(R.drawable.lybt_logo_nail, note.icon);
		// Tapping the notice opens news "3" through OrgNewsContentActivity with FROM_START set.
		Intent open = shadowOf(note.contentIntent).getSavedIntent();
		assertEquals(OrgNewsContentActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(open.getBooleanExtra("FROM_START", false));
		assertEquals("3", open.getStringExtra("newsId"));
		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		runNotifyService(fired); // the same notice again: nothing new to post
		assertEquals(0, notes.size());
		// Destroying the main screen cancels the alarm.
		controller.destroy();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}
}
