package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * Completes the user's profile: the real name, edited and saved as the profile editor does it.
 */
public class CompleteInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, EditTextActivity.class).putExtra("Edit_Type", 3));
        finish();
    }
}
