/*
 * Checks the splash screen with no active network. At first nothing starts; after the looper clock
 * moves two seconds it starts the main screen, which builds its tabs fragment with tab_one in
 * place.
 */
package com.galtetia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.galtetia.android.activity.LybtMainActivity;
import com.galtetia.android.activity.StartActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends ServerTestBase {

	@Test
	public void startsOfflineAndOpensTheMainScreenAfterTwoSeconds() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(null, shadowOf(start).getNextStartedActivity());
		// idleFor runs the delayed start at once, without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(LybtMainActivity.class.getName(), next.getComponent().getClassName());
		LybtMainActivity main = Robolectric.buildActivity(LybtMainActivity.class, next).setup().get();
		assertNotNull(main.findViewById(R.id.tabs_fragment));
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tab_one"));
	}
}
