/*
 * Fills the whole screen with an empty FrameLayout, has LockscrenLayout build from XML into it and
 * open, and stops LockscrenLayout's thread before destruction.
 */
package com.valbedor.fireflylockscreen;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		setContentView(container);
		LockscrenLayout.fromXml(this, container).openLayout();
	}

	@Override
	protected void onDestroy() {
		LockscrenLayout.stopThread();
		super.onDestroy();
	}
}
