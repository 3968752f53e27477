package com.galtalin.baselib.callback;

import com.galtalin.baselib.R;
import com.kingja.loadsir.callback.Callback;

/**
 * Empty state, with its text in no_content.
 */
public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.empty_layout;
    }
}
