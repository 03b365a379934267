/*
 * Holds a toggle row's label and toggle image; the image shows a single
 * GradientCircleLevelDrawable kept in a field, so setChecked changes its level without replacing
 * the drawable.
 */
package com.fenleza.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenleza.common.icon.GradientCircleLevelDrawable;
import com.fenleza.silentcamera.R;

public class SingleLineToggleHolder
{
	//widget variables
	private TextView label = null;
	private ImageView toggle = null;

	private GradientCircleLevelDrawable toggleDrawable = null;

//constructor
	public SingleLineToggleHolder(View rowView)
	{
		label = (TextView) rowView.findViewById(R.id.single_line_toggle_layer__label);
		toggle = (ImageView) rowView.findViewById(R.id.single_line_toggle_layer__toggle);

		toggleDrawable = new GradientCircleLevelDrawable();
		toggle.setImageDrawable(toggleDrawable);
	}

//methods
	public void setLabel(String labelContent)
	{
		label.setText(labelContent);
	}

	public void setChecked(boolean isChecked)
	{
		// Checked maps to level 0 and unchecked to level 1; the invalidate afterwards asks the
		// image view to redraw.
		if (isChecked)
			toggleDrawable.setLevel(0);
		else
			toggleDrawable.setLevel(1);
		toggle.invalidate();
	}
}
