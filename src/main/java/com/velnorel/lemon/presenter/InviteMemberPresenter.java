package com.velnorel.lemon.presenter;

import android.app.Activity;

/**
 * Invites people into an existing group: the same submission as CreateGroupSubmitPresenter.
 */
public class InviteMemberPresenter extends CreateGroupSubmitPresenter {

    public InviteMemberPresenter(Activity activity) {
        super(activity);
    }
}
