/*
 * Orders android.util.Size values by area, largest first, for CameraProfile's sorting; areas are
 * taken as long so multiplying or subtracting them cannot overflow int.
 */
package com.fenleza.silentcamera.camera2;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Size;

import java.util.Comparator;

public class SizeAreaComparator implements Comparator<Object> {
	
	@Override
	public int compare(Object left, Object right) {
		return compareArea((Size) left, (Size) right);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public int compareArea(Size left, Size right) {
		return Long.signum((long) right.getWidth() * right.getHeight() - (long) left.getWidth() * left.getHeight());
	}
	
}
