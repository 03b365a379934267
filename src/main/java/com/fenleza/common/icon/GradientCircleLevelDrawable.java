package com.fenleza.common.icon;

import android.graphics.drawable.LevelListDrawable;

/**
 * GradientCircleLevelDrawable holds two GradientCircleIcon variants. <br>
 * 
 * how to <br><pre>
 * setLevel(int level);
   0: GradientCircleIcon variant 0.
   1: GradientCircleIcon variant 1.<pre><br>
   
 * @see LevelListDrawable */
public class GradientCircleLevelDrawable extends LevelListDrawable{

	private GradientCircleIcon checkedCircle = null;
	private GradientCircleIcon uncheckedCircle = null;
	
	public GradientCircleLevelDrawable(){
		super();
		checkedCircle = new GradientCircleIcon(0);
		uncheckedCircle = new GradientCircleIcon(1);

		// Level 0 falls in both ranges and shows the first entry, checked; level 1 only in the second.
		addLevel(0, 0, checkedCircle );
		addLevel(0, 1, uncheckedCircle );
		
		setLevel(1);
	}

}
