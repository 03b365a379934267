/*
 * Binds a title bar with back and apply buttons: the constructor finds both buttons and the title
 * label, and gives each button a state-selector drawable built from three icons of one kind. The
 * setters then attach click listeners or set the title from a string resource.
 */
package com.fenleza.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenleza.common.icon.BackArrowIcon;
import com.fenleza.common.icon.CheckIcon;
import com.fenleza.common.icon.IconStateSelector;
import com.fenleza.silentcamera.R;

public class TitleBarWithApplyHolder
{
//constructor
	public TitleBarWithApplyHolder(View view)
	{
		backButton = (ImageView) view.findViewById(R.id.btn_back);
		titleLabel =  (TextView) view.findViewById(R.id.title_bar_label);
		// All three ids must be present in the view, since findViewById returns null for a missing
		// id and the drawable calls below would then throw.
		applyButton = (ImageView) view.findViewById(R.id.btn_apply);

		backButton.setImageDrawable(
				new IconStateSelector(
						new BackArrowIcon(),
						new BackArrowIcon(),
						new BackArrowIcon(),
						0.8f, 0.68f, 0.8f)
		);
		// Uses the same scales as the back button, so both buttons dim alike.
		applyButton.setImageDrawable(
				new IconStateSelector(
						new CheckIcon(),
						new CheckIcon(),
						new CheckIcon(),
						0.8f, 0.68f, 0.8f)
		);
	}

//methods
	public void setBackClickListener(View.OnClickListener listener)
	{
		backButton.setOnClickListener(listener);
	}

	public void setApplyClickListener(View.OnClickListener listener)
	{
		applyButton.setOnClickListener(listener);
	}

	public void setTitle(int strRes)
	{
		titleLabel.setText(strRes);
	}

//member variables
	private ImageView backButton = null;
	private TextView titleLabel = null;
	private ImageView applyButton = null;
}
