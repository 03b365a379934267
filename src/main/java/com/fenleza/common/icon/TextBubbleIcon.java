/*
 * Draws a translucent grey disc with a light ring, a small rounded bar at the top edge, and a text
 * string centred on the disc. setText and drawIcon use one static lock shared by every instance,
 * so the string drawn is the one that was measured. updatePath sets the bar rectangle, stroke
 * width and text size from size, and drawIcon sets the paint colours on every draw.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

public class TextBubbleIcon extends BaseIcon {

	private static final Object lock = new Object();

	private String text				= "";
	private RectF bubbleRect		= new RectF();


	/*
	 * Getters & Setters
	 */

	public void setText( String _text ) {
		// Any thread may call this; the lock keeps the swap from happening between measuring and
		// drawing.
		synchronized( lock ) {
			text = _text;
		}
	}


	/*
	 * Override Functions
	 */

	@Override
	protected void configurePaints() {
		strokePaint.setStrokeCap( Paint.Cap.ROUND );
		strokePaint.setStrokeJoin( Paint.Join.ROUND );
		// drawIcon sets fill colours again on every draw, so this value only lasts until the first
		// draw.
		fillPaint.setColor( Color.parseColor( "#eeffffff" ) );
		fillPaint.setTypeface( Typeface.DEFAULT_BOLD );
		fillPaint.setTextAlign( Paint.Align.LEFT );
	}


	@Override
	protected void updatePath() {

		/* Bubble Rect */
		if( bubbleRect == null ) {
			bubbleRect = new RectF();
		}

		// A thin bar at the top centre: at size 100 it spans x 40–60 and y 1–9.
		bubbleRect.set( size * 0.40f, size * 0.01f, size * 0.60f, size * 0.09f );


		/* Stroke Widths */
		strokePaint.setStrokeWidth( size * 0.03f );

		/* Text Size */
		fillPaint.setTextSize( size * 0.40f );

	}


	@Override
	protected void drawIcon( Canvas canvas ) {

		/* Fill Circle */
		fillPaint.setColor( 0x55555555 );
		canvas.drawCircle( size * 0.50f, size * 0.50f, size * 0.40f, fillPaint );

		/* Bubble */
		fillPaint.setColor( 0xeeffffff );
		canvas.drawRoundRect( bubbleRect, size * 0.03f, size * 0.03f, fillPaint );

		/* Ring */
		strokePaint.setColor( 0xaaffffff );
		canvas.drawCircle( size * 0.50f, size * 0.50f, size * 0.34f, strokePaint );

		/* Centered Text */
		fillPaint.setColor( 0xeeffffff );
		synchronized( lock ) {
			// Alignment is LEFT, so half the measured width is subtracted from the centre to
			// centre the text. The baseline sits a third of the text size below centre: at size
			// 100 the text size is 40 and the baseline is at 50 + 13.3 = 63.3.
			canvas.drawText( text, ((size * 0.50f) - (fillPaint.measureText( text ) * 0.50f)), ((size * 0.50f) + size * 0.40f / 3), fillPaint );
		}

	}

}
