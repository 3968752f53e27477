package jiguang.chat.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Tells a teacher who is no class master that only class masters create class groups.
 */
public class CannotCreateGroupDialog extends AlertDialog {

    public CannotCreateGroupDialog(Context context) {
        super(context);
        setMessage("只有班主任可以创建班级群");
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> dismiss());
    }
}
