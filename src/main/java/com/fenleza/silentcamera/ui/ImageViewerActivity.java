/*
 * Screen that shows the camera's saved images as a grid of square thumbnails and lets the user
 * open, share or delete them. onCreate sizes the thumbnails from the display, starts a QUERY_IMAGE
 * HandlerThread whose ImageLoadHandler does the listing and deleting, and sends it message 0 while
 * a loading dialog is up. Results come back through uiHandler on the main thread. Each dialog is
 * an ImageViewerDialogFragment chosen by an integer id and kept under one tag, so a new dialog
 * replaces the one showing. Fields such as images, pendingPosition and selectedItems are shared
 * with the listener classes in this package.
 */
package com.fenleza.silentcamera.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdView;
import com.fenleza.common.icon.BackArrowIcon;
import com.fenleza.common.icon.GridIcon;
import com.fenleza.common.icon.IconStateSelector;
import com.fenleza.common.storage.ImageSource;
import com.fenleza.common.media.AdHelper;
import com.fenleza.common.media.ImageUtil;
import com.fenleza.common.media.ItemImageLoader;
import com.fenleza.common.media.ResolveInfoAdapter;
import com.fenleza.common.media.StringArrayAdapter;
import com.fenleza.common.widget.TitleBarWithApplyHolder;
import com.fenleza.silentcamera.R;
import com.fenleza.silentcamera.camera2.CameraManager2;

import java.io.File;
import java.util.ArrayList;

public class ImageViewerActivity extends android.support.v4.app.FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requested before setContentView, because Android requires window features to be set
		// before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_image_viewer);

		context = this;

		resources = context.getResources();

		appSettings = new CameraManager2(context);
		imageSource = new ImageSource(context, "SilentBurstCamera");
		boolean useAd = appSettings.isReady();
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
		}

		/*--------*\
		 | setup two title bars
		\*--------*/
		initTitleBar();
		
		
        /*--------*\
         | thumbnail size and query handler
        \*--------*/
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		int loadWidth, loadHeight;
		// The shorter side is taken as the width whatever the current orientation, so thumbSize
		// comes out the same whether the activity starts in portrait or landscape.
		if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
			loadWidth = displayMetrics.heightPixels;
			loadHeight = displayMetrics.widthPixels;
		} else {
			loadWidth = displayMetrics.widthPixels;
			loadHeight = displayMetrics.heightPixels;
		}
		// Spacing runs between the columns and along both edges, hence columns + 1 gaps;
		// scaledDensity turns spacingDp into pixels.
		final float TOTAL_PADDING = (portraitColumns + 1) * spacingDp * displayMetrics.scaledDensity;
		// Example: a 1080-pixel-wide screen at scaledDensity 3 gives 4 × 1.5 × 3 = 18 px of
		// padding, so thumbSize = round((1080 − 18) / 3) = 354.
		thumbSize = Math.round((loadWidth - TOTAL_PADDING) / portraitColumns);

		// The rows that fit the current height, plus two, times the columns: 1920 / 354 = 5, so (5
		// + 2) × 3 = 21 thumbnails.
		final int imagesOnScreen = (displayMetrics.heightPixels / thumbSize + 2) * portraitColumns;

		final float BYTES_PER_ARGB_8888_PIXEL = 4;
		final int MEMORY_CLASS = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

		final int BYTES_PER_M = (1024*1024);
		final float OCCUPY_PERCENT = .12f;
		// 12% of the app's memory class in bytes, divided by the bytes those on-screen thumbnails
		// take at 4 per pixel. Example: a 256 MB class gives about 32.2 million bytes and 21 × 354
		// × 354 × 4 ≈ 10.5 million, so about 3.06, which the next line caps at 1.8.
		cacheFraction = (MEMORY_CLASS * BYTES_PER_M * OCCUPY_PERCENT) / (BYTES_PER_ARGB_8888_PIXEL * (imagesOnScreen * thumbSize * thumbSize));
		
		cacheFraction = (cacheFraction > 1.8f) ? 1.8f : cacheFraction;

        //create handlers
        uiHandler = new ImageViewerHandler(this);
        // Listing and deleting run on this thread's looper; onDestroy quits it.
        final HandlerThread queryThread = new HandlerThread("QUERY_IMAGE");
        queryThread.start();
        queryHandler = new ImageLoadHandler(this, queryThread.getLooper());
        
        /*--------*\
		 | GridView
		\*--------*/
		//setup grid 
		imageGridView = (GridView)this.findViewById(R.id.image_viewer_view__image_list);
		
		// Landscape columns are the number of whole thumbnails that fit across the long side, with
		// no padding taken off: 1920 / 354 = 5.
		landscapeColumns = loadHeight / thumbSize;
		if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			imageGridView.setNumColumns(landscapeColumns);
		} else {
			imageGridView.setNumColumns(portraitColumns);
		}
		imageGridView.setColumnWidth(thumbSize);

		//register listener
		openItemListener = new ImageOpenClickListener(this);
		// Taps open an image; selectItemListener is only created here and is not set on the grid
		// in this method.
		imageGridView.setOnItemClickListener(openItemListener);
        selectItemListener = new SelectionToggleListener(this);
		longClickListener = new ItemLongClickListener(this);
		imageGridView.setOnItemLongClickListener(longClickListener);
		
		//loadErrorCallback
		loadErrorCallback = new TaskErrorCallback(this);
		
		//the AdView
		adView = (AdView) findViewById(R.id.adView);
		// appSettings.isReady() is the stored purchase flag: a purchased user has the ad removed, so
		// the banner is hidden; otherwise it is shown.
		AdHelper.setupAdView(useAd, adView);

		//start query
		showDialogFragment(100);
		// The loading dialog 100 is shown before message 0 is queued, so it is already up while
		// the listing runs.
		queryHandler.sendMessage(Message.obtain(queryHandler, 0));
	}
	/**
	 * Wires both title bars held in titleFlipper: the main bar with back, the source labels and
	 * the select-mode button, and the second bar with back and an apply button that deletes the
	 * selection.
	 */
	private void initTitleBar() {
		titleFlipper = (ViewFlipper)findViewById(R.id.title_flipper);
		
		//title bar layout, includes main and sub labels.
		final View titleBar = findViewById(R.id.image_viewer_main_title_bar);

		//title - back
		final IconStateSelector backIcon = new IconStateSelector(
				new BackArrowIcon(),
				new BackArrowIcon(),
				new BackArrowIcon(),
				0.8f, 0.68f, 0.8f
		);
		final ImageView closeButton = (ImageView)titleBar.findViewById(R.id.btn_back);
		closeButton.setImageDrawable(backIcon);
		closeButton.setOnClickListener(new ImageViewerCloseListener(this));
		
		//title - default open (show both of main and sub labels)
		final TextView mainLabel = (TextView)titleBar.findViewById(R.id.title_bar_main_label);
		mainLabel.setText(imageSource.getMainLabel());
		
		final TextView subLabel = (TextView)titleBar.findViewById(R.id.title_bar_sub_label);
		subLabel.setText(imageSource.getSubLabel());
		
		//title - multiple delete
		final IconStateSelector deleteIcon = new IconStateSelector(
				new GridIcon(),
				new GridIcon(),
				new GridIcon(),
				0.85f, 0.7225f, 0.85f
		);
		final ImageView deleteModeButton = (ImageView)titleBar.findViewById(R.id.img_delete);
		deleteModeButton.setImageDrawable(deleteIcon);
		final View deleteModeBtn = titleBar.findViewById(R.id.btn_delete);
		deleteModeBtn.setOnClickListener(new SelectModeListener(this));
		
		//title - title bar 2
		TitleBarWithApplyHolder titleBarHolder = new TitleBarWithApplyHolder(findViewById(R.id.title_bar_2__back_key_1_line_label_btn_apply));
		titleBarHolder.setTitle(R.string.select_to_delete);
		titleBarHolder.setBackClickListener(new ExitSelectModeListener(this));
		titleBarHolder.setApplyClickListener(new DeleteSelectedListener(this));
	}
	/**
	 * Acts only while the second bar is showing, so repeated calls do not flip the bars back and
	 * forth.
	 */
	public void slideUpTitle() {
		if (titleFlipper.getDisplayedChild() != 0) {
			Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.common__animation_upward_in);
			Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.common__animation_upward_out);
			titleFlipper.setInAnimation(fadeIn);
			titleFlipper.setOutAnimation(fadeOut);
			titleFlipper.showNext();
		}
	}
	/**
	 * Shows the select-to-delete bar with the downward animations; acts only while the main bar,
	 * child 0, is showing.
	 */
	public void slideDownTitle() {
		if (titleFlipper.getDisplayedChild() == 0) {
			Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.common__animation_downward_in);
			Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.common__animation_downward_out);
			titleFlipper.setInAnimation(fadeIn);
			titleFlipper.setOutAnimation(fadeOut);
			titleFlipper.showNext();
		}
	}

	@Override
	protected void onDestroy() {
		// Quitting the looper stops the QUERY_IMAGE thread, and queryHandler is cleared so no
		// further messages go to it.
		if (null != queryHandler && null != queryHandler.getLooper()) {
			queryHandler.getLooper().quit();
			queryHandler = null;
		}
		
		if (shareAdapter != null) {
			shareAdapter.release();
		}
		
		if (secondaryDialog != null) {
			secondaryDialog.release();
		}
		
		if (imageLoader != null) {
			imageLoader.destroy();
		}
		
		if (gridAdapter != null) {
			gridAdapter.releaseViews();
		}

		if (appSettings != null) {
			appSettings.release();
		}

		if (imageSource != null) {
			imageSource.release();
		}
		
		if (adView != null) {
			adView.destroy();
		}

		super.onDestroy();
	}
    @Override
    protected void onPause() {
    	if (adView != null) {
    		adView.pause();
    	}
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
        	adView.resume();
		}
    }
    
    
    
 // 变量
	Context context = null;
	private Resources resources = null;

	//handlers
	ImageViewerHandler uiHandler = null;
	private ImageLoadHandler queryHandler = null;

	//grid view items
	ArrayList images = null;
	ArrayList selectedImages = null;
	GridView imageGridView = null;
	//array adapter for preview image grid
	ImageGridAdapter gridAdapter = null;
	//thumbnail loader
	ItemImageLoader imageLoader = null;
	//back key listener
	TaskErrorCallback loadErrorCallback = null;
	
	//about displaying thumbnails 
	int thumbSize = 0;
	private int portraitColumns = 3;
	private int landscapeColumns = 3;
	private float spacingDp = 1.5f;

	private ResolveInfoAdapter secondaryDialog = null;
	private ResolveInfoAdapter shareAdapter = null;

	//user notification
	Toast toast = null;

	ImageOpenClickListener openItemListener = null;
	SelectionToggleListener selectItemListener = null;
	ItemLongClickListener longClickListener = null;
	private ShareTargetClickListener shareListener = null;
	/**
	 * Index into images of the long-pressed item, read by the options, share and single-delete
	 * paths; -1 when no item is pending.
	 */
	int pendingPosition = -1;
	
	private AdView adView = null;
	
	ViewFlipper titleFlipper = null;
	/**
	 * Per-position selection flags for select mode; a key that was never set reads as false.
	 */
	SparseBooleanArray selectedItems = null;
	
	private float cacheFraction = 1f;
	
	private StringArrayAdapter optionsAdapter = null;
	private OptionsItemClickListener optionsItemListener = null;

	 private CameraManager2 appSettings = null;
	 
	 ImageSource imageSource = null;
	 
	 
		/**
		 * Built on the first call and reused; position 0 is delete and 1 is share, matching the
		 * switch in OptionsItemClickListener.
		 */
		public StringArrayAdapter getOptionsAdapter() {
			if (optionsAdapter == null) {
				optionsAdapter = new StringArrayAdapter(context,
						new String[] {
							resources.getString(R.string.delete),
							resources.getString(R.string.share)
						});
			}
			
			return optionsAdapter;
		}
		public OptionsItemClickListener getOptionsItemListener() {
			if (optionsItemListener == null) {
				optionsItemListener = new OptionsItemClickListener(this);
			}
			
			return optionsItemListener;
		}
		
		/**
		 * Name of the pending item, used as the options dialog title; a null item or any other
		 * type gives an empty name.
		 */
		public String getCurrentFileName() {
	    	final Object obj = images.get(pendingPosition);
	    	if (obj != null) {
	    		if (File.class.isInstance(obj)) {
	        	    return ((File)obj).getName();
	        	} else if (android.support.v4.provider.DocumentFile.class.isInstance(obj)) {
	        	    return ((android.support.v4.provider.DocumentFile)obj).getName();
	        	}
	    	}
	    	return "";
	    }
		
		public ImageLoadHandler getQueryHandler() {
			return queryHandler;
		}
		
		/**
		 * Builds a fresh share adapter on each call, releasing the previous one first so only one
		 * is held at a time.
		 */
		public ResolveInfoAdapter createShareAdapter() {
			if (shareAdapter != null) {
				shareAdapter.release();
			}
			shareAdapter = ImageUtil.createShareAdapter(context, Uri.fromFile(new File("")));
			return shareAdapter;
		}
		public ShareTargetClickListener getShareListener() {
			if (shareListener == null) {
				shareListener = new ShareTargetClickListener(this);
			}
			
			return shareListener;
		}

	void showDialogFragment(final int dlgId) {
		showDialogFragment(dlgId, null);
	}
	/**
	 * Shows dialog dlgId as a new ImageViewerDialogFragment under DialogTag and removes any
	 * fragment already under that tag in the same transaction. args is copied into a new bundle
	 * before DialogId is added, so the caller's bundle is left unchanged.
	 */
	void showDialogFragment(final int dlgId, final Bundle args) {
		//DialogFragment.show() will take care of adding the fragment
		//in a transaction.  We also want to remove any currently showing
		//dialog, so make our own transaction and take care of that here.
		android.support.v4.app.FragmentManager manager = getSupportFragmentManager();
		android.support.v4.app.FragmentTransaction ft = manager.beginTransaction();
		android.support.v4.app.Fragment prev = manager.findFragmentByTag("DialogTag");
		if (prev != null) {
			ft.remove(prev);
		}
		
		Bundle temp = new Bundle();
		if (args != null) {
			temp.putAll(args);
		}
		temp.putInt("DialogId", dlgId);
		ImageViewerDialogFragment dlg = ImageViewerDialogFragment.newInstance(temp);
		dlg.show(ft, "DialogTag");
	}
	/**
	 * Removes whatever dialog fragment is under DialogTag; does nothing when none is showing.
	 */
	final void dismissDialog() {
		android.support.v4.app.FragmentManager manager = getSupportFragmentManager();
		android.support.v4.app.Fragment prev = manager.findFragmentByTag("DialogTag");
		if (null != prev) {
			android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction();
			transaction.remove(prev);
			transaction.commit();
		}
	}

  //////////////////////////////////ACTIVITY CALLBACKS BEGIN Part Of Activity:////////////////////////////////
    @Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        	// Coming back from the viewer opened with request 200 lists the folder again with the
        	// loading dialog up, so changes made while away show in the grid.
        	case 200:
        		showDialogFragment(100);
        		queryHandler.sendMessage(Message.obtain(queryHandler, 0));
        		break;
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	if (imageGridView != null) {
    		// Only the column count follows orientation; thumbSize and the cell size stay the
    		// same.
    		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				imageGridView.setNumColumns(landscapeColumns);
			} else {
				imageGridView.setNumColumns(portraitColumns);
			}
    	}
    	if (gridAdapter != null) {
    		gridAdapter.notifyDataSetChanged();
    	}
    	
    	super.onConfigurationChanged(newConfig);
    }
    //////////////////////////////////ACTIVITY CALLBACKS END Part Of Activity:////////////////////////////////
}
