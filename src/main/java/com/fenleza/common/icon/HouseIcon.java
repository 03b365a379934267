/*
 * Draws a filled block with a peaked gap cut up from its lower edge, plus a stroked line below it,
 * all in white. updatePath rebuilds the outline, the line and the stroke width from size; drawIcon
 * fills the outline and strokes the line.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.Path;

public class HouseIcon extends BaseIcon{

	public HouseIcon(){
		super();
	}

	@Override
	protected void configurePaints(){
		
	}

	private Path path = null;
	private float[] bottomLine = null;

	@Override
	protected void updatePath(){
		// Stroke width depends on size, so it is set here on each bounds change rather than in
		// configurePaints, which runs before size is known.
		strokePaint.setStrokeWidth(size * 0.05f);

		if (path == null){
			path = new Path();
		}else{
			path.reset();
		}
		// At size 100 the outline goes round the box (15,15)-(85,75) but leaves the bottom edge at
		// (60,75). It rises to (60,55), goes out to (75,55), up to a peak at (50,30), down to
		// (25,55), in to (40,55) and back to (40,75), so that region stays unfilled.
		path.moveTo(size * 0.15f, size * 0.15f);
		path.lineTo(size * 0.85f, size * 0.15f);
		path.lineTo(size * 0.85f, size * 0.75f);
		path.lineTo(size * 0.6f, size * 0.75f);
		path.lineTo(size * 0.6f, size * 0.55f);
		path.lineTo(size * 0.75f, size * 0.55f);
		path.lineTo(size * 0.5f, size * 0.3f);
		path.lineTo(size * 0.25f, size * 0.55f);
		path.lineTo(size * 0.4f, size * 0.55f);
		path.lineTo(size * 0.4f, size * 0.75f);
		path.lineTo(size * 0.15f, size * 0.75f);
		path.close();

		// One segment, (15,85) to (85,85) at size 100, spans the box's width 10 below it.
		bottomLine = new float[4];
		bottomLine[0] = size * 0.15f;
		bottomLine[1] = size * 0.85f;
		bottomLine[2] = size * 0.85f;
		bottomLine[3] = size * 0.85f;
	}

	@Override
	protected void drawIcon(Canvas canvas){
		canvas.drawPath(path, fillPaint);
		canvas.drawLines(bottomLine, strokePaint);
	}
	
}
