/*
 * Builds in code a fixed-height row with a bold one-line label above a smaller grey description,
 * both kept to the left of a square arrow icon at the right edge. Each of the three constructors
 * runs initViews, which sizes everything from the scaled density and creates the child views that
 * the setters later write to. setLayoutParams forces the height computed there onto any parameters
 * the row receives. The selected index is only stored and returned; nothing here reads it.
 */
package com.fenleza.common.preference;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenleza.common.icon.DirectionalArrowIcon;
import com.fenleza.silentcamera.R;

/**
 * The item looks like:
 * |---------------------------|
 * |Name                   Icon|
 * |Description                |
 * |---------------------------|
 */
public class TwoLinePopup extends RelativeLayout {
	public TwoLinePopup(Context paramContext){
		super(paramContext);
		initViews(paramContext);
	}
	public TwoLinePopup(Context paramContext, AttributeSet paramAttrs){
		super(paramContext, paramAttrs);
		initViews(paramContext);
	}
	public TwoLinePopup(Context paramContext, AttributeSet paramAttrs, int paramInt){
		super(paramContext, paramAttrs, paramInt);
		initViews(paramContext);
	}
	/**
	 * Fixed ids let the RelativeLayout rules refer to sibling views. The label and description
	 * rules name ID_ICON_VIEW and ID_LABEL_VIEW, so each view gets its id before it is placed.
	 */
	static private final int ID_ICON_VIEW        = 1000;
		static private final int ID_LABEL_VIEW       = 1001;
	static private final int ID_DESCRIPTION_VIEW = 1002;

	private float density         = 0f;
	private ImageView
	                  iconView         = null;
	private TextView
					  labelView        = null,
			          descriptionView  = null;
	private int
	                  popupHeight = 0,
					  selectedIndex = 0;
	private void initViews(Context paramContext){
		final Resources resources = paramContext.getResources();
		final DisplayMetrics metrics = resources.getDisplayMetrics();
		density = metrics.scaledDensity;
		// Sizes use scaledDensity, which also follows the user's font scale. At 2.0 the row is 100
		// px high, the icon is 80 px square and the margin is 10 px.
		popupHeight = Math.round(50*density);
		final int iconSize     = Math.round(40*density),
				  margin		= Math.round(5*density);
		// add the view for the icon
		iconView = new ImageView(paramContext);
		iconView.setId(ID_ICON_VIEW);
		{
			iconView.setImageDrawable(new DirectionalArrowIcon());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSize, iconSize);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.setMargins(margin, margin, margin, margin);
			addView(iconView, params);
		}
		// add the view for the label
		final int	labelMarginTop = Math.round(5 * density),
				labelMarginLeft = Math.round(15 * density);
		labelView = new TextView(paramContext);
		labelView.setId(ID_LABEL_VIEW);
		{
			labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			labelView.setTextColor(Color.WHITE);
			labelView.setSingleLine(true);
			labelView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			labelView.setTypeface(Typeface.DEFAULT_BOLD);
			labelView.setShadowLayer(1, 1, 1, Color.BLACK);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// LEFT_OF stops the MATCH_PARENT label from running under the icon. A label too long
			// for the remaining width is held to one line.
			params.addRule(RelativeLayout.LEFT_OF, ID_ICON_VIEW);
			params.topMargin = labelMarginTop;
			params.leftMargin = labelMarginLeft;
			addView(labelView, params);
		}
		// add the view for the description
		descriptionView = new TextView(paramContext);
		descriptionView.setId(ID_DESCRIPTION_VIEW);
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// BELOW puts the description under the label, so its top depends on the label's
			// measured height. It has only a left margin, which matches the label's indent.
			params.addRule(RelativeLayout.BELOW, ID_LABEL_VIEW);
			params.addRule(RelativeLayout.LEFT_OF, ID_ICON_VIEW);
			params.leftMargin = labelMarginLeft;
			descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			descriptionView.setTextColor(0xffaaaaaa);
			descriptionView.setSingleLine(true);
			descriptionView.setEllipsize(TextUtils.TruncateAt.END);
			descriptionView.setTypeface(Typeface.DEFAULT_BOLD);
			descriptionView.setShadowLayer(1, 1, 1, Color.BLACK);
			addView(descriptionView, params);
		}
		setBackgroundResource(R.drawable.common_selector__normal_transparent__press_bkg_click1);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams paramLayoutParams){
		// The given parameters object is changed in place. Whatever height the caller set is
		// replaced by popupHeight before the parent stores it, and a null argument throws here.
		paramLayoutParams.height = popupHeight;
		super.setLayoutParams(paramLayoutParams);
	}

	public void setLabel(String paramString){
		labelView.setText(paramString);
	}
	public void setLabel(int paramInt){
		labelView.setText(paramInt);
	}

	public void setDescription(String paramString){
		descriptionView.setText(paramString);
	}
	public void setDescription(int paramInt){
		descriptionView.setText(paramInt);
	}
	public String getDescription() {
		return descriptionView.getText().toString();
	}

	/**
	 * selectedIndex starts at 0 and is never checked or limited to a range.
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}
	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public void hideIcon(){
		if ( iconView != null ) {
			iconView.setVisibility(GONE);
		}
	}
}
