/*
 * Robolectric tests of the info screen, each driving one of its buttons and checking the dialog or
 * the started intent. The share and contact buttons open a dialog listing the apps that resolve
 * their intent. The dialog is found under the tag "DialogTag" and identified by its "DialogId"
 * argument. Picking an app from its list starts that intent aimed at the picked package. The apps
 * come from addApp, which registers them in the shadow package manager. With no active network,
 * share, contact and web page each show dialog 105 and start nothing.
 */
package com.fenleza.silentcamera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenleza.silentcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApInfoActivityTest {
	/**
	 * The contact intent carries this link as its data, so the apps registered for it match only
	 * if the screen builds the same URI.
	 */
	private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.fenleza.silentcamera";

	/**
	 * JUnit makes a new test instance for each test, so each test gets a fresh, created and
	 * resumed activity.
	 */
	private final ApInfoActivity activity = Robolectric.buildActivity(ApInfoActivity.class).setup().get();

	/**
	 * The app resolves only for an intent equal to the one given. Its label is set as
	 * nonLocalizedLabel so it needs no resources, and pkg + ".Main" becomes the class of the
	 * component the started intent names.
	 */
	private void addApp(Intent intent, String pkg, String label) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = pkg;
		info.activityInfo.name = pkg + ".Main";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = pkg;
		info.activityInfo.applicationInfo.nonLocalizedLabel = label;
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
	}

	/**
	 * Idling the main looper lets the fragment transaction started by the click commit before the
	 * lookup, which returns null when no dialog was added.
	 */
	private DialogFragment click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogTag");
	}

	// the dialog's list of apps: checks its size, then picks the one at position and returns the started intent
	private Intent pick(DialogFragment dialog, int count, int position) {
		ViewGroup content = (ViewGroup) shadowOf((AlertDialog) dialog.getDialog()).getView();
		// The test expects the app list to be the third child of the dialog's content view.
		ListView list = (ListView) content.getChildAt(2);
		assertEquals(count, list.getAdapter().getCount());
		list.performItemClick(null, position, 0);
		// Returns the next intent the activity started, and consumes it.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void backClosesTheScreen() {
		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareListsTextAppsAndSendsTheAppNameToThePickedOne() {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		addApp(send, "com.example.mail", "Mail");
		addApp(send, "com.example.chat", "Chat");
		DialogFragment dialog = click(R.id.btn_share);
		assertEquals(104, dialog.getArguments().getInt("DialogId"));
		// Position 1 is expected to be the mail app, which was added first, so the list is not in
		// the order the apps were added.
		Intent started = pick(dialog, 2, 1);
		assertEquals(Intent.ACTION_SEND, started.getAction());
		assertEquals("com.example.mail", started.getComponent().getPackageName());
		assertEquals("[Silent Camera]", started.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void contactListsStoreLinkAppsAndOpensTheLinkInThePickedOne() {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK));
		addApp(view, "com.example.store", "Store");
		addApp(view, "com.example.browser", "Browser");
		DialogFragment dialog = click(R.id.btn_contact);
		assertEquals(106, dialog.getArguments().getInt("DialogId"));
		// Here position 0 is expected to be the browser, which was added second.
		Intent started = pick(dialog, 2, 0);
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(STORE_LINK, started.getDataString());
		assertEquals("com.example.browser", started.getComponent().getPackageName());
	}

	@Test
	public void webPageOpensThePage() {
		// With the shadow's default active network, the web page button opens the page straight
		// away without a dialog.
		activity.findViewById(R.id.btn_web_page).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https://example.com/silentcamera", started.getDataString());
	}

	@Test
	public void aboutAdsShowsDialog107() {
		DialogFragment dialog = click(R.id.btn_about_ads);
		assertEquals(107, dialog.getArguments().getInt("DialogId"));
		assertTrue(dialog.getDialog().isShowing());
	}

	@Test
	public void withoutNetworkShareContactAndWebPageShowDialog105() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what the screen treats as being offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		for (int id : new int[] {R.id.btn_share, R.id.btn_contact, R.id.btn_web_page}) {
			assertEquals(105, click(id).getArguments().getInt("DialogId"));
		}
		// None of the three clicks may start an activity while offline.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
