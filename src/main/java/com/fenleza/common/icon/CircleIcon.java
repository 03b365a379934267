/*
 * Draws a filled circle of radius 0.48 × size around the centre, with an outline only when a
 * stroke paint exists. The constructor nulls strokePaint, so drawIcon's null check skips the
 * outline unless something assigns that paint again.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PixelFormat;

public class CircleIcon extends BaseIcon {

	private Path circlePath = null;
	/**
	 * Computed in updatePath but applied in drawIcon, because strokePaint may be null while the
	 * path is being built.
	 */
	private float strokeWidth = 0.0f;


	public CircleIcon( int color ) {
		super( color );
		strokePaint = null;
	}


	@Override
	protected void configurePaints() {
		/* DO Nothing */
	}


	@Override
	protected void updatePath() {
		if( circlePath == null ) {
			circlePath = new Path();
		}
		else {
			circlePath.reset();
		}
		circlePath.addCircle( centerX, centerY, 0.48f * size, Path.Direction.CCW );

		strokeWidth = size * 0.04f;
	}


	@Override
	protected void drawIcon( Canvas canvas ) {
		canvas.drawPath( circlePath, fillPaint );
		if( strokePaint != null ) {
			strokePaint.setStrokeWidth( strokeWidth );
			canvas.drawPath( circlePath, strokePaint );
		}
	}


	@Override
	public int getOpacity() {
		// TRANSLUCENT tells the framework the drawable may have uncovered pixels outside the
		// circle.
		return PixelFormat.TRANSLUCENT;
	}

}
