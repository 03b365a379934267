/*
 * Draws the stopwatch around a dial centered at 0.55 of size. The hands are rebuilt each time
 * updatePath runs.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Stopwatch for the snap interval menu: a ring, a knob on top and two hands.
 */
public class SnapIntervalDrawable extends BaseIcon {

	private float[] hands = null;

	@Override
	protected void configurePaints() {
		strokePaint.setStrokeCap( Paint.Cap.ROUND );
	}

	@Override
	protected void updatePath() {
		// Both hand segments start at the dial's center. One runs up to 0.35 of size and one right
		// to 0.65 of size, drawn with round caps.
		hands = new float[]{
			centerX, size * 0.55f, centerX, size * 0.35f,
			centerX, size * 0.55f, size * 0.65f, size * 0.55f
		};
		strokePaint.setStrokeWidth( size * 0.06f );
	}

	@Override
	protected void drawIcon( Canvas canvas ) {
		canvas.drawCircle( centerX, size * 0.55f, size * 0.35f, strokePaint );
		canvas.drawRect( size * 0.42f, size * 0.05f, size * 0.58f, size * 0.15f, fillPaint );
		canvas.drawLines( hands, strokePaint );
	}

}
