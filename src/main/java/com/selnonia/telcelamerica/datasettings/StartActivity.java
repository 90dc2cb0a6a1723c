/*
 * Shows the start screen and, when the go button is tapped, sends the user on unless airplane mode
 * is on. With airplane mode on, a dialog shows the air_plane_mode message and its OK button closes
 * the activity. Otherwise it starts ActivityForPreICS below API 14 or UpdateActivity from API 14
 * on, then finishes, so Back does not return here.
 */
package com.selnonia.telcelamerica.datasettings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows start screen until user clicks the go button
 */

public class StartActivity extends Activity implements View.OnClickListener {
    Button goButton;
    TextView text;
    Context c;
    boolean isAirPlaneMode;
    int version;
    TelephonyManager tm;
    int simState;
    boolean NetworkConnection = false;
    AlertDialog mConfirmAlert = null;



    /**
     * The airplane mode state is read here, and again when the go button is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
        goButton = (Button)findViewById(R.id.go_button);
        text = (TextView)findViewById(R.id.text);

        version = Build.VERSION.SDK_INT;
        tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // simState is only printed; no branch depends on it.
        simState= tm.getSimState();
        System.out.println("Sim State"+simState);
        // start_text goes through String.format with no arguments and then Html.fromHtml, so its
        // markup renders as styled text.
        CharSequence styledText = Html.fromHtml(String.format(this.getString(R.string.start_text)));
        text.setText(styledText);

        isAirPlaneMode = isAirplaneModeOn(this);


        goButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == goButton) {      	
            // Read again at tap time because the setting may have changed since onCreate.
            isAirPlaneMode = isAirplaneModeOn(this);
            if (isAirPlaneMode) {
            	showAlert(this.getString(R.string.air_plane_mode));
            } else {
	           		// ICE_CREAM_SANDWICH is API level 14.
	           		if (version < Build.VERSION_CODES.ICE_CREAM_SANDWICH){           			           			           		
	           			Intent i = new Intent(this, ActivityForPreICS.class);
	           			startActivity(i);
	           			finish();

	           		} else {
	           			Intent i = new Intent(this, UpdateActivity.class);
	           			startActivity(i);
	           			finish(); 
	           		}
			}
        }
    }

    /**
     * Gets the state of Airplane Mode.
     *
     * @param context
     * @return true if enabled.
     */
    public static boolean isAirplaneModeOn(Context context) {
        // A missing setting reads as the default 0; any nonzero value counts as on.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) != 0;

    }

    
    private void showAlert(String air_plane_mode) {
	    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
	    alertBuilder.setMessage(air_plane_mode)
	    		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int id) {
	    				// OK ends the whole activity, not just the dialog.
	    				finish();
	    			}
	    		});
	    mConfirmAlert = alertBuilder.create();
	    mConfirmAlert.show();
	}
}
