/*
 * Checks the profile tab's two organisation entries against what the stub server supplies. Each
 * test logs in, taps one entry on the profile tab, checks the CATEGORY extra of the intent it
 * starts, and builds AboutOrgActivity from that intent. Both entries open the same activity and
 * differ only in CATEGORY. One test compares the shown name, description and address; the other
 * checks the contact fields and which rows start a dial or mail intent.
 */
package com.galtetia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galtetia.android.activity.AboutOrgActivity;
import com.galtetia.android.activity.LybtMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutTest extends ServerTestBase {

	/** Logs in, taps the profile tab's entry and opens the screen it starts. */
	private AboutOrgActivity open(int entry, String category) {
		login();
		LybtMainActivity main = SettingsTest.profileTab();
		click(main, entry);
		Intent next = nextStarted(main);
		assertEquals(category, next.getStringExtra("CATEGORY"));
		// Robolectric only records the start, so the screen is built from the captured intent and
		// set up (created, started and resumed) by hand.
		return Robolectric.buildActivity(AboutOrgActivity.class, next).setup().get();
	}


	@Test
	public void aboutTheOrganisationShowsWhatLoginStored() {
		AboutOrgActivity about = open(R.id.help_about_us, "ABOUTNORG");
		assertEquals(string(R.string.help_about_us), text(about, R.id.top_view_text));
		assertEquals("示例公司郑州分公司", text(about, R.id.help_about_us_name));
		assertEquals("郑州分公司负责河南地区的销售与配送。", text(about, R.id.help_about_us_desc));
		assertEquals("郑州市金水区示例大道37号", text(about, R.id.help_about_us_addr));
	}

	@Test
	public void phonesOpenTheDialerAndEmailsTheMailAppOnlyForANonEmptyEntry() {
		AboutOrgActivity phones = open(R.id.help_phone, "ORGPHONE");
		assertEquals("0371-60000038", text(phones, R.id.help_phone_2));
		assertEquals("zz-sales@example.com", text(phones, R.id.help_email_2));
		click(phones, R.id.help_phone_3);
		Intent dial = shadowOf(phones).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000037", dial.getDataString());
		// This row starts no activity at all, unlike help_phone_3, because a tap dials only when
		// its entry is non-empty.
		click(phones, R.id.help_phone_4);
		assertNull(shadowOf(phones).getNextStartedActivity());
		click(phones, R.id.help_email_1);
		Intent mail = shadowOf(phones).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:zz@example.com", mail.getDataString());
	}
}
