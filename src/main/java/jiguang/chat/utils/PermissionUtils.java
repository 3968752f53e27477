package jiguang.chat.utils;

import android.Manifest;
import android.content.pm.PackageManager;

import com.velnorel.lemon.utils.ContextUtils;

/**
 * The permission groups the app asks for, their request codes, and how to read the answers.
 */
public class PermissionUtils {
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PHONE_PERMISSION = {Manifest.permission.READ_PHONE_STATE};
    public static final int REQUEST_CODE = 100;
    public static final int REQUEST_CODE_STORAGE = 101;
    public static final int REQUEST_CODE_RECORD = 102;

    /** True when there are answers and every one is a grant. */
    public static boolean verifyPermissions(int[] grantResults) {
        return grantResults != null && grantResults.length > 0 && isAllGranted(grantResults);
    }

    /** Tells the user when a permission the app asked for was refused. */
    public static void onPermissionsResult(int[] grantResults) {
        if (!verifyPermissions(grantResults)) {
            ToastUtils.show(ContextUtils.getContext(), "您拒绝了授权！相关功能将不可用！");
        }
    }

    public static boolean isAllGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
