/*
 * For each file, BaseQuickAdapter calls convert, which puts the name and createTime into the row's
 * text views and chooses the type icon from fileType.
 */
package jiguang.chat.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import jiguang.chat.R;
import jiguang.chat.entity.ClassFileBean;

/**
 * A class group's files: an icon by kind, the name and the time.
 */
public class ClassFilesAdapter extends BaseQuickAdapter<ClassFileBean.ClassFileBeanItem, BaseViewHolder> {

    public ClassFilesAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassFileBean.ClassFileBeanItem item) {
        helper.setText(R.id.tv_class_file_name, item.fileName);
        helper.setText(R.id.tv_class_file_time, item.createTime);
        // The literal is compared first, so a null fileType falls through to file_doc_ico. The
        // match is case-sensitive: "Image" or "pdf" also get the document icon.
        int icon = "image".equals(item.fileType) ? R.drawable.file_image_ico
                : "audio".equals(item.fileType) ? R.drawable.file_audio_ico
                : "video".equals(item.fileType) ? R.drawable.file_video_ico : R.drawable.file_doc_ico;
        ((ImageView) helper.getView(R.id.iv_class_file_type)).setImageResource(icon);
    }
}
