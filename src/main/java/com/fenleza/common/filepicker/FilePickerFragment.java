/*
 * Hosts a directory picker built on two lists: a stack of directories from the outermost ancestor
 * down to the current one, and the sorted, writable, visible subfolders of the current directory.
 * onAttach builds the stack from the default path and fills the list. onCreateView wires the title
 * bar, the main list and the tree overlay to package-private listener classes. Those listeners
 * change dirStack, then call updateTitle, refreshFileList and notifyDataSetChanged in that order.
 * A cancel or a chosen path goes to the hosting activity when it implements FilePickerListener.
 */
package com.fenleza.common.filepicker;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenleza.common.media.AppLogger;
import com.fenleza.common.widget.TitleBarWithPickerHolder;
import com.fenleza.silentcamera.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class FilePickerFragment extends android.support.v4.app.Fragment {

    static final String ARG_DEFAULT_PATH = "DefaultDirPath";

	/**
	 * Overwrites the external-storage default that the constructor already put into the arguments
	 * bundle.
	 */
	public static FilePickerFragment newInstance(String defaultPath) {
		FilePickerFragment fragment = new FilePickerFragment();
		Bundle args = fragment.getArguments();
		args.putString(ARG_DEFAULT_PATH, defaultPath);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Both lists are created here, so the helpers never see them null. The external storage root
	 * is stored as the default path, so a plain construction still has a start directory.
	 */
	public FilePickerFragment() {
		dirStack = new ArrayList<File>();
		fileList = new ArrayList<File>();
		Bundle args = new Bundle();
		String sdcardPath = Environment.getExternalStorageDirectory().getPath();
		args.putString(ARG_DEFAULT_PATH, sdcardPath);
		setArguments(args);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		String dirPath = getArguments().getString(ARG_DEFAULT_PATH);
		AppLogger.log("CheckPath", "dirPath = " + dirPath);
		dirStack.clear();
		dirStack.add(new File(dirPath));
		// Walks up from the start path, inserting each ancestor at index 0 so the stack runs
		// top-down. For example, /storage/emulated/0 gives [/storage, /storage/emulated,
		// /storage/emulated/0], because "/" has an empty name and is never added.
		while (true) {
			File parent = new File(dirPath).getParentFile();
			// stop once the parent is null or the root, i.e. "/"
			if ((parent == null) || (parent.getName().trim().equals(""))) {
				break;
			}
			AppLogger.log("CheckPath", "parent.getPath() = " + parent.getPath());
			dirStack.add(0, parent);
			dirPath = parent.getPath();
		}

		// filters
		dirFilter = new DirectoryFilter();
		hiddenFilter = new VisibleFileFilter();

		// The filter is created just above because refreshFileList passes it to listFiles right
		// away.
		refreshFileList();

		// Implementing the listener is optional for the activity. If it doesn't, cancel and
		// confirm clicks do nothing.
		if (FilePickerListener.class.isInstance(activity)) {
			listener = (FilePickerListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_doc_picker, container, false);

		//初始化标题栏（须在setXXXListener之前引用）
		titleBar = new TitleBarWithPickerHolder(v.findViewById(R.id.title_bar_4__back_key_1_line_picker_btn_apply));

		titleBar.setBackClickListener(new CancelClickListener(this));
    	titleBar.setApplyClickListener(new ConfirmClickListener(this));
    	titleBar.setPickerClickListener(new ShowTreeClickListener(this));

		// Must come after titleBar is created, since updateTitle writes into it.
		updateTitle();

		listView = (ListView) v.findViewById(R.id.list);
		fileAdapter = FileListAdapter.create(this);
		listView.setAdapter(fileAdapter);

		listView.setOnItemClickListener(new FileItemClickListener(this));

		// Clicking the overlay's container hides the tree again.
		docTreeContainer = v.findViewById(R.id.doc_tree_container);
		docTreeContainer.setOnClickListener(new HideTreeClickListener(this));

		treeListView = (ListView) v.findViewById(R.id.doc_tree);
		treeAdapter = DirectoryTreeAdapter.create(this);
		treeListView.setAdapter(treeAdapter);
		treeListView.setOnItemClickListener(new TreeItemClickListener(this));

		return v;
	}

	/**
	 * Rebuilds fileList in place from the top of dirStack, so the adapter keeps the same list
	 * instance. An unreadable directory yields an empty list, and the result is sorted by name.
	 */
	final void refreshFileList() {
		File curDir = dirStack.get(dirStack.size() - 1);

		if (fileList == null) {
			fileList = new ArrayList<File>();
		} else {
			fileList.clear();
		}

		// listFiles() returns null when the directory can't be read
		File[] dirs = curDir.listFiles(dirFilter);
		if (dirs != null) {
			fileList.addAll(Arrays.asList(dirs));
		}

		if (nameComparator == null) {
			nameComparator = new FileNameComparator();
		}
		Collections.sort(fileList, nameComparator);
	}

	/**
	 * The tree button is enabled only when an ancestor exists to jump to. Apply is shown only when
	 * the current directory is writable.
	 */
	final void updateTitle() {
		File currentDir = dirStack.get(dirStack.size() - 1);
        titleBar.setTitle(currentDir.getName());
        boolean hasParentDir = dirStack.size() > 1;
        titleBar.setPickerEnabled(hasParentDir);
        boolean writable = currentDir.canWrite();
        titleBar.setApplyVisible(writable);
	}

	@Override
	public void onDetach() {
		// Clearing the listener keeps clicks from reaching an activity the fragment has left.
		listener = null;
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// 供FileListAdapter使用
	final int getFileCount() {
		return fileList != null ? fileList.size(): 0;
	}

	// 供FileListAdapter使用
	File getFileAt(int position) {
		return fileList != null ? fileList.get(position): null;
	}

	// 供DirectoryTreeAdapter使用
	final int getDirCount()
	{
		return dirStack != null ? dirStack.size(): 0;
	}

	// 供DirectoryTreeAdapter使用
	File getDirAt(int position)
	{
		return dirStack != null ? dirStack.get(position): null;
	}

	/**
	 * Set in onAttach when the activity implements FilePickerListener. While it is null, cancel
	 * and confirm clicks are ignored.
	 */
	FilePickerListener		listener			= null;

	/**
	 * Index 0 is the outermost ancestor and the last entry is the current directory. The listener
	 * classes read and trim these lists directly.
	 */
	ArrayList<File>			dirStack			= null;
	ArrayList<File>			fileList			= null;

    private TitleBarWithPickerHolder titleBar	= null;
	ListView				listView			= null;
	FileListAdapter			fileAdapter			= null;

	private DirectoryFilter	dirFilter			= null;
	private VisibleFileFilter hiddenFilter		= null;

	private FileNameComparator nameComparator	= null;

	View					docTreeContainer	= null;
	private ListView		treeListView		= null;
	DirectoryTreeAdapter	treeAdapter			= null;

	/**
	 * Back first closes the tree overlay if it is visible. Otherwise it hands off to the title
	 * bar's clickBack.
	 */
	public void handleBack() {
		if ( docTreeContainer.getVisibility() == View.VISIBLE ) {
			docTreeContainer.setVisibility(View.GONE);
		} else {
			titleBar.clickBack();
		}
	}
}
