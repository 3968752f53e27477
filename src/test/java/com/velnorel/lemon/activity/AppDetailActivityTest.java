/*
 * Drives the in-app web screen through Robolectric, with each test starting from open(), which
 * signs in and launches AppDetailActivity on an app page served by the stub server. The tests
 * reach into the WebView's shadow to read the URL it loaded and to call its WebViewClient and
 * WebChromeClient directly, as a page would. A file input is simulated by openFileInput, and
 * answers from the file picker, camera or recorder are fed back through receiveResult or
 * onRequestPermissionsResult. The shared picked holder then shows what the activity handed back to
 * the page.
 */
package com.velnorel.lemon.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.velnorel.lemon.LemonTest;
import com.velnorel.lemon.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import jiguang.chat.activity.AllFileActivity;
import jiguang.chat.utils.PermissionUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppDetailActivityTest extends LemonTest {

    private AppDetailActivity open() {
        // Signing in first matters because the loaded URL and the server's token map are both
        // checked against this account, u1.
        signIn("teacher1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class)
                .putExtra("web_base_url", server.baseUrl + "h5/app?id=app1")
                .putExtra("web_title", "签到")
                .putExtra("client_msg_id", "app1");
        return Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
    }

    private WebView web(Activity page) {
        // The WebView is the first child of the app_web container, not the container itself, so
        // casting the container directly would fail.
        return (WebView) ((ViewGroup) page.findViewById(R.id.app_web)).getChildAt(0);
    }

    @Test
    public void loadsTheAppWithATokenAndMarksItsAffairsRead() {
        AppDetailActivity page = open();
        // Loading is asynchronous, so the test waits until the shadow has recorded a URL before
        // reading it.
        waitFor(() -> shadowOf(web(page)).getLastLoadedUrl() != null);
        String url = shadowOf(web(page)).getLastLoadedUrl();
        // The activity appends the user id as uId to the base URL, so the prefix is the given
        // address followed by &uId=uc-u1.
        assertTrue(url.startsWith(server.baseUrl + "h5/app?id=app1&uId=uc-u1"));
        String token = Uri.parse(url).getQueryParameter("token");
        // The token in the URL must be one the stub server issued for u1; a missing or foreign
        // token maps to null and fails here.
        assertEquals("u1", server.school.tokens.get(token));
        // Opening the app also reports its affair as read, which the server records by setting the
        // status of affair 5 to 1.
        waitFor(() -> server.school.affairs.get(5).status == 1);
    }

    @Test
    public void documentLinkOpensTheReviewScreen() {
        AppDetailActivity page = open();
        String doc = server.baseUrl + "file/docs/?token=t&fileName=plan.pdf";
        // Returning true means the client took over the link instead of letting the WebView load a
        // file/docs address itself.
        assertTrue(shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), doc));
        Intent review = shadowOf(page).getNextStartedActivity();
        assertEquals(FileReviewActivity.class.getName(), review.getComponent().getClassName());
        // The review screen receives the untouched link, token and file name included, as its
        // fileUrl extra.
        assertEquals(doc, review.getStringExtra("fileUrl"));
    }

    /** The page's file input asks for a document; what the app hands back lands in picked. */
    private void openFileInput(AppDetailActivity page, Uri[][] picked) {
        // The picked array is a one-slot holder so the lambda can write into it; whatever the
        // activity passes to the callback, null included, replaces slot 0.
        shadowOf(web(page)).getWebChromeClient().onShowFileChooser(web(page), uris -> picked[0] = uris,
                new WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[]{"application/pdf"}; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return null; }
                });
    }

    @Test
    public void fileChooserHandsBackThePickedFile() {
        AppDetailActivity page = open();
        // a page whose file input was refused storage gets its answer, so it can ask again
        Uri[][] picked = {new Uri[0]};
        openFileInput(page, picked);
        // Two DENIED results, one per storage permission, make the activity cancel the pending
        // chooser instead of leaving the page waiting.
        page.onRequestPermissionsResult(PermissionUtils.REQUEST_CODE_STORAGE, PermissionUtils.STORAGE_PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(picked[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.STORAGE_PERMISSIONS);
        openFileInput(page, picked);
        // The chooser dialog offers sources, and mobile_files leads to the app's file browser,
        // started for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.mobile_files).performClick();
        Intent files = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(AllFileActivity.class.getName(), files.getComponent().getClassName());
        Uri file = Uri.parse("content://com.velnorel.lemon.fileprovider/external/plan.pdf");
        // The file browser returns its Uri in the arguments_one extra, which the activity passes
        // on to the page.
        shadowOf(page).receiveResult(files, Activity.RESULT_OK, new Intent().putExtra("arguments_one", file));
        // The Uri reaches the callback only after a posted main-thread task runs, so the looper is
        // drained before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(file, picked[0][0]);
    }

    @Test
    public void pageTakesAPictureAndRecordsAVideo() {
        // These are the three permissions the video path asks for; RECORD_AUDIO is deliberately
        // not granted below, so a request must appear.
        String[] record = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Camera and storage are granted up front, so the photo path starts capture at once
        // without a permission round trip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDetailActivity page = open();
        // Slot 0 starts as null here; each capture result overwrites it with a one-element array.
        Uri[][] picked = new Uri[1][];
        openFileInput(page, picked);
        page.startCaptureActivity();
        ShadowActivity.IntentForResult capture = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri comes from the app's FileProvider, so the camera writes to a file the app
        // can then hand to the page.
        assertEquals("com.velnorel.lemon.fileprovider", photo.getAuthority());
        // The camera returns no data Intent; the activity must fall back to the output Uri it
        // created, which is why photo is expected.
        shadowOf(page).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(photo, picked[0][0]);

        openFileInput(page, picked);
        page.startRecordActivity("");
        assertArrayEquals(record, shadowOf(page).getLastRequestedPermission().requestedPermissions);
        // new int[3] is all zeros, and 0 is PERMISSION_GRANTED, so all three requested permissions
        // count as granted.
        page.onRequestPermissionsResult(PermissionUtils.REQUEST_CODE_RECORD, record, new int[3]);
        ShadowActivity.IntentForResult video = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, video.intent.getAction());
        Uri clip = Uri.parse("content://media/external/video/media/1");
        // Unlike the photo, the video result arrives as the data Uri of the returned Intent.
        shadowOf(page).receiveResult(video.intent, Activity.RESULT_OK, new Intent().setData(clip));
        assertEquals(clip, picked[0][0]);
    }
}
