/*
 * Drives the app through Robolectric from launch to the pre-ICS insert. Static helpers set the
 * shadowed phone, pop started-activity intents, wait for UpdateActivity's background parse and
 * press alert buttons, and each test chains them along one route. The tests lean on state shared
 * across activities, mainly UpdateActivity's static profile lists and NotificationActivity's
 * counters. They also expect the bundled settings to describe the two carrier profiles asserted
 * below.
 */
package com.selnonia.telcelamerica.datasettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.widget.TextView;

import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.xml.sax.InputSource;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

	static final String MATCHING_SIM = "310260";

	/** Sets the phone that every context's TelephonyManager reports. */
	static void phone(int phoneType, int simState, String simOperator) {
		Application app = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setPhoneType(phoneType);
		shadowOf(tm).setSimState(simState);
		shadowOf(tm).setSimOperator(simOperator);
	}

	static Intent nextStarted() {
		// Pops one intent from the application's record of started activities, or returns null
		// when none is left; each call consumes the intent it returns.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits out UpdateActivity's background task, then returns the activity that it started. */
	static Intent awaitStarted(Activity activity) throws InterruptedException {
		// Polls for at most 10000 ms in 100 ms steps, idling the main looper each time so that
		// results posted from the background task run. It stops early once the activity is
		// finishing, and on timeout it returns whatever was started, possibly null.
		for (int waited = 0; !activity.isFinishing() && waited < 10000; waited += 100) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		return nextStarted();
	}

	static String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void pressOk(Activity activity) {
		// Idling after the click lets anything the click posted run before finishing is checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	static StartActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Confirms that the manifest's launcher entry is StartActivity before building it; setup
		// then takes the activity through create, start and resume.
		assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
	}

	@Test
	public void launchShowsStartTextAndGoButton() {
		StartActivity start = launch();
		TextView text = start.findViewById(R.id.text);
		assertEquals(Html.fromHtml(start.getString(R.string.start_text)).toString(), text.getText().toString());
		assertTrue(start.findViewById(R.id.go_button).isShown());
	}

	@Test
	public void airplaneModeAlertClosesTheStartScreen() {
		// Airplane mode is switched on before launch so that the go press finds it on.
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 1);
		StartActivity start = launch();
		start.findViewById(R.id.go_button).performClick();
		assertEquals(start.getString(R.string.air_plane_mode), alertMessage());
		pressOk(start);
		// Closing this alert must start no other activity.
		assertNull(nextStarted());
	}

	@Test
	public void goOpensUpdateActivity() {
		StartActivity start = launch();
		start.findViewById(R.id.go_button).performClick();
		assertEquals(UpdateActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(start.isFinishing());
	}

	@Test
	public void unsupportedPhonesAndForeignSimsGetAnAlert() {
		// Each row holds a phone type, a SIM operator and the expected alert string. A CDMA or
		// no-radio phone is refused even with the matching SIM, and a GSM phone with another
		// operator is asked for the carrier's SIM.
		Object[][] cases = {
				{ TelephonyManager.PHONE_TYPE_CDMA, MATCHING_SIM, R.string.incomp_telcel_dialog },
				{ TelephonyManager.PHONE_TYPE_GSM, "99999", R.string.insert_telcel_dialog },
				{ TelephonyManager.PHONE_TYPE_NONE, MATCHING_SIM, R.string.incomp_telcel_dialog } };
		for (Object[] c : cases) {
			phone((Integer) c[0], TelephonyManager.SIM_STATE_READY, (String) c[1]);
			// Each case gets a fresh activity that is also given window focus, and pressOk must
			// finish every one.
			UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().windowFocusChanged(true).get();
			assertEquals(update.getString((Integer) c[2]), alertMessage());
			pressOk(update);
		}
	}

	@Test
	public void matchingSimShowsUpdatingThenParsesSettingsAndOpensConfig() throws Exception {
		phone(TelephonyManager.PHONE_TYPE_GSM, TelephonyManager.SIM_STATE_READY, MATCHING_SIM);
		UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
		// Checked right after setup, before any waiting for the parse.
		assertTrue(update.findViewById(R.id.updating_image).isShown());
		assertTrue(update.findViewById(R.id.updating_text).getBackground() instanceof AnimationDrawable);

		Intent config = awaitStarted(update);
		assertEquals(ConfigActivity.class.getName(), config.getComponent().getClassName());
		// These statics are filled from the bundled settings by the time ConfigActivity starts,
		// and count equals the number of profiles.
		assertEquals(Arrays.asList("Carrier Internet", "Carrier MMS"), UpdateActivity.nameArr);
		assertEquals(Arrays.asList("internet.carrier.example", "mms.carrier.example"), UpdateActivity.ApnArr);
		assertEquals(Arrays.asList("http://mms.carrier.example/mms", "http://mms.carrier.example/mms"),
				UpdateActivity.mmscArr);
		assertEquals(2, UpdateActivity.count);
	}

	@Test
	public void valueTextWithAnEntityStaysOneValue() throws Exception {
		XmlParser parser = new XmlParser();
		// SAX may split text around an entity across several characters() calls. This checks that
		// the parser joins the pieces, so "A & B" and the MMSC URL with both of its parameters
		// each come back whole.
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader("<result><Phonesettings>"
				+ "<name>name</name><value>A &amp; B</value><name>mmsc</name><value>http://m.example/?a=1&amp;b=2</value>"
				+ "<name>type</name><value>mms</value></Phonesettings></result>")), parser);
		assertEquals(Arrays.asList("A & B"), parser.nameArr);
		// One Phonesettings block gives a count of one.
		assertEquals(1, parser.getCount());
		assertEquals("http://m.example/?a=1&b=2", parser.getArrValuesArr().get(0).getAsString("mmsc"));
	}

	@Test
	public void rotationWhileUpdatingRebuildsTheAnimations() throws Exception {
		phone(TelephonyManager.PHONE_TYPE_GSM, TelephonyManager.SIM_STATE_READY, MATCHING_SIM);
		// Only create runs, so the rotation reaches the activity while it is still updating.
		ActivityController<UpdateActivity> controller = Robolectric.buildActivity(UpdateActivity.class).create();
		UpdateActivity update = controller.get();
		Configuration landscape = new Configuration(update.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);

		// Getting the same instance back shows the activity was not recreated, so the running
		// animations and the background task must survive the new configuration.
		assertSame(update, controller.get());
		assertNotNull(update.findViewById(R.id.updating_image).getAnimation());
		assertTrue(((AnimationDrawable) update.findViewById(R.id.updating_text).getBackground()).isRunning());
		assertEquals(ConfigActivity.class.getName(), awaitStarted(update).getComponent().getClassName());
	}

	@Test
	public void configStartsTheWalkthroughAndOpensApnSettings() throws Exception {
		phone(TelephonyManager.PHONE_TYPE_GSM, TelephonyManager.SIM_STATE_READY, MATCHING_SIM);
		// create alone is enough here, because the background task still leads to ConfigActivity.
		Intent config = awaitStarted(Robolectric.buildActivity(UpdateActivity.class).create().get());
		ConfigActivity screen = Robolectric.buildActivity(ConfigActivity.class, config).setup().get();
		assertEquals(6, ConfigActivity.TotalSteps);
		// Set to a nonzero value so that the click can be seen resetting it to 0.
		NotificationActivity.i = 1;

		screen.findViewById(R.id.assisted_instr).performClick();
		assertEquals(Settings.ACTION_APN_SETTINGS, nextStarted().getAction()); // the latest comes first
		Intent walkthrough = nextStarted();
		assertEquals(NotificationActivity.class.getName(), walkthrough.getComponent().getClassName());
		assertEquals("Carrier Internet", walkthrough.getStringExtra(screen.getString(R.string.config_name_label)));
		assertEquals(0, NotificationActivity.i);
		assertTrue(screen.isFinishing());

		// Rebuilding with an absent SIM and an empty operator shows that TotalSteps is recomputed,
		// to 8, on each create.
		phone(TelephonyManager.PHONE_TYPE_GSM, TelephonyManager.SIM_STATE_ABSENT, "");
		Robolectric.buildActivity(ConfigActivity.class, config).create();
		assertEquals(8, ConfigActivity.TotalSteps);
	}

	@Test
	public void preIcsGoWritesEachProfileIntoTheApnTable() {
		// Faking API 10 makes the go press route to ActivityForPreICS instead of UpdateActivity.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 10);
		StartActivity start = launch();
		start.findViewById(R.id.go_button).performClick();
		Intent preIcs = nextStarted();
		assertEquals(ActivityForPreICS.class.getName(), preIcs.getComponent().getClassName());
		ActivityForPreICS activity = Robolectric.buildActivity(ActivityForPreICS.class, preIcs).create().get();

		// The shadow resolver records every insert in order, one for each profile.
		List<ShadowContentResolver.InsertStatement> rows = shadowOf(activity.getContentResolver()).getInsertStatements();
		assertEquals(2, rows.size());
		String[][] profiles = { { "Carrier Internet", "internet.carrier.example" }, { "Carrier MMS", "mms.carrier.example" } };
		for (int p = 0; p < 2; p++) {
			ContentValues row = rows.get(p).getContentValues();
			assertEquals(Uri.parse("content://telephony/carriers"), rows.get(p).getUri());
			assertEquals(profiles[p][0], row.getAsString("name"));
			assertEquals(profiles[p][1], row.getAsString("apn"));
			// mcc, mnc and numeric come from string resources rather than the parsed settings, and
			// numeric equals the matching SIM string.
			assertEquals("310", row.getAsString("mcc"));
			assertEquals("260", row.getAsString("mnc"));
			assertEquals(MATCHING_SIM, row.getAsString("numeric"));
		}
		assertEquals(activity.getString(R.string.changed_telcel_dialog), alertMessage());
		pressOk(activity);
	}

	@Test
	public void preIcsSaysUnchangedWhenNoRowGoesIn() {
		// Registering this provider under the telephony authority makes every insert return null.
		Robolectric.setupContentProvider(RefusingProvider.class, "telephony");
		ActivityForPreICS activity = Robolectric.buildActivity(ActivityForPreICS.class).create().get();
		assertEquals(activity.getString(R.string.unchanged_telcel_dialog), alertMessage());
		// Without OK the activity stays open, since the alert is its only route to finishing.
		assertFalse(activity.isFinishing());
	}

	/** An APN table that takes no rows. */
	public static class RefusingProvider extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		/**
		 * The remaining operations are inert stubs that hold no rows.
		 */
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}
}
