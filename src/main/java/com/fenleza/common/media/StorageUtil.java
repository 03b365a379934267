/*
 * Storage and capture helpers. They check whether external storage is mounted, build a timestamped
 * image name, create a dialog that finishes the activity on close or on any key, and write an EXIF
 * orientation tag into a saved image file.
 */
package com.fenleza.common.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.media.ExifInterface;
import android.os.Environment;

import com.fenleza.common.widget.MessageDialog;
import com.fenleza.silentcamera.R;

import java.io.IOException;

public class StorageUtil {
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String generateImageName(){
        // Two calls in the same millisecond give the same name.
        return "IMG_"+System.currentTimeMillis();
    }

    public static Dialog createNoStorageDialog(Activity activity) {
        MessageDialog messageDialog = new MessageDialog(activity, 0);
        messageDialog.setTitle(R.string.dialog_title__no_external_storage);
        messageDialog.setMessage(R.string.dialog_message__insert_sd_card);
        // FinishOnKeyListener returns false, so the dialog still handles the key after the
        // activity is told to finish.
        return new AlertDialog.Builder(activity).setView(messageDialog)
                .setPositiveButton(R.string.close, new DismissAndFinishListener(activity))
                .setOnKeyListener(new FinishOnKeyListener(activity))
                .create();
    }

    /*
    * set EXIF orientation for image
    * rotation is the rotation angle in degrees; front camera images get the opposite 90/270 orientation.*/
    public static void setExifOrientation(String imagePath, int rotation, boolean isFrontCam) {
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            String exifOrientation = ""+ExifInterface.ORIENTATION_NORMAL;

            // The angle is shifted by 90 before matching. Example: rotation 0 becomes 90, giving
            // ORIENTATION_ROTATE_90 for the back camera and ORIENTATION_ROTATE_270 for the front.
            // Rotation 270 becomes 0, giving NORMAL. Results outside 0, 90, 180 and 270, such as
            // -90 from rotation -180, keep the NORMAL default.
            switch ((rotation+90)%360) {
                case 0:
                    exifOrientation = ""+ExifInterface.ORIENTATION_NORMAL;
                    break;
                case 90:
                    exifOrientation = (isFrontCam) ? ""+ExifInterface.ORIENTATION_ROTATE_270 : ""+ExifInterface.ORIENTATION_ROTATE_90;
                    break;
                case 180:
                    exifOrientation = ""+ExifInterface.ORIENTATION_ROTATE_180;
                    break;
                case 270:
                    exifOrientation = (isFrontCam) ? ""+ExifInterface.ORIENTATION_ROTATE_90 : ""+ExifInterface.ORIENTATION_ROTATE_270;
                    break;
            }

            exif.setAttribute(ExifInterface.TAG_ORIENTATION, exifOrientation);
            exif.saveAttributes();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
