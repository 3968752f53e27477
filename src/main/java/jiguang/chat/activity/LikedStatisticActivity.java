/*
 * Shows a paged list of the users who liked a target whose id arrives as the "arguments_one"
 * extra. init sets up the header and a RecyclerView with thin spacing, and gives LikedUserAdapter
 * a load-more listener that requests the current pageIndex. It then creates the LikedPresenter,
 * registers itself as the callback, and loads page 1. pageIndex is shared state: the loading view,
 * the empty and error views, and the choice between replacing and appending data all depend on
 * whether it is 1.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.RxImageTool;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.adapter.LikedUserAdapter;
import jiguang.chat.decoration.SpaceItemDecoration;
import jiguang.chat.entity.LikedBean;
import jiguang.chat.presenter.LikedPresenter;
import jiguang.chat.presenter.LoadCallback;

/**
 * 点赞统计页
 */
public class LikedStatisticActivity extends BaseActivity<LikedPresenter> implements LoadCallback {
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.rcy_user)
    RecyclerView rcyUser;

    private LikedUserAdapter adapter;
    /**
     * The 1-based page to request next; it moves forward only after a page comes back holding at
     * least PAGE_SIZE users.
     */
    private int pageIndex = 1;

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_liked_statistic;
    }

    @Override
    protected void init() {
        headerView.setText(R.id.header_title, "点赞统计")
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        Intent intent = getIntent();
        String classId = intent.getStringExtra("arguments_one");

        rcyUser.setLayoutManager(new LinearLayoutManager(this));
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(RxImageTool.dp2px(0.5f));
        itemDecoration.setIncludeEdge(true);
        rcyUser.addItemDecoration(itemDecoration);

        adapter = new LikedUserAdapter(R.layout.liked_user_item);
        // The listener uses the presenter field, which is assigned a few lines below before any
        // load runs.
        adapter.setOnLoadMoreListener(()->{
            presenter.setPageIndex(pageIndex);
            presenter.load();
        },rcyUser);
        rcyUser.setAdapter(adapter);

        presenter = new LikedPresenter(this);
        presenter.setCallback(this);
        presenter.setPageIndex(pageIndex);
        presenter.setTargetId(classId);
        presenter.load();
    }


    public void showLikedUsers(LikedBean bean){
        List<LikedBean.LikedUser> users = bean.result;
        if(!users.isEmpty()){
            showSuccess();
        }else{
            setEmptyContent("暂无点赞用户！");
            // An empty first page shows the empty view, while an empty later page only ends paging
            // and keeps the rows already loaded.
            if(pageIndex == 1){
                showEmpty();
            }else{
                adapter.loadMoreEnd();
            }
        }
        // Page 1 replaces the adapter's data and later pages append to it.
        if(pageIndex == 1){
            adapter.setNewData(users);
        }else{
            adapter.addData(users);
        }
        // For example, a full first page moves pageIndex from 1 to 2 and allows another load-more,
        // while a shorter page leaves pageIndex unchanged and ends paging.
        if(users.size()>= LikedPresenter.PAGE_SIZE){
            pageIndex++;
            adapter.loadMoreComplete();
        }else{
            adapter.loadMoreEnd();
        }
    }

    @Override
    protected void reload() {
        // The reload asks again for the current pageIndex, which after a failed first load is
        // still 1.
        presenter.load();
    }

    @Override
    public void onStartLoad() {
        // Only the first page swaps in the loading view; later pages rely on the adapter's
        // load-more footer.
        if(pageIndex == 1) {
            showLoading();
        }
    }

    @Override
    public void onSuccess(Object data) {
        LikedBean bean = (LikedBean) data;
        showLikedUsers(bean);
    }

    @Override
    public void onFailed(boolean error, String msg) {
        // A failed first page shows the error view, whose tap reloads; a failed later page keeps
        // the loaded list on screen.
        if(pageIndex == 1){
            showError();
        }
        if(adapter!=null) {
            adapter.loadMoreFail();
        }
    }
}
