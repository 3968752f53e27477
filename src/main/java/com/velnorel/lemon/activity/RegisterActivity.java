package com.velnorel.lemon.activity;

import android.os.Bundle;

import com.velnorel.lemon.R;
import com.velnorel.lemon.fragment.NewRegisterFragment;

/**
 * Registration: hosts its steps in R.id.container, starting with the phone and code.
 */
public class RegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_register);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new NewRegisterFragment()).commit();
        }
    }
}
