/*
 * Draws a white rounded rectangle with a thin coloured border that fills the whole bounds.
 * onBoundsChange rebuilds the path and stroke width only when width or height change, placing the
 * path at the origin. draw moves it to the bounds' position, fills it and then strokes it.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundRectDrawable extends Drawable{

	protected int viewWidth = 0;
	protected int viewHeight = 0;
	protected float size = 0.0f;

	protected Paint fillPaint = null;
	protected Paint strokePaint = null;

	public RoundRectDrawable(){
		super();

		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(0xffffffff);

		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(0xffc4e151);
	}

	private Path path = null;

	@Override
	protected void onBoundsChange(Rect bounds){
		super.onBoundsChange(bounds);

		int width = bounds.width();
		int height = bounds.height();

		// A move that keeps the same width and height skips the rebuild; draw picks up the new
		// position from getBounds.
		if (viewWidth != width || viewHeight != height){
			viewWidth = width;
			viewHeight = height;

			// size, the shorter side, sets only the stroke width and corner radius; the rectangle
			// itself spans the full width and height.
			if (viewWidth > viewHeight){
				size = viewHeight * 1.0f;
			}else{
				size = viewWidth * 1.0f;
			}

			if (path == null){
				path = new Path();
			}else{
				path.reset();
			}
			// At 200 by 100, size is 100, giving stroke width 2 and corner radius 10.
			float strokeWidth = size * 0.02f;
			float r = size * 0.1f;
			// A stroke is centred on its path, so insetting by half the stroke width keeps the
			// whole border inside the bounds: at 200 by 100 the rectangle is (1,1)-(199,99).
			RectF strokeRect = new RectF(
				0.5f * strokeWidth, 0.5f * strokeWidth,
				viewWidth - 0.5f * strokeWidth, viewHeight - 0.5f * strokeWidth);
			path.addRoundRect(strokeRect, r, r, Path.Direction.CCW);
			strokePaint.setStrokeWidth(strokeWidth);
		}
	}

	@Override
	public void draw(Canvas canvas){
		// draw assumes the bounds were set first; path is null until then. The path is built at the
		// origin and drawn at the bounds' offset.
		canvas.save();
		canvas.translate(getBounds().left, getBounds().top);
		// The stroke is drawn after the fill so the border lies on top of the fill's edge.
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore();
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
