/*
 * Builds a state list from two toggle icons and forwards rotation to both. It shows the
 * dark-centred icon while pressed or selected and the red-centred one otherwise.
 */
package com.fenleza.common.icon;

import android.graphics.drawable.StateListDrawable;

public class ToggleSelector extends StateListDrawable{

	private ToggleIcon normalIcon = null;
	private ToggleIcon pressedIcon = null;
	
	public ToggleSelector(){
		super();
		normalIcon = new ToggleIcon();
		pressedIcon = new ToggleIcon(true);

		// First match wins, so the empty state set, which matches anything, stays last as the
		// fallback.
		addState(new int[]{android.R.attr.state_pressed}, pressedIcon);
		addState(new int[]{android.R.attr.state_selected}, pressedIcon);
		addState(new int[]{}, normalIcon);
	}
	
	public void setRotation(int rotation){
		normalIcon.setRotation(rotation);
		pressedIcon.setRotation(rotation);
	}
	
}
