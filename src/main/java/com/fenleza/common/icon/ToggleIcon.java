/*
 * Draws a round button: a grey disc with a white rim, a red or dark grey inner disc with a black
 * rim, and a white horizontal bar across the middle. updatePath sets the radii, rim width and bar
 * from size, and drawIcon recolours the shared paints before every shape.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.RectF;

public class ToggleIcon extends BaseIcon{

	private float outerRadius = 0.0f;
	private float innerRadius = 0.0f;
	private RectF rect = null;
	private int innerColor = 0xffCC0000;

	/**
	 * isPressed picks the inner disc's colour, dark grey when true and red otherwise; it is set
	 * after super(), so configurePaints cannot see it.
	 */
	public ToggleIcon(boolean isPressed){
		super();
		innerColor = isPressed ? 0xff333333 : 0xffCC0000;
	}

	public ToggleIcon(){
		this(false);
	}

	@Override
	protected void configurePaints(){
		
	}

	@Override
	protected void updatePath(){
		// The outer radius 0.48 plus half the 0.04 rim reaches 0.5 of size, so the rim just
		// touches the square's edge: at size 100, radius 48, rim 4, edge at 50.
		outerRadius = size * 0.48f;
		innerRadius = size * 0.4f;

		strokePaint.setStrokeWidth(size * 0.04f);

		if (rect == null){
			rect = new RectF();
		}
		rect.set(size * 0.2f, size * 0.4f, size * 0.8f, size * 0.6f);
	}

	@Override
	protected void drawIcon(Canvas canvas){
		// Colours are set before each shape because one fill paint and one stroke paint serve all
		// five shapes.
		fillPaint.setColor(0xff555555);
		canvas.drawCircle(centerX, centerY, outerRadius, fillPaint);

		strokePaint.setColor(0xffffffff);
		canvas.drawCircle(centerX, centerY, outerRadius, strokePaint);

		fillPaint.setColor(innerColor);
		canvas.drawCircle(centerX, centerY, innerRadius, fillPaint);

		strokePaint.setColor(0xff000000);
		canvas.drawCircle(centerX, centerY, innerRadius, strokePaint);

		fillPaint.setColor(0xffffffff);
		canvas.drawRect(rect, fillPaint);
	}

}
