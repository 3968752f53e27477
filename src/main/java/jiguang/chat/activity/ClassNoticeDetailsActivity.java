/*
 * Shows a class notice, fetched by the id in "arguments_one", in the punch-detail layout: the
 * title goes in the title view, and the content followed by publisher and creation time goes in
 * the body. The header shows the group name of the class from "arguments_two", or the generic
 * notice title if that extra is absent.
 */
package jiguang.chat.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.galtalin.baselib.views.HeaderView;
import com.velnorel.lemon.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.R;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.NoticeDetailsItemBean;
import jiguang.chat.presenter.BasePresenter;
import jiguang.chat.presenter.LoadCallback;

/**
 * A class notice (extras "arguments_one" its id, "arguments_two" the class).
 */
public class ClassNoticeDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_detail);
        // Null when no class was passed, a case the header text below handles.
        ClassInfoBean.ClassInfoDetails.ClassInfo classInfo = getIntent().getParcelableExtra("arguments_two");
        ((HeaderView) findViewById(R.id.header_view))
                .setText(R.id.header_title, classInfo == null ? getString(R.string.notice_details) : classInfo.groupName)
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        Map<String, Object> params = new HashMap<>();
        params.put("noticeId", getIntent().getStringExtra("arguments_one"));
        BasePresenter<NoticeDetailsItemBean> presenter = new BasePresenter<>();
        presenter.setCallback(new LoadCallback<NoticeDetailsItemBean>() {
            @Override
            public void onStartLoad() {
            }

            @Override
            public void onSuccess(NoticeDetailsItemBean data) {
                ((TextView) findViewById(R.id.tv_detail_title)).setText(data.result.title);
                ((TextView) findViewById(R.id.tv_detail_content)).setText(
                        data.result.content + "\n\n" + data.result.publisher + "  " + data.result.createTime);
            }

            @Override
            public void onFailed(boolean showMessage, String msg) {
                showToast(msg);
            }
        });
        presenter.subscribe(BasePresenter.service().getNoticeDetails(params));
    }
}
