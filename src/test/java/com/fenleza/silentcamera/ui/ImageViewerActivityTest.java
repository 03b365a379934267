/*
 * Robolectric tests of the picture viewer. A grid lists the pictures of the ImageSource folder, or
 * of a documents tree served by TreeProvider, newest first. The activity loads and changes its
 * list in the background and posts results to the main looper, so the tests poll with waitFor,
 * which idles the main looper between sleeps. A long press opens an options list where 0 deletes
 * and 1 shares. The delete button starts a select mode whose apply button deletes the picked
 * pictures after a yes. The ad banner follows the purchase flag stored in "SettingsPref".
 */
package com.fenleza.silentcamera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenleza.common.storage.ImageSource;
import com.fenleza.silentcamera.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The source's folder is where the tests write pictures; treeFolderIsListedAndDeleted points
	 * the source at a documents tree instead.
	 */
	private final ImageSource source = new ImageSource(context, "SilentBurstCamera");
	/**
	 * Each test sets this through start, so close can destroy whichever activity ran last.
	 */
	private ActivityController<ImageViewerActivity> controller;

	@After
	public void close() {
		controller.destroy();
	}

	/**
	 * The picture is a real 40x30 JPEG so thumbnails can be decoded, and the modification time
	 * sets its place in the newest-first order.
	 */
	private static File picture(File folder, String name, long time) throws Exception {
		File file = new File(folder, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		file.setLastModified(time);
		return file;
	}

	/** Three pictures in the save folder, newest (c) first in the grid. */
	private File[] threePictures() throws Exception {
		File dir = (File) source.getSource();
		// The times grow a, b, c, so the grid positions are 0 = c (files[2]), 1 = b and 2 = a
		// (files[0]).
		return new File[] {picture(dir, "a.jpg", 1000000), picture(dir, "b.jpg", 2000000), picture(dir, "c.jpg", 3000000)};
	}

	/**
	 * The wait ends only once the grid shows count items and no dialog is up.
	 */
	private ImageViewerActivity start(int count) throws Exception {
		controller = Robolectric.buildActivity(ImageViewerActivity.class).setup();
		ImageViewerActivity activity = controller.get();
		waitFor(() -> grid(activity).getCount() == count && fragment(activity) == null);
		return activity;
	}

	/**
	 * Polls up to 500 times, 20 ms apart (10 s in all). Sleeping lets background threads work, and
	 * idling runs what they posted to the main looper; the last assertion fails the test if the
	 * condition never held.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static GridView grid(ImageViewerActivity activity) {
		return activity.findViewById(R.id.image_viewer_view__image_list);
	}

	private static DialogFragment fragment(ImageViewerActivity activity) {
		// Idling first commits pending fragment transactions, so a dialog just requested is found.
		shadowOf(Looper.getMainLooper()).idle();
		return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogTag");
	}

	/** The list of the MessageDialog shown now. */
	private static ListView list(View view) {
		// A depth-first search that returns the first ListView it meets, or null when the tree
		// holds none.
		if (view instanceof ListView) return (ListView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = list(((ViewGroup) view).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}

	private static ListView list(ImageViewerActivity activity) {
		return list(shadowOf((AlertDialog) fragment(activity).getDialog()).getView());
	}

	private static void options(ImageViewerActivity activity, int position, int option) {
		// The long-click listener is called directly with a null view, and the option index then
		// picks a row in the list that opens.
		grid(activity).getOnItemLongClickListener().onItemLongClick(grid(activity), null, position, 0);
		list(activity).performItemClick(null, option, 0);
	}

	private static void yes(ImageViewerActivity activity) {
		((AlertDialog) fragment(activity).getDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void listsPicturesWithThumbnails() throws Exception {
		File dir = threePictures()[0].getParentFile();
		// The grid should still count three, since neither the folder nor the text file counts as
		// a picture.
		new File(dir, "trip").mkdir();// a folder and a note are not pictures
		new File(dir, "notes.txt").createNewFile();
		ImageViewerActivity activity = start(3);
		GridView grid = grid(activity);
		assertEquals(View.VISIBLE, grid.getVisibility());
		// Waits for the third cell's thumbnail to be decoded as well as for the cells to exist.
		waitFor(() -> grid.getChildCount() == 3
				&& ((BitmapDrawable) ((ImageView) grid.getChildAt(2).findViewById(R.id.image)).getDrawable()).getBitmap() != null);
	}

	@Test
	public void emptyFolderHidesGrid() throws Exception {
		assertEquals(View.GONE, grid(start(0)).getVisibility());
	}

	@Test
	public void tapOpensPictureAndRequeriesOnReturn() throws Exception {
		File[] files = threePictures();
		ImageViewerActivity activity = start(3);
		// Position 1 is b.jpg, so files[1] must be the URI of the opened picture.
		grid(activity).performItemClick(null, 1, 0);
		ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(200, open.requestCode);
		assertEquals(Intent.ACTION_VIEW, open.intent.getAction());
		assertEquals(Uri.fromFile(files[1]), open.intent.getData());
		assertEquals("image/*", open.intent.getType());

		// This picture is added while the viewer is away, so only a fresh query on return can
		// bring the count to 4.
		picture(files[0].getParentFile(), "d.jpg", 4000000);
		shadowOf(activity).receiveResult(open.intent, ImageViewerActivity.RESULT_OK, null);
		waitFor(() -> grid(activity).getCount() == 4);
	}

	@Test
	public void longPressDeletesOnePictureOrToastsOnFailure() throws Exception {
		File[] files = threePictures();
		ImageViewerActivity activity = start(3);
		// Pausing the query looper keeps its work queued until it is idled by hand.
		Looper query = activity.getQueryHandler().getLooper();
		shadowOf(query).pause();
		options(activity, 0, 0);
		yes(activity);
		shadowOf(Looper.getMainLooper()).idle();
		// This runs the delete work but not what it posts back to the main looper, so the list,
		// which only the UI thread changes, still holds 3.
		shadowOf(query).idle();
		assertEquals(3, activity.images.size());// the grid's list changes on the UI thread alone
		shadowOf(query).unPause();
		waitFor(() -> grid(activity).getCount() == 2);
		// Position 0 was c.jpg, which is files[2].
		assertFalse(files[2].exists());

		// b.jpg is removed behind the viewer's back while it is now first in the grid, so deleting
		// it fails; the expected outcome is a toast and an unchanged count of 2.
		files[1].delete();
		options(activity, 0, 0);
		yes(activity);
		waitFor(() -> activity.getString(R.string.warning_toast__fail_to_delete_image).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, grid(activity).getCount());
	}

	@Test
	public void shareSendsPictureToPickedAppOrAsksForNetwork() throws Exception {
		File[] files = threePictures();
		ComponentName app = new ComponentName("com.example.photos", "com.example.photos.Send");
		ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
		packageManager.addActivityIfNotPresent(app);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("image/*");
		packageManager.addIntentFilterForActivity(app, filter);
		ImageViewerActivity activity = start(3);

		options(activity, 0, 1);
		ListView targets = list(activity);
		assertEquals(1, targets.getAdapter().getCount());
		targets.performItemClick(null, 0, 0);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(app, sent.getComponent());
		// Position 0 is c.jpg, sent as a file URI in EXTRA_STREAM.
		assertEquals(Uri.fromFile(files[2]), sent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("image/*", sent.getType());

		// Offline, the share option shows dialog 105 instead of the app list.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		options(activity, 0, 1);
		assertEquals(105, fragment(activity).getArguments().getInt("DialogId"));
	}

	@Test
	public void selectModeDeletesPickedPicturesOrToastsWhenNonePicked() throws Exception {
		File[] files = threePictures();
		ImageViewerActivity activity = start(3);
		// The delete button enters select mode, where taps pick and unpick pictures instead of
		// opening them.
		activity.findViewById(R.id.btn_delete).performClick();
		grid(activity).performItemClick(null, 0, 0);
		grid(activity).performItemClick(null, 1, 0);
		grid(activity).performItemClick(null, 1, 0);// picked again: unpicked
		grid(activity).performItemClick(null, 2, 0);
		// The apply button sits inside the title bar's included layout, so it is looked up through
		// that container.
		View apply = activity.findViewById(R.id.title_bar_2__back_key_1_line_label_btn_apply).findViewById(R.id.btn_apply);
		apply.performClick();
		yes(activity);
		waitFor(() -> grid(activity).getCount() == 1);
		// The picked positions 0 and 2 were c.jpg and a.jpg, which leaves only b.jpg.
		assertFalse(files[0].exists());
		assertTrue(files[1].exists());
		assertFalse(files[2].exists());

		// After the delete nothing is picked, so apply only shows the no-selection toast.
		apply.performClick();
		assertEquals(activity.getString(R.string.warning_toast__no_item_selected), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adBannerFollowsStoredPurchaseFlag() throws Exception {
		assertEquals(View.VISIBLE, start(0).findViewById(R.id.adView).getVisibility());
		// The first activity is destroyed here because start overwrites controller, and close
		// destroys only the second.
		controller.destroy();
		// With 101 stored, the next activity hides the banner.
		context.getSharedPreferences("SettingsPref", Context.MODE_PRIVATE).edit().putInt("rssRecorder", 101).commit();
		assertEquals(View.GONE, start(0).findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void treeFolderIsListedAndDeleted() throws Exception {
		// The field is static because Robolectric creates the provider itself, so the test cannot
		// hand it the folder.
		TreeProvider.root = new File(context.getFilesDir(), "tree");
		TreeProvider.root.mkdirs();
		Robolectric.setupContentProvider(TreeProvider.class, "test.tree");
		// The source now names the tree of document "root" under the provider's authority instead
		// of a folder.
		source.setSource(DocumentsContract.buildTreeDocumentUri("test.tree", "root").toString());
		picture(TreeProvider.root, "a.jpg", 1000000);
		File newest = picture(TreeProvider.root, "b.jpg", 2000000);
		ImageViewerActivity activity = start(2);
		// Position 0 is b.jpg, the newest, deleted through the provider.
		options(activity, 0, 0);
		yes(activity);
		waitFor(() -> grid(activity).getCount() == 1);
		assertFalse(newest.exists());
	}

	/** Stands in for the system's documents provider over one folder ("root") of plain files. */
	public static class TreeProvider extends ContentProvider {
		static File root;

		/**
		 * Document ids are plain file names, with "root" for the folder itself, so the tree has
		 * one flat level.
		 */
		private static File file(Uri uri) {
			String id = DocumentsContract.getDocumentId(uri);
			return id.equals("root") ? root : new File(root, id);
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			// A children query lists every file in the folder; any other URI describes its single
			// document.
			File[] files = uri.getPath().endsWith("/children") ? root.listFiles() : new File[] {file(uri)};
			for (File f : files) {
				// A deleted document yields no row instead of a row for a missing file.
				if (!f.exists()) continue;
				MatrixCursor.RowBuilder row = cursor.newRow();
				row.add(Document.COLUMN_DOCUMENT_ID, f.equals(root) ? "root" : f.getName());
				row.add(Document.COLUMN_MIME_TYPE, f.isDirectory() ? Document.MIME_TYPE_DIR : "image/jpeg");
				row.add(Document.COLUMN_DISPLAY_NAME, f.getName());
				row.add(Document.COLUMN_LAST_MODIFIED, f.lastModified());
			}
			return cursor;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// The method name is not checked: any call deletes the document named by the "uri"
			// extra, which is how a document delete reaches this provider.
			file((Uri) extras.getParcelable("uri")).delete();
			return null;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Every open is read-only whatever mode is asked for, which is enough for reading
			// pictures and thumbnails.
			return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
