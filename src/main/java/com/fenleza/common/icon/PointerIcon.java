/*
 * Draws a crosshair reticle with the stroke paint only, and only while checked is true. The
 * reticle is a centre dot, a short cross, four arc segments and four outer ticks. show and
 * setFocused raise the flag and pick the stroke colour, and hide clears it so nothing is drawn.
 * updatePath precomputes the geometry as drawLines endpoint pairs and a path, plus three stroke
 * widths that drawMarks applies in turn to the one shared paint.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class PointerIcon extends BaseIcon {

	/**
	 * Set by show and setFocused and cleared by hide. hide leaves the stroke colour as it was.
	 */
	private boolean checked =	false;
	private RectF arcRect	=	null;
	private float[] innerCrossLines =	null;
	private Path arcPath	=	null;
	private float[] outerTickLines=	null;

	private float dotWidth	=	0.0f;
	private float lineWidth =	0.0f;
	private float arcWidth	=	0.0f;


	/*
	 * Getters & Setters
	 */

	public void show() {
		checked = true;
		// White stroke; setFocused instead picks green or red.
		strokePaint.setColor( 0xffffffff );
	}

	/**
	 * Green when focused, red otherwise; in both cases the reticle becomes visible.
	 */
	public void setFocused( boolean focused ) {
		checked = true;
		if( focused ) {
			strokePaint.setColor( 0xff00ff00 );
		}
		else {
			strokePaint.setColor( 0xffff0000 );
		}
	}


	public void hide() {
		checked = false;
	}


	@Override
	protected void configurePaints() {
		fillPaint = null;
		strokePaint.setStrokeCap( Paint.Cap.ROUND );
		strokePaint.setStrokeJoin( Paint.Join.ROUND );
	}


	@Override
	protected void updatePath() {
		/* Arc Line */
		if( arcRect == null ) {
			arcRect = new RectF();
		}

		// The arc ring has radius 0.32 × size around the centre, for example 32 at size 100.
		arcRect.set( size * 0.18f, size * 0.18f, size * 0.82f, size * 0.82f );

		/* Inner Cross Lines */
		innerCrossLines = new float[]{
			size * 0.36f, centerY,
			size * 0.64f, centerY,

			centerX, size * 0.36f,
			centerX, size * 0.64f
		};

		/* Arc Path */
		if( arcPath == null ) {
			arcPath = new Path();
		}
		else {
			arcPath.reset();
		}

		// Four 60-degree arcs starting 90 degrees apart leave 30-degree gaps centred on 0, 90, 180
		// and 270 degrees. Each outer tick runs from 0.22 to 0.42 × size from the centre, passing
		// through one of these gaps across the ring.
		arcPath.addArc( arcRect, 15.0f, 60.0f );
		arcPath.addArc( arcRect, 105.0f, 60.0f );
		arcPath.addArc( arcRect, 195.0f, 60.0f );
		arcPath.addArc( arcRect, 285.0f, 60.0f );

		/* Outer Tick Lines */
		outerTickLines = new float[]{
			size * 0.72f, centerY,
			size * 0.92f, centerY,

			size * 0.08f, centerY,
			size * 0.28f, centerY,

			centerX, size * 0.72f,
			centerX, size * 0.92f,

			centerX, size * 0.08f,
			centerX, size * 0.28f,
		};

		/* Stroke Widths */
		dotWidth	= size * 0.10f;
		lineWidth	= size * 0.03f;
		arcWidth	= size * 0.05f;
	}


	@Override
	protected void drawIcon( Canvas canvas ) {
		if( checked ) {
			drawMarks( canvas );
		}
	}

	private void drawMarks( Canvas canvas ) {
		/* Dot */
		strokePaint.setStrokeWidth( dotWidth );
		canvas.drawPoint( centerX, centerY, strokePaint );

		/* Inner Cross Lines */
		strokePaint.setStrokeWidth( lineWidth );
		canvas.drawLines( innerCrossLines, strokePaint );

		/* Arc */
		strokePaint.setStrokeWidth( arcWidth );
		// No width is set after the arc, so the outer ticks drawn next also use arcWidth.
		canvas.drawPath( arcPath, strokePaint );

		/* Outer Tick Lines */
		canvas.drawLines( outerTickLines, strokePaint );
	}

}
