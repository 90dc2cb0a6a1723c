/*
 * Walks the user through entering APN settings by hand, one field per notification, without any
 * layout of its own. Each launch reads the extra left by the tapped notification and works out in
 * setNotificationStrings which step that was. It then copies that step's value to the clipboard
 * and, going forward, posts two notifications: the step just reached under id 2 and the next step
 * under id 1. Tapping id 1 relaunches this activity with no action and moves forward, while
 * tapping id 2 carries action "NOTIFICATION2" and moves one step back. Static i and j keep the
 * profile index and its name-step state between launches, and getContentValues takes each
 * profile's fields from UpdateActivity's lists.
 */
package com.selnonia.telcelamerica.datasettings;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;

/**
 * Implements an on-screen notification to guide user through manual APN config
 */

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class NotificationActivity extends Activity implements ClipboardManager.OnPrimaryClipChangedListener {
	private static final String TAG = "NotificationActivity";

	private NotificationManager mNotificationManager;
	/**
	 * Main notification id, set to 1 in onCreate; mId + 1 is the secondary notification that shows
	 * the step before.
	 */
	private int mId;

	private Intent mIntent;	
	/**
	 * Step number shown in titles; setNotificationStrings sets it to 2 through 6 on the path for a
	 * SIM whose operator equals R.string.numeric_tmo, or to 2 through 8 on the other path.
	 */
	private int currentStep = 1;
	/**
	 * Set when i reaches count or no step key matches; onCreate then cancels the secondary
	 * notification and finishes.
	 */
	private boolean done = false;
	/**
	 * previousField/previousValue hold the step the user just tapped, beforePrevious* the one
	 * before it, and field/value the next step.
	 */
	private String previousField = null;
	private String previousValue = null;
	private String beforePreviousField = null;
	private String beforePreviousValue = null;
	private String field = null;
	private String value = null;
	private ContentValues profileValues = new ContentValues();
	UpdateActivity update = new UpdateActivity();
	Bundle extras = null;
	public Context context;
	/**
	 * Static, like i and j, so the values outlive this instance and carry over to the next launch.
	 */
	public static int count;
	/**
	 * Index of the profile being configured; setNotificationStrings advances it at the reboot
	 * step.
	 */
	public static int i = 0;
	/**
	 * 0 until the name step has run for profile i; setNotificationStrings increments it in the
	 * name case when i > 0.
	 */
	public static int j = 0;
	public static ArrayList<String> NameArr = new ArrayList<String>();
	public static ArrayList<String> ValueArr= new ArrayList<String>();

	public static ArrayList<String> nameArr = new ArrayList<String>();
	public static ArrayList<String> ApnArr = new ArrayList<String>();
	public static ArrayList<String> mmscArr =new ArrayList<String> ();
	public static ArrayList<String> mmsportArr =new ArrayList<String> ();
	public static ArrayList<String> mmsproxyArr =new ArrayList<String> ();
	public static ArrayList<String> portArr =new ArrayList<String> ();
	public static ArrayList<String> proxyArr =new ArrayList<String> ();
	TelephonyManager tm;

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		count = update.getCount();
		mId = 1;     		   		
		// Profile i is loaded only while i is in range; at i == count profileValues stays empty.
		if(i < count){
			profileValues = getContentValues();
			System.out.println("the values in notificationActivity :" + profileValues + "at is   " + i );

		}
		mNotificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mIntent = this.getIntent();	
		// Null for the main notification's intent and "NOTIFICATION2" for the secondary one, which
		// picks the forward or back branch below.
		String notifNumber = mIntent.getAction();
		if(i == 0){

			// A recreated instance reads the extras that onSaveInstanceState stored under
			// "SETTING".
			if (savedInstanceState == null) {
				this.extras = mIntent.getExtras();			
			} else {				
				this.extras = savedInstanceState.getBundle("SETTING");			
			}
		}
		
         else if (i > 0 && currentStep == 1 && i< count){	
         	// For a later profile whose name step has not run, starts a new instance whose extra
         	// holds profile i's name under the name label, so that instance takes the name case of
         	// setNotificationStrings.
         	if(j == 0 ){
				String field1 = getString(R.string.config_name_label);
				String value = profileValues.get("name").toString();
				System.out.println("value at 1" + value);
				Intent intent = new Intent(this,NotificationActivity.class);
				intent.putExtra(field1, value);	
				startActivity(intent);

				if (savedInstanceState == null) {
					this.extras = this.getIntent().getExtras();						
				} else {				
					this.extras = savedInstanceState.getBundle("SETTING");
				}
			}

         	else if (savedInstanceState == null) {
				this.extras = this.getIntent().getExtras();						
			} else {				
				this.extras = savedInstanceState.getBundle("SETTING");
			}
         }

		// Passing null at i == count makes setNotificationStrings set done.
		if(i < count) setNotificationStrings(this.extras);						
		else if(i == count) setNotificationStrings(null);
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// Label is previousField and text is previousValue, so the value of the step just reached
		// can be pasted into the matching settings field.
		ClipData clip = ClipData.newPlainText(previousField,previousValue );
		clipboard.setPrimaryClip(clip);
		if (!done) {
			// No action means the main notification was tapped, so the sequence moves forward.
			if (notifNumber == null) {
				// show previous step in title, current step in text
				updateNotification(previousField, previousValue, mId +1);  
				try {Thread.sleep(500);}catch (InterruptedException e) {Log.d(TAG,"sleep failure");}
				updateNotification(field, value, mId);
				//if need to start a new notification
				if(i>0 && i<count && currentStep == 6){
					currentStep =1;}
				if(i == count) System.out.println("i is" + i);
				
			} else if (currentStep == 2){ // special case 
				currentStep--;
				mNotificationManager.cancel(mId+1);           	
				updateNotification(previousField, previousValue, mId);  
			} else if (currentStep >2) {
				currentStep--;
				// show two steps back in title
				// show previous notification
				try {Thread.sleep(500);}catch (InterruptedException e) {Log.d(TAG,"sleep failure");}
				updateNotification(beforePreviousField, beforePreviousValue, mId+1); 
								
				updateNotification(previousField, previousValue, mId);               	  
			}
		} else {
			mNotificationManager.cancel(mId+1);
			finish();
		}

	}

	/**
	 * The row holds profile i's values plus fixed mcc, numeric and mnc resource strings. An empty
	 * list only leaves its key out, but a non-empty list with i or fewer entries makes get(i)
	 * throw IndexOutOfBoundsException.
	 */
	private ContentValues getContentValues() {
		ContentValues values = new ContentValues();
		if(i<=count){

			nameArr = update.getnameArr();
			ApnArr = update.getApnArr();
			mmscArr = update.getMMSCArr();
			mmsproxyArr =update.getMmscProxyArr();
			mmsportArr = update.getMmsPortArr();
			proxyArr = update.getProxyArr();
			portArr = update.getPortArr();

			if(nameArr.size()>0) values.put("name", nameArr.get(i));
			if(ApnArr.size()>0) values.put("apn",ApnArr.get(i));
			if(mmscArr.size()>0) values.put("mmsc", mmscArr.get(i));  	        
			if(mmsproxyArr.size()>0) values.put("mmsproxy", mmsproxyArr.get(i));
			if(mmsportArr.size()>0) values.put("mmsport",mmsportArr.get(i));
			if(proxyArr.size()>0) values.put("proxy", proxyArr.get(i));
			if(portArr.size()>0) values.put("port", portArr.get(i));
			values.put("mcc", getString(R.string.mcc));  		
            values.put("numeric", getString(R.string.numeric_tmo));
            values.put("mnc", getString(R.string.mnc_tmo));
		}
		return values;
	}

	/**
	 * Finds the tapped step by testing label pairs in step order: the first label present whose
	 * next label is absent is the step just completed. For example, extras holding only the name
	 * label give currentStep 2, previous = name, and field = APN with profile i's apn. Each match
	 * clears the bundle. If no pair matches, which includes an empty bundle, done becomes true.
	 */
	private void setNotificationStrings(Bundle extras) {
		TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		if (i==count) this.done = true;
		if (extras != null){
			Log.w(TAG,"Extras not null");
			this.previousValue = extras.getString(getString(R.string.config_name_label));
			this.value = extras.getString(getString(R.string.apn_label));
			// In the name case the shown value comes from profileValues rather than from the
			// extra.
			if (previousValue != null && value == null) {
				previousField = getString(R.string.config_name_label);
				previousValue = profileValues.getAsString("name");
				Log.w("previousValue",previousValue);
				beforePreviousField = "step1";
				beforePreviousValue = "> New APN";
				field = getString(R.string.apn_label);
				value = profileValues.getAsString("apn");
				extras.clear();                
				currentStep = 2;
				// Marks the name step as handled for a later profile, so onCreate does not
				// relaunch it.
				if(i > 0) j++;

				Log.d("currentStep = "," 2");
			} else {
				this.previousValue = extras.getString(getString(R.string.apn_label));
				this.value = extras.getString(getString(R.string.mmsc_label));
				if (previousValue != null && value == null) {
					previousField = getString(R.string.apn_label);
					beforePreviousField = getString(R.string.config_name_label);
                    beforePreviousValue = profileValues.getAsString("name");
                    field = getString(R.string.mmsc_label);
                    value = profileValues.getAsString("mmsc");
					extras.clear();

					currentStep = 3;
					Log.d("currentStep = "," 3");
				} else {
					this.previousValue = extras.getString(getString(R.string.mmsc_label));
					// On a SIM whose operator matches numeric_tmo, the type step follows mmsc
					// directly; otherwise mcc and mnc steps come first.
					if(tm.getSimOperator().equals(getString(R.string.numeric_tmo))){
						this.value = extras.getString(getString(R.string.type_label));
					}
					else this.value = extras.getString(getString(R.string.mcc_label));
					if (previousValue != null && value == null) {
						previousField = getString(R.string.mmsc_label);
						beforePreviousField = getString(R.string.apn_label);
						beforePreviousValue = profileValues.getAsString("apn");
						if(tm.getSimOperator().equals(getString(R.string.numeric_tmo))){
							field = getString(R.string.type_label);
							value = getString(R.string.type);
						}
						else {
							field = getString(R.string.mcc_label);
							value = getString(R.string.mcc);
						}

						extras.clear();
						currentStep = 4;
						Log.d("currentStep = "," 4");
					} else {
						if (tm.getSimOperator().equals(getString(R.string.numeric_tmo))){
							 this.previousValue = extras.getString(getString(R.string.type_label));
							    this.value = extras.getString(getString(R.string.delete_notif_title));
								if (previousValue != null && value == null) {
									previousField = getString(R.string.type_label);
									beforePreviousField = getString(R.string.mmsc_label);
									beforePreviousValue = profileValues.getAsString("mmsc");
									field = getString(R.string.delete_notif_title);
									value = getString(R.string.delete_notif_content);
									extras.clear();
									currentStep = 5;
									Log.d("currentStep = "," 5");
								}
								else {
									this.previousValue = extras.getString(getString(R.string.delete_notif_title));
									this.value = extras.getString(getString(R.string.reboot_notif_title));
									if (previousValue != null && value == null) {
										previousField = getString(R.string.delete_notif_title);
										beforePreviousField = getString(R.string.type_label);
										beforePreviousValue = getString(R.string.type);
										field = getString(R.string.reboot_notif_title);
										value = getString(R.string.reboot_notif_content);
										extras.clear();
										currentStep = 6;
										// i moves on only while nameArr still holds another
										// profile; its name step has not been shown yet.
										if(i<nameArr.size()-1 && currentStep == 6) { i++; j = 0; }

										Log.d("currentStep = "," 6");
									}

									else {
										// None of the labels on this path matched, so the sequence
										// ends.
										extras.clear();
										this.done = true;
									}
								}
						}
					else {
						this.previousValue = extras.getString(getString(R.string.mcc_label));
						this.value = extras.getString(getString(R.string.mnc_label));
						if (previousValue != null && value == null) {
							previousField = getString(R.string.mcc_label);
							beforePreviousField = getString(R.string.mmsc_label);
							beforePreviousValue = profileValues.getAsString("mmsc");	
							field = getString(R.string.mnc_label);
							value = getString(R.string.mnc_tmo);

							extras.clear();
							currentStep = 5;
							Log.d("currentStep = "," 5");
						} else {
							this.previousValue = extras.getString(getString(R.string.mnc_label));
							this.value = extras.getString(getString(R.string.type_label));
							if (previousValue != null && value == null) {
								previousField = getString(R.string.mnc_label);
								beforePreviousField = getString(R.string.mcc_label);
								beforePreviousValue = getString(R.string.mcc);
								field = getString(R.string.type_label);
								value = getString(R.string.type);
								extras.clear();
								currentStep = 6;

								Log.d("currentStep = "," 6");
							} else {
								this.previousValue = extras.getString(getString(R.string.type_label));
								this.value = extras.getString(getString(R.string.delete_notif_title));
								if (previousValue != null && value == null) {
									previousField = getString(R.string.type_label);
									beforePreviousField = getString(R.string.mnc_label);	
									beforePreviousValue = getString(R.string.mnc_tmo);

									field = getString(R.string.delete_notif_title);
									value = getString(R.string.delete_notif_content);
									extras.clear();
									currentStep = 7;
									Log.d("currentStep = "," 7");
								} else {
									this.previousValue = extras.getString(getString(R.string.delete_notif_title));
									this.value = extras.getString(getString(R.string.reboot_notif_title));
									if (previousValue != null && value == null) {
										previousField = getString(R.string.delete_notif_title);
										beforePreviousField = getString(R.string.type_label);
										beforePreviousValue = getString(R.string.type);
										field = getString(R.string.reboot_notif_title);
										value = getString(R.string.reboot_notif_content);
										extras.clear();
										currentStep = 8;
										// Same profile advance as on the shorter path, here at
										// step 8.
										if(i<nameArr.size()-1 && currentStep == 8) { i++; j = 0; }
										Log.d("currentStep = "," 8");
									} else {
										extras.clear();
										this.done = true;
									}
								}

							}
						}
					
					}
					}
				}
			}
		} else {
			Log.w(TAG,"Extras null");
		}
	}
	private void updateNotification(String field, String value, int notifId) {
		String contentTitle;

		if (notifId == mId) {
			// The main notification shows currentStep. Steps above TotalSteps - 2 drop the "(
			// update field:)" wrapper, so for example step 3 with the APN label reads "3 of
			// TotalSteps ( <update> <APN label>:)".
			if (currentStep > (ConfigActivity.TotalSteps - 2)) {
				contentTitle = currentStep + " of " + ConfigActivity.TotalSteps + " " + field;  
			} else {
				contentTitle = currentStep + " of " + ConfigActivity.TotalSteps + " ( " + getString(R.string.update) + " " + field + ":)" ;
			}       		          	
		} else {
			// The secondary notification is numbered currentStep - 1 and drops the wrapper only
			// above TotalSteps - 1.
			if (currentStep > (ConfigActivity.TotalSteps - 1)) {
				contentTitle = (currentStep - 1 )+ " of " + ConfigActivity.TotalSteps + " " + field;         			
			} else {
				contentTitle = (currentStep - 1 )+ " of " + ConfigActivity.TotalSteps + " ( " + getString(R.string.update) + " " + field + ":)";
			}
		}
		Notification.Builder mBuilder =
				new Notification.Builder(this)
		.setSmallIcon(R.drawable.notifications_icon)
		.setContentTitle(contentTitle)
		.setContentText(value);
		// Creates an Intent for the Activity
		Intent resultIntent = mIntent;
		// The "NOTIFICATION2" action sends onCreate into its back branch. The main notification
		// reuses mIntent with its action cleared, so tapping it goes forward.
		if (notifId == (mId + 1)) {
			resultIntent = new Intent("NOTIFICATION2", null, this, NotificationActivity.class);	
		}
		else {
			resultIntent.setAction(null);

		}
		resultIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		// Keyed by the label of the step shown; setNotificationStrings looks for this key on the
		// next launch.
		resultIntent.putExtra(field, value);

		// PendingIntent matching ignores extras, so with request code 0 the two intents differ
		// only by action; FLAG_UPDATE_CURRENT puts the new extras into an existing match.
		PendingIntent resultPendingIntent =
				PendingIntent.getActivity(
						getApplicationContext(),
						0,
						resultIntent, 
						PendingIntent.FLAG_UPDATE_CURRENT
						);


		mBuilder.setContentIntent(resultPendingIntent);

		Notification mNotification = mBuilder.getNotification();
		// The notification is removed once the user taps it.
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		mNotificationManager.notify(notifId, mNotification);

		// The activity has no layout and ends after each post; a second call in the same launch
		// also returns to finish.
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Restored in onCreate when the activity is recreated.
		outState.putBundle("SETTING", this.mIntent.getExtras());
	}
	@Override
	public void onPrimaryClipChanged() {
		// Any change to the primary clip opens UpdateActivity and ends this activity.
		Intent intent = new Intent(this,UpdateActivity.class);
		startActivity(intent);
		finish();

	}

}
