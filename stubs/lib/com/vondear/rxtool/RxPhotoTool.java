package com.vondear.rxtool;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * Stand-in for RxTool's RxPhotoTool: takes a picture with the camera app.
 */
public class RxPhotoTool {
    /** Where the last capture is written. */
    public static Uri imageUriFromCamera;

    /** Starts the camera for request code 5001, writing to a new file in the app's pictures folder. */
    public static void openCameraImage(Fragment fragment) {
        File dir = fragment.getActivity().getExternalFilesDir("Pictures");
        if (dir != null) {
            dir.mkdirs();
        }
        File file = new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
        imageUriFromCamera = RxFileTool.getUriForFile(fragment.getActivity(), file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, 5001);
    }
}
