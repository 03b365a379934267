/*
 * Finds the icon and label views under a row view and fills them for each item. An icon state of 0
 * hides the bent-arrow icon; any other value shows it. Each case sets its own left-padding
 * dimension.
 */
package com.fenleza.common.widget;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenleza.common.icon.BentArrowIcon;
import com.fenleza.silentcamera.R;

public class DirectoryItemView {
	private ImageView iconView = null;
	private TextView labelView = null;
	public DirectoryItemView(View view){
		iconView = (ImageView)view.findViewById(R.id.icon);
		labelView = (TextView)view.findViewById(R.id.label);
		iconView.setImageDrawable(new BentArrowIcon());
	}
	public void bind(int paramIconState, String paramText){
		labelView.setText(paramText);
		Resources res = labelView.getResources();
		// hide the icon when the state is 0
		if ( paramIconState == 0 ) {
			iconView.setVisibility(View.GONE);
			// setPadding replaces all four sides, so any top, right or bottom padding from the
			// layout becomes 0.
			labelView.setPadding(res.getDimensionPixelSize(R.dimen.dir_list_item_label_padding_left_without_icon), 0, 0, 0);
		} else {
			iconView.setVisibility(View.VISIBLE);
			labelView.setPadding(res.getDimensionPixelSize(R.dimen.dir_list_item_label_padding_left_with_icon), 0, 0, 0);
		}
	}
}
