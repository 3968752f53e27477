/*
 * Binds OragnFileFragment's rcyFileList to the RecyclerView with id rcy_file_list and clears it
 * again in unbind.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class OragnFileFragment_ViewBinding implements Unbinder {
	private OragnFileFragment target;

	@UiThread
	public OragnFileFragment_ViewBinding(OragnFileFragment target, View source) {
		this.target = target;

		// The lookup is required, so a layout without this id fails here and the field is never
		// left null.
		target.rcyFileList = Utils.findRequiredViewAsType(source, R.id.rcy_file_list, "field 'rcyFileList'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		OragnFileFragment target = this.target;
		// A second unbind throws because the first one cleared the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rcyFileList = null;
	}
}
