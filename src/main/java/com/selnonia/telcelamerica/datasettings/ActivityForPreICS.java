/*
 * Runs the whole pre-ICS path in onCreate. An XmlParser reads the profiles, and each ContentValues
 * row gets mcc, numeric and mnc from string resources before it is inserted into the telephony
 * carriers table. A single alert then reports the outcome, and its OK button is the only thing
 * here that finishes the activity.
 */
package com.selnonia.telcelamerica.datasettings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;

import org.xml.sax.SAXException;

/*********************************************************************************************
Description: 
Below API 14 an app may write the APN table itself, so this class inserts the profiles parsed
from the XML asset directly and tells the user whether they went in
*******************************************************************************************/

public class ActivityForPreICS extends Activity {

	/**
	 * Every profile row is inserted at this URI, and a non-null Uri from the resolver counts as
	 * success.
	 */
	private static final Uri APN_TABLE_URI = Uri.parse("content://telephony/carriers");

	XmlParser handler;
	AlertDialog mConfirmAlert = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		handler = new XmlParser();
		handler.setContext(getBaseContext());
		// A parse failure is only printed, and the loop below still runs over whatever rows the
		// parser holds; with no rows, changed stays false and the user is told nothing changed.
		try 
		{
			handler.getQueryResponse();
		} 
		catch (SAXException e) 
		{
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// One accepted insert is enough: with two profiles where only the second goes in, the
		// dialog still says changed.
		boolean changed = false;
		for (ContentValues values : handler.getArrValuesArr()) {
			// mcc, numeric and mnc come from resources, as in NotificationActivity.getContentValues().
			values.put("mcc", getString(R.string.mcc));
			values.put("numeric", getString(R.string.numeric_tmo));
			values.put("mnc", getString(R.string.mnc_tmo));
			if (getContentResolver().insert(APN_TABLE_URI, values) != null) changed = true;
		}
		showAlert(getString(changed ? R.string.changed_telcel_dialog : R.string.unchanged_telcel_dialog));
	}

	/**********************************************************************************************
	 * 
	 * showAlert()
	 * 		-This method displays an alert dialog whose "OK" button closes the activity
	 * @param message The message to display in the alert
	 **********************************************************************************************/
	private void showAlert( String message ) 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage( message )
	    .setPositiveButton("OK", new DialogInterface.OnClickListener() 
	    {
	           // Finishing here, rather than in onCreate, keeps the activity open until the user
	           // has read the result.
	           public void onClick(DialogInterface dialog, int id) 
	           {
	                ActivityForPreICS.this.finish();
	           }
	       });
		mConfirmAlert = builder.create();
		mConfirmAlert.show();
	}
}
