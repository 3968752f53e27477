/*
 * Builds a comment composer in which the user types up to 100 characters and attaches media files,
 * and each file starts uploading as soon as it is added. Attachments live in photoList, which the
 * grid adapter shows. Each started upload is also appended to uploads, and upload callbacks carry
 * that list's index so they can still find their bean after removals shift photoList. The send
 * button requires every attachment to hold upload details, then hands the text, ids and joined
 * file ids to the presenter. When the presenter reports success, the activity returns a
 * CommentResultData and the caller's position as its result.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galtalin.baselib.utils.media.AudioPlayer;
import com.galtalin.baselib.utils.media.PlayCallback;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.RxImageTool;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.adapter.DraftCommentsAdapter;
import jiguang.chat.decoration.SpaceItemDecoration;
import jiguang.chat.entity.CommentResultData;
import jiguang.chat.entity.FileUploadSuccessBean;
import jiguang.chat.entity.PhotoBean;
import jiguang.chat.presenter.ViewCallback;
import jiguang.chat.presenter.FileUploader;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.AddCommentPresenter;
import jiguang.chat.model.AddCommentSuccessBean;
import jiguang.chat.model.Constant;
import com.velnorel.lemon.bean.UserInfoBean;
import jiguang.chat.utils.ImageUtils;
import jiguang.chat.utils.SelectionListener;
import jiguang.chat.utils.SessionManager;
import jiguang.chat.utils.UploadManager;
import jiguang.chat.view.VoicePlayButton;
import com.vondear.rxtool.view.RxToast;

public class AddCommentActivity extends BaseActivity<AddCommentPresenter>
        implements DraftCommentsAdapter.OnItemChildClickListener, ViewCallback, LoadCallback {

    /**
     * These codes serve as the picker request code, the mediaType, the PhotoBean type and the
     * upload type, so the ordering and count logic all compare against these same two values.
     */
    private static final int IMAGE_REQUEST_CODE = 2;
    private static final int RECORD_AUDIO_REQUEST_CODE = 4;

    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.rcy_comments)
    RecyclerView rcyComments;
    @BindView(R.id.insert_pic)
    ImageView insertPic;
    @BindView(R.id.insert_audio)
    ImageView insertAudio;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.fl_loading)
    View flLoading;

    private DraftCommentsAdapter adapter;
    //默认支持选择3张图片和三个音频文件
    private int maxPicCount = 3;
    private int maxAudioCount = 3;
    private String parentId;
    private String sourceId;
    /**
     * Attachments in display order, with images first and other types after them. The adapter
     * receives this same list, so click positions index straight into it.
     */
    private List<PhotoBean> photoList = new ArrayList<>();
    private int mediaType;
    private UploadManager uploader;
    /**
     * Read from the "arguments_three" extra and echoed back under "arguments_one" in the result,
     * so the caller can match the new comment to its item.
     */
    private int requestPosition;
    /** Every upload started, by the number its callbacks carry. */
    private List<PhotoBean> uploads = new ArrayList<>();

    @OnClick(R.id.insert_pic)
    public void onInsertPicClicked() {
        // mediaType is remembered so that onPerssionRequested can read it back to choose the count
        // limit and decide whether to open the picker.
        mediaType = IMAGE_REQUEST_CODE;
        checkPermissions(Constant.RECORD_PERMISSIONS);
    }

    @OnClick(R.id.insert_audio)
    public void onInsertAudioClicked() {
        mediaType = RECORD_AUDIO_REQUEST_CODE;
        checkPermissions(Constant.RECORD_PERMISSIONS);
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_add_comment;
    }

    @Override
    protected void init() {
        // attachView hands the presenter this activity, which implements the ViewCallback methods
        // onStartLoad, onSuccess and onFailed below.
        presenter = new AddCommentPresenter();
        presenter.attachView(this);
        String userId = SessionManager.getInstance().getUserInfo().getUserId();
        headerView.setText(R.id.header_title, "写评论")
                .setText(R.id.header_right_txt_btn, "发送")
                .setVisible(R.id.header_right_txt_btn, View.VISIBLE)
                .setOnClickListener(R.id.header_left_btn, v -> finish())
                .setOnClickListener(R.id.header_right_txt_btn, v -> {
                    String commContent = etComment.getText().toString();
                    presenter.setContent(commContent);
                    presenter.setSourceId(sourceId);
                    presenter.setParentId(parentId);
                    String urls = "";
                    // Any item without fileDetials (still uploading or failed) aborts the send
                    // with a toast, so nothing is submitted until every file has succeeded.
                    int size = adapter.getData().size();
                    for (int i = 0; i < size; i++) {
                        FileUploadSuccessBean.FileDetials fileDetials = adapter.getItemData(i).fileDetials;
                        if (fileDetials == null) {
                            RxToast.normal("存在未上传成功的文件，请确认所有文件上传完毕后再发布！");
                            return;
                        }else {
                            // Only the last id gets no trailing comma. For example, ids a, b, c
                            // give "a,b,c", and an empty grid gives "".
                            urls += i == size - 1 ? fileDetials.id : (fileDetials.id + ",");
                        }
                    }
                    presenter.setFileIds(urls);
                    presenter.submit();
                });
        etComment.setHint("评论字数不能超过100字！");
        adapter = new DraftCommentsAdapter(this, rcyComments);
        // The grid has three columns with 10dp spacing, edges included.
        rcyComments.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(RxImageTool.dp2px(10f));
        spaceItemDecoration.setIncludeEdge(true);
        rcyComments.addItemDecoration(spaceItemDecoration);
        rcyComments.setAdapter(adapter);
        adapter.setmOnItemChildClickListener(this);
        // The LengthFilter cuts input at 100 characters, matching the hint.
        etComment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        uploader = new UploadManager();
        Intent intent = getIntent();
        // These extras are passed to the presenter on send. getStringExtra yields null when an
        // extra is absent.
        sourceId = intent.getStringExtra("arguments_one");
        parentId = intent.getStringExtra("arguments_two");
        requestPosition = intent.getIntExtra("arguments_three", 0);
    }

    /**
     * type becomes the request code, so onActivityResult receives IMAGE_REQUEST_CODE back.
     * maxCount is the number of remaining slots, so a selection cannot push the total past the
     * limit. Camera captures go through the app's fileprovider authority.
     */
    private void openPicker(int type, int maxCount) {
        com.zhihu.matisse.Matisse.from(this)
                .choose(MimeType.ofImage())//图片类型
                .countable(true)
                .capture(true)
                .showSingleMediaType(true)
                .captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .maxSelectable(maxCount)//最大选择张数
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.m100dp))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .setOnSelectedListener(new SelectionListener())
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .forResult(type);
    }

    /**
     * 重置播放动画
     *
     * @param imageView 播放图标
     */
    private void resetVoiceAnim(ImageView imageView) {
        // Stops a running frame animation, then sets the play_voice_anim resource again so the
        // next playback gets a new drawable.
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
        }
        imageView.setImageResource(R.drawable.play_voice_anim);
    }

    /**
     * 上传文件
     *
     * @param paths         路径
     * @param type          类型
     * @param audioDuration 音频时长
     */
    private void uploadFiles(List<String> paths, int type, int audioDuration) {
        // Each path gets its own bean, file and upload. An IOException shows a toast and moves on
        // to the next path.
        for (String path : paths) {
            PhotoBean photoBean = new PhotoBean();
            photoBean.setPath(path);
            photoBean.type = type;

            Bitmap bitmap = null;
            try {
                if (type == IMAGE_REQUEST_CODE) {
                    // Only images are decoded. A null bitmap, which is always the case for audio,
                    // falls back to uploading the original file below.
                    bitmap = ImageUtils.decodeBitmap(path, 2560);
                }
                FileUploader fileUploader = new FileUploader(this);
                fileUploader.setUrl("group/uploadFile");
                if (bitmap == null) {
                    //没有解码出图片，直接上传原文件
                    File file = new File(path);
                    fileUploader.setFile(file);
                    photoBean.setFile(file);
                    if (type == RECORD_AUDIO_REQUEST_CODE) {
                        // Only audio beans carry a duration; images leave it unset.
                        photoBean.duration = audioDuration;
                    }
                } else {
                    // The decoded bitmap is written through saveBitmap, and that written file is
                    // both uploaded and kept on the bean.
                    File file = ImageUtils.saveBitmap(bitmap, path);
                    fileUploader.setFile(file);
                    photoBean.setFile(file);
                }
                //图片插在已有图片之后，其它类型追加到末尾
                int addIndx = 0;
                // Counts images. Example: [image, image, audio] gives addIndx 2.
                for (PhotoBean itemData : photoList) {
                    if (itemData.getType() == IMAGE_REQUEST_CODE) {
                        addIndx++;
                    }
                }
                // A new image goes at addIndx (2 in the example), before the audio. Anything else
                // goes at the end.
                if (IMAGE_REQUEST_CODE == type) {
                    photoList.add(addIndx, photoBean);
                } else {
                    photoList.add(photoBean);
                }
                // Passing the same list again refreshes the grid.
                adapter.setNewData(photoList);
                // Upload callbacks carry the upload's number and find its bean's current position,
                // which later inserts and removals shift.
                uploads.add(photoBean);
                // Example: the third upload started gets number 2, even if the first two items
                // have since been removed.
                uploader.upload(fileUploader, type, this, uploads.size() - 1);
            } catch (IOException e) {
                e.printStackTrace();
                RxToast.normal("文件读取失败");
            }
        }
    }

    /**
     * 获取剩余可选图片 或 音频的数量
     *
     * @param type 类型
     */
    public int getRemainingCount(int type) {
        // Counts images and audio separately; beans of any other type count toward neither. Audio
        // compares against maxAudioCount, and every other type against maxPicCount. Example: two
        // images left in the list give 3 - 2 = 1 for images.
        int imgCount = 0;
        int audioCount = 0;
        for (PhotoBean photoBean : photoList) {
            if (photoBean.getType() == IMAGE_REQUEST_CODE) {
                imgCount++;
            } else if (photoBean.getType() == RECORD_AUDIO_REQUEST_CODE) {
                audioCount++;
            }
        }
        return type == RECORD_AUDIO_REQUEST_CODE ? maxAudioCount - audioCount : maxPicCount - imgCount;
    }

    /**
     * 设置上传结果
     *
     * @param type      类型
     * @param details   结果信息
     * @param addIndx   上传的序号
     */
    public void setUploadResult(int type, FileUploadSuccessBean.FileDetials details, int addIndx) {
        // A removed item's upload has nothing left to update.
        addIndx = photoList.indexOf(uploads.get(addIndx));
        // A negative index means the bean was removed, and the result is dropped.
        if (addIndx < 0) return;
        PhotoBean photoBean;
        if (IMAGE_REQUEST_CODE == type) {
            photoBean = photoList.get(addIndx);
            // A null details value means failure. For images the progress overlay stays visible
            // only on failure; for other types only the error flag changes.
            photoBean.isUploadError = details == null;
            photoBean.isShowProgress = details == null;
        } else {
            photoBean = photoList.get(addIndx);
            photoBean.isUploadError = details == null;
        }
        // On failure this stays null, which makes the send button refuse until the item is
        // removed.
        photoBean.fileDetials = details;
        adapter.notifyDataSetChanged();
    }

    /**
     * 播放语音
     *
     * @param photoBean 实例
     * @param view      播放按钮
     */
    private void playVoice(PhotoBean photoBean, View view) {
        // The view is expected to be a VoicePlayButton whose first child is the play icon.
        final ImageView imageView = (ImageView) ((VoicePlayButton) view).getChildAt(0);
        AudioPlayer.getInstance().play(this, Uri.fromFile(photoBean.getFile()), new PlayCallback() {
            @Override
            public void onStart(Uri uri) {
                // Playback start swaps in a new animation drawable and starts it. Completion and
                // error both reset the icon.
                AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.play_voice_anim);
                imageView.setImageDrawable(animationDrawable);
                animationDrawable.start();
            }

            @Override
            public void onComplete(Uri uri) {
                resetVoiceAnim(imageView);
            }

            @Override
            public void onError(Uri uri) {
                resetVoiceAnim(imageView);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int audioDuration;
        // A cancelled picker delivers no data, and nothing is uploaded.
        if (data == null) return;
        List<String> paths = com.zhihu.matisse.Matisse.obtainPathResult(data);
        // The duration extra is read only for request code 4 (RECORD_AUDIO_REQUEST_CODE); every
        // other code uses 0.
        audioDuration = requestCode == 4 ? data.getIntExtra("arguments_one", 0) : 0;
        // requestCode is passed on as the attachment type.
        uploadFiles(paths, requestCode, audioDuration);
    }

    @Override
    protected void onPerssionRequested() {
        int remainingCount = getRemainingCount(mediaType);
        // Once a type's limit is reached, a warning is shown and no picker opens.
        if (remainingCount == 0) {
            RxToast.warning(mediaType == IMAGE_REQUEST_CODE?"您最多只能选择3张图片":"您最多只能发送3个音频文件");
            return;
        }
        // For audio, nothing further happens here.
        if (mediaType == RECORD_AUDIO_REQUEST_CODE) {
            //音频不通过图片选择器选择
            return;
        }
        // The remaining slots become the picker's selection cap.
        openPicker(mediaType, remainingCount);
    }

    @Override
    public void onStartLoad() {
        flLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(Object data) {
        // Presenter results arrive untyped and are cast to AddCommentSuccessBean.
        handleCommentSuccess((AddCommentSuccessBean) data);
    }

    public void handleCommentSuccess(AddCommentSuccessBean dataContent) {
        AddCommentSuccessBean.CommentBean commentBean = dataContent.result;
        flLoading.setVisibility(View.GONE);
        RxToast.success("发送成功");
        Intent intent = getIntent();
        UserInfoBean userInfoBean = SessionManager.getInstance().getUserInfo();
        CommentResultData resultData = new CommentResultData();
        resultData.commentContent = etComment.getText().toString();
        // A null result still finishes the flow, with an empty comment id.
        resultData.commentId = commentBean == null ? "" : commentBean.commentId;
        resultData.userName = userInfoBean.getUserName();
        resultData.userId = userInfoBean.getUserId();
        // The content and attachments come from the screen as it is now, not from the server
        // response.
        resultData.commfileList = PhotoBean.convertIntoFileInfo(photoList);
        // The launching intent is reused as the result, carrying COMMENT_ITEM and the position
        // under "arguments_one".
        intent.putExtra("COMMENT_ITEM", resultData);
        intent.putExtra("arguments_one", requestPosition);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemChildClick(DraftCommentsAdapter adapter, View view, int position) {
        if (view.getId() == R.id.remove_pic || view.getId() == R.id.remove_voice) {
            // uploads keeps the removed bean, so its later callbacks find no position in photoList
            // and are ignored.
            photoList.remove(position);
            this.adapter.setNewData(photoList);
        } else if (view.getId() == R.id.voice_play) {
            PhotoBean itemData = photoList.get(position);
            playVoice(itemData, view);
        }
    }

    @Override
    public void onProgress(long totalSize, long currentSize, boolean isupload, int addIdx, int type) {
        // The item is looked up by the upload's number; a removed one is not updated.
        PhotoBean itemData = uploads.get(addIdx);
        // Progress is recorded on the bean itself and clears any earlier error flag.
        if (!photoList.contains(itemData)) return;
        itemData.currentSize = currentSize;
        itemData.totalSize = totalSize;
        itemData.isUploadError = false;
        itemData.isShowProgress = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Exception exception, String message, int addIndx, int type) {
        setUploadResult(type, null, addIndx);
    }

    @Override
    public void onSuccess(String uploadResult, int addIndx, int type) {
        // An empty response body counts as a failed upload.
        if (TextUtils.isEmpty(uploadResult)) {
            setUploadResult(type, null, addIndx);
            return;
        }
        FileUploadSuccessBean uploadInfo = com.galtalin.baselib.utils.JsonUtils.fromJson(uploadResult, FileUploadSuccessBean.class);
        // An unparsable response marks the item failed.
        if (uploadInfo == null) {
            setUploadResult(type, null, addIndx);
            return;
        }
        if (uploadInfo.isSuccess()) {
            // The first element of result is taken as this file's details.
            setUploadResult(type, uploadInfo.result.get(0), addIndx);
        } else {
            setUploadResult(type, null, addIndx);
            // The server's error message is shown after the item is marked failed.
            RxToast.normal(uploadInfo.errorMessage);
        }
    }

    @Override
    public void onFailed(boolean isServerReturn, String errorMessage) {
        // The loading overlay hides on every failure, and a toast appears only when the server
        // sent the message.
        flLoading.setVisibility(View.GONE);
        if (isServerReturn)
            RxToast.normal(errorMessage);
    }
}
