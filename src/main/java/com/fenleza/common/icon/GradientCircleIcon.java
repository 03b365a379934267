/*
 * Draws two concentric gradient-filled discs. The outer one is grey, shaded light to dark from
 * top-left to bottom-right; the inner one is green for variant 0 and grey shaded the opposite way
 * for any other variant. updatePath rebuilds radii and gradients on each bounds change, and
 * drawIcon sets each gradient as the fill shader before drawing its circle.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

public class GradientCircleIcon extends IndexedIcon{

	public GradientCircleIcon(int variant){
		super(variant);
	}

	@Override
	protected void configurePaints(){
		strokePaint = null;
		// SRC_OVER composites each fill over what is already drawn, so the inner disc covers the
		// middle of the outer one.
		fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
	}

	private float outerRadius = 0.0f;
	private LinearGradient outerGradient = null;
	private float innerRadius = 0.0f;
	private LinearGradient innerGradient = null;

	@Override
	protected void updatePath(){
		// The radii are 0.21 and 0.15 of size: at size 100, 21 and 15 around (50,50).
		outerRadius = 0.5f * size * 0.42f;
		// Dividing by 1.414 puts the gradient ends on the circle at 45 degrees, so the shading
		// spans the disc's full diagonal; at size 100 the outer ends sit near 35 and 65 on each
		// axis.
		outerGradient = new LinearGradient(
			centerX - outerRadius / 1.414f,
			centerY - outerRadius / 1.414f,
			centerX + outerRadius / 1.414f,
			centerY + outerRadius / 1.414f,
			0xffe8e8e8, 0xff919191,
			Shader.TileMode.CLAMP);

		innerRadius = 0.5f * size * 0.3f;
		// The non-green branch runs from dark grey to light, the reverse of the outer disc's
		// gradient.
		if (variant == 0){
			innerGradient = new LinearGradient(
				centerX - innerRadius / 1.414f,
				centerY - innerRadius / 1.414f,
				centerX + innerRadius / 1.414f,
				centerY + innerRadius / 1.414f,
				0xff007a1a, 0xff00ff00,
				Shader.TileMode.CLAMP);
		}else{
			innerGradient = new LinearGradient(
				centerX - innerRadius / 1.414f,
				centerY - innerRadius / 1.414f,
				centerX + innerRadius / 1.414f,
				centerY + innerRadius / 1.414f,
				0xff919191, 0xffe8e8e8,
				Shader.TileMode.CLAMP);
		}
	}

	@Override
	protected void drawIcon(Canvas canvas){
		drawGradientCircles(canvas);
	}

	private void drawGradientCircles(Canvas canvas){
		fillPaint.setShader(outerGradient);
		canvas.drawCircle(centerX, centerY, outerRadius, fillPaint);

		fillPaint.setShader(innerGradient);
		canvas.drawCircle(centerX, centerY, innerRadius, fillPaint);
	}
}
