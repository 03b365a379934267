/*
 * Fills a file-list row from a File: the label shows the file name, and the icon depends on the
 * kind of entry (folder for directories, magnifier for jpeg, jpg or png files, bookmark for other
 * files).
 */
package com.fenleza.common.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenleza.common.icon.BookmarkIcon;
import com.fenleza.common.icon.FolderTabIcon;
import com.fenleza.common.icon.IconStateSelector;
import com.fenleza.common.icon.MagnifierIcon;
import com.fenleza.silentcamera.R;

import java.io.File;
import java.util.Locale;

public class FileItemHolder
{
	//widget variables
	private ImageView icon = null;
	private TextView label = null;
//constructor
	public FileItemHolder(View rowView)
	{
		icon = (ImageView) rowView.findViewById(R.id.img);
		label = (TextView) rowView.findViewById(R.id.label);
	}
//methods
	public void showFile(File file)
	{
		label.setText(file.getName());

		// A path that is neither a directory nor a file, such as one that no longer exists, leaves
		// the icon as it was.
		if (file.isDirectory())
		{
			icon.setImageDrawable(
					new IconStateSelector(
							new FolderTabIcon(Color.GRAY),
							new FolderTabIcon(),
							new FolderTabIcon(),
							1, 1, 1)
			);
		}
		else if (file.isFile())
		{
			String path = file.getPath();
			// Takes everything after the last dot in the whole path, lowercased with an English
			// locale; /sdcard/IMG_1.JPG gives jpg, and with no dot lastIndexOf returns -1, so the
			// whole path is used.
			String extension = path.substring(path.lastIndexOf(".") + 1).toLowerCase(Locale.ENGLISH);
			if (extension.equals("jpeg")
				|| extension.equals("jpg")
				|| extension.equals("png"))
			{
				icon.setImageDrawable(
						new IconStateSelector(
								new MagnifierIcon(Color.GRAY),
								new MagnifierIcon(),
								new MagnifierIcon(),
								1, 1, 1)
				);
			}
			else
			{
				icon.setImageDrawable(
						new IconStateSelector(
								new BookmarkIcon(Color.GRAY),
								new BookmarkIcon(),
								new BookmarkIcon(),
								1, 1, 1)
				);
			}
		}
	}
}
