/*
 * Binds each MenuItem to a menu row: title and hint text, an icon taken from a drawable resource
 * id, and a red dot that is shown or removed according to showDot.
 */
package com.velnorel.lemon.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtalin.baselib.bean.MenuItem;
import com.velnorel.lemon.R;

import java.util.List;

/**
 * The rows of the personal tab's menus: icon, title, hint, and a red dot when asked.
 */
public class PersonalMenuAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {

    public PersonalMenuAdapter(int layoutResId, List<MenuItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuItem item) {
        helper.setText(R.id.title, item.title);
        helper.setText(R.id.subtitle, item.hint);
        ((ImageView) helper.getView(R.id.icon)).setImageResource(item.iconRes);
        // GONE frees the dot's space on rows without one, and setting it on every bind clears a
        // dot left behind on a recycled view.
        helper.getView(R.id.iv_dot).setVisibility(item.showDot ? View.VISIBLE : View.GONE);
    }
}
