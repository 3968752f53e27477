/*
 * Hosts a single fragment chosen by the code of a CheckVertifyCodeResponse passed in the intent
 * under "arguments_one", with a phone number under "arguments_two". loadFragment builds the
 * fragment through createFragment and hands it the phone number. For role selection it also hands
 * over the response data, then places the fragment in R.id.container. A missing response or an
 * unrecognised code leaves the container empty while the activity stays open.
 */
package com.velnorel.lemon.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.CheckVertifyCodeResponse;
import com.velnorel.lemon.fragment.FragmentBase;
import com.velnorel.lemon.fragment.ImproveIdentityInformation;
import com.velnorel.lemon.fragment.SelectedRoleFragment;

import java.io.Serializable;

/**
 * 展示一个页面的Activity
 */
public class ShowFragmentActivity extends BaseActivity {
    private String className = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_register);
        loadFragment();
    }

    /**
     * 加载Fragment
     */
    private void loadFragment() {

        CheckVertifyCodeResponse responeModel = (CheckVertifyCodeResponse) this.getIntent().getSerializableExtra("arguments_one");
        String phoneNumoer = getIntent().getStringExtra("arguments_two");
        if (responeModel == null) {

            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        // Only "1" and "0" yield a fragment. A null code makes the string switch in createFragment
        // throw NullPointerException.
        FragmentBase fragmentBase = createFragment(responeModel.code);
        if (fragmentBase == null) {

            return;
        }
        Bundle arguments = new Bundle();
        // The phone number is stored under "arguments_one" for both fragment types. If the extra
        // was missing, null is stored.
        arguments.putString("arguments_one", phoneNumoer);
        if (fragmentBase instanceof SelectedRoleFragment) {//选择角色

            // The response data must really be Serializable here, or the cast throws
            // ClassCastException.
            arguments.putSerializable("arguments_two", (Serializable) responeModel.data);
        }
        fragmentBase.setArguments(arguments);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragmentBase);
        // The only fragment stays off the back stack, so back on it closes the activity.
        fragmentTransaction.commit();
    }

    /**
     * 根据类型创建Fragment
     *
     * @param possibleRole 账号可能的角色
     */
    private FragmentBase createFragment(String possibleRole) {
        FragmentBase targetFragment = null;
        switch (possibleRole) {

            case "1"://选择角色
                targetFragment = new SelectedRoleFragment();
                break;

            case "0"://完善信息界面
                targetFragment = new ImproveIdentityInformation();
                break;
        }

        // Any code other than "1" or "0" returns null, which loadFragment treats as nothing to
        // show.
        return targetFragment;
    }
}
