/*
 * Draws a chevron arrow in one of four directions with a one-pixel drop shadow. updatePath builds
 * an upward-pointing chevron around the centre. drawIcon picks shadow and face colours by
 * direction, and drawArrow turns the shared path by that direction's angle before filling it.
 */
package com.fenleza.common.icon;

import android.graphics.Canvas;
import android.graphics.Path;

public class DirectionalArrowIcon extends BaseIcon{ 

	@Override
	protected void configurePaints(){
		
	}

	private Path path = null;
	/**
	 * Codes 3 to 6 give a white face on a black shadow, and 7 to 10 give a light grey face on a
	 * white shadow; any other value draws nothing.
	 */
	private int direction = 4;

	@Override
	protected void updatePath(){
		if (path == null){
			path = new Path();
		}else{
			path.reset();
		}
		// At size 100 the points are (30,60), (40,60), (50,50), (60,60), (70,60), (50,40): a
		// chevron with its tip at the top and a notch at the centre.
		path.moveTo(centerX - size * 0.2f, centerY + size * 0.1f);
		path.lineTo(centerX - size * 0.1f, centerY + size * 0.1f);
		path.lineTo(centerX, centerY);
		path.lineTo(centerX + size * 0.1f, centerY + size * 0.1f);
		path.lineTo(centerX + size * 0.2f, centerY + size * 0.1f);
		path.lineTo(centerX, centerY - size * 0.1f);
		path.close();
	}

	@Override
	protected void drawIcon(Canvas canvas){
		switch (direction){
			case 3:
			case 4:
			case 5:
			case 6:{
				drawArrow(1.0f, 0xff000000, canvas);
				drawArrow(0.0f, 0xffffffff, canvas);
				break;
			}
			case 7:
			case 8:
			case 9:
			case 10:{
				drawArrow(1.0f, 0xffffffff, canvas);
				fillPaint.setColor(0xffdddddd);
				drawArrow(0.0f, 0xffdddddd, canvas);
				break;
			}
		}
	}

	private void drawArrow(float offset, int color, Canvas canvas){
		float degree = 0.0f;
		// Codes 3 and 7 keep the path pointing up, 4 and 8 turn it 180 degrees to point down, 5
		// and 9 turn it -90 to point left, and 6 and 10 turn it 90 to point right.
		switch (direction){
			case 3:
			case 7:{
				degree = 0.0f;
				break;
			}
			case 4:
			case 8:{
				degree = 180.0f;
				break;
			}
			case 5:
			case 9:{
				degree = -90.0f;
				break;
			}
			case 6:
			case 10:{
				degree = 90.0f;
				break;
			}
		}
		fillPaint.setColor(color);
		canvas.save();
		// Translating before rotating keeps the shadow one pixel straight down on screen whatever
		// the direction.
		canvas.translate(0.0f, offset);
		canvas.rotate(degree, centerX, centerY);
		canvas.drawPath(path, fillPaint);
		canvas.restore();
	}

}
