/*
 * Runs the about screen. onCreate wires the title bar and four buttons to listener classes. Those
 * listeners use the package-visible helpers here to build app lists, reach shared listeners, open
 * the web page or show a dialog. Each dialog is an ApInfoDialogFragment that gets its DialogId as
 * an argument.
 */
package com.fenleza.silentcamera.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenleza.common.media.ResolveInfoAdapter;
import com.fenleza.common.media.ViewUtils;
import com.fenleza.common.widget.BackTitleBarHolder;
import com.fenleza.silentcamera.R;

/**
 * About screen: back, share the app, contact via, web page and about ads.
 */
public class ApInfoActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ap_info);

		// Kept in package-visible fields so the helpers below, and other classes of this package,
		// can use them.
		context = this;
		resources = context.getResources();

		BackTitleBarHolder titleBar = new BackTitleBarHolder(findViewById(R.id.title_bar_1__back_key_1_line_label));
		titleBar.setTitle(R.string.app_name);
		titleBar.setBackClickListener(new FinishOnClickListener(this));

		findViewById(R.id.btn_share).setOnClickListener(new ShareClickListener(this));
		findViewById(R.id.btn_contact).setOnClickListener(new ContactClickListener(this));
		findViewById(R.id.btn_web_page).setOnClickListener(new CheckNetworkClickListener(this));
		findViewById(R.id.btn_about_ads).setOnClickListener(new AboutAdsClickListener(this));
	}

	Context context = null;
	Resources resources = null;
	//the last picked app of the share or contact list
	ResolveInfo resolveInfo = null;

	private ShareItemClickListener shareItemListener = null;
	private StoreLinkItemClickListener storeLinkListener = null;

	//the apps that take a text (dialog 104)
	ResolveInfoAdapter createShareAdapter() {
		// Each call rebuilds the app list shared in ViewUtils, so later ViewUtils.getResolveInfo
		// positions refer to whichever list was built last.
		return ViewUtils.createShareAdapter(context);
	}

	//the apps that open the store link (dialog 106)
	ResolveInfoAdapter createStoreLinkAdapter() {
		return ViewUtils.createLinkAdapter(context, StoreLinkItemClickListener.STORE_LINK);
	}

	/**
	 * Made on first use and then reused, so every caller gets the same listener.
	 */
	ShareItemClickListener getShareItemListener() {
		if (shareItemListener == null) {
			shareItemListener = new ShareItemClickListener(this);
		}
		return shareItemListener;
	}

	StoreLinkItemClickListener getStoreLinkListener() {
		if (storeLinkListener == null) {
			storeLinkListener = new StoreLinkItemClickListener(this);
		}
		return storeLinkListener;
	}

	void openWebPage() {
		// The URL comes from a string resource and opens in whichever app handles ACTION_VIEW for
		// it.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.web_page_url))));
	}

	/**
	 * Every dialog shares the tag "DialogTag"; one already showing is removed in the same transaction.
	 */
	void showDialogFragment(final int dlgId) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		Fragment prev = manager.findFragmentByTag("DialogTag");
		if (prev != null) {
			ft.remove(prev);
		}

		Bundle args = new Bundle();
		args.putInt("DialogId", dlgId);
		ApInfoDialogFragment dlg = ApInfoDialogFragment.newInstance(args);
		dlg.show(ft, "DialogTag");
	}
}
