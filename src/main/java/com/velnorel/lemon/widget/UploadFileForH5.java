/*
 * Offers up to three entries (pictures, videos, files) and launches the picker that matches the
 * chosen one. bindData stores an accept string, and setAcceptType stores an optional
 * comma-separated type list. setViewBehavior uses whichever is present to decide which entries
 * show, how each is labelled, and which kind each opens, recording that kind as an Integer tag. A
 * tap goes through pick, which prefers the tag over the entry's default kind. Media pickers report
 * back to the hosting Activity with code 1033, and the file list with code 1034.
 */
package com.velnorel.lemon.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.utils.ScreenUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import jiguang.chat.activity.AllFileActivity;
import jiguang.chat.utils.SelectionListener;

public class UploadFileForH5 extends BaseDialog {
    private String accept;
    private String type;

    /**
     * The constructor takes an Activity because the pickers cast the context to Activity to start
     * screens for a result.
     */
    public UploadFileForH5(Activity context) {
        super(context);
    }

    @Override
    public BaseDialog bindData(Object data) {
        // The cast requires a String. accept must be bound before setViewBehavior runs, because
        // that method calls contains on it.
        accept = (String) data;
        return this;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.upload_file_for_web;
    }

    /**
     * When this list is non-empty, it decides the entries instead of accept. In that case accept
     * only supplies the label and tag of the single-entry case.
     */
    public void setAcceptType(String type) {
        this.type = type;
    }

    @Override
    public View setContentView() {
        //设置布局
        View view = LayoutInflater.from(getContext()).inflate(generateContentViewId(), null);
        getWindow().setContentView(view);
        //设置弹窗显示的位置
        getWindow().setGravity(Gravity.CENTER);
        //设置Dialog的宽和高
        WindowManager.LayoutParams params = getWindow().getAttributes();
        ScreenUtils.init(getContext());
        params.width = ScreenUtils.getScreenWidth() * 4 / 5;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // The dialog is cancelable, so the back key closes it without picking anything.
        setCancelable(true);
        return view;
    }

    private String getAcceptType() {
        if (accept.contains("video")) return "视频";
        if (accept.contains("image")) return "图片";
        return "手机文件";
    }

    /**
     * Returns the kind code that pick understands (2 videos, 1 pictures, 3 files). It uses the
     * same precedence as getAcceptType so the label and the tag agree.
     */
    private int getTag() {
        if (accept.contains("video")) return 2;
        if (accept.contains("image")) return 1;
        return 3;
    }

    private TextView pics, videos, files;

    @Override
    public void setViewBehavior(View view) {
        pics = view.findViewById(R.id.pics_and_videos);
        videos = view.findViewById(R.id.videos);
        files = view.findViewById(R.id.mobile_files);
        Log.i("UploadFileForH5", "2022.4.18，13:54");
        // With no type list, each entry is shown or hidden on its own by substring matches on
        // accept. For example, "image/png,application/pdf" shows pictures and files and hides
        // videos. This branch sets no tags.
        if (TextUtils.isEmpty(type)) {
            if (accept.contains("image") || accept.contains("jpg") || accept.contains("jpeg") || accept.contains("png"))
                pics.setVisibility(View.VISIBLE);
            else
                pics.setVisibility(View.GONE);
            if (accept.contains("video") || accept.contains("mp3") || accept.contains("mp4") ||
                    accept.contains("mov")) videos.setVisibility(View.VISIBLE);
            else
                videos.setVisibility(View.GONE);
            if (accept.contains("*/*") || accept.contains("pdf") || accept.contains("doc") || accept.contains("docx") ||
                    accept.contains("xls") || accept.contains("xlsx") || accept.contains("ppt") || accept.contains("pptx"))
                files.setVisibility(View.VISIBLE);
            else
                files.setVisibility(View.GONE);
        } else {
            // All tags start at -1. This lets the two-type case see whether the pictures entry is
            // still free, and makes pick fall back to the default kind for any entry left
            // unassigned.
            resetTag();
            String[] parts = type.split(",");
            Log.e("UploadFileForH5", "setViewBehavior: " + parts.length + parts.toString());
            // One type means a single entry: pictures is relabelled and retagged from accept, and
            // the other two are hidden.
            if (parts.length == 1) {
                videos.setVisibility(View.GONE);
                files.setVisibility(View.GONE);
                pics.setText(getAcceptType());
                pics.setTag(getTag());
            } else if (parts.length == 2) {
                files.setVisibility(View.GONE);
                if (type.contains("image")) {
                    pics.setText("图片");
                    pics.setTag(1);
                }
                if (type.contains("video")) {
                    if ((Integer) pics.getTag() != -1) {
                        videos.setVisibility(View.VISIBLE);
                        videos.setText("视频");
                        videos.setTag(2);
                    } else {
                        pics.setText("视频");
                        pics.setTag(2);
                    }
                }
                if (type.contains("msword")) {
                    if ((Integer) pics.getTag() != -1) {
                        videos.setVisibility(View.VISIBLE);
                        videos.setText("手机文件");
                        videos.setTag(3);
                    } else {
                        pics.setText("手机文件");
                        pics.setTag(3);
                    }
                }
            } else if (parts.length == 3) {
                videos.setVisibility(View.VISIBLE);
                files.setVisibility(View.VISIBLE);
                pics.setText("图片");
                videos.setText("视频");
                files.setText("手机文件");
                pics.setTag(1);
                videos.setTag(2);
                files.setTag(3);
            }
        }
        // Each entry passes its default kind, which pick replaces with the tag. After relabelling,
        // a tap therefore opens the picker that matches the label rather than the view.
        pics.setOnClickListener(v -> pick(v, 1));
        videos.setOnClickListener(v -> pick(v, 2));
        files.setOnClickListener(v -> pick(v, 3));

    }

    /**
     * An entry picks what its tag (1 pictures, 2 videos, 3 files) says it shows, else its own kind.
     */
    private void pick(View entry, int kind) {
        // Only a positive Integer tag replaces the default kind. Any kind other than 2 or 3 then
        // opens the photo picker.
        if (entry.getTag() instanceof Integer && (Integer) entry.getTag() > 0) {
            kind = (Integer) entry.getTag();
        }
        if (kind == 2) {
            pickVideos();
        } else if (kind == 3) {
            pickFile();
        } else {
            pickPhotoes();
        }
    }


    private void pickFile() {
        Log.i("UploadFileForH5", "pickFile: ");
        // This cast succeeds because the constructor only accepts an Activity.
        Activity activity = (Activity) context;
        Intent intent = new Intent(activity, AllFileActivity.class);
        // Request code 1034 lets the Activity tell a file result apart from the 1033 used by both
        // media pickers.
        activity.startActivityForResult(intent, 1034);
    }

    private void pickPhotoes() {
        Activity activity = (Activity) context;
        // Allows up to 9 images. Camera capture saves through the app's fileprovider authority,
        // and maxOriginalSize is 10.
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, activity.getPackageName() + ".fileprovider"))
                .maxSelectable(9)
                .showSingleMediaType(true)
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.m100dp))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .setOnSelectedListener(new SelectionListener())
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .forResult(1033);

    }

    private void pickVideos() {
        Activity activity = (Activity) context;
        // Uses the same settings as pickPhotoes, but limited to videos and with a maxOriginalSize
        // of 50. Both pickers share request code 1033, so the result code alone does not show
        // which one ran.
        Matisse.from(activity)
                .choose(MimeType.ofVideo())
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, activity.getPackageName() + ".fileprovider"))
                .maxSelectable(9)
                .showSingleMediaType(true)
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.m100dp))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .setOnSelectedListener(new SelectionListener())
                .originalEnable(true)
                .maxOriginalSize(50)
                .autoHideToolbarOnSingleTap(true)
                .forResult(1033);
    }

    /**
     * -1 marks an entry as unassigned, both for the two-type slot check and for pick's fallback.
     */
    private void resetTag() {
        pics.setTag(-1);
        videos.setTag(-1);
        files.setTag(-1);
    }
}
