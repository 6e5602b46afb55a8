/*
 * Checks the splash screen when the server has enabled start pictures. The picture and its two
 * buttons appear only two seconds after the reply; Ignore then goes to the main screen, and Detail
 * opens the news item tied to the picture, whose back goes to the main screen. With every
 * picture's status set to "0", the splash goes straight on to the main screen.
 */
package com.galtetia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtetia.android.activity.LybtMainActivity;
import com.galtetia.android.activity.OrgNewsContentActivity;
import com.galtetia.android.activity.StartActivity;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

public class StartScreenTest extends ServerTestBase {

	private static StartActivity startWithPicture() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		settle(); // the reply is handled without holding up the UI thread; the picture comes 2 s later
		// Before the two seconds pass, the ignore button stays hidden.
		assertEquals(View.GONE, start.findViewById(R.id.image_ignore).getVisibility());
		// idleFor moves the looper clock by the delay, so there is no real wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, start.findViewById(R.id.image_ignore).getVisibility());
		assertEquals(View.VISIBLE, start.findViewById(R.id.image_detail).getVisibility());
		// The image arrives on its own, so its drawable is polled.
		waitFor(() -> ((ImageView) start.findViewById(R.id.image_start)).getDrawable() != null);
		return start;
	}

	@Test
	public void showsTheEnabledPictureThenIgnoreOrDetail() throws Exception {
		StartActivity start = startWithPicture();
		click(start, R.id.image_ignore);
		assertEquals(LybtMainActivity.class.getName(), nextStarted(start).getComponent().getClassName());
		assertTrue(start.isFinishing());

		// A fresh splash is built because the first one has finished.
		start = startWithPicture();
		click(start, R.id.image_detail);
		Intent news = nextStarted(start);
		assertEquals(OrgNewsContentActivity.class.getName(), news.getComponent().getClassName());
		assertTrue(news.getBooleanExtra("FROM_START", false));
		// both seed pictures are enabled: the last one's newsId wins
		assertEquals("2", news.getStringExtra("newsId"));
		OrgNewsContentActivity content = Robolectric.buildActivity(OrgNewsContentActivity.class, news).setup().get();
		TextView title = content.findViewById(R.id.org_news_title);
		// The title comes from a server reply, so it is polled.
		waitFor(() -> title.getText().toString().equals("春季涂料市场行情"));
		// With FROM_START set, back starts the main screen.
		content.onBackPressed();
		assertEquals(LybtMainActivity.class.getName(), nextStarted(content).getComponent().getClassName());
	}

	@Test
	public void withoutAnEnabledPictureGoesStraightToTheMainScreen() throws Exception {
		JSONArray pictures = server.data().getJSONArray("pictures");
		// Setting status "0" on every seeded picture leaves none enabled.
		for (int i = 0; i < pictures.length(); i++)
			pictures.getJSONObject(i).put("status", "0");
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// nextStarted waits for the reply, after which the splash moves on with its buttons still
		// hidden.
		Intent next = nextStarted(start);
		assertEquals(LybtMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(View.GONE, start.findViewById(R.id.image_ignore).getVisibility());
	}
}
