/*
 * Draws an outlined folder with a tab line above it, using the stroke paint alone. configurePaints
 * drops the fill paint and rounds the joins, updatePath builds both paths from size, and drawIcon
 * strokes the tab before the folder.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class FolderTabIcon extends BaseIcon {

	/* Paths */
	private Path folderPath		= null;
	private Path tabPath		= null;


	public FolderTabIcon() {
	}


	public FolderTabIcon( int color ) {
		super( color );
	}


	@Override
	protected void configurePaints() {
		fillPaint	= null;
		strokePaint.setStrokeJoin( Paint.Join.ROUND );
	}


	@Override
	protected void updatePath() {
		/* Folder Path */
		if( folderPath == null ) {
			folderPath = new Path();
		}
		else {
			folderPath.reset();
		}

		// The folder's top edge runs at y 0.30 to x 0.38, steps down to y 0.38 at x 0.45, then
		// runs right to x 0.91. The bottom at y 0.80 is set in slightly at 0.87 and 0.13.
		folderPath.moveTo( size * 0.09f, size * 0.30f );	// left
		folderPath.lineTo( size * 0.38f, size * 0.30f );	// top
		folderPath.lineTo( size * 0.45f, size * 0.38f );
		folderPath.lineTo( size * 0.91f, size * 0.38f );
		folderPath.lineTo( size * 0.87f, size * 0.80f );
		folderPath.lineTo( size * 0.13f, size * 0.80f );	// bottom
		folderPath.close();

		/* Tab Path */
		if( tabPath == null ) {
			tabPath = new Path();
		}
		else {
			tabPath.reset();
		}

		// The tab is left open. It rises from the folder's top edge, runs along y 0.22 and drops
		// onto the folder's lower edge: at size 100 that is (15,30)→(15,22)→(85,22)→(85,38).
		tabPath.moveTo( size * 0.15f, size * 0.30f );
		tabPath.lineTo( size * 0.15f, size * 0.22f );
		tabPath.lineTo( size * 0.85f, size * 0.22f );
		tabPath.lineTo( size * 0.85f, size * 0.38f );

		/* Stroke Widths */
		strokePaint.setStrokeWidth( size * 0.05f );
	}


	@Override
	protected void drawIcon( Canvas canvas ) {
		/* Tab */
		canvas.drawPath( tabPath, strokePaint );

		/* Folder */
		canvas.drawPath( folderPath, strokePaint );
	}

}
