/*
 * Shows the learn-more screen: five text views in the bundled Courier Prime font, two of them
 * filled from HTML string resources with tappable links, plus a banner ad requested when the
 * screen is created. The options menu uses the shared main menu, and its settings item opens
 * AboutActivity, while other items go to the default handler.
 */
package com.telvotra.ultimatestudytimer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class LearnMoreActivity extends Activity {

	private TextView pomoHead;
	private TextView pomoBody;
	private TextView instructHead;
	private TextView instructBody;
	private TextView websiteBody;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_learn_more);
		// setFont reads the fields that createComponents assigns, so calling them in the other
		// order would use null views.
		createComponents();
		setFont();

		AdView adView = (AdView) findViewById(R.id.adView3);
		// A default request with no targeting options, and the ad view loads it asynchronously.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// Despite its id, this menu item launches the about screen rather than a settings screen.
		case R.id.action_settings:
			Intent aboutIntent = new Intent(LearnMoreActivity.this,
					AboutActivity.class);
			

			startActivity(aboutIntent);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	private void createComponents(){
		pomoHead = (TextView)findViewById(R.id.pomodoroHead);
		pomoBody = (TextView)findViewById(R.id.pomodoroBody);
		instructHead = (TextView)findViewById(R.id.instructionsHead);
		instructBody = (TextView)findViewById(R.id.instructionsBody);
		websiteBody = (TextView)findViewById(R.id.websiteBody);
		
		pomoBody.setMovementMethod(LinkMovementMethod.getInstance());
		websiteBody.setMovementMethod(LinkMovementMethod.getInstance());
		pomoBody.setText(Html.fromHtml(getResources().getString(R.string.pomodoro_body)));
		websiteBody.setText(Html.fromHtml(getResources().getString(R.string.website)));
	}
	
	private void setFont(){
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Courier_Prime.ttf");
		pomoHead.setTypeface(tf);
		pomoBody.setTypeface(tf);
		instructHead.setTypeface(tf);
		instructBody.setTypeface(tf);
		websiteBody.setTypeface(tf);
	}
	
}
