/*
 * Shows a swipeable photo browser: the Serializable list from the "path" extra becomes one
 * BrowseFragment per photo in a CusViewPager, with an "n/total" counter kept in step. A long
 * press, when the "isDownloadAvalibale" extra enabled it, checks storage permissions on API 23 and
 * above and then opens a SavePicDialog for the current page's URL. The dialog reports back through
 * onSuccess and onFailure, and a saved file is added to the gallery.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.MyPagerAdapter;
import com.velnorel.lemon.utils.FileSaver;
import jiguang.chat.utils.PermissionsChecker;
import com.velnorel.lemon.widget.CusViewPager;
import com.velnorel.lemon.widget.SavePicDialog;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.activity.fragment.BrowseFragment;
import jiguang.chat.entity.PhotoBean;
import jiguang.chat.pickerimage.utils.PathUtils;
import jiguang.chat.utils.PermissionUtils;
import jiguang.chat.view.FlikerProgressBar;
import com.vondear.rxtool.view.RxToast;

public class PhotoViewActivity extends BaseActivity implements SavePicDialog.OnDownLoadPicListenner, BrowseFragment.OnPicLongClickListener {

    @BindView(R.id.flikerbar)
    FlikerProgressBar flikerbar;

    @BindView(R.id.group_photoes)
    CusViewPager groupPhotoes;

    @BindView(R.id.show_picture_txtview)
    TextView showPictureTxtview;

    /**
     * These are built in the same order as photoBeans, so getCurrentItem indexes both lists.
     */
    private List<BrowseFragment> fragments = new ArrayList<>();
    private List<PhotoBean> photoBeans;
    private int position;
    private boolean downloadAvailable;
    private SavePicDialog savePicDialog;
    private PermissionsChecker storagePermissionChecker;

    /**
     * Below API 23, or when already granted, the dialog opens at once; otherwise the flow resumes
     * in onRequestPermissionsResult.
     */
    private void checkStoragePermission() {
        if (storagePermissionChecker == null) {
            storagePermissionChecker = new PermissionsChecker(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && storagePermissionChecker.lacksPermissions(PermissionUtils.STORAGE_PERMISSIONS)) {
            //先检查存储读写权限
            ActivityCompat.requestPermissions(this, PermissionUtils.STORAGE_PERMISSIONS, PermissionUtils.REQUEST_CODE);
        } else {
            showSaveDialog();
        }
    }

    /**
     * The dialog is reused, but its URL is reset on each call to the page shown at that moment.
     */
    private void showSaveDialog() {
        if (savePicDialog == null) {
            savePicDialog = new SavePicDialog(PhotoViewActivity.this);
        }
        savePicDialog.setUrl(PathUtils.formatUrl((photoBeans.get(groupPhotoes.getCurrentItem()).getPath())));
        savePicDialog.setOnDownLoadPicListenner(this);
        if (!savePicDialog.isShowing()) {
            savePicDialog.show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_photo_view);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        this.photoBeans = (List<PhotoBean>) intent.getSerializableExtra("path");
        // Only the first "pick_photo" entry is removed, and the break is required because removing
        // during a for-each and then iterating on would throw ConcurrentModificationException.
        for (PhotoBean photoBean : photoBeans) {
            if (photoBean.getPath().equals("pick_photo")) {
                photoBeans.remove(photoBean);
                break;
            }
        }
        this.downloadAvailable = intent.getBooleanExtra("isDownloadAvalibale", false);
        this.position = intent.getIntExtra("position", 0);
        for (PhotoBean photoBean : photoBeans) {
            BrowseFragment browseFragment = BrowseFragment.newInstance(photoBean);
            browseFragment.setOnPicLongClickListener(this);
            fragments.add(browseFragment);
        }
        // The counter is one-based, so position 2 of 5 photos shows "3/5".
        showPictureTxtview.setText(position + 1 + "/" + photoBeans.size());
        MyPagerAdapter picsBrowseFragmentAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        groupPhotoes.setAdapter(picsBrowseFragmentAdapter);
        groupPhotoes.setCurrentItem(position);
        groupPhotoes.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                showPictureTxtview.setText(position + 1 + "/" + photoBeans.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onFailure(HttpException e, String message) {
        RxToast.error(this, "文件保存失败:" + message).show();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onLongClick(View view) {
        // Long presses do nothing unless downloading was enabled.
        if (!downloadAvailable) return;
        checkStoragePermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A wrong request code or any denied permission shows the warning toast, and the dialog is
        // not opened.
        if (requestCode == PermissionUtils.REQUEST_CODE && PermissionUtils.verifyPermissions(grantResults)) {
            showSaveDialog();
        } else {
            RxToast.normal(this, "您拒绝了授予文件读写权限，图片保存可能失败").show();
        }
    }

    @Override
    public void onSuccess(File file) {
        // The downloaded file's name and path are passed to FileSaver for gallery insertion.
        FileSaver.saveToGallery(file.getName(), file.getAbsolutePath(), PhotoViewActivity.this, file);
        RxToast.success(this, "已保存至手机图片目录中").show();
    }
}
