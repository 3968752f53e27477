/*
 * Hosts GetAuthCodeFragment in the layout's container and passes it the value 1 under
 * arguments_two.
 */
package com.velnorel.lemon.activity;

import android.os.Bundle;

import com.velnorel.lemon.R;
import com.velnorel.lemon.fragment.GetAuthCodeFragment;

/**
 * Binds a mobile number to the logged-in account: the number, then its SMS code.
 */
public class CompletePhoneInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_register);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the fragment it had, and adding again would stack a second one.
        if (savedInstanceState == null) {
            GetAuthCodeFragment phone = new GetAuthCodeFragment();
            Bundle args = new Bundle();
            args.putInt("arguments_two", 1);
            phone.setArguments(args);
            getFragmentManager().beginTransaction().add(R.id.container, phone).commit();
        }
    }
}
