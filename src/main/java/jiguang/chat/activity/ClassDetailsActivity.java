/*
 * Loads a class group's members through the "normal" API client and flattens them into rows for
 * one RecyclerView. A heading row is inserted wherever a member's role differs from the one
 * before. Headings are bare ClassMember objects that carry only the role, in remark1.
 * MembersAdapter tells them apart from members by their null userid and sends each kind to its own
 * item provider. The adapter holds the same list as the activity, so the load callback edits rows
 * and then notifies the adapter.
 */
package jiguang.chat.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.galtalin.baselib.views.HeaderView;
import com.velnorel.lemon.activity.BaseActivity;
import com.velnorel.lemon.adapter.provider.ClassMemberAdapter;
import com.velnorel.lemon.adapter.provider.RoleTextAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.R;
import jiguang.chat.entity.ClassMemberBean;
import jiguang.chat.network.ApiClient;
import jiguang.chat.presenter.BasePresenter;
import jiguang.chat.presenter.LoadCallback;

/**
 * A class group's members (extra "group_id"), under a heading for each role.
 */
public class ClassDetailsActivity extends BaseActivity {
    /**
     * The adapter holds this list by reference, and each load rebuilds it in place.
     */
    private final List<ClassMemberBean.ClassMember> rows = new ArrayList<>();
    private final MembersAdapter adapter = new MembersAdapter(rows);

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_details);
        ((HeaderView) findViewById(R.id.header_view)).setText(R.id.header_title, R.string.class_members)
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        RecyclerView list = findViewById(R.id.rcy_members);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        Map<String, Object> params = new HashMap<>();
        // Sent as groupId. If the extra is missing, null goes into params.
        params.put("groupId", getIntent().getStringExtra("group_id"));
        BasePresenter<ClassMemberBean> presenter = new BasePresenter<>();
        presenter.setCallback(new LoadCallback<ClassMemberBean>() {
            @Override
            public void onStartLoad() {
            }

            @Override
            public void onSuccess(ClassMemberBean data) {
                // Cleared first so a second load replaces the old rows instead of adding to them.
                rows.clear();
                String role = null;
                for (ClassMemberBean.ClassMember member : data.result) {
                    // A heading appears only when the role differs from the previous member's.
                    // Roles A, A, B, A therefore give headings A, B, A, so the server must group
                    // members by role. A first member whose roles is null gets no heading, because
                    // null equals the starting null.
                    if (!TextUtils.equals(role, member.roles)) {
                        role = member.roles;
                        // The heading row leaves userid null, which is the field getItemViewType
                        // checks.
                        ClassMemberBean.ClassMember heading = new ClassMemberBean.ClassMember();
                        heading.remark1 = role;
                        rows.add(heading);
                    }
                    rows.add(member);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(boolean showMessage, String msg) {
                showToast(msg);
            }
        });
        presenter.subscribe(ApiClient.getInstance("normal").getGroupUserList(params));
    }

    /** Role headings (no user id) through RoleTextAdapter, members through ClassMemberAdapter. */
    private static class MembersAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        private final List<ClassMemberBean.ClassMember> rows;
        /**
         * Index 0 renders headings and index 1 renders members; provider and getItemViewType both
         * rely on this order.
         */
        private final BaseItemProvider[] providers = {new RoleTextAdapter(), new ClassMemberAdapter(false)};

        MembersAdapter(List<ClassMemberBean.ClassMember> rows) {
            this.rows = rows;
        }

        private BaseItemProvider provider(int viewType) {
            // Any view type other than the heading provider's goes to the member provider.
            return providers[0].viewType() == viewType ? providers[0] : providers[1];
        }

        @Override
        public int getItemViewType(int position) {
            // A real member whose userid is null would be drawn as a heading.
            return rows.get(position).userid == null ? providers[0].viewType() : providers[1].viewType();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseItemProvider provider = provider(viewType);
            // The providers are built without a context, so it is set here from the parent before
            // the row is inflated and bound.
            provider.mContext = parent.getContext();
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(provider.layout(), parent, false));
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Works out the row's type again from its position to pick the provider that binds it.
            provider(getItemViewType(position)).convert(holder, rows.get(position), position);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
