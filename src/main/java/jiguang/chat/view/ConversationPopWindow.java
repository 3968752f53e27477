/*
 * A drop-down menu whose single entry opens the screen for choosing the members of a new group.
 */
package jiguang.chat.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.velnorel.lemon.activity.InvitingUserIntoWorkGroupActivity;

import jiguang.chat.R;

/**
 * The group list's menu: create a group, by choosing its members.
 */
public class ConversationPopWindow extends PopupWindow {

    public ConversationPopWindow(int width, int height, Context context) {
        // Focusable, and with outside touches and a background set, so a tap outside it or the
        // back key closes it.
        super(LayoutInflater.from(context).inflate(R.layout.pop_conversation, null), width, height, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        getContentView().findViewById(R.id.tv_create_group).setOnClickListener(v -> {
            dismiss();
            // Closes itself before starting the member-choosing screen, with arg1 set to false.
            context.startActivity(new Intent(context, InvitingUserIntoWorkGroupActivity.class).putExtra("arg1", false));
        });
    }

    public void showPop(View anchor) {
        showAsDropDown(anchor);
    }
}
