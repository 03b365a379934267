/*
 * Draws two groups. The first is a figure made of two circles, an open body path and a small
 * filled tab, drawn enlarged and shifted. The second is a pair of block arrows along the bottom at
 * normal scale. updatePath rebuilds all paths, radii and the stroke width from size, and hands the
 * arrows to buildArrowPaths. drawIcon puts each group in its own save/restore so the enlargement
 * affects only the first.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class MarkerIcon extends BaseIcon {

	private Path bodyPath = null;
	private Path tabPath = null;
	private Path leftArrowPath = null;
	private Path rightArrowPath = null;

	private float smallRadius = 0.0f;
	private float largeRadius = 0.0f;

	@Override
	protected void configurePaints() {
		strokePaint.setStrokeJoin( Paint.Join.ROUND );
		strokePaint.setStrokeCap( Paint.Cap.ROUND );
	}


	@Override
	protected void updatePath() {
		/* Body Path */
		if( bodyPath == null ) {
			bodyPath = new Path();
		}
		else {
			bodyPath.reset();
		}

		// The body is three open strokes. The first is a short cap across the top from x 0.40 to
		// 0.60. Below it are left and right arms that drop to y 0.65; the left arm reaches out to
		// 0.20, the right only to 0.75.
		bodyPath.moveTo( size * 0.40f, size * 0.31f );
		bodyPath.lineTo( size * 0.40f, size * 0.25f );
		bodyPath.lineTo( size * 0.60f, size * 0.25f );
		bodyPath.lineTo( size * 0.60f, size * 0.31f );

		bodyPath.moveTo( size * 0.33f, size * 0.34f );		// left arm
		bodyPath.lineTo( size * 0.20f, size * 0.42f );
		bodyPath.lineTo( size * 0.20f, size * 0.65f );
		bodyPath.lineTo( size * 0.33f, size * 0.65f );

		bodyPath.moveTo( size * 0.67f, size * 0.34f );		// right arm
		bodyPath.lineTo( size * 0.75f, size * 0.40f );
		bodyPath.lineTo( size * 0.75f, size * 0.65f );
		bodyPath.lineTo( size * 0.67f, size * 0.65f );

		/* Tab Path */
		if( tabPath == null ) {
			tabPath = new Path();
		}
		else {
			tabPath.reset();
		}

		// A small filled triangle beside the left end of the cap, with corners (20,28), (33,28)
		// and (20,35) at size 100.
		tabPath.moveTo( size * 0.20f, size * 0.28f );
		tabPath.lineTo( size * 0.33f, size * 0.28f );
		tabPath.lineTo( size * 0.20f, size * 0.35f );
		tabPath.close();

		/* Circle Radii */
		smallRadius		= size * 0.08f;
		// The radii are in unscaled units: size 100 gives 8 and 15, which the 1.25 scale in
		// drawIcon turns into 10 and 18.75 on screen.
		largeRadius		= size * 0.15f;

		/* Stroke Widths */
		strokePaint.setStrokeWidth( size * 0.04f );

		/* Arrow Path */
		buildArrowPaths();

	}

	/**
	 * Builds two seven-point block arrows, each a triangular head on a rectangular shaft. The left
	 * arrow points down to its tip at (0.25,0.90). The right arrow points up to its tip at
	 * (0.75,0.65).
	 */
	private void buildArrowPaths() {
		if( leftArrowPath == null ) {
			leftArrowPath = new Path();
		}
		else {
			leftArrowPath.reset();
		}

		leftArrowPath.moveTo( size * 0.25f, size * 0.90f );
		leftArrowPath.lineTo( size * 0.45f, size * 0.75f );
		leftArrowPath.lineTo( size * 0.35f, size * 0.75f );
		leftArrowPath.lineTo( size * 0.35f, size * 0.65f );
		leftArrowPath.lineTo( size * 0.15f, size * 0.65f );
		leftArrowPath.lineTo( size * 0.15f, size * 0.75f );
		leftArrowPath.lineTo( size * 0.05f, size * 0.75f );
		leftArrowPath.close();

		if( rightArrowPath == null ) {
			rightArrowPath = new Path();
		}
		else {
			rightArrowPath.reset();
		}

		rightArrowPath.moveTo( size * 0.75f, size * 0.65f );
		rightArrowPath.lineTo( size * 0.95f, size * 0.80f );
		rightArrowPath.lineTo( size * 0.85f, size * 0.80f );
		rightArrowPath.lineTo( size * 0.85f, size * 0.90f );
		rightArrowPath.lineTo( size * 0.65f, size * 0.90f );
		rightArrowPath.lineTo( size * 0.65f, size * 0.80f );
		rightArrowPath.lineTo( size * 0.55f, size * 0.80f );
		rightArrowPath.close();
	}


	@Override
	protected void drawIcon( Canvas canvas ) {
		/* Marker */
		canvas.save();
		// The scale about the centre applies to the points first, then the shift. A point 10 px
		// from the centre ends up 12.5 px away, then moves 2 px right and 8 px up at size 100.
		canvas.translate( size * 0.02f, -size * 0.08f );
		canvas.scale( 1.25f, 1.25f, centerX, centerY );
		canvas.drawCircle( centerX, centerY, smallRadius, fillPaint );
		canvas.drawCircle( centerX, centerY, largeRadius, strokePaint );
		canvas.drawPath( bodyPath, strokePaint );
		canvas.drawPath( tabPath, fillPaint );
		canvas.restore();

		/* Arrows */
		canvas.save();
		// No transform is set here, so the arrows keep their own coordinates down to y 0.90 and
		// are not enlarged with the figure.
		canvas.drawPath( leftArrowPath, fillPaint );
		canvas.drawPath( rightArrowPath, fillPaint );
		canvas.restore();
	}

}
