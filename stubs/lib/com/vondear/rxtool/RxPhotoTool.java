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
    public static final int GET_IMAGE_BY_CAMERA = 5001;
    public static final int GET_IMAGE_FROM_PHONE = 5002;

    /** Where the last capture is written. */
    public static Uri imageUriFromCamera;

    /** Starts the camera for GET_IMAGE_BY_CAMERA, writing to a new file in the app's pictures folder. */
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
        fragment.startActivityForResult(intent, GET_IMAGE_BY_CAMERA);
    }
}
