/*
 * Base for square, size-relative icons drawn as a Drawable. The constructor builds fill, stroke
 * and red mark paints and lets the subclass adjust them through configurePaints. Each bounds
 * change fits the largest centred square into the bounds, sets size and centre, and calls
 * updatePath so the subclass rebuilds its geometry. draw then shifts, rotates and scales the
 * canvas around that centre and calls drawIcon.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.fenleza.common.media.AppLogger;

public abstract class BaseIcon extends Drawable{

	protected int viewWidth = 0;
	protected int viewHeight = 0;
	protected float size = 0.0f;

	protected Paint fillPaint = null;
	protected Paint strokePaint = null;
	protected Paint markPaint = null;

	protected boolean enabled = true;
	protected float centerX = 0.0f;
	protected float centerY = 0.0f;
	protected float scale = 1.0f;

	protected abstract void configurePaints();
	protected abstract void updatePath();
	protected abstract void drawIcon(Canvas canvas);
	
	public BaseIcon(){
		initPaints(0xffffffff);
	}

	public BaseIcon(int color){
		initPaints(color);
	}

	/**
	 * initPaints runs inside the constructor, before any subclass field initialiser or constructor
	 * body, so configurePaints may only touch these paints; subclass fields are not yet set when
	 * it runs.
	 */
	private void initPaints(int color){
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(color);

		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(color);

		markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		markPaint.setStyle(Paint.Style.STROKE);
		markPaint.setColor(0xffcc0000);

		enabled = true;

		configurePaints();
	}

	private int rotation = 0;

	public void setRotation(int rotation){
		this.rotation = rotation;
	}

	private float offsetX = 0.0f;
	private float offsetY = 0.0f;

	@Override
	public void draw(Canvas canvas){
		// Three nested saves let each transform be undone separately: offset, then rotation about
		// the centre, then scale about the centre.
		canvas.save();

		canvas.translate(offsetX, offsetY);

		canvas.save();

		canvas.rotate(rotation, centerX, centerY);

		canvas.save();

		canvas.scale(scale, scale, centerX, centerY);

		drawIcon(canvas);
		
		// The scale is undone before the disabled mark, so the mark keeps full size while still
		// following the offset and rotation.
		canvas.restore();

		if (!enabled){
			drawDisabledMark(canvas);
		}

		canvas.restore();

		canvas.restore();
	}

	@Override
	public void setAlpha(int alpha){
		
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter){

	}

	public void setScale(float scale){
		this.scale = scale;
	}

	@Override
	public int getOpacity(){
		return PixelFormat.TRANSLUCENT;
	}

	/**
	 * Draws a diagonal bar across a circle of radius 0.35 of size, both centred in the square and
	 * stroked with markPaint, whose width onBoundsChange sets to a tenth of size.
	 */
	public void drawDisabledMark(Canvas canvas){
		canvas.save();
		canvas.rotate(-45.0f, size * 0.5f, size * 0.5f);
		canvas.drawLine(size * 0.15f, size * 0.5f, size * 0.85f, size * 0.5f, markPaint);
		canvas.drawCircle(size * 0.5f, size * 0.5f, size * 0.35f, markPaint);
		canvas.restore();
	}

	@Override
	protected void onBoundsChange(Rect bounds){
		AppLogger.log("CheckBounds", "bounds = " + bounds);
		viewWidth = bounds.width();
		viewHeight = bounds.height();

		// size is the shorter side and the longer side's surplus is split evenly: bounds 200 by
		// 100 give size 100, offsetX 50, offsetY 0 and centre (50,50). Equal sides take the else
		// branch with both offsets 0.
		if (viewWidth > viewHeight){
			size = viewHeight * 1.0f;
			offsetX = (viewWidth - viewHeight) * 0.5f;
			offsetY = 0.0f;
		}else{
			size = viewWidth * 1.0f;
			offsetX = 0.0f;
			offsetY = (viewHeight - viewWidth) * 0.5f;
		}

		markPaint.setStrokeWidth(size * 0.1f);

		centerX = size * 0.5f;
		centerY = size * 0.5f;

		// updatePath runs last, after size, centre and mark width are set, so subclass geometry
		// uses the new values; geometry built here does not exist before the first bounds change.
		updatePath();

		super.onBoundsChange(bounds);
	}

}
