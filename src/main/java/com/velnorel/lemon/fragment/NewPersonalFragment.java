/*
 * Shows the signed-in user's profile page. init reads the cached user, and updateView fills the
 * header and builds two menu lists, whose taps onItemClick routes by icon resource. A
 * privacy-policy check marks a dot on one row of the second list, and opening that row marks the
 * policy as read. The avatar change runs as a chain. The dialog leads to permissionHasNotObtained,
 * then onPerssionRequested opens the gallery or the camera, onActivityResult crops the image, and
 * compressPicAndPost saves it and uploads it through a lazily built FileUploader. The FLAG field
 * carries the chosen source from the permission request to its result. Logout clears the stored
 * user and the token, then calls ExitAppPresenter.
 */
package com.velnorel.lemon.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.AppDetailActivity;
import com.velnorel.lemon.activity.CommonWebviewActivity;
import com.velnorel.lemon.activity.ModifyPasswordActivity;
import com.velnorel.lemon.activity.PersonalLoginActivity;
import com.velnorel.lemon.activity.QRCodeCardActivity;
import com.velnorel.lemon.activity.RoleManagementActivity;
import com.velnorel.lemon.activity.StudentManagementActivity;
import com.velnorel.lemon.activity.SwitchAccountActivity;
import com.velnorel.lemon.adapter.PersonalMenuAdapter;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.ExitAppPresenter;
import com.velnorel.lemon.utils.PermissionDialogHelper;
import com.velnorel.lemon.utils.ScreenUtils;
import com.velnorel.lemon.utils.UserInfoManager;
import com.velnorel.lemon.utils.UserInfoSaver;
import com.velnorel.lemon.widget.AdvanceRoundImageView;
import com.velnorel.lemon.widget.ChangeFaceDialog;
import com.velnorel.lemon.widget.CommonDialogFragment;
import jiguang.chat.utils.SessionManager;
import com.galtalin.baselib.bean.MenuItem;
import com.galtalin.baselib.utils.JsonUtils;
import com.galtalin.baselib.utils.GlideUtils;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxPhotoTool;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jiguang.chat.activity.fragment.FragmentBaseV4Loading;
import jiguang.chat.api.AppConfig;
import jiguang.chat.entity.CommonStringRespones;
import jiguang.chat.entity.ReadedResonpse;
import jiguang.chat.presenter.CheckReadedPrivacyPresenter;
import jiguang.chat.presenter.FileUploader;
import jiguang.chat.presenter.ReadPrivacyCallback;
import jiguang.chat.presenter.UpdateReadPrivacyPresenter;
import jiguang.chat.presenter.ViewCallback;
import jiguang.chat.utils.ImageUtils;
import jiguang.chat.utils.PermissionUtils;
import jiguang.chat.utils.ResourceUtils;
import jiguang.chat.utils.photochoose.PhotoChooser;
import jiguang.chat.view.PermissonAskDialog;
import com.zhihu.matisse.Matisse;
import com.vondear.rxtool.view.RxToast;

/**
 * The base class supplies the content view id, init, loadData, the permission hooks overridden
 * below and the loading dialog. The fragment itself serves as the item click listener for both
 * menu lists.
 */
public class NewPersonalFragment extends FragmentBaseV4Loading implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.iv_profile)
    AdvanceRoundImageView ivProfile;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.rcv_one)
    RecyclerView rcvOne;
    @BindView(R.id.rcv_two)
    RecyclerView rcvTwo;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.icon)
    ImageView icon;

    //标记权限申请 0代表存储
    int FLAG = -1;
    private PermissonAskDialog diskPermissonAskDialog;

    /**
     * Read once in init. updateView and the complaint link use this copy, while the QR card and
     * the avatar upload read UserInfoBean.getInstance instead.
     */
    private UserInfoBean currentUserInfo;
    private ExitAppPresenter exitAppPresenster;
    private UpdateReadPrivacyPresenter updateReadPrivacyPresenter;
    private CheckReadedPrivacyPresenter checkReadedPrivacyPresenter;
    /**
     * Built lazily by getPostUserHeaderPresenter. Go through that getter rather than this field so
     * the callback is attached.
     */
    private FileUploader postUserHeaderPresenter;


    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_new_personal;
    }

    /**
     * On error, the callback only hides the non-cancellable loading. On success, it takes result
     * from the JSON response as the new header, writes it into UserInfoBean, saves it through both
     * UserInfoManager and UserInfoSaver, shows a toast and hides the loading.
     */
    public FileUploader getPostUserHeaderPresenter() {
        if(postUserHeaderPresenter==null){
            postUserHeaderPresenter = new FileUploader(getActivity());
            postUserHeaderPresenter.setCallback(new ViewCallback() {
                @Override
                public void onProgress(long current, long total, boolean isUploading, int id, int tag) {

                }

                @Override
                public void onError(Exception e, String errMsg, int id, int tag) {
                  dissmissCannotCancleLoading();
                }

                @Override
                public void onSuccess(String response, int id, int tag) {
                    String result=  JsonUtils.fromJson(response,CommonStringRespones.class).result;
                    UserInfoBean userInfoBean=UserInfoBean.getInstance(getActivity());
                    userInfoBean.header=result;
                    UserInfoManager.getInstance().saveUserInfo(userInfoBean);
                    UserInfoSaver.saveAccount(userInfoBean);
                    RxToast.normal("头像上传成功");
                    dissmissCannotCancleLoading();
                }
            });
        }
        return postUserHeaderPresenter;
    }

    @Override
    protected void init() {
        // If this is null, updateView returns at once and both lists stay empty.
        currentUserInfo = UserInfoManager.getInstance().getUserInfo();
        updateView();
        // Called after updateView so the second-list adapter already exists when the check
        // answers. The callback still tests for null, in case updateView returned early.
        checkReadPrivacyState();
        // 更换头像：选图走存储权限（FLAG 0），拍照走相机权限（FLAG 10）
        ivProfile.setOnClickListener(v -> {
            ChangeFaceDialog faceDialog = new ChangeFaceDialog(getActivity(), "更换头像");
            // permissionHasNotObtained only tests FLAG < 10, so any value below 10 is treated as
            // the gallery.
            faceDialog.setClickListener(() -> permissionHasNotObtained(0), () -> permissionHasNotObtained(10));
            faceDialog.show();
        });
    }

    /**
     * The first call builds the presenter and takes the id from RxDeviceTool.getDeviceIdIMEI;
     * later calls reuse it with the stored "IMEIXUZHOU" value.
     */
    private void checkReadPrivacyState(){
        if(checkReadedPrivacyPresenter==null){
            checkReadedPrivacyPresenter=new CheckReadedPrivacyPresenter();
            checkReadedPrivacyPresenter.setCallback(new ReadPrivacyCallback<ReadedResonpse>() {
                @Override
                public void onSuccess(ReadedResonpse response) {
                    if(menuPartTwoAdapter!=null){
                        // Targets the second-to-last row of the second list; with six rows that is
                        // position 4. The dot shows for any state other than 1.
                        int position=menuPartTwoAdapter.getData().size()-2;
                        menuPartTwoAdapter.getItem(position).showDot=(response.result.state!=1);
                        menuPartTwoAdapter.notifyItemChanged(position);
                    }
                }
            });
            checkReadedPrivacyPresenter.setImei(RxDeviceTool.getDeviceIdIMEI(getActivity()));
        }else{
            checkReadedPrivacyPresenter.setImei(UserInfoManager.getInstance().getString("IMEIXUZHOU"));
        }
        // Runs on every call, including each time onHiddenChanged reports the fragment visible
        // again.
        checkReadedPrivacyPresenter.check();
    }

    @OnClick(R.id.card_view_logout)
    public void onViewClicked() {
        showExitDialog();
    }

    private void showExitDialog() {
        CommonDialogFragment dialog = CommonDialogFragment.newInstance("你确定退出该账号？", "否", "是", "");
        // On confirm, the stored user is cleared and the login screen is started before the token
        // is blanked and exitApp runs. The presenter is created on first logout and reused after
        // that.
        dialog.setOnConfirmListener(confirm -> {
            UserInfoManager.getInstance().saveUserInfo(null);
            SessionManager.getInstance().logout();
            Intent intent = new Intent(getActivity(), PersonalLoginActivity.class);
            startActivity(intent);
            UserInfoManager.getInstance().setToken("");
            if (exitAppPresenster == null)
                exitAppPresenster = new ExitAppPresenter();
            exitAppPresenster.exitApp();
        });
        dialog.show(getActivity().getFragmentManager(), "");
    }


    /**
     * Unlike the check, this always reads the stored IMEIXUZHOU value and sets a new callback on
     * each call. On success it clears the dot on the same second-to-last row that
     * checkReadPrivacyState sets.
     */
    private void updateReadState() {
        if(updateReadPrivacyPresenter==null){
            updateReadPrivacyPresenter=new UpdateReadPrivacyPresenter();
        }
        updateReadPrivacyPresenter.setImei(UserInfoManager.getInstance().getString("IMEIXUZHOU"));
        updateReadPrivacyPresenter.setCallback(new ReadPrivacyCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                if(menuPartTwoAdapter!=null){
                    int position=menuPartTwoAdapter.getData().size()-2;
                    menuPartTwoAdapter.getItem(position).showDot=false;
                    menuPartTwoAdapter.notifyItemChanged(position);
                }
            }
        });
        updateReadPrivacyPresenter.update();
    }

    /**
     * Assigned in updateView and null before that, which is why both privacy callbacks test it
     * first.
     */
    private PersonalMenuAdapter menuPartTwoAdapter;

    private void updateView() {
        // isAdded stops the method while the fragment has no host, since getResources and
        // getActivity below need one.
        if (!isAdded() || currentUserInfo == null) return;
        rcvOne.setHasFixedSize(true);
        rcvTwo.setHasFixedSize(true);
        rcvOne.setNestedScrollingEnabled(false);
        rcvTwo.setNestedScrollingEnabled(false);
        rcvOne.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcvTwo.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvNickName.setText(currentUserInfo.getUserName());
        tvRole.setText(currentUserInfo.roleName);
        tvPhoneNum.setText(currentUserInfo.getMobile());
        Glide.with(getActivity()).load(currentUserInfo.header).apply(GlideUtils.placeholderOptions(R.drawable.default_head, R.drawable.default_head)).into(ivProfile);
        title.setText(R.string.login_out);
        icon.setBackgroundResource(R.drawable.exit_ico);
        ivProfile.setStrokeColot(0xffffffff);
        ivProfile.setStrokeWidth(ScreenUtils.dp2px(2f));

        String[] arrays = getResources().getStringArray(R.array.personnal_info_one);
        // Icons are indexed in step with the titles, so personnal_info_one_ic needs at least as
        // many entries as personnal_info_one.
        int[] icIds = ResourceUtils.getIconIds(getActivity(), R.array.personnal_info_one_ic);

        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < arrays.length; i++) {
            //第二项只对监护人显示
            if (i != 1 || TextUtils.equals(currentUserInfo.getLoginUserType(), "Guardian")) {
                MenuItem menuItem = new MenuItem();
                // Only the first row gets a hint; the other rows get an empty string rather than
                // null.
                menuItem.hint = (i == 0 ? "多角色管理" : "");
                menuItem.title = arrays[i];
                menuItem.iconRes = icIds[i];
                items.add(menuItem);
            }
        }

        PersonalMenuAdapter menuAdapter = new PersonalMenuAdapter(R.layout.personnal_menu_item, items);
        rcvOne.setAdapter(menuAdapter);

        String[] arraysTwo = getResources().getStringArray(R.array.personnal_info_two);
        int[] icIdsTwo = ResourceUtils.getIconIds(getActivity(), R.array.personnal_info_two_ic);
        List<MenuItem> itemsTwo = new ArrayList<>();

        for (int i = 0; i < arraysTwo.length; i++) {
            MenuItem menuItem = new MenuItem();
            menuItem.title = arraysTwo[i];
            menuItem.iconRes = icIdsTwo[i];
            // The version row is found by its icon rather than its position, and its hint shows
            // the app version name.
            if (menuItem.iconRes == R.drawable.check_update_ico) {
                menuItem.hint = RxDeviceTool.getAppVersionName(getActivity());
            }
            itemsTwo.add(menuItem);
        }

        menuPartTwoAdapter = new PersonalMenuAdapter(R.layout.personnal_menu_item, itemsTwo);
        rcvTwo.setAdapter(menuPartTwoAdapter);
        // Both adapters share onItemClick, which tells rows apart by iconRes, not by which list or
        // position was tapped.
        menuAdapter.setOnItemClickListener(this);
        menuPartTwoAdapter.setOnItemClickListener(this);
    }

    @OnClick(R.id.iv_code)
    public void onViewQrCodeClicked() {
        Intent intent = new Intent(getActivity(), QRCodeCardActivity.class);
        intent.putExtra("QRCode_id", UserInfoBean.getInstance(getActivity()).getUserId());
        intent.putExtra("QRCode_head", UserInfoBean.getInstance(getActivity()).header);
        intent.putExtra("QRCode_name", UserInfoBean.getInstance(getActivity()).getUserName());
        startActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MenuItem item = (MenuItem) adapter.getItem(position);
        Intent intent = null;
        // The cases match drawable ids, so changing an icon in the resource arrays changes which
        // branch a row takes. Rows whose case leaves intent null start nothing at the end: help
        // and complaint open their own screen, and version info does nothing.
        switch (item.iconRes) {
            //角色管理
            case R.drawable.role_management_ico:
                //多角色管理
                intent = new Intent(getActivity(), RoleManagementActivity.class);
                break;
            //绑定学生
            case R.drawable.bind_student_ico:
                intent = new Intent(getActivity(), StudentManagementActivity.class);
                break;
            //切换账号
            case R.drawable.switch_account_ico:
                intent = new Intent(getActivity(), SwitchAccountActivity.class);
                intent.putExtra("isShow", 0);
                break;
            //修改密码
            case R.drawable.update_psd_ico:
                intent = new Intent(getActivity(), ModifyPasswordActivity.class);
                break;
            //个人隐私
            case R.drawable.privacy_ico:
                intent = new Intent(getActivity(), CommonWebviewActivity.class);
                intent.putExtra("arguments_two", getString(R.string.str_privacy));
                intent.putExtra("arguments_one", "http://app.example:16125/privacy.html");
                intent.putExtra("arguments_three", true);
                startActivity(intent);
                // The policy is marked read as soon as the page opens. The early return skips the
                // shared startActivity below, so the page opens only once.
                updateReadState();
                return;
            //版本信息
            case R.drawable.check_update_ico:
                break;
            //帮助与反馈
            case R.drawable.help_ico:
                AppDetailActivity.start(getActivity(), AppConfig.getBaseUrl(),"帮助与反馈",null);
                break;
            //投诉
            case R.drawable.complaint_ico2:
                // The query carries uId and a userName passed through Uri.encode, so a name such
                // as "a b" is sent as "a%20b".
                AppDetailActivity.start(getActivity(), AppConfig.getBaseUrl()+"opinion?"+"uId="+currentUserInfo.getUserId()+"&userName="+Uri.encode(currentUserInfo.getUserName()),"投诉",null);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

        /**
         * Bitmaps over 5,000,000 bytes go through RxImageTool.compressByQuality with half their
         * byte count, e.g. 8,000,000 gives 4,000,000. An exception there keeps the original bitmap.
         */
        private void compressPicAndPost(Bitmap bitmap,String path) {
       try{
           if (bitmap.getByteCount() > 5000000) {//如果bitmap过大就一半一半去压缩
               bitmap = RxImageTool.compressByQuality(bitmap, (long) (bitmap.getByteCount() * 0.5));
           }
       }catch (Exception e){
           e.printStackTrace();
       }
        if (bitmap==null){
            getPostUserHeaderPresenter().setFile(new File(path));
        }else{
            // The bitmap is written to path, and the returned file is what gets uploaded to
            // userInfo/userHeadUpload under the form key "file". The loading is shown right after
            // upload starts and is hidden by the uploader's callback.
            File file=ImageUtils.saveBitmap(bitmap,path);
            getPostUserHeaderPresenter().setUrl("userInfo/userHeadUpload");
            getPostUserHeaderPresenter().setFile(file);
            getPostUserHeaderPresenter().setFileKey("file");
            getPostUserHeaderPresenter().upload();
            showCannotCancleLoading();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery both hand their image to the crop step, whose result
        // returns here as 69.
        switch (requestCode) {
            //拍照
            case RxPhotoTool.GET_IMAGE_BY_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = RxPhotoTool.imageUriFromCamera;
                    // The camera branch takes the image from RxPhotoTool.imageUriFromCamera rather
                    // than from data.
                    PhotoChooser.cropImage(uri, this, 69);
                }

                break;
            //图库
            case RxPhotoTool.GET_IMAGE_FROM_PHONE:
                // Returning here means super.onActivityResult is not called when a gallery result
                // has no data.
                if (data == null) {
                    return;
                }
                List<Uri> pathList = Matisse.obtainResult(data);
                // Only the first selected image is cropped, which matches the limit of 1 passed to
                // choosePhoto.
                if (!pathList.isEmpty()) {
                    Uri uri = pathList.get(0);
                    PhotoChooser.cropImage(uri, this, 69);
                }
                break;
            //剪切完成进行保存
            case 69:
                // Without extras there is no cropped bitmap, so nothing is shown or uploaded.
                if (data == null || data.getExtras() == null) {
                    break;
                }
                Bundle bundle = data.getExtras();
                //bitmap即为剪切后的图片
                Bitmap bitmap = bundle.getParcelable("data");
                // The avatar shows the cropped image before the upload, so it changes even if the
                // upload later fails.
                ivProfile.setImageBitmap(bitmap);
                // The file name comes from System.currentTimeMillis, so each crop writes a new
                // file under DCIM on external storage.
                compressPicAndPost(bitmap,Environment.getExternalStorageDirectory()
                        + "/DCIM/" + System.currentTimeMillis() + ".jpeg");
                break;

            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 监听权限申请结果
     *
     * @param permsissions
     */
    @Override
    protected void onPerssionRequested(String[] permsissions) {
        // Arrays.equals needs the same permissions in the same order as the constants passed in
        // permissionHasNotObtained. A storage grant opens the gallery only when FLAG is 0, while a
        // camera grant opens the camera whatever FLAG holds.
        if (Arrays.equals(PermissionUtils.STORAGE_PERMISSIONS, permsissions)) {
            if (FLAG == 0) {
                PhotoChooser.choosePhoto(this, 1, RxPhotoTool.GET_IMAGE_FROM_PHONE);

            }
        } else if (Arrays.equals(PermissionUtils.CAMERA_PERMISSIONS, permsissions)) {
            RxPhotoTool.openCameraImage(this);
        }
        // Reset so that a later storage grant not started from the avatar dialog opens nothing.
        FLAG = -1;
    }

    @Override
    protected void permissionHasNotObtained(int FLAG) {
        MenuItem menuItem;
        String[] permissions;
        if (FLAG < 10) {//相册
            menuItem = new MenuItem(getString(R.string.access_disk), getString(R.string.ask_disk), R.drawable.disk_ico);
            permissions = PermissionUtils.STORAGE_PERMISSIONS;
        } else {//相机
            menuItem = new MenuItem(getString(R.string.aceess_camera), getString(R.string.ask_camera), R.drawable.per_camera_ico);
            permissions = PermissionUtils.CAMERA_PERMISSIONS;
        }
        diskPermissonAskDialog = PermissionDialogHelper.show(this, menuItem, permissions);
        // Stored only after the dialog is shown, for onPerssionRequested to read. The parameter
        // shadows the field, so this.FLAG is needed.
        this.FLAG = FLAG;
    }


    /**
     * This page loads its data in init and onHiddenChanged, not here.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-checks the privacy state each time the fragment is shown again, so the dot follows
        // the latest server answer.
        if(!hidden){
            checkReadPrivacyState();

        }
    }
}
