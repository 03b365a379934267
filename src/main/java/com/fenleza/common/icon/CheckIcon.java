/*
 * Draws a check mark as one filled six-point outline scaled to size, in white or in the colour
 * passed to the constructor; the stroke paint is dropped because only the fill is used.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.Path;

public class CheckIcon extends BaseIcon{

	public CheckIcon(){
		super();
	}
	public CheckIcon(int color){
		super(color);
	}

	@Override
	protected void configurePaints(){
		strokePaint = null;
	}
	
	private Path checkPath = null;
	@Override
	protected void updatePath(){
		if (checkPath == null){
			checkPath = new Path();
		}else{
			checkPath.reset();
		}
		// At size 100 the outline runs (22.5,50), (42.5,70), (77.5,35), (72.5,30), (42.5,60),
		// (27.5,45): the band is 5 wide along each axis, about 7.1 thick across its 45-degree
		// slope.
		checkPath.moveTo(size * 0.225f, size * 0.5f);
		checkPath.lineTo(size * 0.425f, size * 0.7f);
		checkPath.lineTo(size * 0.775f, size * 0.35f);
		checkPath.lineTo(size * 0.725f, size * 0.3f);
		checkPath.lineTo(size * 0.425f, size * 0.6f);
		checkPath.lineTo(size * 0.275f, size * 0.45f);
		checkPath.close();
	}

	@Override
	protected void drawIcon(Canvas canvas){
		canvas.drawPath(checkPath, fillPaint);
	}
	
}
