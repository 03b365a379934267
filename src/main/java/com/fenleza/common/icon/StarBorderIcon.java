/*
 * Draws a stroked square frame with filled bands inside its top and bottom edges, a filled
 * two-peaked polygon, and a small filled star at the upper right. updatePath rebuilds the frame,
 * polygon, bands and star from size. drawIcon draws the bands first, then the frame and polygon,
 * and last the star moved into place.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class StarBorderIcon extends BaseIcon {

	private RectF boundsRect = null;
	private Path sparklePath = null;
	private Path starPath	 = null;
	private Path borderPath	 = null;


	@Override
	protected void configurePaints() {
		strokePaint.setStrokeCap( Paint.Cap.ROUND );
		strokePaint.setStrokeJoin( Paint.Join.ROUND );
	}


	@Override
	protected void updatePath() {
		/* Stroke Widths */
		strokePaint.setStrokeWidth( size * 0.05f );

		/* Bounds */
		if( boundsRect == null ) {
			boundsRect = new RectF();
		}
		// The border bands below are measured from this rectangle, so it must be set before
		// borderPath is built.
		boundsRect.set( size * 0.1f, size * 0.1f, size * 0.9f, size * 0.9f );

		/* Sparkle Path */
		sparklePath = sparklePath != null ? sparklePath : new Path();
		sparklePath.reset();
		sparklePath.moveTo( size * 0.20f, size * 0.725f );
		sparklePath.lineTo( size * 0.39f, size * 0.340f );
		sparklePath.lineTo( size * 0.58f, size * 0.665f );
		sparklePath.lineTo( size * 0.605f, size * 0.660f );
		sparklePath.lineTo( size * 0.555f, size * 0.585f );
		sparklePath.lineTo( size * 0.640f, size * 0.465f );
		sparklePath.lineTo( size * 0.800f, size * 0.725f );
		sparklePath.close();

		/* Star Path */
		starPath = buildStar( size * 0.15f );

		/* Border Path */
		if( borderPath == null ) {
			borderPath = new Path();
		}
		else {
			borderPath.reset();
		}

		// Each band is as wide as the frame and 0.10 × size tall, lying just inside its top and
		// bottom edges. At size 100 the bands cover y 10–20 and 80–90.
		borderPath.addRect( boundsRect.left, boundsRect.top, boundsRect.right, boundsRect.top + size * 0.1f, Path.Direction.CCW );
		borderPath.addRect( boundsRect.left, boundsRect.bottom - size * 0.1f, boundsRect.right, boundsRect.bottom, Path.Direction.CCW );
	}


	@Override
	protected void drawIcon( Canvas canvas ) {
		/* Border */
		canvas.drawPath( borderPath, fillPaint );

		/* Bound */
		canvas.drawRect( boundsRect, strokePaint );

		/* Sparkle */
		canvas.drawPath( sparklePath, fillPaint );

		/* Star */
		canvas.save();
		// The star is built around the origin, so this translation puts its centre at (65, 34.5)
		// at size 100. restore then undoes the move.
		canvas.translate( size * 0.650f, size * 0.345f );
		canvas.drawPath( starPath, fillPaint );

		canvas.restore();
	}

	/**
	 * Returns a new closed ten-point star centred on the origin, alternating outer and inner
	 * corners; updatePath replaces starPath with it on every call. Each coordinate is a fixed
	 * fraction of _r. With _r = 15 (size 100), the top point is at y −7.9 and the side points at x
	 * ±7.5.
	 */
	private Path buildStar( float _r ) {
		Path path = new Path();

		path.moveTo( 0.000f * _r, -0.526f * _r );
		path.lineTo( 0.169f * _r, -0.233f * _r );
		path.lineTo( 0.500f * _r, -0.163f * _r );
		path.lineTo( 0.274f * _r, 0.089f * _r );
		path.lineTo( 0.309f * _r, 0.426f * _r );
		path.lineTo( 0.000f * _r, 0.288f * _r );
		path.lineTo( -0.309f * _r, 0.426f * _r );
		path.lineTo( -0.274f * _r, 0.089f * _r );
		path.lineTo( -0.500f * _r, -0.163f * _r );
		path.lineTo( -0.169f * _r, -0.233f * _r );
		path.close();

		return path;
	}

}
