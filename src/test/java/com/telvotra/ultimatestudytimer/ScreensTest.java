/*
 * Robolectric tests that the launcher's buttons and the Timer and Learn More menus open the right
 * activities, and that the About and Learn More texts carry links. clickOpens and classOf turn the
 * next recorded intent into its target class, and links counts a TextView's URL spans.
 */
package com.telvotra.ultimatestudytimer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private Class<?> clickOpens(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// getNextStartedActivity takes the oldest unread intent off the shadow's list, so
		// consecutive clicks are read in order. When there is none it gives null, and classOf
		// fails.
		return classOf(shadowOf(activity).getNextStartedActivity());
	}

	private Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private int links(Activity activity, int id) {
		// The cast needs text with span structure; text held as a plain String throws
		// ClassCastException instead of counting 0.
		Spanned text = (Spanned) ((TextView) activity.findViewById(id)).getText();
		return text.getSpans(0, text.length(), URLSpan.class).length;
	}

	@Test
	public void launcherOpensTimerAndLearnMore() {
		Activity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(TimerActivity.class, clickOpens(main, R.id.timerButton));
		assertEquals(LearnMoreActivity.class, clickOpens(main, R.id.learnMoreButton));
	}

	@Test
	public void menuOpensAboutAndScreensShowLinks() {
		for (Class<? extends Activity> screen : new Class[] {TimerActivity.class, LearnMoreActivity.class}) {
			Activity activity = Robolectric.setupActivity(screen);
			shadowOf(activity).clickMenuItem(R.id.action_settings);
			assertEquals(AboutActivity.class, classOf(shadowOf(activity).getNextStartedActivity()));
		}
		Activity about = Robolectric.setupActivity(AboutActivity.class);
		assertEquals(1, links(about, R.id.websiteLink));
		Activity learnMore = Robolectric.setupActivity(LearnMoreActivity.class);
		assertEquals(1, links(learnMore, R.id.pomodoroBody));
		assertEquals(1, links(learnMore, R.id.websiteBody));
		// Only the plain text is compared, so spans in the shown body play no part.
		assertEquals(learnMore.getString(R.string.instructions_body),
				((TextView) learnMore.findViewById(R.id.instructionsBody)).getText().toString());
	}
}
