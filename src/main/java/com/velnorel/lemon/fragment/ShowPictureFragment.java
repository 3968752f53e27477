/*
 * Inflates a full-page ImageView, has Glide load the URL from the pic_url argument into it, and
 * finishes the host activity when the picture is tapped.
 */
package com.velnorel.lemon.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velnorel.lemon.R;

/**
 * One picture (argument "pic_url") over the whole page; a tap closes the viewer.
 */
public class ShowPictureFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView picture = (ImageView) inflater.inflate(R.layout.fragment_show_picture, container, false);
        // Glide.with(this) ties the load to this fragment's lifecycle, so the load stops when the
        // fragment goes.
        Glide.with(this).load(getArguments().getString("pic_url")).into(picture);
        // finish closes the whole host activity, not just this fragment, so any other content of
        // that activity closes too.
        picture.setOnClickListener(v -> getActivity().finish());
        return picture;
    }
}
