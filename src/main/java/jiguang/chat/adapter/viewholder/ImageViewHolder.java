/*
 * Holds the five child views of one image item, each found once by id in the constructor so
 * binding code can reuse them.
 */
package jiguang.chat.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import jiguang.chat.R;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public ImageView imageCover;
    public ImageView removeBtn;
    public ProgressBar itemProgress;
    public TextView errorTip;

    public ImageViewHolder(View itemView) {
        super(itemView);
        imageCover = itemView.findViewById(R.id.iv_img);
        removeBtn = itemView.findViewById(R.id.remove_pic);
        itemProgress = itemView.findViewById(R.id.item_progress);
        errorTip = itemView.findViewById(R.id.error_tip);
        // Found by id like the others, so it is null if the inflated layout has no view with that
        // id.
        rootView = itemView.findViewById(R.id.parent_view);
    }
}
