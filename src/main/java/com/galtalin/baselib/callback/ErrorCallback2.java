package com.galtalin.baselib.callback;

import com.galtalin.baselib.R;
import com.kingja.loadsir.callback.Callback;

/**
 * Error state: a tap on it reloads.
 */
public class ErrorCallback2 extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_error;
    }

    @Override
    protected boolean reloadOnClick() {
        return true;
    }
}
