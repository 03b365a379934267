/*
 * Keeps the icon and label views of one inflated candidate row, looked up by id once, along with
 * the adapter that made it.
 */
package com.fenleza.common.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenleza.silentcamera.R;

class ResolveInfoViewHolder {
	final ResolveInfoAdapter adapter;
	ImageView icon = null;
	TextView label = null;

	ResolveInfoViewHolder(ResolveInfoAdapter adapter, View view) {
		this.adapter = adapter;

		icon = (ImageView) view.findViewById(R.id.candidate_item_unit_layer__icon);
		label = (TextView) view.findViewById(R.id.candidate_item_unit_layer__label);
	}
}
