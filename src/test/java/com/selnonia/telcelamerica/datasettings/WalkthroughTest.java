/*
 * Walks NotificationActivity's step-by-step notifications as a user would. Profiles are loaded
 * into UpdateActivity's statics, ConfigActivity's button starts the walk, and each tap runs the
 * notification's intent and any activities that follow it. Notification id 1 holds the current
 * step, id 2 the previous one, and the clipboard is read alongside them. The tests check step
 * labels, totals of 6 or 8, the order in which profiles come, and that the walk stops with nothing
 * posted.
 */
package com.selnonia.telcelamerica.datasettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

@RunWith(RobolectricTestRunner.class)
public class WalkthroughTest {

	/**
	 * Each profile lists its name, APN and MMSC in the order the steps show them.
	 */
	static final String[] FIRST = { "Carrier Internet", "internet.carrier.example", "http://mms.carrier.example/mms" };
	static final String[] SECOND = { "Carrier MMS", "mms.carrier.example", "http://mms.carrier.example/mms" };
	/**
	 * The expected texts of the type, delete and reboot steps, which are the same for every
	 * profile.
	 */
	static final String TYPE = "default,supl,mms";
	static final String DELETE = "Save this APN, then delete any older APN of the carrier.";
	static final String REBOOT = "Restart the phone to use the new settings.";

	final Context app = RuntimeEnvironment.getApplication();
	final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	/** Parses settings.xml as UpdateActivity.success() does, then presses ConfigActivity's button. */
	void startWalkthrough(int phoneType, int simState, String simOperator) throws Exception {
		AppFlowTest.phone(phoneType, simState, simOperator);
		UpdateActivity.handler = new XmlParser();
		UpdateActivity.handler.setContext(app);
		UpdateActivity.handler.getQueryResponse();
		UpdateActivity.setArrayList();
		pressStart();
	}

	void pressStart() {
		ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		config.findViewById(R.id.assisted_instr).performClick();
		// The latest start comes out first, so the APN settings intent is popped and dropped
		// before the walkthrough's own.
		AppFlowTest.nextStarted(); // the APN settings screen
		follow(AppFlowTest.nextStarted());
	}

	/** Runs a NotificationActivity and those that it starts itself; false once nothing is left. */
	boolean follow(Intent intent) {
		for (int started = 0; intent != null; started++) {
			// More than three self-starts in one follow is taken as a loop and fails the test.
			assertTrue("NotificationActivity keeps starting itself", started < 3);
			ShadowPendingIntent.reset();
			Robolectric.buildActivity(NotificationActivity.class, intent).create();
			intent = AppFlowTest.nextStarted();
		}
		// True while any notification is still posted, which the tests read as the walk not yet
		// having ended.
		return shadowOf(notifications).size() > 0;
	}

	/** Taps a notification: it is cancelled (auto-cancel) and its intent starts NotificationActivity. */
	boolean tap(int id) {
		Notification notification = shadowOf(notifications).getNotification(id);
		// Copies the saved intent, then cancels the notification by hand, as auto-cancel would on
		// a real tap.
		Intent intent = new Intent(shadowOf(notification.contentIntent).getSavedIntent());
		notifications.cancel(id);
		return follow(intent);
	}

	String shown(int id) {
		Notification notification = shadowOf(notifications).getNotification(id);
		return shadowOf(notification).getContentTitle() + " / " + shadowOf(notification).getContentText();
	}

	/** Checks the previous step (id 2), the current step (id 1) and the clipboard. */
	void assertStep(String previous, String current, String clip) {
		assertEquals(previous, shown(2));
		assertEquals(current, shown(1));
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		// After a forward tap the clipboard holds the previous step's value; for example, at step
		// 2 of 6 it holds the profile name.
		assertEquals(clip, clipboard.getPrimaryClip().getItemAt(0).getText());
	}

	void assertEnded(boolean left) {
		assertEquals(false, left);
		// Ended means no notification is posted and no activity is left started.
		assertNull(AppFlowTest.nextStarted());
	}

	@Test
	public void matchingSimWalksEachProfileOnceThenEnds() throws Exception {
		startWalkthrough(TelephonyManager.PHONE_TYPE_GSM, TelephonyManager.SIM_STATE_READY, AppFlowTest.MATCHING_SIM);
		for (String[] p : new String[][] { FIRST, SECOND }) {
			// Each profile takes five taps: four move it from the name step to the reboot step,
			// and one more moves on to the next profile, or ends the walk after the second.
			assertStep("1 of 6 ( Update Name:) / " + p[0], "2 of 6 ( Update APN:) / " + p[1], p[0]);
			tap(1);
			assertStep("2 of 6 ( Update APN:) / " + p[1], "3 of 6 ( Update MMSC:) / " + p[2], p[1]);
			tap(1);
			assertStep("3 of 6 ( Update MMSC:) / " + p[2], "4 of 6 ( Update APN type:) / " + TYPE, p[2]);
			tap(1);
			assertStep("4 of 6 ( Update APN type:) / " + TYPE, "5 of 6 Delete / " + DELETE, TYPE);
			tap(1);
			assertStep("5 of 6 Delete / " + DELETE, "6 of 6 Reboot / " + REBOOT, DELETE);
			if (p == FIRST) tap(1);
		}
		assertEnded(tap(1));
	}

	@Test
	public void noSimAddsMccAndMncSteps() throws Exception {
		startWalkthrough(TelephonyManager.PHONE_TYPE_GSM, TelephonyManager.SIM_STATE_ABSENT, "");
		// Two taps move the walk from name/APN to MMSC, where the extra MCC and MNC steps begin.
		tap(1);
		tap(1);
		assertStep("3 of 8 ( Update MMSC:) / " + FIRST[2], "4 of 8 ( Update MCC:) / 310", FIRST[2]);
		tap(1);
		assertStep("4 of 8 ( Update MCC:) / 310", "5 of 8 ( Update MNC:) / 260", "310");
		tap(1);
		assertStep("5 of 8 ( Update MNC:) / 260", "6 of 8 ( Update APN type:) / " + TYPE, "260");
		tap(1);
		tap(1);
		assertStep("7 of 8 Delete / " + DELETE, "8 of 8 Reboot / " + REBOOT, DELETE);
		tap(1);
		assertStep("1 of 8 ( Update Name:) / " + SECOND[0], "2 of 8 ( Update APN:) / " + SECOND[1], SECOND[0]);
		// Four taps take the second profile from 1/2 to 5/6, leaving the type step as current.
		for (int step = 2; step < 6; step++) tap(1);
		assertEquals("6 of 8 ( Update APN type:) / " + TYPE, shown(1));
		tap(1);
		assertStep("6 of 8 ( Update APN type:) / " + TYPE, "7 of 8 Delete / " + DELETE, TYPE);
		tap(1);
		assertStep("7 of 8 Delete / " + DELETE, "8 of 8 Reboot / " + REBOOT, DELETE);
		assertEnded(tap(1));
	}

	@Test
	public void previousStepNotificationGoesOneStepBack() throws Exception {
		startWalkthrough(TelephonyManager.PHONE_TYPE_GSM, TelephonyManager.SIM_STATE_READY, AppFlowTest.MATCHING_SIM);
		tap(1);
		tap(1);
		// Tapping id 2 goes back one step, from MMSC/type to APN/MMSC, while the clipboard keeps
		// the MMSC value copied before.
		tap(2);
		assertStep("2 of 6 ( Update APN:) / " + FIRST[1], "3 of 6 ( Update MMSC:) / " + FIRST[2], FIRST[2]);
		tap(1);
		// A forward tap after stepping back resumes at the type step.
		assertEquals("4 of 6 ( Update APN type:) / " + TYPE, shown(1));
	}

	@Test
	public void threeProfilesEndToo() throws Exception {
		AppFlowTest.phone(TelephonyManager.PHONE_TYPE_GSM, TelephonyManager.SIM_STATE_READY, AppFlowTest.MATCHING_SIM);
		// Three hand-set profiles skip the parse, and count is set to the list size as the parse
		// would set it.
		UpdateActivity.nameArr = new ArrayList<String>(Arrays.asList("A", "B", "C"));
		UpdateActivity.ApnArr = new ArrayList<String>(Arrays.asList("a", "b", "c"));
		UpdateActivity.mmscArr = new ArrayList<String>(Arrays.asList("ma", "mb", "mc"));
		UpdateActivity.count = 3;
		pressStart();
		ArrayList<String> names = new ArrayList<String>();
		// At five taps per profile, three profiles need fifteen taps, and the cap of 20 stops a
		// walk that never ends. Each profile's name step must appear exactly once, in order.
		for (int taps = 0; taps < 20; taps++) {
			if (shown(2).startsWith("1 of 6")) names.add(shown(2));
			if (!tap(1)) break;
		}
		assertEquals(Arrays.asList("1 of 6 ( Update Name:) / A", "1 of 6 ( Update Name:) / B",
				"1 of 6 ( Update Name:) / C"), names);
		assertNull(AppFlowTest.nextStarted());
	}
}
