/*
 * Rebuilds the account from the code check's answer, makes one UserInfoBean per role, and lists
 * their titles. A tap saves that role as the logged-in user and opens MainActivity in a fresh
 * task.
 */
package com.velnorel.lemon.fragment;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.MainActivity;
import com.velnorel.lemon.activity.SelectRoleActivity;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.utils.UserInfoManager;
import com.velnorel.lemon.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.UserLoginBean;

/**
 * A known user who proved a mobile number picks the role to sign in with. Arguments:
 * "arguments_one" the phone, "arguments_two" the account with its roles, as the code check gave it.
 */
public class SelectedRoleFragment extends FragmentBase {

    @Override
    protected int generateContentViewID() {
        return R.layout.layout_role_list;
    }

    @Override
    protected void init() {
        Gson gson = new Gson();
        // The argument arrives as a plain Serializable, so Gson turns it into a JSON tree and
        // reads that back as UserResultBean; this works for any map or bean shape that Gson can
        // walk.
        UserLoginBean.UserResultBean account = gson.fromJson(
                gson.toJsonTree(getArguments().getSerializable("arguments_two")), UserLoginBean.UserResultBean.class);
        // The session id is stored on entry, before any role is chosen.
        UserInfoManager.getInstance().setSessionId(account.sessionId);
        List<UserInfoBean> roles = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // roles and names are filled in the same order, so one list position indexes both.
        for (UserLoginBean.UserResultBean.UserTypeBean type : account.userType) {
            UserInfoBean role = UserInfoBean.covertToUserInfoBean(account, type);
            roles.add(role);
            names.add(SelectRoleActivity.roleTitle(role));
        }
        ((TextView) getView().findViewById(R.id.tv_list_title)).setText(R.string.select_role);
        ListView list = getView().findViewById(R.id.list_roles);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            UserInfoSaver.saveLogin(getActivity(), roles.get(position));
            // CLEAR_TASK removes the sign-in pages from the task, so Back cannot reach them.
            startActivity(new Intent(getActivity(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        });
    }
}
