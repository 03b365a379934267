package com.fenleza.common.icon;

import android.graphics.drawable.LevelListDrawable;

/**
 * ArrowLevelDrawable holds two ArrowIcon variants. <br>
 * 
 * how to <br><pre>
 * setLevel(int level);
   0: ArrowIcon variant 0.
   1: ArrowIcon variant 1.<pre><br>
   
 * @see LevelListDrawable */
public class ArrowLevelDrawable extends LevelListDrawable{

	private ArrowIcon arrowOff = null;
	private ArrowIcon arrowOn = null;
	
	public ArrowLevelDrawable(){
		super();
		arrowOff = new ArrowIcon(0);
		arrowOn = new ArrowIcon(1);

		// Both entries cover only level 0, so the later range never matches; setting level 1
		// matches neither entry.
		addLevel(0, 0, arrowOff );
		addLevel(0, 1, arrowOn );
		
		setLevel(1);
	}

}
