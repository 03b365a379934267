/*
 * Draws a filled zigzag polygon ending in a downward point, shifted left by 0.05 × size. An
 * optional badge is chosen by style: a stroked circle crossed by a diagonal bar for STYLE_NO_SIGN,
 * a skewed bold "A" for STYLE_LETTER, or nothing for STYLE_NONE. The constructor sets the letter's
 * paint options, updatePath builds the shape and the style-specific sizes, and drawIcon applies
 * the shared shift before drawing any badge.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

public class TextStarIcon extends BaseIcon {

	public static final int STYLE_NONE		= 0;
	public static final int STYLE_NO_SIGN	= 1;
	public static final int STYLE_LETTER	= 2;

	private Path starPath		= null;
	private RectF boundsRect	= null;
	private Path circlePath		= null;

	/**
	 * Only equality with STYLE_NO_SIGN or STYLE_LETTER adds a badge, so any other value draws the
	 * bare shape.
	 */
	private int style			= STYLE_LETTER;

	private float circleRadius	= 0.0f;
	private float shiftX		= 0.0f;


	/**
	 * Needs fillPaint to exist once the superclass constructor returns, because it is configured
	 * here rather than in configurePaints.
	 */
	public TextStarIcon( int _style ) {
		style = _style;
		if( style == STYLE_LETTER ) {
			fillPaint.setTextAlign( Paint.Align.LEFT );
			fillPaint.setTextSkewX( -0.15f );
			fillPaint.setTypeface( Typeface.create( Typeface.SANS_SERIF, Typeface.BOLD ) );
		}
	}


	@Override
	protected void configurePaints() {
		/* Do Nothing */
	}


	@Override
	protected void updatePath() {
		/* Star Path */
		if( starPath == null ) {
			starPath = new Path();
		}
		else {
			starPath.reset();
		}

		starPath.moveTo( size * 0.450f, size * 0.150f );	// top
		starPath.lineTo( size * 0.600f, size * 0.150f );
		starPath.lineTo( size * 0.480f, size * 0.450f );
		starPath.lineTo( size * 0.720f, size * 0.450f );	// right 1
		starPath.lineTo( size * 0.600f, size * 0.700f );
		starPath.lineTo( size * 0.750f, size * 0.700f );
		starPath.lineTo( size * 0.470f, size * 0.850f );	// bottom
		starPath.lineTo( size * 0.350f, size * 0.700f );
		starPath.lineTo( size * 0.450f, size * 0.700f );
		starPath.lineTo( size * 0.550f, size * 0.500f );	// right 2
		starPath.lineTo( size * 0.300f, size * 0.500f );
		starPath.close();

		 /* Circle Rect & Path */
		if( boundsRect == null ) {
			boundsRect = new RectF();
		}
		boundsRect.set( size * 0.2f, size * 0.2f, size * 0.8f, size * 0.8f );

		if( style == STYLE_NO_SIGN ) {
			/* Circle Path */
			if( circlePath == null ) {
				circlePath = new Path();
			}
			else {
				circlePath.reset();
			}

			// The circle is built around the origin so drawIcon can move it into place and rotate
			// the bar about the circle's own centre.
			circleRadius = size * 0.12f;
			circlePath.addCircle( 0.0f, 0.0f, circleRadius, Path.Direction.CCW );

			/* Stroke Widths */
			strokePaint.setStrokeWidth( size * 0.05f );
		}
		else if( style == STYLE_LETTER ) {
			/* Text Size */
			fillPaint.setTextSize( size * 0.35f );
		}

		/* Offset */
		shiftX			= size * -0.05f;
	}


	@Override
	protected void drawIcon( Canvas canvas ) {
		/* Move Icon */
		canvas.save();
		canvas.translate( shiftX, 0.0f );

		/* Star */
		canvas.drawPath( starPath, fillPaint );

		if( style == STYLE_NO_SIGN ) {
			/* No Sign */
			canvas.save();
			// This translation adds to the outer shiftX, so at size 100 the badge centre ends up
			// at (73, 25).
			canvas.translate( size * 0.780f, size * 0.250f );
			canvas.drawPath( circlePath, strokePaint );
			// Turning 45 degrees makes the vertical line from −circleRadius to +circleRadius a
			// diagonal diameter of the circle.
			canvas.rotate( 45.0f );
			canvas.drawLine( 0.0f, -circleRadius, 0.0f, circleRadius, strokePaint );
			canvas.restore();
		}
		else if( style == STYLE_LETTER ) {
			/* Letter */
			canvas.drawText( "A", size * 0.600f, size * 0.350f, fillPaint );
		}

		// Undoes the shiftX translation applied at the start of drawIcon.
		canvas.restore();
	}

}
