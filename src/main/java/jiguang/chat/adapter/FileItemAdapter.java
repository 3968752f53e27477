/*
 * For each File, convert shows its name and its size in readable units from
 * Formatter.formatFileSize. Taps on the send button go to BaseQuickAdapter's child-click listener.
 */
package jiguang.chat.adapter;

import android.text.format.Formatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.List;

import jiguang.chat.R;

/**
 * Files of the phone: name, size, and a button that sends the file.
 */
public class FileItemAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    public FileItemAdapter(int layoutResId, List<File> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, File item) {
        helper.setText(R.id.tv_file_item_name, item.getName());
        // The size is read from disk at bind time; for a file that no longer exists, File.length
        // gives 0.
        helper.setText(R.id.tv_file_item_size, Formatter.formatFileSize(mContext, item.length()));
        // Registers the send button's id, so BaseQuickAdapter reports its taps to the
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.send);
    }
}
