/*
 * Login screen with two radio tabs that trade emphasis: the checked tab gets larger bold text and
 * the other gets smaller normal text.
 */
package com.velnorel.lemon.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velnorel.lemon.R;
import com.vondear.rxtool.RxImageTool;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initRadioGroup();
    }

    /**
     * 初始化单选按钮
     */
    private void initRadioGroup() {
        final RadioGroup rgGroup = findViewById(R.id.rg_group);
        final RadioButton rbCode = findViewById(R.id.rb_verrification_code);
        final RadioButton rbAccount = findViewById(R.id.rb_account);

        // The listener fires only when the checked button changes, so the layout's own text
        // styling holds until the first switch. Any id other than the code tab styles the account
        // tab as selected.
        rgGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_verrification_code) {
                updateTabStyle(rbCode, rbAccount);
            } else {
                updateTabStyle(rbAccount, rbCode);
            }
        });
    }

    /**
     * 更新标签样式
     */
    private void updateTabStyle(RadioButton selectedButton, RadioButton unselectedButton) {
        // Both sizes go through sp2px before setTextSize: 18 for the selected button and 14 for
        // the other.
        int unselectedTextSize = RxImageTool.sp2px(14.0F);

        selectedButton.setTextSize(RxImageTool.sp2px(18.0F));
        selectedButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        unselectedButton.setTextSize(unselectedTextSize);
        unselectedButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

}
