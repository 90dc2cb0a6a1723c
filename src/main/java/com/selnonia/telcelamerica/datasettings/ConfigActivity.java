/*
 * Reads the SIM operator on each create to size the walkthrough. On the button press it resets the
 * walkthrough's position, starts NotificationActivity with the first profile name, opens the
 * system APN settings and closes itself.
 */
package com.selnonia.telcelamerica.datasettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;

/**
 * Shows the assisted settings screen; its button starts the notification walkthrough at the first
 * profile and opens the system APN screen, where the user types the values.
 */
public class ConfigActivity extends Activity implements View.OnClickListener {

	/**
	 * The walkthrough's number of steps: name, APN, MMSC, type, delete and reboot, plus MCC and
	 * MNC when the SIM operator is not numeric_tmo.
	 */
	public static int TotalSteps;
	Button mInstrButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assisted_settings);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// For example, a SIM operator equal to numeric_tmo gives 6 steps, and any other string,
		// including the empty one from an absent SIM, gives 8; the value is static, so the latest
		// create wins.
		TotalSteps = tm.getSimOperator().equals(getString(R.string.numeric_tmo)) ? 6 : 8;
		mInstrButton = (Button) findViewById(R.id.assisted_instr);
		mInstrButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mInstrButton) {
			// The walkthrough's statics outlive a run, so it starts again at the first profile.
			NotificationActivity.i = 0;
			NotificationActivity.j = 0;
			Intent notification = new Intent(this, NotificationActivity.class);
			// nameArr must already hold at least one profile, as filled by UpdateActivity; an
			// empty list makes get(0) throw here.
			notification.putExtra(getString(R.string.config_name_label), UpdateActivity.nameArr.get(0));
			startActivity(notification);
			// Started after the walkthrough, so the APN settings screen is the latest start.
			startActivity(new Intent(Settings.ACTION_APN_SETTINGS));
			finish();
		}
	}
}
