/*
 * Binds a title bar row by finding its back button and title label once and giving the button a
 * back-arrow drawable; callers then attach a click listener and set the title from a string
 * resource.
 */
package com.fenleza.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenleza.common.icon.BackArrowIcon;
import com.fenleza.common.icon.IconStateSelector;
import com.fenleza.silentcamera.R;

public class BackTitleBarHolder
{
//constructor
	public BackTitleBarHolder(View view)
	{
		// Both ids must exist in the passed view, because findViewById returns null for a missing
		// id and the calls below would then throw.
		backButton = (ImageView) view.findViewById(R.id.btn_back);
		titleLabel =  (TextView) view.findViewById(R.id.title_bar_label);

		backButton.setImageDrawable(
				new IconStateSelector(
						new BackArrowIcon(),
						new BackArrowIcon(),
						new BackArrowIcon(),
						0.8f, 0.68f, 0.8f)
		);
	}

//methods
	public void setBackClickListener(View.OnClickListener listener)
	{
		backButton.setOnClickListener(listener);
	}

	public void setTitle(int strRes)
	{
		titleLabel.setText(strRes);
	}

//member variables
	private ImageView backButton = null;
	private TextView titleLabel = null;
}
