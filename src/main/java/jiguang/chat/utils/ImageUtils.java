package jiguang.chat.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velnorel.lemon.utils.ContextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures read small enough to send, and written as JPEG into the app's cache.
 */
public class ImageUtils {

    /** Writes the bitmap as a JPEG in the cache, named after the original file; null when it cannot. */
    public static File saveBitmap(Bitmap bitmap, String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        File file = new File(ContextUtils.getContext().getCacheDir(), (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** The picture at path with its longer side at most about maxSide; null when it is no picture. */
    public static Bitmap decodeBitmap(String path, int maxSide) throws IOException {
        if (!new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
