/*
 * Hosts the mobile-number login flow in one container and picks its first fragment from the
 * launching intent. When the boolean extra arguments_one is true, it shows
 * ImproveIdentityInformation and passes the string extra arguments_two to it as that fragment's
 * own arguments_one argument. Otherwise it shows GetAuthCodeFragment. Back presses are dropped
 * while the container holds SelectedRoleFragment or ImproveIdentityInformation.
 */
package com.velnorel.lemon.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.velnorel.lemon.R;
import com.velnorel.lemon.fragment.FragmentBase;
import com.velnorel.lemon.fragment.GetAuthCodeFragment;
import com.velnorel.lemon.fragment.ImproveIdentityInformation;
import com.velnorel.lemon.fragment.SelectedRoleFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_login_by_mobile_num)
public class LoginByMobileNumActivity extends BaseActivity {

    private String className = this.getClass().getSimpleName();

    @Override
    protected void setIsFullScreen() {
        setNoFullScreen(false);
    }

    @Override
    public void onBackPressed() {
        // Uses the platform fragment manager, the same one onCreate commits to, so it sees the
        // fragment placed in the container.
        Fragment currentFragment = getFragmentManager().findFragmentById(R.id.container);
        if (null != currentFragment
                && (currentFragment instanceof SelectedRoleFragment || currentFragment instanceof ImproveIdentityInformation))
            return;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        boolean regeditSuccess = getIntent().getBooleanExtra("arguments_one", false);
        String userId = getIntent().getStringExtra("arguments_two");

        // A missing extra reads as false, so a plain launch starts at GetAuthCodeFragment.
        FragmentBase firstFragment = regeditSuccess ? new ImproveIdentityInformation() : new GetAuthCodeFragment();

        if (regeditSuccess) {
            Bundle bundle = new Bundle();
            bundle.putString("arguments_one", userId);
            firstFragment.setArguments(bundle);
        }

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever the container already holds before adding the new fragment.
        transaction.replace(R.id.container, firstFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The first fragment stays off the back stack, so back on it closes the activity.
        transaction.commit();

    }
}
