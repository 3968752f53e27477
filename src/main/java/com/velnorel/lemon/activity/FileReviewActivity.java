/*
 * Shows a remote file's name with one button that downloads the file into the public Downloads
 * directory or, once it is there, opens it. setupViews derives the local name from the URL, asks
 * FileDownloader whether that URL has already completed at the resolved path, and labels the
 * button from the answer. A tap first requests storage permissions; onPerssionRequested then opens
 * the file or calls startDownload, whose listener updates the button, the progress bar and the
 * downloaded flag. getDownloadFile resolves one path for the status check, the download and the
 * open, so all three refer to the same file.
 */
package com.velnorel.lemon.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnorel.lemon.R;
import com.velnorel.lemon.utils.StringUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.galtalin.baselib.views.HeaderView;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

import jiguang.chat.utils.FileUtils;
import jiguang.chat.utils.PermissionUtils;
import jiguang.chat.utils.ToastUtils;

/**
 * 预览文件
 */
public class FileReviewActivity extends BaseActivity {
    /**
     * Holds the parsed name first; setupViews then replaces it with path plus name, which is used
     * for display, for the local file and as the name passed when opening.
     */
    private String fileName;
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.tv_file_name)
    TextView fileNameText;
    @BindView(R.id.btn_download)
    Button downloadBtn;
    @BindView(R.id.file_name)
    TextView tvFileName;
    private String fileUrl;
    /**
     * Set from the stored download status in setupViews and by the completed callback;
     * onPerssionRequested uses it to choose opening over downloading.
     */
    boolean downloaded = false;
    private String filePath;
    /**
     * Id returned by the download task's start(); it stays 0 until a download begins.
     */
    private int downloadId;
    /**
     * Decodes the URL as UTF-8 and keeps the text after the first "&fileName=", so
     * "...?token=t&fileName=a.pdf" gives "a.pdf". Returns null for an empty URL, a URL without
     * that marker, or a decode that throws.
     */
    private String parseFileName(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                String decodedUrl = URLDecoder.decode(url, "utf-8");
                String[] split = decodedUrl.split("&fileName=");
                if (split.length > 1) return split[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Launches the preview for url, passed in the "fileUrl" extra that setupViews reads.
     */
    public static void start(Context context, String url) {
        Intent starter = new Intent(context, FileReviewActivity.class);
        starter.putExtra("fileUrl", url);
        context.startActivity(starter);
    }

    private void setupViews() {
        fileUrl = getIntent().getStringExtra("fileUrl");
        headerView.setText(R.id.header_title, "预览文件")
                .setOnClickListener(R.id.header_left_btn, v -> {
                    finish();
                });
        Log.e("FileReviewActivity", "fileUrl: " + fileUrl);
        fileName = parseFileName(fileUrl);
         filePath = parseFilePath(fileUrl);
        // The local name is the parseFilePath result followed by the parsed file name, so it may
        // contain directory separators. A part that cannot be parsed counts as empty.
        fileName=(filePath == null ? "" : filePath)+(fileName == null ? "" : fileName);
        fileNameText.setText(fileName);
        // A finished download at this same path shows "open" instead of "download".
        int status = FileDownloader.getImpl().getStatus(fileUrl, getDownloadFile().getPath());
        downloaded = status == FileDownloadStatus.completed;
        downloadBtn.setText(downloaded ? "打开文件" : "下载文件");
        downloadBtn.setOnClickListener(v -> {
            // The button only asks for storage access. The open or download step runs in
            // onPerssionRequested, and a refusal shows the toast in onRejectPermission.
            checkPermissions(PermissionUtils.STORAGE_PERMISSIONS);
        });
    }

    /**
     * Places fileName under the public Downloads directory. If its canonical path lands outside
     * that directory, as with "../a.pdf", only the last name component is kept, giving
     * Downloads/a.pdf; a last component of "." or ".." yields the directory itself. A name with a
     * subfolder inside Downloads, such as "docs/a.pdf", is kept as given.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private File getDownloadFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir, fileName);
        if (!isInsideDir(dir, file)) {
            String name = file.getName();
            file = (".".equals(name) || "..".equals(name)) ? dir : new File(dir, name);
        }
        return file;
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // The trailing separator stops a sibling such as Downloads2 from matching the prefix,
            // and the directory itself does not count as inside. An IOException also counts as
            // outside.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Takes the text between "file/" and "?token" in the undecoded URL. An empty URL or a thrown
     * exception gives "".
     */
    private String parseFilePath(String fileUrl) {
        if (!TextUtils.isEmpty(fileUrl)) {
        try {
            return  StringUtils.substringBetween(fileUrl, "file/", "?token");
        } catch (Exception e) {
            e.printStackTrace();
        }
        }
        return "";
    }

    @BindView(R.id.processbar)
    ProgressBar processbar;

    private void startDownload() {
        // Uses the same resolved path as the status check, so a finished download is found again
        // on the next visit.
        downloadId = FileDownloader.getImpl().create(fileUrl).setPath(getDownloadFile().getPath()).setListener(new FileDownloadListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                downloadBtn.setText("打开文件");
                downloaded = true;
                processbar.setVisibility(View.GONE);
            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                processbar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean fromBreakpoint, int soFarBytes, int totalBytes) {
                downloadBtn.setText("下载中...");
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.e("progress", soFarBytes + "");
                processbar.setMax(100);
                // Float division keeps the fraction, so 512 of 2048 bytes gives 25 where integer
                // division would give 0.
                processbar.setProgress((int) (((float) soFarBytes / (float) totalBytes) * 100));
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                Log.e("error", String.valueOf(e.getLocalizedMessage()));
                // downloaded stays false, so the next tap starts the download again.
                downloadBtn.setText("下载出错");
                processbar.setVisibility(View.GONE);
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_review);
        // Binding must come before setupViews, which uses the bound views.
        ButterKnife.bind(this);
        setupViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running download stops with the screen, which releases its listener; 0 is no download.
        if (downloadId != 0) {
            FileDownloader.getImpl().pause(downloadId);
        }
    }

    @Override
    protected void onPerssionRequested() {
        if (downloaded) {
            // Opens with the combined path and name in fileName as the name and the resolved local
            // path as the file.
            FileUtils.openFile(this, fileName, getDownloadFile().getPath());
        } else {
            startDownload();
        }
    }

    @Override
    protected void onRejectPermission() {
        ToastUtils.show(this, "您拒绝了存储访问，将无法浏览或下载文件！");
    }
}
