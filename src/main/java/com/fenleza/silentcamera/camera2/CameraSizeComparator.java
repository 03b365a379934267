/*
 * Orders legacy Camera.Size values by area for sorting; compare casts both arguments, so any other
 * type throws ClassCastException.
 */
package com.fenleza.silentcamera.camera2;

import android.hardware.Camera;

import java.util.Comparator;

public class CameraSizeComparator implements Comparator<Object> {
	
	@Override
	public int compare(Object left, Object right) {

		return compareArea((Camera.Size) left, (Camera.Size) right);
	}
	/** Orders sizes by area, largest first. */
	public int compareArea(Camera.Size left, Camera.Size right) {
		
		// Long areas and Long.signum keep large sizes from overflowing.
		return Long.signum((long) right.width * right.height - (long) left.width * left.height);
	}
	
}
