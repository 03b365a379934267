package com.fenleza.common.drawable.icon;

import android.graphics.Canvas;
import android.graphics.Path;

import com.fenleza.common.icon.BaseIcon;

/**
 * Small filled triangle in the bottom-right corner, the hint that a control opens a list.
 */
public class PopCornerIcon extends BaseIcon {

	private Path cornerPath = null;

	@Override
	protected void configurePaints() {
		/* Do Nothing */
	}

	@Override
	protected void updatePath() {
		if( cornerPath == null ) {
			cornerPath = new Path();
		}
		else {
			cornerPath.reset();
		}
		// Right-angled triangle in the bottom-right corner with legs half the icon size: for size
		// 48 its points are (48,24), (48,48) and (24,48).
		cornerPath.moveTo( size, size * 0.5f );
		cornerPath.lineTo( size, size );
		cornerPath.lineTo( size * 0.5f, size );
		cornerPath.close();
	}

	@Override
	protected void drawIcon( Canvas canvas ) {
		canvas.drawPath( cornerPath, fillPaint );
	}

}
