/*
 * Builds each grid cell from an ApplicationResult, reusing a recycled cell view when the grid
 * offers one and loading the icon with Glide.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galtalin.baselib.utils.GlideUtils;
import com.velnorel.lemon.R;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;
import jiguang.chat.entity.ApplicationBean;
import jiguang.chat.pickerimage.utils.PathUtils;

/**
 * The application grid: each cell an icon and a name. type says which list it shows (1: all).
 */
public class ApplicationGridAdapter extends AppBaseAdapter<ApplicationBean.ApplicationResult> {

    public ApplicationGridAdapter(Context context, List<ApplicationBean.ApplicationResult> apps, int type) {
        super(context, apps);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is; otherwise the cell is inflated with attach set to
        // false, so the parent only supplies layout params.
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.item_application_grid, parent, false);
        ApplicationBean.ApplicationResult app = list.get(position);
        ((TextView) view.findViewById(R.id.tv_app_name)).setText(app.clientName);
        // The icon URL first goes through PathUtils.formatUrl, and app_default_ico is given for
        // both placeholder options.
        Glide.with(context).load(PathUtils.formatUrl(app.icon))
                .apply(GlideUtils.placeholderOptions(R.drawable.app_default_ico, R.drawable.app_default_ico))
                .into((ImageView) view.findViewById(R.id.iv_app_icon));
        return view;
    }
}
