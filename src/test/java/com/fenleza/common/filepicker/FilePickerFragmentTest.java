package com.fenleza.common.filepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenleza.silentcamera.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FilePickerFragmentTest {
	@Rule public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void directoryStackFollowsTheTreeAndApplyShowsOnlyOnWritableFolders() throws Exception {
		File root = temp.getRoot();
		new File(root, "b").mkdir();
		new File(root, "a").mkdir();
		// The "missing" folder is never created, so the picker opens on a folder that cannot be
		// written to.
		File missing = new File(root, "missing");

		FilePickerActivity activity = Robolectric.buildActivity(FilePickerActivity.class,
				new Intent().putExtra("DefaultDirPath", missing.getPath())).setup().get();
		FilePickerFragment picker = (FilePickerFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		View view = picker.getView();
		View apply = view.findViewById(R.id.btn_apply);

		// The stack runs from the top ancestor down to the missing folder, which can't be written.
		assertEquals(missing, picker.dirStack.get(picker.dirStack.size() - 1));
		// There is one entry per name in the missing folder's path. For example, a root of
		// /tmp/junit1 has 2 names, which gives 3 entries.
		assertEquals(root.toPath().getNameCount() + 1, picker.dirStack.size());
		assertEquals(View.GONE, apply.getVisibility());

		// Picking the root in the tree pops the stack back to it; its folders are listed by name.
		ListView tree = view.findViewById(R.id.doc_tree);
		// The tree lists the stack in order, so position size - 2 is the entry just above the
		// missing folder: the root.
		tree.performItemClick(null, picker.dirStack.size() - 2, 0);
		assertEquals(root, picker.dirStack.get(picker.dirStack.size() - 1));
		assertEquals(View.VISIBLE, apply.getVisibility());
		// "a" was made after "b" but comes first, because the listing is sorted by name.
		assertEquals("a", picker.getFileAt(0).getName());

		// Going into a folder pushes it onto the stack and names it in the title.
		ListView list = view.findViewById(R.id.list);
		// After the name sort, position 1 is "b".
		list.performItemClick(null, 1, 0);
		assertEquals(new File(root, "b"), picker.dirStack.get(picker.dirStack.size() - 1));
		assertEquals("b", ((TextView) view.findViewById(R.id.title_bar_label)).getText().toString());

		// Apply hands the current folder back to the caller.
		apply.performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(new File(root, "b").getPath(), shadowOf(activity).getResultIntent().getStringExtra("DefaultDirPath"));
	}
}
