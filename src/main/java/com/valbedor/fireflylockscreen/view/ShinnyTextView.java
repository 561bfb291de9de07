package com.valbedor.fireflylockscreen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView with a light band that sweeps across its text, a step each frame, over and over.
 */
public class ShinnyTextView extends TextView {
	LinearGradient mGradient;
	Matrix mMatrix = new Matrix();
	float mTranslate;

	public ShinnyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int color = getCurrentTextColor();
		// The band is one view wide and starts left of the text.
		mGradient = new LinearGradient(-w, 0, 0, 0, new int[] { color,
				Color.WHITE, color }, null, Shader.TileMode.CLAMP);
		getPaint().setShader(mGradient);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The gradient exists only after the first size change.
		if (mGradient != null) {
			// Each frame moves the band a twentieth of the width and wraps at twice the width, by
			// which point the band has fully passed the text. At 200 px that is 10 px a step and
			// 40 frames, about 2 s, per sweep.
			mTranslate = (mTranslate + getWidth() / 20f) % (2 * getWidth());
			mMatrix.setTranslate(mTranslate, 0);
			mGradient.setLocalMatrix(mMatrix);
			// Asks for the next frame, so the sweep runs for as long as the view is drawn.
			postInvalidateDelayed(50);
		}
	}
}
