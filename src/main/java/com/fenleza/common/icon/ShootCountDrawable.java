/*
 * Sizes a box and the text from size in updatePath. Each draw then paints both with the one fill
 * paint, recolored between them.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * The shot count of a burst: white text on a dark rounded box; an empty text draws nothing.
 */
public class ShootCountDrawable extends BaseIcon {

	private String text		= "";
	private RectF boxRect	= null;

	public void setText( String _text ) {
		text = _text;
	}

	@Override
	protected void configurePaints() {
		fillPaint.setTypeface( Typeface.DEFAULT_BOLD );
		fillPaint.setTextAlign( Paint.Align.CENTER );
	}

	@Override
	protected void updatePath() {
		if( boxRect == null ) {
			boxRect = new RectF();
		}
		// At size 100 the box spans 5,25 to 95,75 and the text is 35 high.
		boxRect.set( size * 0.05f, size * 0.25f, size * 0.95f, size * 0.75f );
		fillPaint.setTextSize( size * 0.35f );
	}

	@Override
	protected void drawIcon( Canvas canvas ) {
		if( text.length() == 0 ) {
			return;
		}
		fillPaint.setColor( 0x88000000 );
		canvas.drawRoundRect( boxRect, size * 0.1f, size * 0.1f, fillPaint );
		fillPaint.setColor( 0xffffffff );
		// The baseline sits a third of the text size below the center, about 11.7 at size 100, so
		// the text lies roughly level with the center.
		canvas.drawText( text, centerX, centerY + size * 0.35f / 3, fillPaint );
	}

}
