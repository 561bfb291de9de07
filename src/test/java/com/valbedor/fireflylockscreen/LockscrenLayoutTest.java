/*
 * Robolectric tests that start MainActivity and check what the lock screen shows: the clock
 * following Robolectric's clock and the 12 or 24 hour setting, the date line in the default
 * locale, text sizes, colours, texts and fonts from the "pref" file, fireflies and butterflies
 * added by LockscrenLayout's timer thread, the slide text's moving shine and dp truncation.
 * Preferences are written before start so they are in place when the activity is created. Tests
 * that look at fireflies or butterflies pause Robolectric's frames first, then poll the main
 * looper with waitForChildren while the timer thread adds views from outside the test's thread.
 */
package com.valbedor.fireflylockscreen;

import static com.valbedor.fireflylockscreen.MainActivityTest.fontOf;
import static com.valbedor.fireflylockscreen.MainActivityTest.putPreference;
import static com.valbedor.fireflylockscreen.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class LockscrenLayoutTest {

	/**
	 * The timers live in static fields of LockscrenLayout, so each test stops them here and they
	 * cannot keep adding views during the next test.
	 */
	@After
	public void stopTimers() {
		LockscrenLayout.stopThread();
	}

	// Robolectric's frames advance its clock and run view animations to their end at once, so the
	// fireflies and butterflies would be removed before they are looked at. Paused, frames wait.
	static FrameLayout startPaused(int frameId) {
		// Set before start, so even the new activity's first frame waits.
		ShadowChoreographer.setPaused(true);
		return start().get().findViewById(frameId);
	}

	/**
	 * Idles the main looper until the timer thread has added count children to frame. Each step
	 * moves the clock on by 20 ms, so a paused frame can lay out the last child: until it does,
	 * its layout barrier holds back the timer's posts.
	 */
	static void waitForChildren(FrameLayout frame, int count) throws InterruptedException {
		// At most 250 steps of 20 ms, about five seconds, before the assert below reports how many
		// children arrived.
		for (int i = 0; i < 250 && frame.getChildCount() < count; i++) {
			// The real sleep gives the timer thread time to post; idleFor then runs what it posted
			// on the main looper.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertEquals(count, frame.getChildCount());
	}

	// The app's classes are instrumented here so that their System.currentTimeMillis reads
	// Robolectric's clock, which the test moves on.
	@Test
	@Config(instrumentedPackages = "com.valbedor.fireflylockscreen")
	public void bigClockFollowsTheTickingClock() {
		MainActivity activity = start().get();
		TextView clock = activity.findViewById(R.id.UnlockTxtClock);
		// No TIME_12_24 value is written yet, so the clock is expected in the 12 hour form.
		assertEquals(DateFormat.format("h:mm", ShadowSystem.currentTimeMillis()).toString(),
				clock.getText().toString());

		Settings.System.putString(activity.getContentResolver(), Settings.System.TIME_12_24, "24");
		String before = clock.getText().toString();
		// Moving the clock on a full minute runs the next tick, which reads the new setting and
		// the new minute.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals(DateFormat.format("HH:mm", ShadowSystem.currentTimeMillis()).toString(),
				clock.getText().toString());
		// The minute always moves on, so this holds even where both forms agree: "10:15" becomes
		// "10:16".
		assertNotEquals(before, clock.getText().toString());
	}

	@Test
	@Config(qualifiers = "fr-rFR")
	public void dateLineUsesTheDefaultLocale() {
		TextView day = start().get().findViewById(R.id.UnlockTxtDay);
		// The expected line is built with the same pattern and the French locale that the fr-rFR
		// qualifier makes the default.
		assertEquals(new SimpleDateFormat("EEEE, MMMM d", Locale.FRANCE).format(new Date()),
				day.getText().toString());
	}

	@Test
	public void textPreferencesStyleTheTexts() {
		// Every value is stored as a string, sizes and colour included.
		putPreference("pref", "ClockSize", "50");
		putPreference("pref", "DaySize", "18");
		putPreference("pref", "SlideTextSize", "30");
		// As a signed int, "-16711936" is 0xFF00FF00, opaque green: 4278255360 minus 2^32.
		putPreference("pref", "TextColor", "-16711936");
		putPreference("pref", "SlideText", "Swipe");
		putPreference("pref", "MessageText", "Hello");
		MainActivity activity = start().get();

		TextView clock = activity.findViewById(R.id.UnlockTxtClock);
		TextView day = activity.findViewById(R.id.UnlockTxtDay);
		TextView slide = activity.findViewById(R.id.UnlockTxtSlide);
		assertEquals(50f, clock.getTextSize(), 0f);
		assertEquals(18f, day.getTextSize(), 0f);
		assertEquals(30f, slide.getTextSize(), 0f);
		assertEquals(0xFF00FF00, clock.getCurrentTextColor());
		assertEquals(0xFF00FF00, day.getCurrentTextColor());
		assertEquals("Swipe", slide.getText().toString());
		assertEquals("Hello", ((TextView) activity.findViewById(R.id.UnlockTxtMsg)).getText().toString());
	}

	@Test
	public void fontPreferencesPickTheFontOfTheirIndex() {
		putPreference("pref", "FontStyle", "3");
		putPreference("pref", "SlideFontStyle", "7");
		MainActivity activity = start().get();

		// Index 3 picks font_3.otf for both clock and day, index 7 picks font_7.ttf for the slide
		// text, and the message keeps its own font because neither key reaches it.
		assertEquals("font_3.otf", fontOf(activity.findViewById(R.id.UnlockTxtClock)));
		assertEquals("font_3.otf", fontOf(activity.findViewById(R.id.UnlockTxtDay)));
		assertEquals("font_7.ttf", fontOf(activity.findViewById(R.id.UnlockTxtSlide)));
		assertEquals("Roboto-Light.ttf", fontOf(activity.findViewById(R.id.UnlockTxtMsg)));
	}

	@Test
	public void firefliesFlyAndMoreAreAdded() throws InterruptedException {
		// The animation switches live in their own file, apart from "pref".
		putPreference("PrefLockscreenSetting", "PrefFireFly", true);
		FrameLayout frame = startPaused(R.id.fireflyLauout);

		assertEquals(View.VISIBLE, frame.getVisibility());
		// Ten fireflies are already present right after start, each with a set of three
		// animations.
		for (int i = 0; i < 10; i++) {
			AnimationSet set = (AnimationSet) frame.getChildAt(i).getAnimation();
			assertEquals(3, set.getAnimations().size());
		}
		// The eleventh firefly is added later by the timer thread.
		waitForChildren(frame, 11);
		ImageView added = (ImageView) frame.getChildAt(10);
		assertTrue(added.getDrawable() != null);
		AnimationSet set = (AnimationSet) added.getAnimation();
		assertEquals(3, set.getAnimations().size());

		// The next firefly gets its own zoom and fade: starting a shared one would restart the
		// pulse of the firefly already flying.
		waitForChildren(frame, 12);
		AnimationSet next = (AnimationSet) frame.getChildAt(11).getAnimation();
		// assertNotSame compares identity, so equal settings in separate objects still pass.
		assertNotSame(set.getAnimations().get(0), next.getAnimations().get(0));
		assertNotSame(set.getAnimations().get(1), next.getAnimations().get(1));
	}

	@Test
	public void butterfliesFlyWithTheirFrames() throws InterruptedException {
		putPreference("PrefLockscreenSetting", "PrefButterFly", true);
		FrameLayout frame = startPaused(R.id.butterflyLauout);

		assertEquals(View.VISIBLE, frame.getVisibility());
		// No butterfly is present at start; the first one comes from the timer.
		waitForChildren(frame, 1);
		View butterfly = frame.getChildAt(0);
		AnimationDrawable frames = (AnimationDrawable) butterfly.getBackground();
		assertEquals(2, frames.getNumberOfFrames());
		// The two-frame drawable must be running, not just attached, as the view flies.
		assertTrue(frames.isRunning());
		assertTrue(butterfly.getAnimation() instanceof AnimationSet);
	}

	@Test
	public void slideTextShineMovesFromFrameToFrame() {
		TextView slide = start().get().findViewById(R.id.UnlockTxtSlide);
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		Matrix first = new Matrix();
		Matrix second = new Matrix();

		slide.draw(canvas);
		// getLocalMatrix copies into first, so the next draw cannot change it.
		slide.getPaint().getShader().getLocalMatrix(first);
		slide.draw(canvas);
		slide.getPaint().getShader().getLocalMatrix(second);
		// Each draw moves the shader's local matrix, so the two copies differ.
		assertNotEquals(first, second);
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void convertDpToPixelTruncates() {
		// At hdpi the factor is 1.5: 20 dp gives 30, and 7 dp gives 10.5, cut to 10 rather than
		// rounded to 11.
		assertEquals(30, LockscrenLayout.convertDpToPixel(20, RuntimeEnvironment.getApplication()));
		assertEquals(10, LockscrenLayout.convertDpToPixel(7, RuntimeEnvironment.getApplication()));
	}
}
