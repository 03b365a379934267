/*
 * Draws a folder that is filled with fillPaint and then stroked. Before that, it paints a
 * rectangle behind the folder with the stroke paint recoloured to fillColor. updatePath builds the
 * folder path and stroke width from size.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;

public class FolderFillIcon extends BaseIcon {

	private Path folderPath = null;

	private int fillColor = Color.WHITE;

	@Override
	protected void configurePaints() {
		strokePaint.setStrokeJoin( Paint.Join.ROUND );
	}


	@Override
	protected void updatePath() {
		/* Folder Path */
		folderPath = folderPath != null ? folderPath : new Path();

		folderPath.reset();
		folderPath.moveTo( size * 0.10f, size * 0.30f );    // left
		folderPath.lineTo( size * 0.38f, size * 0.30f );    // top
		folderPath.lineTo( size * 0.45f, size * 0.38f );
		folderPath.lineTo( size * 0.90f, size * 0.38f );
		folderPath.lineTo( size * 0.87f, size * 0.80f );
		folderPath.lineTo( size * 0.13f, size * 0.80f );    // bottom
		folderPath.close();

		/* Stroke Widths */
		strokePaint.setStrokeWidth( size * 0.05f );
	}


	@Override
	protected void drawIcon( Canvas canvas ) {
		/* Fill the area behind the folder */
		strokePaint.setColor( fillColor );
		canvas.save();
		// The DIFFERENCE clip hides the folder's interior, so the rectangle shows only above the
		// folder, for example from y 23 to 30 at size 100. restore removes the clip before the
		// folder itself is drawn.
		canvas.clipPath( folderPath, Region.Op.DIFFERENCE );
		canvas.drawRect( 0.15f * size, 0.230f * size, 0.85f * size, 0.80f * size, strokePaint );
		canvas.restore();

		/* Folder */
		canvas.drawPath( folderPath, fillPaint );
		// strokePaint still holds fillColor from the start of drawIcon, so the folder outline is
		// drawn in that colour too.
		canvas.drawPath( folderPath, strokePaint );
	}

}
