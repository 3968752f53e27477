/*
 * Starts the gallery picker for images and the system crop screen; each reports back with the
 * request code it was given.
 */
package jiguang.chat.utils.photochoose;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

/**
 * Picks a picture from the gallery and crops it square; the crop's result carries the picture as
 * the Bitmap extra "data".
 */
public class PhotoChooser {
    private static final int CROP_SIZE = 300;

    public static void choosePhoto(Fragment fragment, int maxCount, int requestCode) {
        // Only images can be chosen, at most maxCount of them.
        Matisse.from(fragment.getActivity()).choose(MimeType.ofImage()).maxSelectable(maxCount).forResult(requestCode);
    }

    public static void cropImage(Uri uri, Fragment fragment, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // The crop screen is asked for a 1:1 area scaled to 300 by 300. Because of return-data,
        // the picture comes back in the result itself, and the read grant lets the crop screen
        // open the uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("return-data", true);
        fragment.startActivityForResult(intent, requestCode);
    }
}
