/*
 * Strokes a left-pointing back arrow made of an open chevron and a horizontal shaft, each its own
 * path with its own width. All of these are computed from size on each bounds change, and drawIcon
 * resets the single stroke paint's width before each path.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class BackArrowIcon extends BaseIcon{ 

	@Override
	protected void configurePaints(){
		fillPaint = null;
		// Miter joins keep the chevron's tip pointed; square caps extend each end by half the
		// stroke width.
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeCap(Paint.Cap.SQUARE);
	}

	private Path chevronPath = null;
	private Path linePath = null;
	private float chevronWidth = 0.0f;
	private float lineWidth = 0.0f;

	@Override
	protected void updatePath(){
		if (chevronPath == null){
			chevronPath = new Path();
		}else{
			chevronPath.reset();
		}
		chevronPath.moveTo(size * 0.487f, size * 0.32f);
		chevronPath.lineTo(size * 0.307f, size * 0.5f);
		chevronPath.lineTo(size * 0.487f, size * 0.68f);

		if (linePath == null){
			linePath = new Path();
		}else{
			linePath.reset();
		}
		// The shaft starts at 0.327 of size, right of the chevron tip at 0.307; at size 100 its
		// square cap reaches back 2.6 to 30.1, just past the tip at 30.7.
		linePath.moveTo(size * 0.327f, size * 0.5f);
		linePath.lineTo(size * 0.693f, size * 0.5f);

		chevronWidth = size * 0.05f;
		lineWidth = size * 0.052f;
	}

	@Override
	protected void drawIcon(Canvas canvas){
		strokePaint.setStrokeWidth(chevronWidth);
		canvas.drawPath(chevronPath, strokePaint);

		strokePaint.setStrokeWidth(lineWidth);
		canvas.drawPath(linePath, strokePaint);
	}

}
