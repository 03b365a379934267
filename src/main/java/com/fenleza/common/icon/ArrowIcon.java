/*
 * Draws a filled L-shaped arrow turned 45 degrees about the icon's centre, with a white copy drawn
 * first, one pixel away, behind the face. updatePath rebuilds the outline on each bounds change,
 * and for variant 0 also a green vertical gradient. drawIcon paints the white copy first, then the
 * face, using that gradient for variant 0 or flat grey for any other variant.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.Shader;

public class ArrowIcon extends IndexedIcon{

	public ArrowIcon(int variant){
		super(variant);
	}

	@Override
	protected void configurePaints(){
		strokePaint = null;
	}

	private Path path = null;
	private int shadowColor = 0xffffffff;
	private int uncheckedColor = 0xffc0c0c0;
	private LinearGradient gradient;
	
	@Override
	protected void updatePath(){
		if (path == null){
			path = new Path();
		}else{
			path.reset();
		}
		// At size 100 with centre (50,50) the outline runs (40,35), (50,35), (50,50), (80,50),
		// (80,60), (40,60) and closes: an L whose foot points right before rotation.
		path.moveTo(centerX - size * 0.1f, centerY - size * 0.15f);
		path.lineTo(centerX, centerY - size * 0.15f);
		path.lineTo(centerX, centerY);
		path.lineTo(centerX + size * 0.3f, centerY);
		path.lineTo(centerX + size * 0.3f, centerY + size * 0.1f);
		path.lineTo(centerX - size * 0.1f, centerY + size * 0.1f);
		path.close();
		if (variant == 0){
			// The gradient spans the outline's top and bottom y, so in the rotated drawing frame
			// it shades the arrow from its top edge to its bottom edge.
			gradient = new LinearGradient(
				0.0f, centerY - size * 0.15f,
				0.0f, centerY + size * 0.1f,
				0xff00bb00, 0xff00ff00,
				Shader.TileMode.CLAMP);
		}
	}

	@Override
	protected void drawIcon(Canvas canvas){
		fillPaint.setColor(shadowColor);
		drawRotatedPath(1.0f, canvas);

		if (variant == 0){
			fillPaint.setShader(gradient);
		}else{
			fillPaint.setColor(uncheckedColor);
		}
		drawRotatedPath(0.0f, canvas);

		// A shader overrides the paint colour, so it is cleared here; otherwise the next draw's
		// white shadow pass would also be painted with the gradient.
		fillPaint.setShader(null);
	}

	private void drawRotatedPath(float offset, Canvas canvas){
		canvas.save();
		canvas.rotate(-45.0f , centerX, centerY);
		// The shift comes after the rotation, so (1,1) in the rotated frame lands about 1.41
		// pixels to the right on screen with no vertical change.
		canvas.translate(offset, offset);
		canvas.drawPath(path, fillPaint);
		canvas.restore();
	}

}
