package com.fenleza.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenleza.silentcamera.R;

/**
 * An abstract class, Adapter for single-line toggle
 */
public abstract class SingleLineToggleAdapter extends BaseAdapter
{
//constructor
	public SingleLineToggleAdapter(String[] items, Context context)
	{
		this.items = items;
		this.context = context;
	}

//methods
	/**
	 * Clears the saved layout-views and their holders.
	 */
	public void clearHolders()
	{
		if (holders != null) holders.clear();
	}

	@Override
	public int getCount()
	{
		if (items != null) return items.length;
		return 0;
	}

	@Override
	public Object getItem(int position)
	{
		return getItemLabel(position);
	}
	public String getItemLabel(int position)
	{
		// With items null, getCount() is 0, so no position should reach here.
		if (items != null)
			return items[position];

		return null;
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final View rowView;
		SingleLineToggleHolder holder;

		if (convertView == null)
		{
			//create a new row view
			if (inflater == null)
				inflater = LayoutInflater.from(context);
			// Inflated with parent but not attached, since the list attaches the row itself.
			rowView = inflater.inflate(
					R.layout.single_line_toggle_layer,
					parent, false);

		//create item views holder
			holder = new SingleLineToggleHolder(rowView);

		//save layout-views with their holders
			if (holders == null) holders = new ViewDataMap();
			// Keyed by the row view, so a recycled convertView finds its holder again.
			holders.setData(rowView, holder);
		}
		else
		{	
			//get row view
			rowView = convertView;

			//get item views holder
			holder = (SingleLineToggleHolder) holders.getData(rowView);
		}

	//setup row item
		holder.setLabel(getItemLabel(position));
		holder.setChecked(isChecked(position));

		return rowView;
	}

	public abstract boolean isChecked(int position);

//member variables
	private LayoutInflater inflater = null;
	private ViewDataMap holders = null;
	private String[] items = null;
	private Context context = null;
}
