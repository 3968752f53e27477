/*
 * Shows a person's name and number with two choices: call, which opens the dialer, or add to
 * contacts, which is left to a listener. Name and number must be set before the dialog is first
 * shown, because onCreate reads them only once into the text.
 */
package jiguang.chat.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import jiguang.chat.R;
import jiguang.chat.utils.ContactUtils;

/**
 * A person's number: call it, or add it to the address book.
 */
public class CallPhoneDialog extends Dialog {
    private String name;
    private String number;
    private OnAddContactsClicked onAddContactsClicked;

    public interface OnAddContactsClicked {
        void onAddContactsClicked(String name, String number);
    }

    public CallPhoneDialog(Context context) {
        super(context);
    }

    public void setOnAddContactsClicked(OnAddContactsClicked listener) {
        this.onAddContactsClicked = listener;
    }

    public void setMoblie(String number) {
        this.number = number;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_call_phone);
        ((TextView) findViewById(R.id.tv_call_number)).setText(name + "  " + number);
        // Dismisses first, then opens the dialer filled in with the number; ACTION_DIAL does not
        // place the call by itself.
        findViewById(R.id.tv_call).setOnClickListener(v -> {
            dismiss();
            ContactUtils.callPhone(getContext(), number);
        });
        // Without a listener, this button only closes the dialog.
        findViewById(R.id.tv_add_contact).setOnClickListener(v -> {
            dismiss();
            if (onAddContactsClicked != null) {
                onAddContactsClicked.onAddContactsClicked(name, number);
            }
        });
    }
}
