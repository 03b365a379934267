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

	private GradientCircleIcon circleOff = null;
	private GradientCircleIcon circleOn = null;
	
	public GradientCircleLevelDrawable(){
		super();
		circleOff = new GradientCircleIcon(0);
		circleOn = new GradientCircleIcon(1);

		// Both entries cover only level 0; level 1 set below matches neither entry.
		addLevel(0, 0, circleOff );
		addLevel(0, 1, circleOn );
		
		setLevel(1);
	}

}
