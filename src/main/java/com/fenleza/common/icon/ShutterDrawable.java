package com.fenleza.common.icon;

import android.graphics.Canvas;

/**
 * Round shutter button: a white ring around a filled white disc.
 */
public class ShutterDrawable extends BaseIcon {

	@Override
	protected void configurePaints() {
		/* Do Nothing */
	}

	@Override
	protected void updatePath() {
		strokePaint.setStrokeWidth( size * 0.05f );
	}

	@Override
	protected void drawIcon( Canvas canvas ) {
		// The ring's outer edge is 0.45 + 0.05 / 2 = 0.475 of size from the centre. For size 100
		// that is 47.5 px.
		canvas.drawCircle( centerX, centerY, size * 0.45f, strokePaint );
		canvas.drawCircle( centerX, centerY, size * 0.35f, fillPaint );
	}

}
