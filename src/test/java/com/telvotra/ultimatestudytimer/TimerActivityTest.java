/*
 * Robolectric tests that drive TimerActivity only through its views and lifecycle, then read back
 * box texts, radio buttons, notifications, vibration, toasts, dialogs and the "apprater"
 * preferences. The countdown moves only when idle advances the main looper's clock, and click and
 * answer idle zero seconds so that work posted by a click runs at once. open() gives each test a
 * fresh resumed activity, and calling it again within a test shows what was saved.
 */
package com.telvotra.ultimatestudytimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimerActivityTest {

	//Minutes and seconds boxes of study 1, break 1, study 2, break 2, study 3, break 3
	private static final int[] BOXES = {R.id.study1TextM, R.id.study1TextS, R.id.break1TextM, R.id.break1TextS,
			R.id.study2TextM, R.id.study2TextS, R.id.break2TextM, R.id.break2TextS,
			R.id.study3TextM, R.id.study3TextS, R.id.break3TextM, R.id.break3TextS};

	private ActivityController<TimerActivity> controller;
	private TimerActivity activity;

	@Before
	public void open() {
		controller = Robolectric.buildActivity(TimerActivity.class).setup();
		activity = controller.get();
	}

	private EditText box(int id) {
		return (EditText) activity.findViewById(id);
	}

	/**
	 * Joins the raw texts, so "01:00" is seen only if the activity has padded both boxes.
	 */
	private String time(int minutes, int seconds) {
		return box(minutes).getText() + ":" + box(seconds).getText();
	}

	//Seconds shown in a period's boxes
	private int seconds(int minutes, int seconds) {
		return Integer.parseInt(box(minutes).getText().toString()) * 60 + Integer.parseInt(box(seconds).getText().toString());
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle(0);
	}

	private void idle(int seconds) {
		// Advances the paused main looper's clock by that many seconds, running each task as it
		// comes due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private int notifications() {
		return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).size();
	}

	private long[] vibration() {
		// Robolectric keeps the last pattern passed to vibrate; index 1 is the first on-time in
		// ms, after the leading delay.
		return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getPattern();
	}

	private boolean checked(int id) {
		return ((RadioButton) activity.findViewById(id)).isChecked();
	}

	private void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle(0);
	}

	@Test
	public void opensWithSavedPattern() {
		assertEquals("30:00", time(R.id.study1TextM, R.id.study1TextS));
		assertEquals("10:00", time(R.id.break3TextM, R.id.break3TextS));
		assertTrue(checked(R.id.radioButton1));
		assertTrue(((CheckBox) activity.findViewById(R.id.checkBox1)).isChecked());
	}

	@Test
	public void startCountsDownStopHaltsStartResumes() {
		box(R.id.study1TextM).setText("1");
		box(R.id.study1TextS).setText("");
		activity.findViewById(R.id.startButton).performClick();
		// No idle is needed, because start pads "1" and "" to "01:00" at once.
		assertEquals("01:00", time(R.id.study1TextM, R.id.study1TextS));
		idle(10);
		int left = seconds(R.id.study1TextM, R.id.study1TextS);
		// The ints are compared as floating-point with delta 1: 60 s minus 10 s gives 50, give or
		// take one tick.
		assertEquals(50, left, 1);
		assertEquals(1, notifications());
		assertFalse(box(R.id.break1TextM).isEnabled());
		assertEquals("stop.", ((Button) activity.findViewById(R.id.startButton)).getText().toString());

		click(R.id.startButton);
		idle(5);
		assertEquals(left, seconds(R.id.study1TextM, R.id.study1TextS));
		assertEquals(0, notifications());
		assertTrue(box(R.id.break1TextM).isEnabled());
		// Only one stop so far, which is below the rating threshold, so no dialog appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		click(R.id.startButton);
		idle(10);
		assertEquals(left - 10, seconds(R.id.study1TextM, R.id.study1TextS), 1);
	}

	@Test
	public void studyEndRestoresPatternAndStartsBreakAfterEightSeconds() {
		box(R.id.study1TextM).setText("00");
		box(R.id.study1TextS).setText("02");
		click(R.id.startButton);
		idle(3);
		assertEquals("An alpha period has ended", ShadowToast.getTextOfLatestToast());
		assertEquals(500, vibration()[1]);
		assertEquals("30:00", time(R.id.study1TextM, R.id.study1TextS));
		assertTrue(checked(R.id.radioButton2));
		// At 9 s the break has not started; it starts about 8 s after the study ends at 2 s. By 12
		// s it has run about 2 s, so 600 − 2 = 598.
		idle(6);
		assertEquals("10:00", time(R.id.break1TextM, R.id.break1TextS));
		idle(3);
		assertEquals(598, seconds(R.id.break1TextM, R.id.break1TextS), 1);
	}

	@Test
	public void stopDuringThePauseHoldsTheNextPeriod() {
		box(R.id.study1TextM).setText("00");
		box(R.id.study1TextS).setText("01");
		click(R.id.startButton);
		idle(2);
		click(R.id.startButton);
		// The timer was stopped at 2 s and idled to 11 s, past the 8-second pause, yet the break
		// has not begun.
		idle(9);
		assertEquals("10:00", time(R.id.break1TextM, R.id.break1TextS));
		assertEquals(0, notifications());
	}

	@Test
	public void breakThreeEndWrapsToStudyOne() {
		((RadioButton) activity.findViewById(R.id.radioButton6)).setChecked(true);
		// radioButton6 selects break 3, the last period, so its end must wrap the selection back
		// to radioButton1.
		box(R.id.break3TextM).setText("00");
		box(R.id.break3TextS).setText("01");
		click(R.id.startButton);
		idle(2);
		assertEquals("A beta period has ended", ShadowToast.getTextOfLatestToast());
		assertEquals(150, vibration()[1]);
		assertTrue(checked(R.id.radioButton1));
	}

	@Test
	public void savePatternIsKeptAndResetRestoresIt() {
		for (int i = 0; i < BOXES.length; i++) {
			box(BOXES[i]).setText(String.valueOf(i + 1));
		}
		click(R.id.patternButton);
		box(R.id.study1TextM).setText("45");
		click(R.id.resetButton);
		assertEquals("01:02", time(R.id.study1TextM, R.id.study1TextS));

		// A new activity shows what the pattern button saved, padded with %02d: 1 becomes "01" and
		// 12 stays "12".
		open();
		for (int i = 0; i < BOXES.length; i++) {
			assertEquals(String.format("%02d", i + 1), box(BOXES[i]).getText().toString());
		}
	}

	@Test
	public void backMovesTaskBackUnlessTheBoxIsUncheckedThroughTheDialog() {
		CheckBox stay = (CheckBox) activity.findViewById(R.id.checkBox1);
		activity.onBackPressed();
		// With the box checked, back only moves the task behind and leaves the activity alive.
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		assertFalse(activity.isFinishing());

		click(R.id.checkBox1);
		// Unchecking asks first: the negative answer keeps the box checked, and the positive one
		// clears it.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(stay.isChecked());
		click(R.id.checkBox1);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(stay.isChecked());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leavingStartsServiceAndDestroyingEndsTheSession() {
		box(R.id.study1TextM).setText("00");
		box(R.id.study1TextS).setText("01");
		click(R.id.startButton);
		controller.pause();
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(MyService.class.getName(), service.getComponent().getClassName());
		controller.stop().destroy();
		// After destroy the session ends: its notification is gone and the expiry toast is shown.
		idle(10);
		assertEquals(0, notifications());
		assertEquals("Your Timer session has expired.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void timeBoxesTakeOnlyZeroToFiftyNine() {
		EditText minutes = box(R.id.study2TextM);
		minutes.setText("7");
		// The filter rejects "75" as over 59, so the text stays "7"; "45" is accepted, and so is
		// an empty box.
		minutes.getText().append("5");
		assertEquals("7", minutes.getText().toString());
		minutes.getText().replace(0, 1, "4");
		minutes.getText().append("5");
		assertEquals("45", minutes.getText().toString());
		minutes.getText().clear();
		assertEquals("", minutes.getText().toString());
	}

	private void stopTimes(int times, int daysSinceFirst) {
		for (int i = 0; i < times; i++) {
			// Back-dating the first launch before each pair of clicks makes app_launched measure
			// days from that time, since it never overwrites a nonzero time.
			activity.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().putLong("date_firstlaunch",
					System.currentTimeMillis() - Duration.ofDays(daysSinceFirst).toMillis()).commit();
			// Start then stop: each pair counts as one call for the rating counter.
			click(R.id.startButton);
			click(R.id.startButton);
		}
	}

	//Asks for a rating from the seventh stop on, once three days have passed since the first
	private AlertDialog ratingDialogAfterThreeDays() {
		// Stops 1–6, at four days, stay below 7. The seventh, at two days, is short of three days.
		// The eighth, back at four days, meets both thresholds.
		stopTimes(6, 4);
		stopTimes(1, 2);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		stopTimes(1, 4);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void ratingDialogRateOpensStorePage() {
		ratingDialogAfterThreeDays();
		answer(AlertDialog.BUTTON_POSITIVE);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.telvotra.ultimatestudytimer", store.getDataString());
	}

	@Test
	public void ratingDialogLaterAsksAgainNeverStops() {
		AlertDialog first = ratingDialogAfterThreeDays();
		answer(AlertDialog.BUTTON_NEUTRAL);
		stopTimes(1, 4);
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		// Later sets nothing, so the next stop shows a new dialog.
		assertTrue(second != first && second.isShowing());
		answer(AlertDialog.BUTTON_NEGATIVE);
		stopTimes(1, 4);
		// Never sets dontshowagain, so the next stop shows no dialog and the latest one stays the
		// second.
		assertEquals(second, ShadowAlertDialog.getLatestAlertDialog());
	}
}
