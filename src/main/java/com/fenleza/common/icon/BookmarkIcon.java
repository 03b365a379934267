/*
 * Draws a bookmark: a stroked outline with its top-left corner cut off, plus a filled triangle in
 * that corner. updatePath rebuilds both paths from size, and drawIcon strokes the outline and
 * fills the flag.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.Path;

public class BookmarkIcon extends BaseIcon {

	private Path outlinePath = null;
	private Path flagPath = null;


	public BookmarkIcon() {
	}


	public BookmarkIcon( int color ) {
		super( color );
	}


	@Override
	protected void configurePaints() {
		// do nothing
	}


	@Override
	protected void updatePath() {
		/* Stroke Widths */
		strokePaint.setStrokeWidth( size * 0.05f );

		/* Outline Path */
		if( outlinePath == null ) {
			outlinePath = new Path();
		}
		else {
			outlinePath.reset();
		}
		// The outline is traced clockwise from the bottom right. At size 100 the corners are
		// (80,85), (80,15), (40,15), (20,35) and (20,85).
		outlinePath.moveTo( size * 0.80f, size * 0.85f );
		outlinePath.lineTo( size * 0.80f, size * 0.15f );
		outlinePath.lineTo( size * 0.40f, size * 0.15f );
		outlinePath.lineTo( size * 0.20f, size * 0.35f );
		outlinePath.lineTo( size * 0.20f, size * 0.85f );
		outlinePath.close();

		/* Flag Path */
		if( flagPath == null ) {
			flagPath = new Path();
		}
		else {
			flagPath.reset();
		}
		flagPath.reset();
		// The flag reuses the outline's diagonal from (0.40,0.15) to (0.20,0.35) and closes at
		// (0.40,0.35), so it exactly fills the cut corner.
		flagPath.moveTo( size * 0.40f, size * 0.15f );
		flagPath.lineTo( size * 0.20f, size * 0.35f );
		flagPath.lineTo( size * 0.40f, size * 0.35f );
		flagPath.close();

	}



	@Override
	protected void drawIcon( Canvas canvas ) {
		canvas.drawPath( outlinePath, strokePaint );
		canvas.drawPath( flagPath, fillPaint );
	}

}
