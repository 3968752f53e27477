/*
 * Binds AddCommentActivity's annotated view fields by id from a source view and routes taps on the
 * two insert buttons to their click methods through debouncing listeners. unbind reverses this by
 * clearing the fields and detaching the listeners, and it may run only once.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;

public class AddCommentActivity_ViewBinding implements Unbinder {
    private AddCommentActivity target;

    /**
     * These references are kept so unbind can detach the click listeners after the target's fields
     * are cleared.
     */
    private View insertPicView;
    private View insertAudioView;

    @UiThread
    public AddCommentActivity_ViewBinding(AddCommentActivity target, View source) {
        this.target = target;

        // The required lookups fail with an exception naming the field when the layout lacks the
        // id.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
        target.rcyComments = Utils.findRequiredViewAsType(source, R.id.rcy_comments, "field 'rcyComments'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.insert_pic, "field 'insertPic' and method 'onInsertPicClicked'");
        target.insertPic = Utils.castView(view, R.id.insert_pic, "field 'insertPic'", ImageView.class);
        insertPicView = view;
        // DebouncingOnClickListener ignores taps that follow too quickly after one already
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInsertPicClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.insert_audio, "field 'insertAudio' and method 'onInsertAudioClicked'");
        target.insertAudio = Utils.castView(view, R.id.insert_audio, "field 'insertAudio'", ImageView.class);
        insertAudioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInsertAudioClicked();
            }
        });
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        target.flLoading = Utils.findRequiredView(source, R.id.fl_loading, "field 'flLoading'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCommentActivity target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.rcyComments = null;
        target.insertPic = null;
        target.insertAudio = null;
        target.etComment = null;
        target.flLoading = null;

        // Removing the listeners drops the anonymous classes' hold on the activity.
        insertPicView.setOnClickListener(null);
        insertPicView = null;
        insertAudioView.setOnClickListener(null);
        insertAudioView = null;
    }
}
