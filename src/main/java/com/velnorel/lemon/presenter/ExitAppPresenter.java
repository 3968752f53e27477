package com.velnorel.lemon.presenter;

import java.util.HashMap;

import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.presenter.BasePresenter;

/**
 * Ends the session on the server; the answer is not waited for.
 */
public class ExitAppPresenter extends BasePresenter<CommonBooleanRespones> {

    public void exitApp() {
        subscribe(service().logout(new HashMap<>()));
    }
}
