/*
 * The view type of each row is its PhotoBean's type. Type 2 gets the image layout, and every other
 * type gets the voice layout. onBindViewHolder fills each holder from its bean. Taps on the remove
 * buttons and on the voice player all go to one OnItemChildClickListener with the current
 * position. To change a row, a caller changes the bean in the list and notifies.
 */
package jiguang.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.adapter.viewholder.ImageViewHolder;
import jiguang.chat.adapter.viewholder.VoiceViewHolder;
import jiguang.chat.entity.PhotoBean;

/**
 * The attachments of a comment being written: pictures (type 2) with their upload progress and
 * voice clips (type 4) with their length. It shows the very list handed to setNewData.
 */
public class DraftCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the only type checked; a row of any other type, not just 4, is inflated as a voice
     * row.
     */
    private static final int TYPE_IMAGE = 2;
    private final Context context;
    /**
     * Starts as an empty list, so getItemCount works before setNewData is first called.
     */
    private List<PhotoBean> data = new ArrayList<>();
    private OnItemChildClickListener mOnItemChildClickListener;

    public interface OnItemChildClickListener {
        void onItemChildClick(DraftCommentsAdapter adapter, View view, int position);
    }

    public DraftCommentsAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
    }

    public List<PhotoBean> getData() {
        return data;
    }

    public PhotoBean getItemData(int position) {
        return data.get(position);
    }

    /**
     * The caller's list is stored itself, not copied, so later changes to it show after a notify.
     * A null list makes getItemCount throw.
     */
    public void setNewData(List<PhotoBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setmOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The bind step branches on the holder's class, and that class was chosen from this same
        // value.
        return data.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_IMAGE) {
            return new ImageViewHolder(inflater.inflate(R.layout.draft_image_item, parent, false));
        }
        return new VoiceViewHolder(inflater.inflate(R.layout.draft_voice_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoBean item = data.get(position);
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            Glide.with(context).load(item.getFile()).into(imageHolder.imageCover);
            // The progress bar is shown only while isShowProgress is set on the bean.
            imageHolder.itemProgress.setVisibility(item.isShowProgress ? View.VISIBLE : View.GONE);
            imageHolder.itemProgress.setMax(100);
            // Shows a percentage. For example, 512 of 2048 bytes gives 512*100/2048 = 25. A
            // totalSize of 0 or less shows 0, which also avoids dividing by zero.
            imageHolder.itemProgress.setProgress(item.totalSize <= 0 ? 0 : (int) (item.currentSize * 100 / item.totalSize));
            imageHolder.errorTip.setVisibility(item.isUploadError ? View.VISIBLE : View.GONE);
            // Rebinding sets a new click listener, which replaces the one left on a reused view.
            listen(imageHolder.removeBtn, holder);
        } else {
            VoiceViewHolder voiceHolder = (VoiceViewHolder) holder;
            voiceHolder.voicePlay.setDuration(item.duration);
            voiceHolder.uploadFailed.setVisibility(item.isUploadError ? View.VISIBLE : View.GONE);
            // Both the player and the remove button report to the same callback; the listener
            // tells them apart by the view it receives.
            listen(voiceHolder.voicePlay, holder);
            listen(voiceHolder.removeBtn, holder);
        }
    }

    private void listen(View view, RecyclerView.ViewHolder holder) {
        view.setOnClickListener(v -> {
            // The position is read when the click happens, not when the row was bound, so it stays
            // right after rows above are removed. NO_POSITION, for a row already removed or not
            // yet laid out, skips the callback.
            int position = holder.getAdapterPosition();
            if (mOnItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemChildClickListener.onItemChildClick(this, v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
