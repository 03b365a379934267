/*
 * Combines three icons into a state list: each gets its own scale, then pressed, selected and any
 * other state map to them in that order. setRotation forwards one angle to all three so they stay
 * aligned when the state changes.
 */
package com.fenleza.common.icon;

import android.graphics.drawable.StateListDrawable;

public class IconStateSelector extends StateListDrawable{

	private BaseIcon normalIcon = null;
	private BaseIcon pressedIcon = null;
	private BaseIcon selectedIcon = null;

	private float normalScale, pressedScale, selectedScale;
	
	public IconStateSelector(BaseIcon normal, BaseIcon pressed, BaseIcon selected,
			float normalScale, float pressedScale, float selectedScale){
		super();

		normalIcon = normal;
		pressedIcon = pressed;
		selectedIcon = selected;

		this.normalScale = normalScale;
		this.pressedScale = pressedScale;
		this.selectedScale = selectedScale;

		/** set different scale. */
		normalIcon.setScale(normalScale);
		pressedIcon.setScale(pressedScale);
		selectedIcon.setScale(selectedScale);

		// The list uses the first entry that matches, so pressed wins over selected, and the empty
		// set, which matches any state, must stay last as the fallback. If one icon object is
		// passed for two states, the later setScale call decides its scale for both.
		addState(new int[]{android.R.attr.state_pressed}, pressedIcon);
		addState(new int[]{android.R.attr.state_selected}, selectedIcon);
		addState(new int[]{}, normalIcon);
	}
	
	/**
	 * Each icon stores the angle and applies it about its own centre when it draws.
	 */
	public void setRotation(int rotation){
		if (normalIcon != null){
			normalIcon.setRotation(rotation);
		}
		if (pressedIcon != null){
			pressedIcon.setRotation(rotation);
		}
		if (selectedIcon != null){
			selectedIcon.setRotation(rotation);
		}
	}
}
