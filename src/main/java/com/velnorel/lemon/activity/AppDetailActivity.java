/*
 * Shows an H5 page in an X5 WebView and bridges the page to native features: file upload, camera
 * and video capture, fullscreen video and media permissions. When the intent carries a client
 * message id, onCreate marks that message read and runs ReadStatusPresenter, whose onSuccess
 * builds the page URL from the returned token plus the cached user's identity; otherwise the base
 * URL is loaded as given. File requests from AppWebChromeClient park the page's callback in
 * filePathCallback or fileUploadCallback, pass through a storage-permission check, then show the
 * UploadFileForH5 dialog. Picker and camera results come back through onActivityResult by request
 * code, and each pending callback is answered and nulled there or cancelled through
 * resetFileCallbacks.
 */
package com.velnorel.lemon.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velnorel.lemon.R;
import com.velnorel.lemon.appconstant.ApiUrls;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.ReadStatusPresenter;
import com.velnorel.lemon.utils.FileSaver;
import com.velnorel.lemon.utils.PermissionDialogHelper;
import com.galtalin.baselib.utils.StatusBarUtils;
import jiguang.chat.utils.PermissionsChecker;
import com.velnorel.lemon.widget.UploadFileForH5;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.bean.MenuItem;
import com.galtalin.baselib.views.HeaderView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.entity.BaseResult;
import jiguang.chat.entity.CommonStringRespones;
import jiguang.chat.model.MessageEvents;
import jiguang.chat.network.http.HttpUtils;
import jiguang.chat.utils.PermissionUtils;
import jiguang.chat.utils.ToastUtils;
import jiguang.chat.utils.UrlUtils;

import org.greenrobot.eventbus.EventBus;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.view.RxToast;

/**
 * 打开h5 Activity
 *
 */
public class AppDetailActivity extends BaseActivity implements LoadCallback {
    /**
     * Log tag taken from the runtime class name.
     */
    private String tag = this.getClass().getSimpleName();
    @ViewInject(R.id.app_web)
    WebView webView;

    @ViewInject(R.id.header_view)
    HeaderView headerView;

    @ViewInject(R.id.processbar)
    ProgressBar progressBar;

    @ViewInject(R.id.fl_video)
    FrameLayout videoContainer;

    @ViewInject(R.id.fl_webView)
    FrameLayout webViewContainer;

    /**
     * The fullscreen view handed over by onShowCustomView while it sits in videoContainer; null
     * when no fullscreen video is showing, which also guards against showing two at once.
     */
    private View customView;
    /**
     * Set by onReceivedError and read by onProgressChanged so the progress bar is hidden even when
     * the page never reaches full progress.
     */
    private boolean hasLoadError;
    /**
     * Callback of the fullscreen view now shown, answered when onHideCustomView removes it.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Single-file callback from the legacy openFileChooser path; at most this or filePathCallback
     * is normally pending.
     */
    public ValueCallback<Uri> fileUploadCallback;
    /**
     * Content URI the camera writes to when started from onPerssionRequested; read back by
     * handleChooserResult when the camera returns no intent.
     */
    private Uri cameraImageUri;
    /**
     * Multi-file callback from onShowFileChooser; answered once and then set to null.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Value pushed by the page through setFlag and passed to the upload dialog as its accept type.
     */
    private String captureFlag;
    /**
     * Cached user whose ids and login name go into the page URL and the read-status request; a
     * null value skips both.
     */
    private UserInfoBean userInfo;
    /**
     * URL from the launching intent; also the origin used by isBaseOrigin to decide media
     * permission requests.
     */
    private String baseUrl;

    private ReadStatusPresenter presenter;
    /**
     * Id of the message that opened this page; when present the page URL is fetched instead of
     * loaded directly.
     */
    private String clientMsgId;

    /**
     * Created lazily in takePhotoOrRecordVideo; dismissing it cancels any callback still pending
     * through its dismiss listener.
     */
    private UploadFileForH5 uploadDialog;
    private PermissionsChecker permissionHelper;

    /**
     * Accept types of the last onShowFileChooser call, in Arrays.toString form, kept so the dialog
     * can be reopened once storage permission is granted.
     */
    private String acceptTypesText;
    private boolean captureEnabled;

    /**
     * Turns a camera or picker result into the Uri array for filePathCallback; a non-OK result
     * delivers null, which the page sees as a cancel. With a null intent the camera wrote to
     * cameraImageUri, so that single URI is sent. When an intent has both clip data and a data
     * string, the data string wins and the array holds one URI.
     */
    @TargetApi(21)
    private void handleChooserResult(int requestCode, int resultCode, Intent i) {
        Uri[] uris = null;

        if (resultCode == RESULT_OK) {

            if (i == null) {
                uris = new Uri[]{this.cameraImageUri};
            } else {
                String dataString = i.getDataString();
                ClipData clipData = i.getClipData();

                if (clipData != null) {
                    uris = new Uri[clipData.getItemCount()];
                    for (int j = 0; j < clipData.getItemCount(); j++) {
                        ClipData.Item item = clipData.getItemAt(j);
                        uris[j] = item.getUri();
                    }
                }

                if (dataString != null) {
                    uris = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        // Callers check filePathCallback is non-null before calling; it is cleared so a later
        // result cannot answer it twice.
        this.filePathCallback.onReceiveValue(uris);
        this.filePathCallback = null;
    }

    /**
     * Delivers one URI from the video recorder or a single-file result, preferring the multi-file
     * callback; a non-OK result sends an empty array or Uri.EMPTY rather than null.
     */
    private void handleSingleResult(int resultCode, Uri uri) {
        if (this.filePathCallback != null) {
            if (resultCode == RESULT_OK) {
                this.filePathCallback.onReceiveValue(new Uri[]{uri});
            } else {
                this.filePathCallback.onReceiveValue(new Uri[0]);
            }
            this.filePathCallback = null;
        } else if (this.fileUploadCallback != null) {
            this.fileUploadCallback.onReceiveValue(resultCode == RESULT_OK ? uri : Uri.EMPTY);
            this.fileUploadCallback = null;
        }
    }

    /**
     * Opens the page with the given title kept, never replaced by the page's own title.
     */
    public static void start(Context context,String url, String title, String msgId){
        startWithOriginTitle(context,url,title,msgId,false);
    }

    /**
     * The extra keys written here are read back in onCreate and in onPageFinished; a true
     * needOriginTitle makes the header show the loaded page's title.
     */
    public static void startWithOriginTitle(Context context,String url, String title, String msgId, boolean needOriginTitle){
            Intent intent = new Intent(context, AppDetailActivity.class);
            intent.putExtra("web_base_url",url);
            intent.putExtra("web_title",title);
            intent.putExtra("client_msg_id", msgId);
            intent.putExtra("userOriginTitle", needOriginTitle);
            context.startActivity(intent);
    }


    /**
     * 标记消息已读状态
     * @param clientMsgId
     */
    private void markMessageRead(final String clientMsgId) {
        // Without a user id the request cannot be formed, so nothing is sent and no refresh event
        // is posted.
        if (userInfo == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getUserId());
        map.put("clientMsgId", clientMsgId);
        // Runs alongside the presenter load started in onCreate; its result does not affect which
        // page is shown.
        HttpUtils.request(ApiUrls.buildUrl("phone/updateClientMsgReadStatus",null), map, new HttpUtils.RequestCallback<BaseResult>(activity, BaseResult.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                BaseResult result = getBean();
                // Only a response with sign set to true tells other screens, through EventBus, to
                // refresh the entry for this message.
                if (result != null && result.sign) {
                    //更新消息通知页面
                    MessageEvents.AffairPageFresh entity = new MessageEvents.AffairPageFresh();
                    entity.clientMsgId = clientMsgId;
                    EventBus.getDefault().post(entity);
                }
            }
        });

    }

    /**
     * 获取状态栏高度
     * return float
     */
    public float getStatusBarHeight() {
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, so 0 is returned and
        // onCreate then applies no offset.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            return getResources().getDimension(resourceId);
        }
        return 0;
    }

    /**
     * 调用系统相机/录像
     *
     * @param acceptType 调用系统相机的类型
     */
    public void takePhotoOrRecordVideo(String acceptType) {
        Log.e(tag, "takePhotoesOrRecordVideo: " + acceptType + "->  " + captureFlag);
        // An empty accept type returns before any dialog is created or shown.
        if (TextUtils.isEmpty(acceptType)) {
            return;
        }
        // The dialog is built once and reused; its dismiss listener cancels whatever file callback
        // is still open.
        if (uploadDialog == null) {
            uploadDialog = new UploadFileForH5(this);
            //弹框关闭时，取消文件回调
            uploadDialog.setOnDismissListener(dialog -> resetFileCallbacks());
        } else if (uploadDialog.isShowing()) {
            // A second request while the dialog is already up closes it instead of showing it
            // again, which through the listener also cancels the pending callback.
            uploadDialog.dismiss();
            return;
        }

        uploadDialog.setAcceptType(captureFlag);
        uploadDialog.bindData(acceptType).show();
    }

    @Override
    public void onStartLoad() {

    }

    /**
     * Failures are only shown when the presenter asks for a prompt; otherwise they are silent and
     * the page stays unloaded.
     */
    @Override
    public void onFailed(boolean usePromptView, String msg) {
        if (!usePromptView){
            return;
        }
        RxToast.normal(msg);
    }

    /**
     * The presenter's data is expected to be a CommonStringRespones whose result field is the
     * token.
     */
    @Override
    public void onSuccess(Object data) {
        loadResultUrl((CommonStringRespones) data);
    }

    /**
     * 处理url地址
     *
     * @param data 数据对象
     */
    public void loadResultUrl(CommonStringRespones data) {
        // buildWebUrl is called for the log and again for the load; it returns null when user,
        // base URL or token is missing.
        Log.e(tag, "onSuccess: " + (buildWebUrl(data.result) != null));
        webView.loadUrl(buildWebUrl(data.result));
    }

    /**
     * 根据条件拼接url
     *
     * @param token token令牌
     * @return 拼接好的url
     */
    private String buildWebUrl(String token) {
        // Stays null unless user info exists and both base URL and token are non-empty.
        String url = null;
        // Because token is checked here, the empty-token toast below cannot fire; the other toasts
        // only warn and the URL is still built with empty values.
        if (userInfo != null && !TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(token)) {

            // These toasts do not stop the build; an empty ucId simply produces "uId=" in the
            // query.
            if (TextUtils.isEmpty(userInfo.getUcId())) {
                ToastUtils.show(this,"用户信息为空");
            }
            if (TextUtils.isEmpty(userInfo.getLoginName())) {
                ToastUtils.show(this,"loginName为空");
            }
            if (TextUtils.isEmpty(token)) {
                ToastUtils.show(this,"token为空");
            }
            if (TextUtils.isEmpty(userInfo.getLoginUserType())) {
                ToastUtils.show(this,"LoginUserType为空");
            }

            // Chooses the separator: a base of "/app" becomes "/app?uId=…" while "/app?x=1"
            // becomes "/app?x=1&uId=…". Only username and token are URI-encoded; uId and userType
            // are appended as they are.
            if (baseUrl.contains("?")){
                url = baseUrl + "&uId=" + userInfo.getUcId() +
                        "&lType=account" +
                        "&username=" + Uri.encode(userInfo.getLoginName()) +
                        "&source=rrt" +
                        "&token=" + Uri.encode(token) +
                        "&userType=" + userInfo.getLoginUserType();
            }else {
                url = baseUrl + "?uId=" + userInfo.getUcId() +
                        "&lType=account" +
                        "&username=" + Uri.encode(userInfo.getLoginName()) +
                        "&source=rrt" +
                        "&token=" + Uri.encode(token) +
                        "&userType=" + userInfo.getLoginUserType();
            }
        }
        Log.i(tag, "getWebUrl: " + (url != null));
        return url;
    }

    /**
     * 初始化网络请求器
     */
    private void initPresenter() {
        // The view is attached before load so the presenter's result reaches onSuccess or onFailed
        // here.
        presenter = new ReadStatusPresenter(this);
        presenter.setClientMsgId(clientMsgId);
        presenter.attachView(this);
        presenter.load();
    }

    /**
     * 初始化Web设置
     */
    @SuppressLint("JavascriptInterface")
    private void initWebSettings() {
        // remove JavascriptInterface
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        // Removing these three objects keeps only the "Android" bridge added below visible to page
        // scripts.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // JavaScript and DOM storage are needed by the H5 page; file URLs cannot read other files
        // or reach other origins.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBlockNetworkLoads(false);
        settings.setBlockNetworkImage(false);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Media only plays after a user gesture, and saved passwords are turned off.
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setSavePassword(false);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Lets scripts open windows without a click, such as window.open.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Exposes this activity as window.Android, so the page can call only the methods marked
        // @JavascriptInterface: startCaptureActivity, startRecordActivity and setFlag.
        webView.addJavascriptInterface(this, "Android");
        webView.setWebChromeClient(new AppWebChromeClient());
    }

    /**
     * 权限拦截对话框
     */
    private void requestChooserPermission(String acceptType) {
        // The checker is created on first use and reused.
        if (permissionHelper == null) {
            permissionHelper = new PermissionsChecker(this);
        }
        // On API 23+ without storage access the chooser waits for onRequestPermissionsResult,
        // which reopens it with acceptTypesText; below 23 or when granted the dialog opens at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionHelper.lacksPermissions(PermissionUtils.STORAGE_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PermissionUtils.STORAGE_PERMISSIONS, PermissionUtils.REQUEST_CODE_STORAGE);
        } else {
            takePhotoOrRecordVideo(acceptType);
        }
    }

    /**
     * 取消并清空文件上传回调
     */
    public void resetFileCallbacks() {
        // Closing the dialog first, then answering each pending callback with null, tells the page
        // the choice was cancelled so it is not left waiting.
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = null;
        if (fileUploadCallback != null) {
            fileUploadCallback.onReceiveValue(null);
        }
        fileUploadCallback = null;
    }

    /**
     * Routes every picker, camera and recorder result to whichever file callback the page left
     * pending. Codes: 1031 camera photo, 1032 video recorder, 1033 Matisse picker, 1034 a result
     * whose URI may be in the "arguments_one" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        // A null intent or an intent without data leaves uri null; the camera path instead relies
        // on cameraImageUri.
        Uri uri = (i == null) ? null : i.getData();

        // A null intent closes the dialog, after which its dismiss listener runs
        // resetFileCallbacks.
        if (uploadDialog != null && i == null) {
            uploadDialog.dismiss();
        }

        // With no callback pending there is nothing to deliver, so the result is dropped.
        if (this.fileUploadCallback == null && this.filePathCallback == null) {
            return;
        }

        switch (requestCode) {
            case 1031:
                // Android 5.0(Lollipop)+
                if (this.filePathCallback != null) {
                    handleChooserResult(requestCode, resultCode, i);
                    return;
                }
                // The legacy callback gets the intent's data URI, which may be null; it is cleared
                // after the switch.
                if (this.fileUploadCallback != null) {
                    this.fileUploadCallback.onReceiveValue(uri);
                    break;
                }
                return;
            case 1033:
                // 从Matisse选择的文件
                if (i == null) return;
                // Matisse reads the chosen URIs from the intent; an empty list leaves both
                // callbacks pending.
                List<Uri> uris = Matisse.obtainResult(i);
                Log.i(tag, "uris: " + Arrays.toString(uris.toArray()));
                if (uris.isEmpty()) return;
                // All picked URIs go to the multi-file callback, copied in order; the single-file
                // callback below receives only the first.
                if (this.filePathCallback != null) {
                    Uri[] chosenUris = new Uri[uris.size()];
                    for (int j = 0; j < uris.size(); j++) {
                        chosenUris[j] = uris.get(j);
                    }
                    this.filePathCallback.onReceiveValue(chosenUris);
                    this.filePathCallback = null;
                    if (uploadDialog != null) {
                        uploadDialog.dismiss();
                    }
                    return;
                } else if (this.fileUploadCallback != null) {
                    // Falls through the break to the final line, which clears the single-file
                    // callback.
                    this.fileUploadCallback.onReceiveValue(uris.get(0));
                }
                break;
            // A null intent means nothing was chosen; closing the dialog lets its listener cancel
            // the pending callback.
            case 1034:
                if (i == null) {
                    if (uploadDialog != null) {
                        uploadDialog.dismiss();
                    }
                    return;
                }
                // Some pickers put the result in the "arguments_one" extra instead of the intent
                // data.
                if (uri == null) {
                    uri = i.getParcelableExtra("arguments_one");
                }
                // The file is handed to the page before the dialog closes, since closing it
                // cancels the page's pending callback.
                handleSingleResult(resultCode, uri);
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
                return;
            // Recorder result from startRecordActivity; handleSingleResult clears whichever
            // callback it answers.
            case 1032:
                handleSingleResult(resultCode, uri);
                return;
            default:
                return;
        }

        // Reached only by the breaks in cases 1031 and 1033, both of which have just answered the
        // single-file callback.
        this.fileUploadCallback = null;
    }

    /**
     * Follows the orientation set by onShowCustomView and onHideCustomView: landscape goes
     * fullscreen with no header, portrait restores both.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                headerView.setVisibility(View.GONE);
                break;
            case Configuration.ORIENTATION_PORTRAIT://竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                headerView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent navigation flag is added before the content view is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_app_detail);
        // Fills the @ViewInject fields; every view use below depends on this running first.
        ViewUtils.inject(this);
        //绘制webView状态栏-
        int statusBarHeight = -(int) getStatusBarHeight();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webViewContainer.getLayoutParams();
        // A negative top margin the size of the status bar shifts the web container up so the page
        // draws under it.
        params.setMargins(0, statusBarHeight, 0, 0);
        StatusBarUtils.setStatusBar(this);

        // Settings and the "Android" bridge are in place before any URL is loaded.
        showLoading();

        initWebSettings();
        userInfo = UserInfoBean.getInstance(activity);
        baseUrl = getIntent().getStringExtra("web_base_url");
        String title = getIntent().getStringExtra("web_title");

        headerView.setText(R.id.header_title, title)
                .setVisible(R.id.header_right_txt_btn, View.VISIBLE)
                .setText(R.id.header_right_txt_btn, "关闭")
                .setOnClickListener(R.id.header_right_txt_btn, v -> finish())
                .setOnClickListener(R.id.header_left_btn, v -> {
                    // The left header button steps back through page history and only leaves the
                    // activity when there is none; the right one always closes.
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return;
                    }
                    finish();
                });

        clientMsgId = getIntent().getStringExtra("client_msg_id");
        // With a message id the URL arrives later through the presenter, so nothing is loaded
        // here.
        if (!TextUtils.isEmpty(clientMsgId)) {
            //根据推送消息id，加载网址，并标记已读
            markMessageRead(clientMsgId);
            initPresenter();
        } else {
            // Without a message id the base URL is loaded unchanged, with no user or token
            // parameters.
            webView.loadUrl(baseUrl);
        }

        Log.i(tag, "baseUrl: " + baseUrl);
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Read on every finished page, so each navigation can replace the header title
                // with the page title.
                boolean userOriginTitle = getIntent().getBooleanExtra("userOriginTitle", false);
                //需要取出原始标题
                if (userOriginTitle){
                    headerView.setText(R.id.header_title, view.getTitle());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only host lookup, file not found, timeout and proxy auth errors set the flag;
                // any other error code resets it to false.
                hasLoadError = errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_FILE_NOT_FOUND || errorCode == ERROR_TIMEOUT
                        || errorCode == ERROR_PROXY_AUTHENTICATION;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Checks run in order: downloads, then document links opening FileReviewActivity,
                // then images opening ShowPictureActivity with a one-item list at index 0; each
                // returns true so the WebView does not load them.
                if (FileSaver.handleDownload(AppDetailActivity.this, url)) {
                    return true;
                }

                if (UrlUtils.isDocumentUrl(url)){
                    Log.i(tag, "isDocFileHu====url: " + url);
                    FileReviewActivity.start(activity, url);

                    return true;
                }

                if (UrlUtils.isImageUrl(url)) {
                    //跳转到预览图片界面
                    ArrayList<String> imgUrls = new ArrayList<>();
                    imgUrls.add(url);
                    ShowPictureActivity.start(activity, imgUrls, 0);
                    return true;
                }

                // Other URLs are loaded into this WebView explicitly.
                view.loadUrl(url);
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The clients are detached and JavaScript turned off before destroy so no callback or
        // script runs into a finishing activity.
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.destroy();
        }
    }

    /**
     * Back moves through page history first and only leaves the activity when there is no history.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Hook from BaseActivity that shows the camera-permission explanation dialog for the storage
     * permissions.
     */
    @Override
    protected void permissionHasNotObtained() {
        PermissionDialogHelper.show(this, new MenuItem(getString(R.string.aceess_camera), getString(R.string.ask_camera), R.drawable.per_camera_ico),
                PermissionUtils.STORAGE_PERMISSIONS);
    }

    @Override
    protected void onPerssionRequested() {
        //调用系统相机拍照，照片经文件提供者写到cameraImageUri
        File photo = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "capture_" + System.currentTimeMillis() + ".jpg");
        // The file name uses the current time, so each capture gets its own file in the app's
        // pictures folder; the URI is kept for handleChooserResult.
        cameraImageUri = RxFileTool.getUriForFile(this, photo);
        // The write grant lets the camera app write to the content URI; the result comes back as
        // request code 1031.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(capture, 1031);
    }

    /**
     * Denial is left to the base class.
     */
    @Override
    protected void onRejectPermission() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied permission shows a toast and cancels the pending file callback so the page
        // stops waiting.
        if (PermissionUtils.isAllGranted(grantResults)) {
            switch (requestCode) {
                case PermissionUtils.REQUEST_CODE_STORAGE:
                    //调用系统相机拍照或者录像
                    takePhotoOrRecordVideo(acceptTypesText);
                    break;
                // Starts the recorder with code 1032; its data URI reaches the page through
                // handleSingleResult.
                case PermissionUtils.REQUEST_CODE_RECORD:
                    //调用系统相机录像
                    startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 1032);
                    break;
            }
        } else {
            Toast.makeText(this, "您拒绝了授权！相关功能将不可用！", Toast.LENGTH_SHORT).show();
            resetFileCallbacks();
        }
    }

    /**
     * Called by page script as window.Android.startCaptureActivity(); the permission check goes
     * through BaseActivity.checkPermissions.
     */
    @JavascriptInterface
    public void startCaptureActivity() {
        checkPermissions(PermissionUtils.CAMERA_PERMISSIONS);
    }

    @JavascriptInterface
    public void startRecordActivity(String s) {

        // The string argument is not used; the request code sends the result to the recording
        // branch of onRequestPermissionsResult.
        requestPermissionsWithCode(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionUtils.REQUEST_CODE_RECORD);

    }

    /**
     * Page script sets this before opening a chooser, since takePhotoOrRecordVideo hands
     * captureFlag to the dialog.
     */
    @JavascriptInterface
    public void setFlag(String flag) {
        Log.e(tag, "setFlag: " + flag);
        captureFlag = flag;
    }

    /**
     * Requests permissions directly, with the result coming back to onRequestPermissionsResult
     * under the given code.
     */
    protected void requestPermissionsWithCode(String[] permissions, int code) {
        ActivityCompat.requestPermissions(this, permissions, code);
    }

    /**
     * Null origin or missing base URL counts as no match.
     */
    private boolean isBaseOrigin(Uri origin) {
        if (origin == null || TextUtils.isEmpty(baseUrl)) {
            return false;
        }
        Uri base = Uri.parse(baseUrl);
        String baseHost = base.getHost();
        String baseScheme = base.getScheme();
        return baseHost != null && baseHost.equalsIgnoreCase(origin.getHost())
                && baseScheme != null && baseScheme.equalsIgnoreCase(origin.getScheme());
    }

    /**
     * Receives page events from the X5 WebView and maps them to the activity's file, permission,
     * progress and fullscreen handling.
     */
    public class AppWebChromeClient extends WebChromeClient {

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uriValueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Log.e(tag, "onShowFileChooser: " + fileChooserParams.isCaptureEnabled());
            // The callback is stored before the permission check so whichever path finishes later
            // can answer it.
            filePathCallback = uriValueCallback;
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            Log.i(tag, "Android 5.0+--onShowFileChooser: " + Arrays.toString(acceptTypes));
            acceptTypesText = Arrays.toString(acceptTypes);
            captureEnabled = fileChooserParams.isCaptureEnabled();
            Log.i(tag, "fileChooserParams.getAcceptTypes()[0]: " + fileChooserParams.getAcceptTypes()[0]);
            requestChooserPermission(Arrays.toString(acceptTypes));
            // Returning true means the activity owns the callback and must answer it later, even
            // with null.
            return true;
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Camera or microphone access is granted, for every resource requested, only to
                // pages from the base URL's scheme and host; others are denied.
                if (isBaseOrigin(request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setMax(100);
            progressBar.setSecondaryProgress(newProgress);
            // Hidden once loading reaches 99 or an error was recorded; nothing here shows the bar
            // again.
            if (newProgress >= 99 || hasLoadError) {
                progressBar.setVisibility(View.GONE);
            }
        }


        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A second fullscreen request while one is showing is refused at once by reporting it
            // hidden.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            customView = view;

            customView.setVisibility(View.VISIBLE);
            AppDetailActivity.this.customViewCallback = callback;
            videoContainer.addView(customView);
            videoContainer.setVisibility(View.VISIBLE);
            videoContainer.bringToFront();
            // Forcing landscape triggers onConfigurationChanged, which removes the header and goes
            // fullscreen.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Returns if nothing is shown, so a repeated hide does no harm.
            if (customView == null) {
                return;
            }

            customView.setVisibility(View.GONE);
            videoContainer.removeView(customView);
            customView = null;
            videoContainer.setVisibility(View.GONE);
            // Any exception thrown by the callback is swallowed, so the orientation below is still
            // restored to portrait.
            try {
                customViewCallback.onCustomViewHidden();
            } catch (Exception ex) {
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        //点击js页面的alert事件，自动确认
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // Confirming at once and returning true means no alert dialog is shown and the script
            // continues.
            result.confirm();
            return true;
        }

        // For Android 4.1+
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // Kept for older WebViews that call this method by name; the type string goes to the
            // permission check as received.
            AppDetailActivity.this.fileUploadCallback = uploadMsg;
            requestChooserPermission(acceptType);
        }

    }

}
