package com.fenleza.common.widget;

import android.view.View;

import java.util.HashMap;

/**
 * For those Adapters which need an option of implementing
 * their own layout-view in getView(),
 * to save layout-views and their holders in a Map in <code>getView(int, View, ViewGroup)</code>.
 */
public class ViewDataMap
{
	//member variables
	private HashMap dataMap = null;

	public ViewDataMap()
	{
		dataMap = new HashMap();
	}

//methods	
	public boolean setData(View view, Object viewData)
	{
		// A null view is not stored, and false tells the caller the holder was not saved.
		if (view != null)
		{
			dataMap.put(view, viewData);
			return true;
		}

		return false;
	}

	public Object getData(View view)
	{
		// An empty map gives null before any lookup is made.
		if (dataMap != null && dataMap.size() > 0)
			return dataMap.get(view);

		return null;
	}

	public void clear()
	{
		if (dataMap != null)
		{
			dataMap.clear();
		}
	}

	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();

		if (dataMap != null)
		{
			dataMap.clear();
			dataMap = null;
		}
	}
}
