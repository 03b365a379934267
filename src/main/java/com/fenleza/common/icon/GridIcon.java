/*
 * Strokes a figure made of a rectangle, two short horizontal lines above it and two vertical lines
 * inside it, with no fill paint. updatePath computes every coordinate and both stroke widths from
 * size. drawIcon draws the horizontal lines thin, then the rectangle and vertical lines at the
 * thicker border width.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class GridIcon extends BaseIcon{

	@Override
	protected void configurePaints(){
		// Round joins soften the rectangle's corners, the only joins drawn.
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		fillPaint = null;
	}

	private float[] horizontalLines = null;
	private RectF rect = null;
	private float[] verticalLines = null;
	private float lineWidth = 0.0f;
	private float borderWidth = 0.0f;

	@Override
	protected void updatePath(){
		lineWidth = 0.06f * size;
		borderWidth = 0.1f * size;

		// drawLines reads four floats per segment, so eight floats make two segments: at size 100,
		// (38,11)-(62,11) and a wider (13,19)-(87,19).
		horizontalLines = new float[8];

		horizontalLines[0] = 0.38f * size;
		horizontalLines[1] = 0.11f * size;
		horizontalLines[2] = 0.62f * size;
		horizontalLines[3] = 0.11f * size;

		horizontalLines[4] = 0.13f * size;
		horizontalLines[5] = 0.19f * size;
		horizontalLines[6] = 0.87f * size;
		horizontalLines[7] = 0.19f * size;

		if (rect == null){
			rect = new RectF();
		}
		rect.set(0.22f * size, 0.3f * size, 0.78f * size, 0.86f * size);

		verticalLines = new float[8];

		verticalLines[0] = 0.4f * size;
		verticalLines[1] = 0.32f * size;
		verticalLines[2] = 0.4f * size;
		verticalLines[3] = 0.84f * size;

		verticalLines[4] = 0.6f * size;
		verticalLines[5] = 0.32f * size;
		verticalLines[6] = 0.6f * size;
		verticalLines[7] = 0.84f * size;
	}

	@Override
	protected void drawIcon(Canvas canvas){
		strokePaint.setStrokeWidth(lineWidth);
		canvas.drawLines(horizontalLines, strokePaint);

		strokePaint.setStrokeWidth(borderWidth);
		canvas.drawRect(rect, strokePaint);

		// The vertical lines reuse the border width set for the rectangle, so at size 100 they are
		// 10 wide, at x 40 and 60 from y 32 to 84.
		canvas.drawLines(verticalLines, strokePaint);
	}

}
