package com.valbedor.fireflylockscreen;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the current hours and minutes while attached to a window, in the device's 12 or 24 hour
 * form, and sets them again at the start of every minute.
 */
public class CustomDigitalClock extends TextView {
	Handler mHandler = new Handler();

	Runnable mTicker = new Runnable() {
		public void run() {
			long now = System.currentTimeMillis();
			setText(DateFormat.format(
					DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "h:mm",
					now));
			// Runs again at the next whole minute of the wall clock, not sixty seconds from now:
			// at 12:00:45.300, now % 60000 is 45300, so the next tick comes 14700 ms later.
			mHandler.postAtTime(mTicker, SystemClock.uptimeMillis() + 60000
					- now % 60000);
		}
	};

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mTicker.run();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops the pending tick, which would otherwise keep posting itself after the view is
		// gone.
		mHandler.removeCallbacks(mTicker);
	}
}
