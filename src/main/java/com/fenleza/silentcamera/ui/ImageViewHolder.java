/*
 * Caches the image and selected-hint views of one grid cell so they are looked up once. The hint
 * gets a SelectedHintDrawable at construction and is afterwards only switched between visible and
 * gone.
 */
package com.fenleza.silentcamera.ui;

import android.view.View;
import android.widget.ImageView;

import com.fenleza.common.graphics.drawable.SelectedHintDrawable;
import com.fenleza.silentcamera.R;

/**
 * The class of view holder for image of each element of ImageGridAdapter
 */
class ImageViewHolder{

	//a reference to activity
	final ImageViewerActivity activity;

	ImageViewHolder(ImageViewerActivity act, View view){
		activity = act;

		image = null;
		selectedHint = null;

		// The view must contain both ids; if selected_hint were missing, the next line would
		// throw.
		image = (ImageView)view.findViewById(R.id.image);
		selectedHint = (ImageView)view.findViewById(R.id.selected_hint);
		selectedHint.setImageDrawable(new SelectedHintDrawable());
	}

	public void showSelectedHint(){ selectedHint.setVisibility(View.VISIBLE); }

	/**
	 * GONE rather than INVISIBLE, so the hidden hint takes no layout space.
	 */
	public void hideSelectedHint(){ selectedHint.setVisibility(View.GONE); }

	public ImageView getImage(){ return image; }

	private ImageView image;
	private ImageView selectedHint;
}
