/*
 * Binds a title bar with back, apply and picker controls: the constructor finds six views and sets
 * icons on the corner image, the back button and the apply button. Callers then attach listeners,
 * set the title text, and switch the picker and apply parts on or off; clickBack fires whatever
 * back listener is set.
 */
package com.fenleza.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenleza.common.icon.BackArrowIcon;
import com.fenleza.common.icon.CheckIcon;
import com.fenleza.common.icon.IconStateSelector;
import com.fenleza.common.drawable.icon.PopCornerIcon;
import com.fenleza.silentcamera.R;

public class TitleBarWithPickerHolder
{
//constructor
	public TitleBarWithPickerHolder(View view)
	{
		backButton = (ImageView) view.findViewById(R.id.btn_back);
		// The picker is kept as a plain View, and only its click listener and enabled state are
		// used here.
		pickerView = view.findViewById(R.id.btn_picker);
		titleLabel =  (TextView) view.findViewById(R.id.title_bar_label);
		applyDivider = (ImageView) view.findViewById(R.id.divider_apply);
		applyButton = (ImageView) view.findViewById(R.id.btn_apply);
		popCorner = (ImageView) view.findViewById(R.id.ic_pop_corner);

		popCorner.setImageDrawable(new PopCornerIcon());
		backButton.setImageDrawable(
				new IconStateSelector(
						new BackArrowIcon(),
						new BackArrowIcon(),
						new BackArrowIcon(),
						0.8f, 0.68f, 0.8f)
		);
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

	public void setPickerClickListener(View.OnClickListener listener)
	{
		pickerView.setOnClickListener(listener);
	}

	public void setTitle(String titleString)
	{
		titleLabel.setText(titleString);
	}

	public void setPickerEnabled(boolean enabled)
	{
		pickerView.setEnabled(enabled);
		// GONE, unlike INVISIBLE, removes the corner image from layout, so a disabled picker shows
		// no corner mark and takes no space for it.
		if(enabled)
			popCorner.setVisibility(View.VISIBLE);
		else
			popCorner.setVisibility(View.GONE);
	}

	public void setApplyVisible(boolean visible)
	{
		int vis;
		if (visible)
			vis = View.VISIBLE;
		else
			vis = View.GONE;

		applyButton.setVisibility(vis);
		// Button and divider get the same visibility on every call.
		applyDivider.setVisibility(vis);
	}

	public void clickBack()
	{
		// performClick runs the back button's listener as if it were tapped, so other code can
		// reuse the same back handling.
		if (backButton != null)
			backButton.performClick();
	}

//member variables
	private ImageView backButton = null;
	private View pickerView = null;
	private TextView titleLabel = null;
	private ImageView popCorner = null;
	private ImageView applyDivider = null;
	private ImageView applyButton = null;
}
