/*
 * Both public show overloads build the same PermissonAskDialog from a MenuItem's title, hint and
 * icon, and differ only in who asks for the permissions: the activity itself or the fragment. The
 * Asker lambda carries that choice into the private show, which dismisses the dialog on either
 * button and calls the asker only on accept.
 */
package com.velnorel.lemon.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.galtalin.baselib.bean.MenuItem;
import com.velnorel.lemon.activity.BaseActivity;

import jiguang.chat.activity.fragment.FragmentBaseV4Loading;
import jiguang.chat.view.PermissonAskDialog;

/**
 * Shows why permissions are needed; accepting asks for them through the host, rejecting closes.
 */
public class PermissionDialogHelper {

    private interface Asker {
        void checkPermissions(String[] permissions);
    }

    public static PermissonAskDialog show(BaseActivity activity, MenuItem tip, String[] permissions) {
        return show(activity, tip, permissions, permissionsToAsk -> activity.checkPermissions(permissionsToAsk));
    }

    public static PermissonAskDialog show(FragmentBaseV4Loading fragment, MenuItem tip, String[] permissions) {
        // The dialog is built on the fragment's activity, and getActivity returns null for a
        // fragment that is not attached, so call this only while the fragment is attached.
        return show(fragment.getActivity(), tip, permissions, permissionsToAsk -> fragment.checkPermissions(permissionsToAsk));
    }

    private static PermissonAskDialog show(Context context, MenuItem tip, String[] permissions, Asker asker) {
        PermissonAskDialog dialog = new PermissonAskDialog(context, tip.title, tip.hint, tip.iconRes);
        dialog.setOnViewClickListener(new PermissonAskDialog.OnViewClickListener() {
            @Override
            public void onAcceptClicked(Dialog shown, View view) {
                shown.dismiss();
                asker.checkPermissions(permissions);
            }

            @Override
            public void onRejectClicked(Dialog shown, View view) {
                shown.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }
}
