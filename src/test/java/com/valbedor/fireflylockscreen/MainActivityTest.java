/*
 * Robolectric tests of MainActivity's start and destroy, together with the helpers
 * LockscrenLayoutTest also uses to start the activity, write preferences and read a view's font.
 * One test checks that with no preferences the lock screen shows its clock, date, message and
 * slide text in their default sizes, colour and fonts, and that both animation layers are hidden.
 * The other enables fireflies and butterflies, destroys the activity, and checks that both static
 * timers refuse new tasks.
 */
package com.valbedor.fireflylockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.TimerTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the launcher activity, as the user does, and lets its first frame run. */
	static ActivityController<MainActivity> start() {
		// setup runs create, start, resume and makes the activity visible; the idle below then
		// runs what those steps posted, such as the first frame.
		ActivityController<MainActivity> controller = Robolectric
				.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/**
	 * Only Boolean and String values are handled; any other type fails the String cast with a
	 * ClassCastException.
	 */
	static void putPreference(String file, String key, Object value) {
		SharedPreferences.Editor editor = RuntimeEnvironment
				.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			editor.putString(key, (String) value);
		}
		// commit writes at once, so an activity started right after reads the value.
		editor.commit();
	}

	static String fontOf(TextView view) {
		// Reads the font's family name as Robolectric's shadow records it, which is the font
		// file's name such as "Roboto-Thin.ttf".
		return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
	}

	@After
	public void stopTimers() {
		LockscrenLayout.stopThread();
	}

	@Test
	public void startAttachesLockScreenWithItsDefaults() {
		MainActivity activity = start().get();
		ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content);
		// content holds the activity's FrameLayout, whose first child is the lock screen.
		ViewGroup lockscreen = (ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
		assertTrue(lockscreen instanceof LockscrenLayout);

		TextView clock = lockscreen.findViewById(R.id.UnlockTxtClock);
		TextView day = lockscreen.findViewById(R.id.UnlockTxtDay);
		TextView message = lockscreen.findViewById(R.id.UnlockTxtMsg);
		TextView slide = lockscreen.findViewById(R.id.UnlockTxtSlide);
		// The pattern accepts both the 12 hour "9:41" and the 24 hour "09:41" or "21:41".
		assertTrue(clock.getText().toString().matches("\\d{1,2}:\\d\\d"));
		assertTrue(day.getText().length() > 0);
		assertEquals(activity.getString(R.string.message_text), message.getText().toString());
		assertEquals(activity.getString(R.string.slide_text), slide.getText().toString());
		for (TextView view : new TextView[] { clock, day, message, slide }) {
			assertEquals(View.VISIBLE, view.getVisibility());
		}

		// With "pref" empty, every setting keeps the layout's default.
		assertEquals(72f, clock.getTextSize(), 0f);
		assertEquals(20f, day.getTextSize(), 0f);
		assertEquals(24f, slide.getTextSize(), 0f);
		assertEquals(0xFFFFFFFF, clock.getCurrentTextColor());
		assertEquals("Roboto-Thin.ttf", fontOf(clock));
		assertEquals("Roboto-Light.ttf", fontOf(day));
		assertEquals("Roboto-Light.ttf", fontOf(message));
		assertEquals("Roboto-Medium.ttf", fontOf(slide));
		// Neither animation layer is shown while its switch is unset.
		assertEquals(View.GONE, lockscreen.findViewById(R.id.fireflyLauout).getVisibility());
		assertEquals(View.GONE, lockscreen.findViewById(R.id.butterflyLauout).getVisibility());
	}

	@Test
	public void destroyStopsNewFirefliesAndButterflies() {
		putPreference("PrefLockscreenSetting", "PrefFireFly", true);
		putPreference("PrefLockscreenSetting", "PrefButterFly", true);
		ActivityController<MainActivity> controller = start();
		// destroy runs onDestroy, which calls LockscrenLayout.stopThread.
		controller.pause().stop().destroy();

		TimerTask task = new TimerTask() {
			@Override
			public void run() {
			}
		};
		// Timer.schedule throws IllegalStateException only once the timer is cancelled, so this
		// proves each timer is stopped and not merely idle.
		assertThrows(IllegalStateException.class,
				() -> LockscrenLayout.butterflyTimer.schedule(task, 0));
		assertThrows(IllegalStateException.class,
				() -> LockscrenLayout.fireflyTimer.schedule(task, 0));
	}
}
