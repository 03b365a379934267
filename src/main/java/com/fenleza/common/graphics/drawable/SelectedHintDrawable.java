/*
 * Marks a selection across its whole bounds: a translucent cover, then an opaque border of the
 * same blue on top. The border's width follows the bounds.
 */
package com.fenleza.common.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Marks a selected grid item: a translucent blue cover over the whole bounds with a blue border.
 */
public class SelectedHintDrawable extends Drawable {

	private Paint fillPaint = null;
	private Paint strokePaint = null;

	public SelectedHintDrawable(){
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		// The fill has the stroke's color but alpha 0x55 of 0xff, so the item beneath stays
		// visible.
		fillPaint.setColor(0x5500c8ff);

		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(0xff00c8ff);
	}

	@Override
	protected void onBoundsChange(Rect bounds){
		super.onBoundsChange(bounds);
		// The border is 4% of the shorter side, so a 200 by 100 item gets a 4-pixel line.
		strokePaint.setStrokeWidth(Math.min(bounds.width(), bounds.height()) * 0.04f);
	}

	@Override
	public void draw(Canvas canvas){
		Rect bounds = getBounds();
		canvas.drawRect(bounds, fillPaint);
		canvas.drawRect(bounds, strokePaint);
	}

	@Override
	public int getOpacity(){
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha){

	}

	@Override
	public void setColorFilter(ColorFilter colorFilter){

	}

}
