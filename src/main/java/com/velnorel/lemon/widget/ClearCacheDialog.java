/*
 * Asks the user to confirm clearing the cache, then wipes cached data, other stored data and saved
 * user info before closing. It reuses the phone-info layout and relabels its title, message and
 * two buttons in code. A caller can register an OnDialogListener. Its onConfirm fires at once on
 * the confirm tap, and onFinished fires about 100 ms later through the handler. removeAllMsg drops
 * that pending message so onFinished no longer fires.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.utils.CacheManager;
import com.velnorel.lemon.utils.DataCleaner;
import com.velnorel.lemon.utils.ScreenUtils;
import com.velnorel.lemon.utils.UserInfoManager;

public class ClearCacheDialog extends BaseDialog {

    private OnDialogListener onDialogListener;
    /**
     * Any message, whatever its what value, triggers onFinished. The only sender is the confirm
     * click, which posts what 0. A dialog with no listener set ignores the message.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(onDialogListener!=null){
                onDialogListener.onFinished();
            }
        }
    };
    public ClearCacheDialog(Context context) {
        super(context);
    }

    @Override
    public BaseDialog bindData(Object info) {
       return  this;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.dialog_complete_phone_info;
    }
    /**
     * A null token matches every pending callback and message, so a queued onFinished is dropped
     * once this runs.
     */
    public void removeAllMsg(){
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }
    @Override
    public View setContentView() {
        View contentView= LayoutInflater.from(getContext()).inflate(generateContentViewId(),null);
        getWindow().setContentView(contentView);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params= getWindow().getAttributes();
        ScreenUtils.init(getContext());
        // Integer math multiplies before it divides, so a 1080 px wide screen gives 1080 * 4 / 5 =
        // 864 px. Height wraps the content.
        params.width=ScreenUtils.getScreenWidth()*4/5;
        params.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // Neither back nor an outside touch cancels the dialog, so it closes only through its two
        // buttons.
        setCancelable(false);
        return contentView;
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    @Override
    public void setViewBehavior(View view) {
        TextView tip= view.findViewById(R.id.tip);
        TextView content= view.findViewById(R.id.content);
        // The shared layout's back_to_login and go_to views are used here as the confirm and
        // cancel buttons.
        TextView clean= view.findViewById(R.id.back_to_login);
        TextView cancel= view.findViewById(R.id.go_to);

        tip.setText("提示");
        content.setText("清除缓存可能会造成部分数据丢失，确认清除缓存吗？");
        clean.setText(R.string.confirm);
        clean.setVisibility(View.VISIBLE);
        cancel.setText(R.string.cancel);
        clean.setTextColor(getContext().getResources().getColor(R.color.main_color));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        clean.setOnClickListener(v -> {
            if(onDialogListener!=null){
                onDialogListener.onConfirm();
            }
            // The delayed message is queued before the clearing calls run. A handler on this same
            // thread handles it only after the click handler returns.
            handler.sendEmptyMessageDelayed(0,100);
            CacheManager.getInstance().clearCache(getContext());
            DataCleaner.clean(getContext());
            UserInfoManager.clear(getContext());
            dismiss();
        });
    }

    public interface OnDialogListener{
        void onConfirm();
        void onFinished();
    }
}
