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

	private ArrowIcon checkedIcon = null;
	private ArrowIcon uncheckedIcon = null;
	
	public ArrowLevelDrawable(){
		super();
		checkedIcon = new ArrowIcon(0);
		uncheckedIcon = new ArrowIcon(1);

		// Level 0 falls in both ranges and shows the first entry, checked; level 1 only in the second.
		addLevel(0, 0, checkedIcon );
		addLevel(0, 1, uncheckedIcon );
		
		setLevel(1);
	}

}
