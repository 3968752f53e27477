package com.velnorel.lemon.bean;

import android.content.Context;
import android.text.TextUtils;

import com.velnorel.lemon.R;
import com.velnorel.lemon.utils.UserInfoManager;

import java.io.Serializable;

import jiguang.chat.entity.UserLoginBean;

/**
 * The logged-in user in one of its roles, as the device keeps it (UserInfoManager stores it, the
 * saved accounts list holds one per account).
 */
public class UserInfoBean implements Serializable {
    private String userId;
    private String loginName;
    private String userName;
    private String ucId;
    private String areaCode;
    private String orgId;
    private String token;
    private String mobile;
    private String imUserId;
    private String loginUserType;
    private String password;
    private String description;
    public String header;
    public String roleName;
    public String orgName;
    public String schoolId;
    /** 0 when a phone number is bound to the account. */
    public int flag;
    /** The password as typed, kept so the splash can log in again. */
    public String uncryptedPsd;

    /** The stored user, or an empty one when nobody is logged in; never null. */
    public static UserInfoBean init(Context context) {
        UserInfoBean user = getInstance(context);
        return user == null ? new UserInfoBean() : user;
    }

    /** The stored user, or null when nobody is logged in. */
    public static UserInfoBean getInstance(Context context) {
        return UserInfoManager.getInstance().getUserInfo();
    }

    /** The account of a login answer, acting in the given role. */
    public static UserInfoBean covertToUserInfoBean(UserLoginBean.UserResultBean account,
                                                    UserLoginBean.UserResultBean.UserTypeBean role) {
        UserInfoBean bean = new UserInfoBean();
        bean.userId = account.userId;
        bean.loginName = account.loginName;
        bean.userName = account.userName;
        bean.ucId = account.ucId;
        bean.areaCode = account.areaCode;
        bean.orgId = account.orgId;
        bean.token = account.token;
        bean.header = account.header;
        bean.mobile = account.mobile;
        bean.imUserId = account.imUserId;
        bean.flag = account.flag;
        if (role != null) {
            bean.loginUserType = role.loginUserType;
            bean.roleName = role.roleName;
            bean.orgName = role.orgName;
            bean.schoolId = role.schoolId;
            if (!TextUtils.isEmpty(role.orgId)) {
                bean.orgId = role.orgId;
            }
        }
        return bean;
    }

    /** The kind of role a login type acts as: Teacher, Executive (school staff), Parent or Student. */
    public static String generateRoleType(String loginUserType) {
        if (loginUserType == null) {
            return "";
        }
        switch (loginUserType) {
            case "SchoolManager":
            case "Executive":
                return "Executive";
            case "Guardian":
                return "Parent";
            default:
                return loginUserType;
        }
    }

    /** The default picture of a group member's role (ChatUtils.getRoleId: 1 student, 2 teacher, 3 parent). */
    public static int getSelectedRoleImg(int roleId) {
        switch (roleId) {
            case 1:
                return R.drawable.role_head_student;
            case 2:
                return R.drawable.role_head_teacher;
            case 3:
                return R.drawable.role_head_parent;
            default:
                return R.drawable.default_head;
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUcId() {
        return ucId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLoginUserType() {
        return loginUserType;
    }

    /** The chat service's name for this user: areaCode_userId unless the server gave one. */
    public String getImUserId() {
        return TextUtils.isEmpty(imUserId) ? areaCode + "_" + userId : imUserId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
