/*
 * Queries a document uri for its document_id column and returns the second colon-separated
 * segment. It returns null for a null or empty cursor. If the value has no colon, the caught
 * exception leaves the whole value.
 */
package com.fenleza.common.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class DocumentUtil {
	public static String getDocumentId(Context context, Uri documentUri) {
		Cursor cursor = context.getContentResolver().query(
				documentUri, null, null, null, null);
		String id = null;
		if ( cursor != null ) {
			try {
				if ( cursor.getCount() > 0 ) {
					cursor.moveToFirst();
					int idIndex = cursor.getColumnIndex("document_id");
					id = cursor.getString(idIndex);
					AppLogger.log("CheckUri", "id = " + id);
					if ( id != null ) id = id.split(":")[1];
				}//~if
			} catch (Exception e) {
				AppLogger.log("CheckUri", "Exception e = " + e);
			} finally {
				cursor.close();
			}
		}//~if
		return id;
	}
}
