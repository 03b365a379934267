/*
 * Draws a ring with a handle, and inside the ring a plus for mode 0 or a minus bar for any other
 * mode. updatePath builds the ring rectangle, the sign outline and the handle segments from size.
 * drawIcon strokes the ring, fills the sign, then strokes the two handle segments in a frame moved
 * to the ring's centre and turned 45 degrees.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class PlusMinusIcon extends BaseIcon{

	private RectF circleRect = null;
	private Path path = null;
	private float handleX = 0.0f;
	private float handleY = 0.0f;
	private float shortWidth = 0.0f;
	private float longWidth = 0.0f;
	private float circleWidth = 0.0f;
	private float[] shortLines = null;
	private float[] longLines = null;
	private int mode = 0;

	/**
	 * mode is assigned after super() returns, so it is not yet set while configurePaints runs from
	 * the base constructor; it is first read in updatePath on a bounds change.
	 */
	public PlusMinusIcon(int mode){
		super();
		this.mode = mode;
	}

	@Override
	protected void configurePaints(){
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	protected void updatePath(){
		if (circleRect == null){
			circleRect = new RectF();
		}
		// The oval is a circle centred at 0.45 of size with radius 0.29: at size 100, centre
		// (45,45), radius 29, stroke 8.
		circleRect.set(size * 0.16f, size * 0.16f, size * 0.74f, size * 0.74f);
		circleWidth = size * 0.08f;

		if (path == null){
			path = new Path();
		}else{
			path.reset();
		}
		// Both signs are centred on (0.45,0.45) of size with bars 0.07 thick: at size 100 they
		// span 28 to 62, each bar from 41.5 to 48.5.
		if (mode == 0){
			path.moveTo(size * 0.28f, size * 0.415f);
			path.lineTo(size * 0.415f, size * 0.415f);
			path.lineTo(size * 0.415f, size * 0.28f);
			path.lineTo(size * 0.485f, size * 0.28f);
			path.lineTo(size * 0.485f, size * 0.415f);
			path.lineTo(size * 0.62f, size * 0.415f);
			path.lineTo(size * 0.62f, size * 0.485f);
			path.lineTo(size * 0.485f, size * 0.485f);
			path.lineTo(size * 0.485f, size * 0.62f);
			path.lineTo(size * 0.415f, size * 0.62f);
			path.lineTo(size * 0.415f, size * 0.485f);
			path.lineTo(size * 0.28f, size * 0.485f);
			path.close();
		}else{
			path.moveTo(size * 0.28f, size * 0.415f);
			path.lineTo(size * 0.62f, size * 0.415f);
			path.lineTo(size * 0.62f, size * 0.485f);
			path.lineTo(size * 0.28f, size * 0.485f);
			path.close();
		}

		// handleX and handleY equal the ring's centre, so the handle segments are measured outward
		// from it.
		handleX = size * 0.45f;
		handleY = size * 0.45f;
		shortWidth = size * 0.06f;
		longWidth = size * 0.12f;

		shortLines = new float[4];
		// Segments lie on the local y axis. The thin one runs from 0.33 of size, the ring's outer
		// edge (radius 0.29 plus half its 0.08 stroke), to 0.45; the thick one runs from 0.46 to
		// 0.59.
		shortLines[0] = 0.0f;
		shortLines[1] = size * 0.33f;
		shortLines[2] = 0.0f;
		shortLines[3] = size * 0.45f;
		
		longLines = new float[4];
		longLines[0] = 0.0f;
		longLines[1] = size * 0.46f;
		longLines[2] = 0.0f;
		longLines[3] = size * 0.59f;
	}

	@Override
	protected void drawIcon(Canvas canvas){
		strokePaint.setStrokeWidth(circleWidth);
		canvas.drawOval(circleRect, strokePaint);

		canvas.drawPath(path, fillPaint);

		canvas.save();
		canvas.translate(handleX, handleY);
		// A -45 degree turn sends the local +y axis toward the lower right on screen, so the
		// handle leaves the ring at its bottom-right.
		canvas.rotate(-45.0f);
		strokePaint.setStrokeWidth(shortWidth);
		canvas.drawLines(shortLines, strokePaint);
		strokePaint.setStrokeWidth(longWidth);
		canvas.drawLines(longLines, strokePaint);
		canvas.restore();
	}

}
