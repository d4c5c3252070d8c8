/*
 * Runs a repeating cycle of six countdown periods, alternating three study and three break
 * periods, and shows each period's time in its own pair of minute and second boxes. Each period
 * has a saved length (bmin/bsec), loaded from SharedPreferences and written back by the save
 * button, and a current value (min/sec) parsed back from the boxes. Start builds a CounterClass
 * for the checked radio button; its ticks rewrite that period's boxes. When it finishes, it
 * refills the boxes from the saved length, checks the next radio button and starts an eight-second
 * CounterClass2. That second timer restarts startStopTime, so the session runs on until stop is
 * pressed.
 */
package com.telvotra.ultimatestudytimer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.Html;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.concurrent.TimeUnit;

//This Activity is the one that has all the action.

public class TimerActivity extends Activity {

	//Here are all of the variables used in the program
	private RadioButton studyA, breakA, studyB, breakB, studyC, breakC;
	/**
	 * Minute (M) and second (S) boxes, one pair per period; the numbered fields below map 1 to 6
	 * onto study1, break1, study2, break2, study3, break3 in that order.
	 */
	public EditText study1textM, study1textS, break1textM, break1textS, study2textM,study2textS, study3textM, study3textS, break2textM, break2textS, break3textM, break3textS;
	private TextView study1view, break1view, study2view, break2view, study3view, break3view;
	private Button startStop, reset, setPattern;
	private TextView c1, c2, c3, c4, c5, c6;
	private RadioGroup group;
	/**
	 * Current period lengths, refreshed from the boxes by readCurrentStatus; startStopTime takes
	 * the checked period's pair from here.
	 */
	private int min1, sec1, min2, sec2, min3, sec3, min4, sec4, min5, sec5, min6, sec6;
	/**
	 * Two-digit text forms of the saved lengths, built in setTimes only to fill the boxes.
	 */
	private String min1s, sec1s, min2s, sec2s, min3s, sec3s, min4s, sec4s, min5s, sec5s, min6s, sec6s;
	/**
	 * Saved pattern: loaded in initializeTimes, replaced by the save button, and used by setTimes
	 * and CounterClass.onFinish to refill boxes with full lengths.
	 */
	int bmin1, bmin2, bmin3, bmin4, bmin5, bmin6, bsec1, bsec2, bsec3, bsec4, bsec5, bsec6;
	
	/**
	 * True while no countdown is running; startStopTime uses it to choose between its start and
	 * stop branches, and onPause and onDestroy act only when it is false.
	 */
	boolean start = true;
	/**
	 * Countdown for the active period; it is assigned in the start branch before start becomes
	 * false, so code guarded by !start can cancel it.
	 */
	CounterClass timer;
	/**
	 * Eight-second gap timer between periods; it stays null until the first period finishes, hence
	 * the null checks before cancel.
	 */
	CounterClass2 timer2;
	/**
	 * Length of the period being started, taken from the checked radio button in startStopTime.
	 */
	private int curMin;
	private int curSec;
	private CheckBox checkBox;
	MainActivity main;
	boolean backPresser;
	
	private Notification notification;
	private NotificationManager notificationManager;
	/**
	 * One id shared by notify and every cancel call, so they all address the same notification
	 * entry.
	 */
	private static final int NOTIFICATION_EX = 1;
	AlertDialog.Builder alertDialog2;
	
	@Override
	//On create, sets the content view to XML's layout (the activity_timer, which is what the user see's).
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timer);	
		// Order matters: times must load before setTimes writes them, and every view must be
		// looked up before setFont, setTimes and buttonFunction touch it.
		initializeTimes();			//Initializes the times to saved values in memory
		createComponents();			//links all of the components (ex: textboxes) to java variables
		setFont();					//Sets the font of the activity
		setTimes();					//Sets the times of all periods
		buttonFunction();			//Creates hooks for the buttons
		
		// Requests a banner ad for the layout's AdView once the content is set.
		AdView mAdView = (AdView) findViewById(R.id.adView2);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	/**
	 * Posts an ongoing notification, which the user cannot swipe away, and keeps the manager in a
	 * field; every cancel path is reached only after this ran in the start branch, so that field
	 * is set there.
	 */
	private void notiIcon(){		//Creates the constant notification bar entry
		Notification.Builder mBuilder = new Notification.Builder(getApplicationContext());
		mBuilder.setContentTitle("Ultimate Study Timer");
		mBuilder.setContentText("Your session is active");
		mBuilder.setSmallIcon(R.drawable.ic_notification);
		mBuilder.setOngoing(true);
		notification = mBuilder.build();
		
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.notify(NOTIFICATION_EX, notification);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//Checks to see what item was selected (action_settings is the about button) and creates the intent to switch views to AboutActivity
		if (item.getItemId() == R.id.action_settings) {		//if action settings button gets pressed
	         // Opens AboutActivity on top of this one; the timer activity stays in the back stack.
	         Intent intent = new Intent(this, AboutActivity.class);
	         startActivity(intent);
	         return true;
	    }
	    else {
	        // Any other item goes to the default handling.
	        return super.onOptionsItemSelected(item);
	    }
	}
	
	private void createComponents(){		//Defines all of the EditTexts, TextNews, RadioButtons, etc. 
		study1textM = (EditText)findViewById(R.id.study1TextM);
		break1textM = (EditText)findViewById(R.id.break1TextM);
		study2textM = (EditText)findViewById(R.id.study2TextM);
		
		study1textS = (EditText)findViewById(R.id.study1TextS);
		break1textS = (EditText)findViewById(R.id.break1TextS);
		study2textS = (EditText)findViewById(R.id.study2TextS);
		
		study1view = (TextView)findViewById(R.id.study1View);
		break1view = (TextView)findViewById(R.id.break1View);
		study2view = (TextView)findViewById(R.id.study2View);
		
		break2textM = (EditText)findViewById(R.id.break2TextM);
		study3textM = (EditText)findViewById(R.id.study3TextM);
		break3textM = (EditText)findViewById(R.id.break3TextM);
		
		break2textS = (EditText)findViewById(R.id.break2TextS);
		study3textS = (EditText)findViewById(R.id.study3TextS);
		break3textS = (EditText)findViewById(R.id.break3TextS);
		
		// The minute boxes get the same 0 to 59 bounds as the second boxes, so a period is entered
		// as at most 59:59.
		study1textS.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "59")});		//Filters for 0-59 on the minutes and seconds textboxes
		break1textS.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "59")});
		study2textS.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "59")});
		break2textS.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "59")});
		study3textS.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "59")});
		break3textS.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "59")});
		study1textM.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "59")});
		break1textM.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "59")});
		study2textM.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "59")});
		break2textM.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "59")});
		study3textM.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "59")});
		break3textM.setFilters(new InputFilter[]{ new InputFilterMinMax("0", "59")});
		
		break2view = (TextView)findViewById(R.id.break2View);
		study3view = (TextView)findViewById(R.id.study3View);
		break3view = (TextView)findViewById(R.id.break3View);
		
		c1 = (TextView)findViewById(R.id.colon1);
		c2 = (TextView)findViewById(R.id.colon2);
		c3 = (TextView)findViewById(R.id.colon3);
		c4 = (TextView)findViewById(R.id.colon4);
		c5 = (TextView)findViewById(R.id.colon5);
		c6 = (TextView)findViewById(R.id.colon6);
		
		startStop = (Button)findViewById(R.id.startButton);
		reset = (Button)findViewById(R.id.resetButton);
		setPattern = (Button)findViewById(R.id.patternButton);
		
		group = (RadioGroup)findViewById(R.id.group1);
		studyA = (RadioButton)findViewById(R.id.radioButton1);
		breakA = (RadioButton)findViewById(R.id.radioButton2);
		studyB = (RadioButton)findViewById(R.id.radioButton3);
		breakB = (RadioButton)findViewById(R.id.radioButton4);
		studyC = (RadioButton)findViewById(R.id.radioButton5);
		breakC = (RadioButton)findViewById(R.id.radioButton6);
		
		// Study 1 is selected at launch, so startStopTime always finds one checked period.
		group.check(studyA.getId());		//starts with the first radio button clicked
		checkBox = (CheckBox)findViewById(R.id.checkBox1);
		// Checked by default, so the back button keeps the activity alive in the background.
		checkBox.setChecked(true);
	}
	
	private void initializeTimes(){
		// First launch gets 30-minute study periods and 10-minute breaks, all with zero seconds;
		// the keys match the ones the save button writes.
		bmin1 = get("bmin1", 30);			//bmin1 = The period's Minute time for period 1
		bmin2 = get("bmin2", 10); 			//bmin2 = The period's Minute time for period 2
		bmin3 = get("bmin3", 30);
		bmin4 = get("bmin4", 10);
		bmin5 = get("bmin5", 30);
		bmin6 = get("bmin6", 10);
		
		bsec1 = get("bsec1", 0);
		bsec2 = get("bsec2", 0);
		bsec3 = get("bsec3", 0);
		bsec4 = get("bsec4", 0);
		bsec5 = get("bsec5", 0);
		bsec6 = get("bsec6", 0);
		
		// Current values start equal to the saved pattern.
		min1 = bmin1;
		min2 = bmin2;
		min3 = bmin3;
		min4 = bmin4;
		min5 = bmin5;
		min6 = bmin6;
		
		sec1 = bsec1;
		sec2 = bsec2;
		sec3 = bsec3;
		sec4 = bsec4;
		sec5 = bsec5;
		sec6 = bsec6;
	}
	
	@Override
	public void onBackPressed(){
		if(checkBox.isChecked()){					//If this is checked, send the app to the background instead of going back
			// Moving the task back keeps the activity and its running timers alive instead of
			// finishing it.
			moveTaskToBack(true);
		}
		else{
		super.onBackPressed();
		}
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Only during a session; timer is non-null here because start becomes false only after it
		// is created.
		if(!start){
			timer.cancel();
			if(timer2 != null){
				timer2.cancel();
			}
			notificationManager.cancel(NOTIFICATION_EX);		//Removes the notification bar symbol and vibrates when the activity is destroyed during a session
			Toast toast = Toast.makeText(getApplicationContext(), "Your Timer session has expired.", Toast.LENGTH_LONG);
			toast.show();
			Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
			// Vibration pattern alternates off and on durations in milliseconds, starting with a 0
			// ms delay; -1 plays it once without repeating.
			long[] vptrn3 = {0, 200, 5, 200, 5, 500, 500};
		    v.vibrate(vptrn3, -1);
		}
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		if(!start){
			// When the activity is closing, the ongoing notification is removed so it does not
			// outlive the screen.
			if(isFinishing()){
				notificationManager.cancel(NOTIFICATION_EX);			//Turns off the notification so you don't have to close out of the entire app
			}
			
			// Starts MyService whenever the activity is paused while a session runs.
			startService(new Intent(TimerActivity.this, MyService.class));
		}
	}
	
	private void buttonFunction(){
		startStop.setOnClickListener(new View.OnClickListener() {		//The main Start/Stop Button
			@Override
			public void onClick(View v) {
				// validate runs first so no box is empty when startStopTime parses it with
				// Integer.parseInt.
				validate();
				startStopTime();
			}
		});
		
		reset.setOnClickListener(new View.OnClickListener() {			//The main Reset Button
			@Override
			public void onClick(View v) {
				validate();
				// Writes the saved pattern into all boxes, then reads them back so min/sec match
				// what is shown.
				setTimes();
				readCurrentStatus();
			}
		});
		
		setPattern.setOnClickListener(new View.OnClickListener() {			//The main Save Button 
			@Override
			public void onClick(View v) {
				validate();
				// Parses the six pairs of boxes into the saved pattern and persists each under its
				// key; the running values are not touched, and this button is not clickable during
				// a countdown.
				bmin1 = Integer.parseInt(study1textM.getText().toString());
				bmin2= Integer.parseInt(break1textM.getText().toString());
				bmin3 = Integer.parseInt(study2textM.getText().toString());
				bmin4 = Integer.parseInt(break2textM.getText().toString());
				bmin5 = Integer.parseInt(study3textM.getText().toString());
				bmin6 = Integer.parseInt(break3textM.getText().toString());
				
				bsec1 = Integer.parseInt(study1textS.getText().toString());
				bsec2= Integer.parseInt(break1textS.getText().toString());
				bsec3 = Integer.parseInt(study2textS.getText().toString());
				bsec4 = Integer.parseInt(break2textS.getText().toString());
				bsec5 = Integer.parseInt(study3textS.getText().toString());
				bsec6 = Integer.parseInt(break3textS.getText().toString());
				
				save("bmin1",bmin1);
				save("bmin2",bmin2);
				save("bmin3",bmin3);
				save("bmin4",bmin4);
				save("bmin5",bmin5);
				save("bmin6",bmin6);
				
				save("bsec1",bsec1);
				save("bsec2",bsec2);
				save("bsec3",bsec3);
				save("bsec4",bsec4);
				save("bsec5",bsec5);
				save("bsec6",bsec6);
			}
		});
		
		
		checkBox.setOnClickListener(new View.OnClickListener() {		//The "stay in the app on back press" checkbox
			@Override
			public void onClick(View v) {
				// The dialog appears only when the click has just unchecked the box; "yes" leaves
				// it unchecked and "no" re-checks it.
				if(!checkBox.isChecked()){
					alertDialog2 = new AlertDialog.Builder(TimerActivity.this, AlertDialog.THEME_HOLO_DARK);
					alertDialog2.setTitle(Html.fromHtml("<font color='#FFFFFF' face='Courier'>whoa, there.</font>"));
					// Not cancelable, so the dialog cannot be dismissed without a choice, which
					// would leave the box unchecked.
					alertDialog2.setCancelable(false); 
					 
					alertDialog2.setMessage(Html.fromHtml("<font color='#FFFFFF' face='Courier'>"+
							"Unchecking this box will let you return to the homescreen on back press. "+
							"However, returning home may end your session. "+
							"Are you sure you want to uncheck this box?</font>"));
					alertDialog2.setPositiveButton(Html.fromHtml("<font color='#FFFFFF' face='Courier'>yes.</font>"),new DialogInterface.OnClickListener(){ 
						@Override
								public void onClick(DialogInterface dialog, int which) { 
									checkBox.setChecked(false);
									dialog.cancel(); 
								} 
							}); 
					alertDialog2.setNegativeButton(Html.fromHtml("<font color='#FFFFFF' face='Courier'>no.</font>"),new DialogInterface.OnClickListener() { 
								@Override
								public void onClick(DialogInterface dialog, int which) { 
									checkBox.setChecked(true);
									dialog.cancel(); 
								} 
							}); 
					alertDialog2.show();
				}
			}
		});
	}
	
	/**
	 * Integer.parseInt throws on empty text; click handlers call validate first, and during a
	 * countdown the boxes are disabled and hold the two-digit text the timer writes.
	 */
	public void readCurrentStatus(){			//reads off the current values of all of the EditTexts
		min1 = Integer.parseInt(study1textM.getText().toString());
		min2= Integer.parseInt(break1textM.getText().toString());
		min3 = Integer.parseInt(study2textM.getText().toString());
		min4 = Integer.parseInt(break2textM.getText().toString());
		min5 = Integer.parseInt(study3textM.getText().toString());
		min6 = Integer.parseInt(break3textM.getText().toString());
		
		sec1 = Integer.parseInt(study1textS.getText().toString());
		sec2= Integer.parseInt(break1textS.getText().toString());
		sec3 = Integer.parseInt(study2textS.getText().toString());
		sec4 = Integer.parseInt(break2textS.getText().toString());
		sec5 = Integer.parseInt(study3textS.getText().toString());
		sec6 = Integer.parseInt(break3textS.getText().toString());
	}
	
	/**
	 * False locks every box while a countdown runs, so only the timer changes their text; true
	 * unlocks them after stop.
	 */
	private void editFields(boolean bol){					//Enables or disables the textfields (during the timer)
		study1textM.setEnabled(bol);
		study1textS.setEnabled(bol);
		break1textM.setEnabled(bol);
		break1textS.setEnabled(bol);
		study2textM.setEnabled(bol);
		study2textS.setEnabled(bol);
		break2textM.setEnabled(bol);
		break2textS.setEnabled(bol);
		study3textM.setEnabled(bol);
		study3textS.setEnabled(bol);
		break3textM.setEnabled(bol);
		break3textS.setEnabled(bol);
	}
	
	/**
	 * Empty boxes are filled in the first pass, before the padding pass; "" becomes "00", which
	 * has length 2 and is left alone, while "7" becomes "07".
	 */
	private void validate(){							//Fills empty textboxes with "00" and pads single digits with a leading zero
		if(study1textM.getText().toString().equals("")){
			study1textM.setText("00");
		}
		if(break1textM.getText().toString().equals("")){
			break1textM.setText("00");
		}
		if(study2textM.getText().toString().equals("")){
			study2textM.setText("00");
		}
		if(break2textM.getText().toString().equals("")){
			break2textM.setText("00");
		}
		if(study3textM.getText().toString().equals("")){
			study3textM.setText("00");
		}
		if(break3textM.getText().toString().equals("")){
			break3textM.setText("00");
		}
		
		if(study1textS.getText().toString().equals("")){
			study1textS.setText("00");
		}
		if(break1textS.getText().toString().equals("")){
			break1textS.setText("00");
		}
		if(study2textS.getText().toString().equals("")){
			study2textS.setText("00");
		}
		if(break2textS.getText().toString().equals("")){
			break2textS.setText("00");
		}
		if(study3textS.getText().toString().equals("")){
			study3textS.setText("00");
		}
		if(break3textS.getText().toString().equals("")){
			break3textS.setText("00");
		}
		
		if(study1textM.getText().toString().length() == 1){
			study1textM.setText("0"+study1textM.getText().toString());
		}
		if(break1textM.getText().toString().length() == 1){
			break1textM.setText("0"+break1textM.getText().toString());
		}
		if(study2textM.getText().toString().length() == 1){
			study2textM.setText("0"+study2textM.getText().toString());
		}
		if(break2textM.getText().toString().length() == 1){
			break2textM.setText("0"+break2textM.getText().toString());
		}
		if(study3textM.getText().toString().length() == 1){
			study3textM.setText("0"+study3textM.getText().toString());
		}
		if(break3textM.getText().toString().length() == 1){
			break3textM.setText("0"+break3textM.getText().toString());
		}
		
		if(study1textS.getText().toString().length() == 1){
			study1textS.setText("0"+study1textS.getText().toString());
		}
		if(break1textS.getText().toString().length() == 1){
			break1textS.setText("0"+break1textS.getText().toString());
		}
		if(study2textS.getText().toString().length() == 1){
			study2textS.setText("0"+study2textS.getText().toString());
		}
		if(break2textS.getText().toString().length() == 1){
			break2textS.setText("0"+break2textS.getText().toString());
		}
		if(study3textS.getText().toString().length() == 1){
			study3textS.setText("0"+study3textS.getText().toString());
		}
		if(break3textS.getText().toString().length() == 1){
			break3textS.setText("0"+break3textS.getText().toString());
		}
	}
	
	private void startStopTime(){					//Picks the time of the selected period, then starts or stops the timer
		readCurrentStatus();
		// The RadioGroup keeps a single button checked, so exactly one of these six branches sets
		// curMin and curSec.
		if(studyA.isChecked()){
			curMin = min1;
			curSec = sec1;
		}
		if(breakA.isChecked()){
			curMin = min2;
			curSec = sec2;
		}
		if(studyB.isChecked()){
			curMin = min3;
			curSec = sec3;
		}
		if(breakB.isChecked()){
			curMin = min4;
			curSec = sec4;
		}
		if(studyC.isChecked()){
			curMin = min5;
			curSec = sec5;
		}
		if(breakC.isChecked()){
			curMin = min6;
			curSec = sec6;
		}
		
		if(start){
			// Length in milliseconds, ticking each second; for 25:30, 25*60000 + 30*1000 =
			// 1,530,000 ms. The largest entry, 59:59, gives 3,599,000 ms, which fits in an int.
			timer = new CounterClass((curMin*60000)+(curSec*1000), 1000);
			timer.start();
			notiIcon();
			startStop.setText("stop.");										//Changes text
			start = false;
			editFields(false);
			// The selection is locked while running because onTick and onFinish use the checked
			// button to know which boxes to update.
			studyA.setClickable(false);
			studyB.setClickable(false);
			studyC.setClickable(false);
			breakA.setClickable(false);
			breakB.setClickable(false);
			breakC.setClickable(false);
			reset.setClickable(false);
			setPattern.setClickable(false);
		}else{
			// Stopping leaves the remaining time in the boxes, so the next start reads it back
			// through readCurrentStatus and resumes from there.
			timer.cancel();
			if(timer2 != null){
				timer2.cancel();		//Stop also holds the next period during the pause between periods
			}
			notificationManager.cancel(NOTIFICATION_EX);		//Removes the notification when the timer is stopped
			startStop.setText("start.");
			start = true;
			editFields(true);
			studyA.setClickable(true);
			studyB.setClickable(true);
			studyC.setClickable(true);
			breakA.setClickable(true);
			breakB.setClickable(true);
			breakC.setClickable(true);
			reset.setClickable(true);
			setPattern.setClickable(true);
			// Passes this activity to AppRater each time a session is stopped.
			AppRater.app_launched(this); 	//Checks if app should display rating dialog
		}
	}	
	
	/**
	 * Counts down one period, writing the time left into the checked period's boxes and moving to
	 * the next period when time runs out.
	 */
	public class CounterClass extends CountDownTimer {					//Doing the countdown
		public CounterClass(long millisInFuture, long countDownInterval) {
	          super(millisInFuture, countDownInterval);
	    }
	
		@SuppressLint("DefaultLocale")
			@Override
	       	public void onTick(long millisUntilFinished) {
	       		// For 1,530,000 ms, minutes are 25 and seconds are 1530 - 25*60 = 30, giving "25"
	       		// and "30".
	       		String minutesLeft = String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
				String secondsLeft = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - 
										TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

				//This checks if any of the boxes are checked, and assigns the times accordingly
				System.out.println(minutesLeft);
				System.out.println(secondsLeft);
				
				if(studyA.isChecked()){
					study1textM.setText(minutesLeft);
					study1textS.setText(secondsLeft);
				}
				if(breakA.isChecked()){
					break1textM.setText(minutesLeft);
					break1textS.setText(secondsLeft);
				}
				if(studyB.isChecked()){
					study2textM.setText(minutesLeft);
					study2textS.setText(secondsLeft);
				}
				if(breakB.isChecked()){
					break2textM.setText(minutesLeft);
					break2textS.setText(secondsLeft);
				}
				if(studyC.isChecked()){
					study3textM.setText(minutesLeft);
					study3textS.setText(secondsLeft);
				}
				if(breakC.isChecked()){
					break3textM.setText(minutesLeft);
					break3textS.setText(secondsLeft);
				}
				// Keeps min/sec in step with the displayed countdown.
				readCurrentStatus();
			}
			@SuppressWarnings("deprecation")
			@Override
	        public void onFinish() {		//A toast is a "popup" that tells a user stuff. A vibator is self explanatory
				// Study periods are reported as alpha and break periods as beta.
				if(studyA.isChecked() || studyB.isChecked() || studyC.isChecked()){
					Toast toast = Toast.makeText(getApplicationContext(), "An alpha period has ended", Toast.LENGTH_LONG);
					toast.show();
				}else{
					Toast toast = Toast.makeText(getApplicationContext(), "A beta period has ended", Toast.LENGTH_LONG);
					toast.show();
				}
				
				Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				// Study endings get five long buzzes; break endings get groups of three short
				// buzzes separated by pauses.
				long[] vptrn = {0, 500, 1500, 500, 1500, 500, 1500, 500, 1500, 500};
				long[] vptrn2 = {0, 150, 25, 150, 25, 150, 1500, 150, 25, 150, 25, 150, 1500, 150, 25, 150, 25, 150, 1500, 150, 25, 150, 25, 150, 1500};
				if(studyA.isChecked() || studyB.isChecked() || studyC.isChecked()){
					v.vibrate(vptrn, -1);
				}else{
					v.vibrate(vptrn2, -1);
				}
				
	        	// Refills the finished period's boxes with its saved length, so it starts full on
	        	// the next cycle; this must run before the selection moves, because it uses the
	        	// checked button to find those boxes.
	        	if(studyA.isChecked()){
	        		study1textM.setText(String.format("%02d", bmin1));
	        		study1textS.setText(String.format("%02d", bsec1));
				}
				if(breakA.isChecked()){
					break1textM.setText(String.format("%02d", bmin2));
	        		break1textS.setText(String.format("%02d", bsec2));
				}
				if(studyB.isChecked()){
					study2textM.setText(String.format("%02d", bmin3));
	        		study2textS.setText(String.format("%02d", bsec3));
				}
				if(breakB.isChecked()){
					break2textM.setText(String.format("%02d", bmin4));
	        		break2textS.setText(String.format("%02d", bsec4));
				}
				if(studyC.isChecked()){
					study3textM.setText(String.format("%02d", bmin5));
	        		study3textS.setText(String.format("%02d", bsec5));
				}
				if(breakC.isChecked()){
					break3textM.setText(String.format("%02d", bmin6));
	        		break3textS.setText(String.format("%02d", bsec6));
				}
				
				
	        	// Moves the selection forward one period; the final else covers breakC and wraps
	        	// back to studyA. Checking one button in the group unchecks the others.
	        	if(studyA.isChecked()){
	        		breakA.setChecked(true);
				}else if(breakA.isChecked()){
					studyB.setChecked(true);
				}else if(studyB.isChecked()){
					breakB.setChecked(true);
				}else if(breakB.isChecked()){
					studyC.setChecked(true);
				}else if(studyC.isChecked()){
					breakC.setChecked(true);
				}else{
					studyA.setChecked(true);
				}
	        	// Waits 8000 ms before starting the next period.
	        	timer2 = new CounterClass2(8000, 1000);
	        	timer2.start();
	        }
		}	
	/**
	 * Gap timer: its ticks do nothing. On finish it sets start back to true so startStopTime takes
	 * the start branch with the newly checked period and its boxes.
	 */
	public class CounterClass2 extends CountDownTimer {
		public CounterClass2(long millisInFuture, long countDownInterval) {
	          super(millisInFuture, countDownInterval);
		}
		@Override
		public void onTick(long millisUntilFinished) {}
		
		@Override
	        public void onFinish() {
	        	start = true;
	        	startStopTime();
			}
	}

	/**
	 * Formats each saved value to two digits, such as 5 to "05", and writes it into its box; the
	 * study and break pairs are matched to numbers 1 to 6 as in the fields.
	 */
	public void setTimes(){
		min1s = String.format("%02d", bmin1);
		sec1s = String.format("%02d", bsec1);
		min2s = String.format("%02d", bmin2);
		sec2s = String.format("%02d", bsec2);
		min3s = String.format("%02d", bmin3);
		sec3s = String.format("%02d", bsec3);
		min4s = String.format("%02d", bmin4);
		sec4s = String.format("%02d", bsec4);
		min5s = String.format("%02d", bmin5);
		sec5s = String.format("%02d", bsec5);
		min6s = String.format("%02d", bmin6);
		sec6s = String.format("%02d", bsec6);
		
		study1textM.setText(min1s);
		break1textM.setText(min2s);
		study2textM.setText(min3s);
		
		study1textS.setText(sec1s);
		break1textS.setText(sec2s);
		study2textS.setText(sec3s);
		
		break2textM.setText(min4s);
		study3textM.setText(min5s);
		break3textM.setText(min6s);
		
		break2textS.setText(sec4s);
		study3textS.setText(sec5s);
		break3textS.setText(sec6s);
	}
	private void setFont(){
		// Loads the font from the app's assets folder; it is applied to the boxes, labels,
		// buttons, the first radio button and the checkbox.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Courier_Prime.ttf");
		study1textM.setTypeface(tf);
		break1textM.setTypeface(tf);
		study2textM.setTypeface(tf);
		
		study1textS.setTypeface(tf);
		break1textS.setTypeface(tf);
		study2textS.setTypeface(tf);
		
		study1view.setTypeface(tf);
		break1view.setTypeface(tf);
		study2view.setTypeface(tf);
		
		break2textM.setTypeface(tf);
		study3textM.setTypeface(tf);
		break3textM.setTypeface(tf);
		
		break2textS.setTypeface(tf);
		study3textS.setTypeface(tf);
		break3textS.setTypeface(tf);
		
		break2view.setTypeface(tf);
		study3view.setTypeface(tf);
		break3view.setTypeface(tf);
		
		startStop.setTypeface(tf);
		reset.setTypeface(tf);
		setPattern.setTypeface(tf);
		
		studyA.setTypeface(tf);
		checkBox.setTypeface(tf);
	}
	public void save(String name, int number) {						//The general save function for memory
		// getPreferences gives this activity's private preferences, so these keys are read and
		// written only through TimerActivity.
		SharedPreferences sharedPref = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt(name, number);
		// commit writes synchronously, so the value is stored before the click handler goes on to
		// the next save.
		editor.commit();
	}

	public int get(String name, int defaultVal) {					//the general get function for memory
		SharedPreferences sharedPref = getPreferences(MODE_PRIVATE);
		// Returns defaultVal when the key has never been saved, which is how first launch gets the
		// 30/10 pattern.
		return sharedPref.getInt(name, defaultVal);
	}
}
