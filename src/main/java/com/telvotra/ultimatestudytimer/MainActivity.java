/*
 * onCreate inflates the layout, then createComponents looks up the two buttons and wires each one
 * to start its activity. setFont runs last because it styles the fields that createComponents
 * fills.
 */
package com.telvotra.ultimatestudytimer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

//The launcher: opens the timer or the Learn More screen.

public class MainActivity extends Activity {

	private Button timerButton;
	private Button learnMoreButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		createComponents();
		setFont();
	}

	private void createComponents(){
		// A missing id gives null here, which then fails at setOnClickListener below.
		timerButton = (Button)findViewById(R.id.timerButton);
		learnMoreButton = (Button)findViewById(R.id.learnMoreButton);

		timerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, TimerActivity.class));
			}
		});
		learnMoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, LearnMoreActivity.class));
			}
		});
	}

	private void setFont(){
		// The font is loaded from the app's assets on every onCreate, and a missing file makes
		// createFromAsset throw.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Courier_Prime.ttf");
		timerButton.setTypeface(tf);
		learnMoreButton.setTypeface(tf);
	}
}
