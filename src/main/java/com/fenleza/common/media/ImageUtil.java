/*
 * Helpers for sharing and decoding images. createShareAdapter finds the activities that accept an
 * image send intent, sorts them and keeps the list in a static field that getResolveInfoAt reads.
 * Both decode methods follow the same steps: read the bounds, pick a power-of-two sample size,
 * decode, shrink further toward reqArea, then rotate. The orientation comes from EXIF data for
 * file paths and from MediaStore for document uris. The intermediate bitmap is recycled
 * afterwards.
 */
package com.fenleza.common.media;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class ImageUtil {
	public final static EmptyListener imageFileFilter = new EmptyListener();
	/**
	 * Replaced on each createShareAdapter call, so getResolveInfoAt positions match only the most
	 * recent adapter.
	 */
	private static ArrayList resolveInfoList = null;
	private static Paint paint = null;
	public static ResolveInfoAdapter createShareAdapter(Context context, Uri photoUri) {
		PackageManager pm = context.getPackageManager();
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
		resolveInfoList = new ArrayList(pm.queryIntentActivities(shareIntent, PackageManager.GET_ACTIVITIES));
		Collections.sort(resolveInfoList, new ResolveInfoComparator(context));
		return new ResolveInfoAdapter(context, resolveInfoList);
	}

	public static ResolveInfo getResolveInfoAt(int position) {
		return (resolveInfoList!=null)? (ResolveInfo) resolveInfoList.get(position) : null;
	}

	/**
	 * Integer division is used throughout, and the loop stops once the area fits under either
	 * limit. Example: a 4000x3000 image with reqArea 60,000 and maxArea 120,000 passes through
	 * 3,000,000, 750,000 and 187,500, then gets 16 at 250x187 = 46,750. A zero size gives area 0
	 * and returns 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int maxArea, int reqArea) {
		final int originWidth = options.outWidth;
		final int originHeight = options.outHeight;
		int inSampleSize = 1;
		//while the sampled area is greater than both areas, double inSampleSize
		int area = (originWidth/inSampleSize)*(originHeight/inSampleSize);
		while (area > reqArea&& area > maxArea) {
			inSampleSize *= 2;
			area = (originWidth/inSampleSize)*(originHeight/inSampleSize);
		}//~
		return inSampleSize;
	}

	/**
	 * Content uris read the _data column and file uris return their path. Other schemes, a null
	 * uri, a null or empty cursor, or a failed read give null.
	 */
	public static String getRealPathFromUri(Context context, Uri contentUri) {
		String realPath = null;

		if ( contentUri != null ) {
			String uriStr = contentUri.toString();
			if ( uriStr.toLowerCase().startsWith("content:") ) {
				Cursor cursor = context.getContentResolver().query(contentUri, new String[]{"_data"}, null, null, null);
				if ( cursor != null ) {
					try {
						if ( cursor.getCount() != 0 ) {
							cursor.moveToFirst();
							realPath = cursor.getString(0);
						}
					} catch (Exception e) {
						AppLogger.log("CheckUri", "cursor image path fail... e = " + e);
					} finally {
						cursor.close();
					}
				}
			} else if ( uriStr.toLowerCase().startsWith("file:") ) {
				realPath = contentUri.getPath();
			}
		}

		return realPath;
	}

	/**
	 * The bounds-only pass fills outWidth and outHeight for calculateInSampleSize. The second pass
	 * decodes at that sample size.
	 */
	public static Bitmap decodeScaledBitmap(String filePath, int maxArea, int reqArea, Matrix matrix) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		options.inJustDecodeBounds = false;
		options.inSampleSize = calculateInSampleSize(options, maxArea, reqArea);
		Bitmap decodedBmp = null;
		try {
			decodedBmp = BitmapFactory.decodeFile(filePath, options);
		} catch (OutOfMemoryError e) {
			AppLogger.logError("ImageUtil", "decode image fail.. error = " + e);
		} catch (Exception e) {
			AppLogger.logError("ImageUtil", "decode image fail.. exception = " + e);
		}

		Bitmap transformedBmp = null;
		if ( decodedBmp != null ) {
			int decodedWidth = decodedBmp.getWidth();
			int decodedHeight = decodedBmp.getHeight();
			int area = decodedWidth*decodedHeight;
			float scale = 1;
			// Scale is the square root of reqArea/area, cut to two decimals, so the result is at
			// most about reqArea. Example: r 0.32 gives sqrt 0.5657, then 56, then 0.56.
			if ( area > reqArea ) {
				float r = 1.0f * reqArea/area;

				scale = (int)(Math.sqrt(r)*100);
				scale = scale/100.0f;
			}
			AppLogger.log("CheckDecode", "area = " + area + ", reqArea = " + reqArea + ", scale = " + scale);

			// Unreadable EXIF leaves ORIENTATION_UNDEFINED, which rotateAndScale leaves unrotated.
			int exifOrientation = ExifInterface.ORIENTATION_UNDEFINED;
			try {
				ExifInterface exifInterface = new ExifInterface(filePath);
				exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
			} catch (IOException e) {
				e.printStackTrace();
			}

			transformedBmp = rotateAndScale(decodedBmp, scale, exifOrientation, matrix);
			// createBitmap can hand back its source when nothing changes, so the decoded bitmap is
			// recycled only when a new one was made.
			if ( !decodedBmp.equals(transformedBmp) ) {
				decodedBmp.recycle();
				decodedBmp = null;
			}
		}

		return transformedBmp;
	}

	/**
	 * Returns null when the uri cannot be opened for reading.
	 */
	public static Bitmap decodeScaledBitmapFromUri(Context context, Uri documentUri, int maxArea, int reqArea, Matrix mat) {
		BitmapFactory.Options options = null;
		FileDescriptor fd = null;

		ContentResolver resolver = context.getContentResolver();
		ParcelFileDescriptor pfd = null;
		try {
			pfd = resolver.openFileDescriptor(documentUri, "r");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		fd = (pfd != null) ? pfd.getFileDescriptor() : null;
		if ( fd == null ) return null;

		options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFileDescriptor(fd, null, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = calculateInSampleSize(options, maxArea, reqArea);
		Bitmap decodedBmp = null;
		try {
			decodedBmp = BitmapFactory.decodeFileDescriptor(fd, null, options);
		} catch (OutOfMemoryError e) {
			AppLogger.logError("ImageUtil", "decode image fail.. error = " + e);
		} catch (Exception e) {
			AppLogger.logError("ImageUtil", "decode image fail.. exception = " + e);
		}
		try {
			pfd.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Bitmap resultBmp = null;
		if ( decodedBmp != null ) {
			//ROTATE & SCALE
			int area = decodedBmp.getWidth() * decodedBmp.getHeight();
			float scale = 1;
			if ( area > reqArea ) {
				float r = 1.0f * reqArea / area;
				scale = (int) (Math.sqrt(r) * 100);
				scale = scale / 100.0f;
			}
			// Only document uris on KitKat and later look up a MediaStore orientation by document
			// id. Others keep ORIENTATION_NORMAL.
			int exifOrientation = ExifInterface.ORIENTATION_NORMAL;
			if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && android.support.v4.provider.DocumentFile.isDocumentUri(context, documentUri) ) {
				String id = DocumentUtil.getDocumentId(context, documentUri);
				exifOrientation = getExifOrientation(context, id);
			}
			resultBmp = rotateAndScale(decodedBmp, scale, exifOrientation, mat);
			if ( !decodedBmp.equals(resultBmp) ) {
				decodedBmp.recycle();
				decodedBmp = null;
			}

		}

		return resultBmp;
	}

	/*
	* scale the given image and rotate it by its exif orientation
	* exifOrientation:
	* 3:	Rotate image 180 degrees.
	* 6:	Rotate image 90 degrees clockwise.
	* 8:	Rotate image 90 degrees counter-clockwise.
	* other values are not rotated.
	* */
	public static Bitmap rotateAndScale(Bitmap b, float scale, int exifOrientation, Matrix m) {
		// Resets the caller's matrix, so its earlier state does not matter, then applies scale
		// before rotation. The last argument of createBitmap filters the scaled pixels.
		m.reset();
		m.postScale(scale, scale);
		switch (exifOrientation) {
			case ExifInterface.ORIENTATION_NORMAL:
			case ExifInterface.ORIENTATION_FLIP_VERTICAL:
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				m.postRotate(90);
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				m.postRotate(180);
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				m.postRotate(270);
				break;
		}
		return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
	}

	/**
	 *	Get MediaStore orientation
	 *
	 *	MediaStore orientation marks the clockwise rotation of the image.
	 *
	 *	@param context
	 *					Context to use
	 *
	 *	@param imageID
	 *					MediaStore image id to look up
	 *
	 *	@return orientation N*90 degrees
	 */
	public static int getMediaOrientation(Context context, String imageID) {
		// Stays 0 when the cursor is null or the read throws.
		int orientation = 0;

		ContentResolver resolver = context.getContentResolver();
		String[] proj = {MediaStore.Images.Media.ORIENTATION};
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, MediaStore.Images.Media._ID + " = ?", new String[]{imageID}, null);
		if ( cursor != null ) {
			try {
				if ( cursor.getCount() > 0 ) {
					cursor.moveToFirst();
					int orientationIndex = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
					orientation = cursor.getInt(orientationIndex);
				} else {
					return 0;//default
				}
			} catch (Exception e) {
				AppLogger.log("CheckUri", "Exception e = " + e);
			} finally {
				cursor.close();
			}
		}
		return orientation;
	}

	/**
	 * Maps MediaStore degrees to EXIF constants, such as 180 to ORIENTATION_ROTATE_180. Any other
	 * value, such as 360, becomes ORIENTATION_UNDEFINED.
	 */
	public static int getExifOrientation(Context context, String imageID) {
		int orientation = getMediaOrientation(context, imageID);
		switch (orientation) {
			case 0://no rotation
				orientation = ExifInterface.ORIENTATION_NORMAL;
				break;
			case 90:
				orientation = ExifInterface.ORIENTATION_ROTATE_90;
				break;
			case 180:
				orientation = ExifInterface.ORIENTATION_ROTATE_180;
				break;
			case 270:
				orientation = ExifInterface.ORIENTATION_ROTATE_270;
				break;
			default:
				orientation = ExifInterface.ORIENTATION_UNDEFINED;
				break;
		}
		return orientation;
	}
}
