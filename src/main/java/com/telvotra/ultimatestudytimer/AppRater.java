/*
 * Keeps a call counter and the first call's time in the private "apprater" preferences, and
 * app_launched adds one on each call and shows a three-button dialog once both thresholds are met.
 * Rate opens the store page and Never sets dontshowagain, which makes every later call return
 * before it counts. Later changes nothing, so the next call asks again.
 */
package com.telvotra.ultimatestudytimer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

//Counts the calls and asks for a rating once there have been enough of them over enough days.

public class AppRater {

	private static final int DAYS_UNTIL_PROMPT = 3;
	private static final int LAUNCHES_UNTIL_PROMPT = 7;

	public static void app_launched(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		// The count is stored before the check, so the seventh call is the first one that can
		// prompt.
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launchCount);
		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero marks a time that was never set: the first call records the current time, and later
		// calls keep it.
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", firstLaunch);
		}
		editor.commit();

		// Three days is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, and the 24L keeps the product in
		// long arithmetic.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
			showRateDialog(context, prefs);
		}
	}

	private static void showRateDialog(final Context context, final SharedPreferences prefs) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(R.string.rate_title);
		dialog.setMessage(R.string.rate_message);
		dialog.setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				context.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + context.getPackageName())));
				prefs.edit().putBoolean("dontshowagain", true).commit();
			}
		});
		dialog.setNeutralButton(R.string.later, null);
		dialog.setNegativeButton(R.string.never, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				prefs.edit().putBoolean("dontshowagain", true).commit();
			}
		});
		dialog.show();
	}
}
