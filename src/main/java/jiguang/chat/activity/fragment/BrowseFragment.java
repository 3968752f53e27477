/*
 * Shows one photo of the viewer. newInstance stores the PhotoBean in the arguments under "photo",
 * and onCreateView reads it back, chooses what to load and has Glide put it into the inflated
 * ImageView. A long press is passed to the listener set with setOnPicLongClickListener.
 */
package jiguang.chat.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

import jiguang.chat.R;
import jiguang.chat.entity.PhotoBean;
import jiguang.chat.pickerimage.utils.PathUtils;

/**
 * One photo of the viewer, from the server or the phone; a long press is reported.
 */
public class BrowseFragment extends Fragment {
    /**
     * Kept on this instance only, not in the arguments; while it is null, long presses are still
     * consumed but reported to no one.
     */
    private OnPicLongClickListener listener;

    public interface OnPicLongClickListener {
        void onLongClick(View view);
    }

    public static BrowseFragment newInstance(PhotoBean photo) {
        Bundle args = new Bundle();
        args.putSerializable("photo", photo);
        BrowseFragment fragment = new BrowseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnPicLongClickListener(OnPicLongClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView picture = (ImageView) inflater.inflate(R.layout.fragment_show_picture, container, false);
        String path = ((PhotoBean) getArguments().getSerializable("photo")).getPath();
        // isFile is false for a missing path or a directory, so such a path is treated as a server
        // path and formatted into a URL.
        Object source = new File(path).isFile() ? new File(path) : PathUtils.formatUrl(path);
        Glide.with(this).load(source).into(picture);
        picture.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onLongClick(v);
            }
            // Returning true consumes the long press even with no listener, so no click follows
            // it.
            return true;
        });
        return picture;
    }
}
