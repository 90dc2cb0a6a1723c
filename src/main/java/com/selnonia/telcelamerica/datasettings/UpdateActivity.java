package com.selnonia.telcelamerica.datasettings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;

import org.xml.sax.SAXException;

/*********************************************************************************************
Description: 
This class displays the Updating layout and loads the data settings parsed from the XML asset
*******************************************************************************************/

public class UpdateActivity extends Activity implements View.OnClickListener {

	/**
	 * Neither this array nor the mdn/id/car statics below are read or written anywhere in this
	 * class.
	 */
	BigInteger[] id;

	public static Integer mdn1;
	public static BigInteger id1;
	public static Integer mdn2;
	public static BigInteger id2;

	public static String car;

	private static final String TAG = "UpdateActivity";

	public static XmlParser handler;
	/**
	 * setArrayList replaces these statics with the handler's own list objects, not copies. Until
	 * success() runs, the getters return these empty initial lists. After it, they return whatever
	 * the last parse filled in.
	 */
	public static ArrayList<String> NameArr = new ArrayList<String>();
	public static ArrayList<String> ValueArr = new ArrayList<String>();
	public static ArrayList<String> nameArr = new ArrayList<String>();
	public static ArrayList<String> ApnArr = new ArrayList<String>();
	public static ArrayList<String> mmscArr = new ArrayList<String>();
	public static ArrayList<String> mmsportArr = new ArrayList<String>();
	public static ArrayList<String> mmsproxyArr = new ArrayList<String>();

	public static ArrayList<String> portArr = new ArrayList<String>();
	public static ArrayList<String> proxyArr = new ArrayList<String>();
	private Button mNoButton = null;
	private Button mUpdateButton = null;
	public AnimationDrawable mImageAnimation = null;
	public AnimationDrawable mTextAnimation = null;
	NetworkTask task;
	public static int count;
	public static InputStream stream = null;
	public static String result = "";
	private TelephonyManager tm;
	ImageView image;
	TextView mUpdatetext;
	ImageView text;
	AlertDialog mConfirmAlert = null;
	AlertDialog mErrorAlert = null;
	int version;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// The handler is static and rebuilt on every onCreate. setArrayList always reads from the
		// most recently created instance.
		handler = new XmlParser();
		handler.setContext(getBaseContext());

		tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		int networkType = tm.getNetworkType();
		int phoneType = tm.getPhoneType();
		version = Build.VERSION.SDK_INT;
		// The task is created once per onCreate, and an AsyncTask instance can be executed only
		// once. Both the onCreate path and the Update button call execute() on this same object.
		task = new NetworkTask();

		// The CDMA test comes first, so a CDMA phone is rejected even when its network type is one
		// of the GSM-family types listed below.
		if( phoneType == TelephonyManager.PHONE_TYPE_CDMA ){
			showAlert( getString( R.string.incomp_telcel_dialog ) );
		} else if( phoneType == TelephonyManager.PHONE_TYPE_GSM || 
					networkType == TelephonyManager.NETWORK_TYPE_UMTS ||
					networkType == TelephonyManager.NETWORK_TYPE_HSDPA||
					networkType == TelephonyManager.NETWORK_TYPE_HSUPA||
					networkType == TelephonyManager.NETWORK_TYPE_HSPA||
					networkType == TelephonyManager.NETWORK_TYPE_HSPAP ||
					networkType == TelephonyManager.NETWORK_TYPE_LTE ||
					networkType == TelephonyManager.NETWORK_TYPE_GPRS ||
					networkType == TelephonyManager.NETWORK_TYPE_EDGE ){
			// The update proceeds when the SIM is absent or its operator equals numeric_tmo. Only
			// a present SIM with any other operator gets the insert-SIM alert.
			if( tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT
					&& !tm.getSimOperator().equals( getString( R.string.numeric_tmo ) ) ){
				showAlert(getString(R.string.insert_telcel_dialog));
			} else {
				setContentView(R.layout.updating);
				image = (ImageView)findViewById( R.id.updating_image );
				text = (ImageView)findViewById( R.id.updating_text );
				text.setBackgroundResource( R.drawable.animation_text );
				// The frame animation is fetched here but not started. onWindowFocusChanged starts
				// it, because an AnimationDrawable cannot run before the window is attached.
				mTextAnimation = (AnimationDrawable)text.getBackground();
				task.execute();
			}
		} else{
			// Any phone type other than CDMA or GSM whose network type is not in the list above
			// ends here.
			showAlert( getString( R.string.incomp_telcel_dialog ) );
		}
	}
	

	@Override
	public void onWindowFocusChanged( boolean hasFocus ){
		super.onWindowFocusChanged( hasFocus );
		// Only the alert is shown, so there is no updating screen to animate.
		if( image == null ) return;
		// This runs on every focus change, including when focus is regained, so both animations
		// restart each time.
		Animation mFrameAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.image);
	     mFrameAnimation.setDuration( 1000L );
	     mFrameAnimation.setInterpolator(new Interpolator() {
	         private final int frameCount = 6;

	         public float getInterpolation(float input) {
	             // This quantises progress into 6 steps over the 1000 ms duration, so each frame
	             // lasts about 167 ms. For example, input 0.5 gives floor(3)/6 = 0.5, and input
	             // 0.99 gives floor(5.94)/6 ≈ 0.833.
	             return (float)Math.floor(input*frameCount)/frameCount;
	         }

	     });
	     image.startAnimation( mFrameAnimation );
	     mTextAnimation.start();
	}

	/*********************************************************************************************************
	*
	*	onConfigurationChanged( android.content.res.Configuration newConfig )
	*		-Will run whenever the configuration of the application changes. 
	*		-If the SIM operator matches, the updating layout and its animations are set up again
	* 	@param newConfig This is our new configuration
	***********************************************************************************************************/
	public void onConfigurationChanged( Configuration newConfig ) {
		super.onConfigurationChanged( newConfig );
		// The layout and animations are rebuilt only when the SIM operator equals numeric_tmo.
		// Otherwise the current content view is left as it is.
		if( tm.getSimOperator().equals( this.getString( R.string.numeric_tmo ) ) ) {
			setContentView(R.layout.updating);
			
			image = (ImageView)findViewById( R.id.updating_image );
			Animation mFrameAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.image);
		     mFrameAnimation.setDuration( 1000L );
		     mFrameAnimation.setInterpolator(new Interpolator() {
		         private final int frameCount = 6;

		         public float getInterpolation(float input) {
		             return (float)Math.floor(input*frameCount)/frameCount;
		         }

		     });
		     text = (ImageView)findViewById( R.id.updating_text );
		    text.setBackgroundResource( R.drawable.animation_text );
			mTextAnimation = (AnimationDrawable)text.getBackground();
		    image.startAnimation( mFrameAnimation );
		    mTextAnimation.start();
		}
		
	}
	/****************************************************************************************************************
	*
	*	onClick( View v )
	*		-Will run when a user clicks on any part of the View.
	*	
	*	No button- the activity is closed.
	*
	*	Update button- the updating layout is shown and the task is started.
	*
	*  @param v	current view
	******************************************************************************************************************/
	@Override
	public void onClick( View v ) 
	{
		// Buttons are matched by reference against the stored fields, not by view id.
		if (v == mNoButton) 
		{
			
		      finish();

		}
		else if (v == mUpdateButton) 
		{
		    setContentView(R.layout.updating);
			image = (ImageView)findViewById( R.id.updating_image );
		  
			text = (ImageView)findViewById( R.id.updating_text );
		    // This reuses the task instance created in onCreate.
		    task.execute();
	      
		}
	 
		
	}


	/**********************************************************************************************************
	*
	*	getResult()
	*		- Will return the parsed result 
	*
	************************************************************************************************************/
	public String getResult() {
		return result;
	}

	/**********************************************************************************************************
	*
	*	getnameArr()
	*		- Will return the arraylist which contains the values 
	*
	************************************************************************************************************/

	public ArrayList<String> getnameArr() {	

		return nameArr;
	}

	/**********************************************************************************************************
	*
	*	getApnArr()
	*		- Will return the arraylist which contains the values 
	*
	************************************************************************************************************/

	public ArrayList<String> getApnArr(){

		return ApnArr;
	}

	/**********************************************************************************************************
	*
	*	getMMSCArr()
	*		- Will return the arraylist which contains the values 
	*
	************************************************************************************************************/

	public ArrayList<String> getMMSCArr(){

		return mmscArr;
	}

	/**********************************************************************************************************
	*
	*	getMmscProxyArr()
	*		- Will return the arraylist which contains the values 
	*
	************************************************************************************************************/
	public ArrayList<String> getMmscProxyArr(){

		return mmsproxyArr;
	}

	/**********************************************************************************************************
	*
	*	getMmsPortArr()
	*		- Will return the arraylist which contains the values 
	*
	************************************************************************************************************/
	public ArrayList<String> getMmsPortArr(){

		return mmsportArr;
	}

	/**********************************************************************************************************
	*
	*	getCount()
	*		- Will return the count which is the amount of URL's
	*
	************************************************************************************************************/
	public int getCount(){

		return count;
	}

	/**********************************************************************************************************
	*
	*	getProxyArr()
	*		- Will return the arraylist which contains the values 
	*
	************************************************************************************************************/
	public ArrayList<String> getProxyArr(){

		return proxyArr;
	}

	/**********************************************************************************************************
	*
	*	getPortArr()
	*		- Will return the arraylist which contains the values 
	*
	************************************************************************************************************/
	public ArrayList<String> getPortArr(){

		return portArr;
	}
	protected void onRestart() {
		super.onRestart();
		// Only the error dialog is dismissed on restart. The confirm dialog from showAlert stays
		// until its OK button finishes the activity.
		if (mErrorAlert != null) mErrorAlert.dismiss();
	}
	/**********************************************************************************************************************
	 * 
	 *  setArrayList()
	 *  	- Will retrieve the arraylist values parsed from the XML file from the handler object	
	 ******************************************************************************************************************/
	public static void setArrayList()
	{
		// The handler must already have parsed, or every list here is empty and count is 0.
		nameArr = handler.getnameArr();
		ApnArr = handler.getApnArr();
		mmscArr = handler.getMMSCArr();
		mmsproxyArr = handler.getMmscProxyArr();
		mmsportArr = handler.getMmsPortArr();
		proxyArr = handler.getProxyArr();
		portArr = handler.getPortArr();
		// count is the number of "mmsc" values the parser saw.
		count = handler.getCount();
		result = handler.getResult();


	}

	/**********************************************************************************************
	 * 
	 * showAlert()
	 * 		-This method displays an alert dialog
	 *      -The alert dialog will only have an "OK" button
	 * @param message The message to display in the alert
	 **********************************************************************************************/
	private void showAlert( String message ) 
	{
		// The only button is OK, and it finishes the activity. There is no negative button.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage( message )
	    .setPositiveButton("OK", new DialogInterface.OnClickListener() 
	    {
	           public void onClick(DialogInterface dialog, int id) 
	           {
	                UpdateActivity.this.finish();
	           }
	       });
		mConfirmAlert = builder.create();
		mConfirmAlert.show();
	}

	public void success()
	{
		try 
		{
			// Parse failures are only printed. setArrayList and the switch to ConfigActivity still
			// happen with whatever was collected, which may be nothing.
			handler.getQueryResponse();
		} 
		catch (SAXException e) 
		{
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		setArrayList();
		// This activity finishes after launching ConfigActivity, so Back does not return to the
		// updating screen.
		Intent intent = new Intent(this, ConfigActivity.class);
		startActivity(intent);
		finish();

	}

	/**********************************************************************************************************************
	 * 
	 *  NetworkTask extends AsyncTask< Void, Integer, Void >
	 *  	- Will create an AsyncTask that waits in the background while the updating animation is shown,
	 *  		then loads the settings	
	 ******************************************************************************************************************/
	private class NetworkTask extends AsyncTask< Void, Integer, Void > 
	{

		protected void onPreExecute() 
		{
		
			super.onPreExecute();
		}

		protected Void doInBackground(Void... params)
		{
			// Two sleeps of 1500 ms each keep the updating animation on screen for about 3000 ms
			// before onPostExecute.
			for ( int incr = 0; incr < 2; incr++) 
			{
				try 
				{
					   Thread.sleep(1500);  //each thread sleep takes 1.5 seconds
				}
				catch ( InterruptedException e) 
				{
					// An interrupted sleep is logged and the loop moves on to the next iteration,
					// so the delay can be shorter than 3 s.
					Log.d(TAG, "sleep failure");
				}
			}
			
			return null;
		}

		protected void onProgressUpdate(Integer... progress) 
		{

		}

		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
		
			// onPostExecute runs on the main thread, so the asset parse inside success() also runs
			// on the main thread, after the delay.
			success();
		 	
		}
	}

}
