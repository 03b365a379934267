/*
 * Draws a filled rectangle with two stroked L-shaped lines stepped out behind it, like stacked
 * frames. The whole drawing is turned a quarter turn about the centre. updatePath sets the
 * rectangle, lines and stroke width from size.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

public class FrameIcon extends BaseIcon {

	private Path  linesPath = null;
	private RectF frameRect = null;

	@Override
	protected void configurePaints() {
		/* Do Nothing */
	}

	@Override
	protected void updatePath() {
		if( frameRect == null ) {
			frameRect = new RectF();
		}
		frameRect.set( size * 0.20f, size * 0.15f, size * 0.60f, size * 0.65f );

		if( linesPath == null ) {
			linesPath = new Path();
		}
		else {
			linesPath.reset();
		}

		// Each L runs down the right side and then left along the bottom. The second L is shifted
		// 0.10 × size right and down from the first.
		linesPath.moveTo( size * 0.70f, size * 0.25f );
		linesPath.lineTo( size * 0.70f, size * 0.75f );
		linesPath.lineTo( size * 0.30f, size * 0.75f );

		linesPath.moveTo( size * 0.80f, size * 0.35f );
		linesPath.lineTo( size * 0.80f, size * 0.85f );
		linesPath.lineTo( size * 0.40f, size * 0.85f );

		strokePaint.setStrokeWidth( size * 0.05f );
	}


	@Override
	protected void drawIcon( Canvas canvas ) {
		canvas.save();
		// A negative angle on an Android canvas turns counter-clockwise. save and restore confine
		// the turn to this icon's drawing.
		canvas.rotate( -90.0f, centerX, centerY );
		canvas.drawRect( frameRect, fillPaint );
		canvas.drawPath( linesPath, strokePaint );
		canvas.restore();
	}

}
