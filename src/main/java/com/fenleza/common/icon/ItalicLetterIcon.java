/*
 * Draws a square outline with a bold-italic serif "i" inside it. configurePaints sets the letter's
 * typeface, centre alignment and extra skew once, and updatePath rescales the stroke width, text
 * size, square and text position from size.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

public class ItalicLetterIcon extends BaseIcon {

	private RectF boundsRect	= null;

	private float textX			= 0.0f;
	private float textY			= 0.0f;


	@Override
	protected void configurePaints() {
		strokePaint.setStrokeCap( Paint.Cap.ROUND );
		strokePaint.setStrokeJoin( Paint.Join.ROUND );
		fillPaint.setTypeface( Typeface.create( Typeface.SERIF, Typeface.BOLD_ITALIC ) );
		fillPaint.setTextAlign( Paint.Align.CENTER );
		fillPaint.setTextSkewX( -0.1f );
	}


	@Override
	protected void updatePath() {
		/* Stroke Widths */
		 strokePaint.setStrokeWidth( size * 0.05f );

		 /* Text Size */
		fillPaint.setTextSize( size * 0.58f );

		/* Bounds */
		if( boundsRect == null ) {
			boundsRect = new RectF();
		}
		boundsRect.set( size * 0.15f, size * 0.15f, size * 0.85f, size * 0.85f );

		/* Text */
		textX = size * 0.470f;
		// With centre alignment, textX is the letter's horizontal middle, just left of centre.
		// textY is its baseline, so size 100 gives (47, 72).
		textY = size * 0.720f;
	}


	@Override
	protected void drawIcon( Canvas canvas ) {
		/* Bound */
		canvas.drawRect( boundsRect, strokePaint );

		/* Letter */
		canvas.drawText( "i", textX, textY, fillPaint );
	}

}
