package com.fenleza.common.icon;

import android.graphics.drawable.LevelListDrawable;

/**
 * A level list of two star icons:
 * * level 0 shows the star with the no-sign badge
 * * level 1 shows the plain star
 */

public class ToggleIconDrawable extends LevelListDrawable {

	private TextStarIcon checkedIcon	= null;
	private TextStarIcon uncheckedIcon	= null;

	public ToggleIconDrawable() {
		checkedIcon		= new TextStarIcon( TextStarIcon.STYLE_NONE );
		uncheckedIcon	= new TextStarIcon( TextStarIcon.STYLE_NO_SIGN );

		addLevel( 0, 0, uncheckedIcon );
		addLevel( 0, 1, checkedIcon );
		// Starts at level 0, so the icon with the no-sign badge shows first.
		setLevel( 0 );
	}


	public void setRotation( int rotation ) {
		checkedIcon.setRotation( rotation );
		uncheckedIcon.setRotation( rotation );
	}
}
