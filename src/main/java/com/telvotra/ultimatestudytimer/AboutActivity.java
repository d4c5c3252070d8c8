/*
 * Shows the about screen: onCreate inflates the layout, createComponents finds the intro and
 * website views and renders the website string resource as HTML with tappable links, and setFont
 * applies the bundled Courier Prime font to both views. setFont must run after createComponents
 * because it uses the views that call assigns.
 */
package com.telvotra.ultimatestudytimer;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class AboutActivity extends Activity {

	private TextView companyView;
	private TextView introView;
	private TextView websiteLink;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		createComponents();
		setFont();

	}
	
	private void createComponents(){
		introView = (TextView)findViewById(R.id.introView);
		websiteLink = (TextView)findViewById(R.id.websiteLink);
		
		// Without this movement method, links in the HTML text would be drawn but would not
		// respond to taps.
		websiteLink.setMovementMethod(LinkMovementMethod.getInstance());
		websiteLink.setText(Html.fromHtml(getResources().getString(R.string.website2)));
	}
	
	private void setFont(){
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Courier_Prime.ttf");
		introView.setTypeface(tf);
		websiteLink.setTypeface(tf);
	}
	
}
