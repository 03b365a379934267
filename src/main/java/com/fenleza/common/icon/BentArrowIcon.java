package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * Icon of a bent arrow pointing right, drawn with the stroke paint only.
 */
public class BentArrowIcon extends BaseIcon {

	/**
	 * Created lazily in updatePath and reused after that.
	 */
	private Path arrowPath;

	@Override
	protected void configurePaints() {
		// The icon is drawn with the stroke paint only, so no fill paint is kept.
		fillPaint = null;
	}

	@Override
	protected void updatePath() {
		/* Arrow Path */
		if( arrowPath == null ) {
			arrowPath = new Path();
		}
		else {
			// reset clears the old points; without it, each rebuild would add another arrow on
			// top.
			arrowPath.reset();
		}
		/* the bent shaft of the arrow */
		arrowPath.moveTo(0.35f * size, 0.25f * size);
		// Two open strokes meet at (0.80,0.50). The shaft ends where the two head lines join, so
		// moving one end means moving the other.
		arrowPath.lineTo(0.35f * size, 0.50f * size);
		arrowPath.lineTo(0.80f * size, 0.50f * size);
		/* the head of the arrow */
		arrowPath.moveTo(0.62f * size, 0.35f * size);
		arrowPath.lineTo(0.80f * size, 0.50f * size);
		arrowPath.lineTo(0.62f * size, 0.65f * size);

		/* Stroke Widths */
		strokePaint.setStrokeWidth( size * 0.04f );
	}
	
	@Override
	protected void drawIcon( Canvas canvas ) {
		// arrowPath is null until updatePath has run, so updatePath must come before the first
		// draw.
		canvas.drawPath( arrowPath, strokePaint );
	}
}
