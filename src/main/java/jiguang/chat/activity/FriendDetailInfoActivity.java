/*
 * Shows a friend's profile and offers phone actions on the friend's number. onCreate reads the
 * friend id from the Intent, starts a FriendInfoPresenter load for it, and binds the views; the
 * presenter callback fills in the avatar, name, organisation, department and phone. The phone text
 * view is then the source for every phone action: tapping the row opens a CallPhoneDialog, and
 * tapping the call button dials directly, but both require the text to pass a mobile-number check.
 * The dialog's add-contact callback needs READ_CONTACTS; once granted, a background read of the
 * phone's contacts runs a duplicate check before the contact is added.
 */
package jiguang.chat.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalin.baselib.entity.AddressBookEntity;
import com.galtalin.baselib.image.ImageLoader;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.RxRegTool;
import com.vondear.rxtool.view.RxToast;

import jiguang.chat.R;
import jiguang.chat.entity.FriendsBean;
import jiguang.chat.entity.PersonInfoBean;
import jiguang.chat.presenter.FriendInfoPresenter;
import jiguang.chat.presenter.LoadCallback;
import com.velnorel.lemon.bean.UserInfoBean;
import jiguang.chat.pickerimage.utils.PathUtils;
import jiguang.chat.utils.AvatarUtils;
import jiguang.chat.utils.ContactUtils;
import jiguang.chat.utils.SessionManager;
import jiguang.chat.utils.ToastUtils;
import jiguang.chat.view.CallPhoneDialog;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 好友详情页
 */
public class FriendDetailInfoActivity extends com.galtalin.baselib.BaseFragmentActivity implements View.OnClickListener, CallPhoneDialog.OnAddContactsClicked {
    private String simpleClassName = getClass().getSimpleName();
    private boolean shouldLoad = true;
    private WhiteHeaderView headerView;
    private ImageView headerImage;
    private TextView nameView;
    private TextView orgView;
    private TextView deptView;
    private TextView signView;
    private TextView genderView;
    private TextView phoneView;
    private TextView callPhoneView;
    private LinearLayout callPhoneLayout;

    private CallPhoneDialog callPhoneDialog;

    private boolean singleChat;
    private TextView sendMessageView;
    private String userId;
    private String friendId;
    private long groupId;
    private UserInfoBean currentUser;
    private FriendInfoPresenter friendPresenter;
    private FriendsBean friendBean;

    /**
     * The presenter and its callback are created on the first call only; later calls reuse them
     * and just swap the user id before loading again.
     */
    private void loadFriendInfo(String userId) {
        if (friendPresenter == null) {
            friendPresenter = new FriendInfoPresenter(this);
            friendPresenter.setCallback(new LoadCallback() {
                @Override
                public void onStartLoad() {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(Object data) {
                    showPersonInfo((PersonInfoBean) data);
                }

                public void showPersonInfo(PersonInfoBean personInfoBean) {
                    dismissLoadingDialog();
                    // The result is kept in friendBean, and showFriend returns early when it is
                    // null, leaving the views unchanged.
                    friendBean = personInfoBean.result;
                    showFriend(friendBean);
                }

                @Override
                public void onFailed(boolean error, String msg) {
                    dismissLoadingDialog();
                    // A toast appears only when error is true; otherwise the failure just closes
                    // the loading dialog.
                    if(error){
                        RxToast.normal(msg);
                    }
                }
            });
        }
        friendPresenter.setUserId(userId);
        friendPresenter.load();
    }

    private void addPhoneContact(String name, String number) {
        // The contact read runs on an io thread, so showing the dialog is posted to the UI thread;
        // observeOn then delivers the list and any error on the main thread, where the dialog is
        // dismissed.
        Observable.fromCallable(() -> {
            runOnUiThread(() -> showLoadingDialog());
            return ContactUtils.getPhoneContacts(FriendDetailInfoActivity.this);
        }).subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(listInfos -> {
                    dismissLoadingDialog();
                    AddressBookEntity tmpEntity = new AddressBookEntity(name, number);
                    // The duplicate test uses AddressBookEntity equality against a new entity
                    // built from this name and number.
                    if (listInfos.contains(tmpEntity)) {
                        ToastUtils.show(FriendDetailInfoActivity.this, "请勿重复添加联系人");
                    } else {
                        ContactUtils.addContact(FriendDetailInfoActivity.this, number, name);
                    }
                }, throwable -> {
                    // On a failed read nothing is added and the user sees no message.
                    Log.e(simpleClassName, "Error getting phoneContacts: ", throwable);
                    dismissLoadingDialog();
                });
    }

    private void showFriend(FriendsBean friend) {
        if (friend == null) {
            return;
        }
        // The fallback avatar is picked from friendId, so the same friend always gets the same
        // default image.
        ImageLoader.with(this).load(headerImage, PathUtils.formatUrl(friend.userHeadImage), AvatarUtils.getDefaultAvatar(AvatarUtils
                .getAvatarIndex(friendId)));
        nameView.setText(friend.userName);
        orgView.setText(friend.orgName);
        deptView.setText(friend.deptName);
        String mobile = friend.mobile;
        // With no mobile the placeholder text is shown; because onClick reads this text, the
        // mobile check then fails and both phone actions do nothing.
        phoneView.setText(TextUtils.isEmpty(mobile) ? "暂无号码" : mobile);
    }

    private void noop() {
        //nothing to do;
    }

    private void initViews() {
        headerImage = findViewById(R.id.iv_header);
        nameView = findViewById(R.id.tv_name);
        orgView = findViewById(R.id.tv_org);
        deptView = findViewById(R.id.tv_dept);
        signView = findViewById(R.id.tv_sign);
        genderView = findViewById(R.id.tv_gender);
        phoneView = findViewById(R.id.tv_phone_num);
        callPhoneView = findViewById(R.id.tv_call_phone);
        callPhoneLayout = findViewById(R.id.call_phone);
        sendMessageView = findViewById(R.id.btn_send_message);
        headerView = findViewById(R.id.header_view);
        // The header's left button closes the page.
        headerView.setOnClickListener(R.id.header_left_btn, v -> {
            finish();
        });
        callPhoneLayout.setOnClickListener(this);
        sendMessageView.setOnClickListener(this);
        callPhoneView.setOnClickListener(this);
    }

    /**
     * The dialog is built once and cached, but its listener, number and name are set again on
     * every call so they match the views' current text.
     */
    public Dialog getCallPhoneDialog(Context context) {
        if (callPhoneDialog == null) {
            callPhoneDialog = new CallPhoneDialog(context);
        }
        callPhoneDialog.setOnAddContactsClicked(this);
        callPhoneDialog.setMoblie(phoneView.getText().toString());
        callPhoneDialog.setName(nameView.getText().toString());
        return callPhoneDialog;
    }

    /**
     * Both branches make the same request with request code 1, which onRequestPermissionsResult
     * matches; if permission is already granted the contact is added straight away.
     */
    @Override
    public void onAddContactsClicked(String name, String number) {
        //跳转到联系人界面
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
            }
        } else {
            addPhoneContact(name, number);
        }
    }

    @Override
    public void onClick(View view) {
        // The number comes from the displayed text, not from friendBean, so it reflects whatever
        // the view shows at click time.
        final String phoneNum = phoneView.getText().toString();
        if (view.getId() == R.id.call_phone) {
            // Both phone actions return silently when RxRegTool.isMobile(phoneNum) is false.
            if (!RxRegTool.isMobile(phoneNum)) {
                return;
            }
            getCallPhoneDialog(this).show();
        } else if (view.getId() == R.id.tv_call_phone) {
            if (!RxRegTool.isMobile(phoneNum)) {
                return;
            }
            ContactUtils.callPhone(this, phoneNum);
        } else {
            // Clicks on any other registered view end here with no action.
            noop();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_friend_detail);
        final Intent intent = getIntent();
        userId = intent.getStringExtra("user_id");
        friendId = intent.getStringExtra("friend_id");
        // A missing "group_id" gives 0, and a missing "single_chat" gives true.
        groupId = intent.getLongExtra("group_id", 0);
        singleChat = intent.getBooleanExtra("single_chat", true);
        String targetId = intent.getStringExtra("targetId");

        currentUser = SessionManager.getInstance().getUserInfo();
        // Only friend_id drives the load; when it is empty or absent no request is made and the
        // views keep their layout text.
        if (!TextUtils.isEmpty(friendId)) {
            loadFriendInfo(friendId);
            showLoadingDialog();
        }
        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After a grant the add is retried with the name and number read again from the views, the
        // same source the dialog was filled from.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                addPhoneContact(nameView.getText().toString(), phoneView.getText().toString());
            } else {
                // On denial nothing is added and only this toast is shown.
                ToastUtils.show(this, "您已拒绝访问联系人列表");
            }
        }

    }

}
