/*
 * Draws a stroked rectangle framing a filled two-peaked polygon and a small filled dot at the
 * upper right. updatePath creates or resets the rectangle and both paths from size and sets the
 * stroke width. drawIcon draws the frame, then the polygon and the dot with fillPaint.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

public class MagnifierIcon extends BaseIcon {

	private RectF boundsRect	= null;
	private Path sparklePath	= null;
	private Path circlePath		= null;


	public MagnifierIcon() {
	}


	public MagnifierIcon( int color ) {
		super( color );
	}


	@Override
	protected void configurePaints() {
		/* Do Nothing */
	}


	@Override
	protected void updatePath() {
		/* Bounds */
		if( boundsRect == null ) {
			boundsRect = new RectF();
		}
		boundsRect.set( size * 0.1f, size * 0.175f, size * 0.9f, size * 0.825f );

		/* Stroke Widths */
		strokePaint.setStrokeWidth( size * 0.05f );

		/* Sparkle Path */
		if( sparklePath == null ) {
			sparklePath = new Path();
		}
		else {
			sparklePath.reset();
		}
		// At size 100 the points are (20,72.5), (39,34), (58,66.5), (60.5,66), (55.5,58.5),
		// (64,46.5) and (80,72.5). This gives a taller left peak and a lower right one, and
		// close() draws the flat base.
		sparklePath.moveTo( size * 0.20f, size * 0.725f );
		sparklePath.lineTo( size * 0.39f, size * 0.340f );
		sparklePath.lineTo( size * 0.58f, size * 0.665f );
		sparklePath.lineTo( size * 0.605f, size * 0.660f );
		sparklePath.lineTo( size * 0.555f, size * 0.585f );
		sparklePath.lineTo( size * 0.640f, size * 0.465f );
		sparklePath.lineTo( size * 0.800f, size * 0.725f );
		sparklePath.close();

		/* Circle Path */
		if( circlePath == null ) {
			circlePath = new Path();
		}
		else {
			circlePath.reset();
		}

		// The dot is centred at (68,33) with radius 5 at size 100, which keeps it below the
		// frame's top at 17.5.
		circlePath.addCircle( size * 0.680f, size * 0.330f, size * 0.050f, Path.Direction.CCW );

	}


	@Override
	protected void drawIcon( Canvas canvas ) {
		/* Bound */
		canvas.drawRect( boundsRect, strokePaint );

		/* Sparkle */
		canvas.drawPath( sparklePath, fillPaint );

		/* Circle */
		canvas.drawPath( circlePath, fillPaint );
	}

}
