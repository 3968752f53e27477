package jiguang.chat.model;

import android.Manifest;

/**
 * Values shared by the chat screens.
 */
public class Constant {
    /** What recording a voice clip or taking and picking pictures needs. */
    public static final String[] RECORD_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
