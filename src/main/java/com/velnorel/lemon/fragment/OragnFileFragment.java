/*
 * Shows a group's class files as a paged list and opens a tapped file according to its type. The
 * group comes from a Parcelable argument; loadData builds a ClassFilePresenter for that group and
 * page 1, and the adapter's load-more callback asks the same presenter for pageNo. The callbacks
 * share pageNo: on the first page they use full-screen states, on later pages the adapter footer,
 * and pageNo advances only after a full page. Once a page with data arrives, the loaded flag makes
 * init and loadData return at once.
 */
package com.velnorel.lemon.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.route.Router;
import com.vondear.rxtool.view.RxToast;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import jiguang.chat.activity.CustomVideoPlayer;
import jiguang.chat.activity.fragment.FragmentBaseV4Loading;
import jiguang.chat.adapter.ClassFilesAdapter;
import jiguang.chat.entity.ClassFileBean;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.FileInfo;
import jiguang.chat.entity.PhotoBean;
import jiguang.chat.presenter.ClassFilePresenter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.pickerimage.utils.PathUtils;
import jiguang.chat.utils.FileOpenHelper;

public class OragnFileFragment extends FragmentBaseV4Loading<ClassFilePresenter>
        implements BaseQuickAdapter.OnItemClickListener, LoadCallback<ClassFileBean> {

    @BindView(R.id.rcy_file_list)
    RecyclerView                rcyFileList;
    private ClassFilesAdapter   classFilesAdapter;
    /**
     * The page to request next; it starts at 1 and only onSuccess raises it.
     */
    private int                 pageNo    = 1;
    /**
     * Reused for each image tap and cleared first, so the viewer gets only the tapped image.
     */
    private Queue<PhotoBean>    photoBeans = new LinkedList<>();
    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_oragn_file;
    }

    @Override
    public void getBundle() {
        super.getBundle();
        Bundle arguments = getArguments();
        // Without arguments classInfo stays null and loadData requests nothing.
        if (arguments == null) {
            return;
        }
        classInfo = arguments.getParcelable("arguments_one");
    }

    @Override
    protected void init() {
        if (isLoaded()) {
            return;
        }
        setUserVisibleHint(true);
        rcyFileList.setHasFixedSize(true);
        rcyFileList.setLayoutManager(new LinearLayoutManager(getActivity()));
        classFilesAdapter = new ClassFilesAdapter(R.layout.class_file);
        classFilesAdapter.setOnItemClickListener(this);
        classFilesAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the presenter built in loadData; pageNo already points past the last full
                // page.
                presenter.setPageNo(pageNo);
                presenter.load();
            }
        }, rcyFileList);
        rcyFileList.setAdapter(classFilesAdapter);
    }

    @Override
    protected void loadData() {
        if (classInfo == null) {
            return;
        }
        if (isLoaded()) {
            return;
        }
        // Each load creates a new presenter for the group and the current page, with this fragment
        // as its callback.
        presenter = new ClassFilePresenter(getActivity());
        presenter.setGroupId(classInfo.groupId);
        presenter.setPageNo(pageNo);
        presenter.setCallback(this);
        presenter.load();
    }

    @Override
    protected void reLoad() {
        // A tap on the error view asks for the page again.
        loadData();
    }

    @Override
    public void onFailed(boolean netWorkError, String message) {
        // A failed first page replaces the screen with the error view, whose retry goes through
        // reLoad; a failed later page only marks the footer so that more can be requested again.
        if (pageNo == 1) {
            showError();
        } else {
            classFilesAdapter.loadMoreFail();
        }
        if (netWorkError) {
            RxToast.normal(message);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ClassFileBean.ClassFileBeanItem item =
                (ClassFileBean.ClassFileBeanItem) adapter.getItem(position);
        if (item == null) {
            return;
        }
        // File types are matched by exact string; any other value, null included, goes to the
        // generic opener by id and name.
        if ("image".equals(item.fileType)) {
            photoBeans.clear();
            PhotoBean photoBean = new PhotoBean();
            photoBean.setPath(PathUtils.formatUrl(item.fileUrl));
            photoBeans.add(photoBean);
            Router.getInstance().build("velnorel://www.velnorel.cn/lemon/photo_view")
                    .withSerializable("path", (Serializable) photoBeans)
                    .withBoolean("isDownloadAvalibale", true)
                    .withInt("position", 0)
                    .navigation(getActivity());
        } else if ("audio".equals(item.fileType)) {
            // An empty URL plays nothing.
            if (!TextUtils.isEmpty(item.fileUrl)) {
                String formartUrl = PathUtils.formatUrl(item.fileUrl);
                FileOpenHelper.playAudio(getActivity(), formartUrl);
            }
        } else if ("video".equals(item.fileType)) {
            FileInfo fileInfo = new FileInfo();
            fileInfo.fileUrl = PathUtils.formatUrl(item.fileUrl);
            fileInfo.fileName = item.fileName;
            CustomVideoPlayer.launch(getActivity(), fileInfo);
        } else {
            FileOpenHelper.openFile(getActivity(), item.id, item.fileName);
        }
    }

    @Override
    public void onStartLoad() {
        // Only the first page covers the screen; later pages show the adapter's footer.
        if (pageNo == 1) {
            showLoading();
        }
    }

    @Override
    public void onSuccess(ClassFileBean data) {
        List<ClassFileBean.ClassFileBeanItem> result = data.result;
        // With no items, page 1 shows the empty view with "暂无文件", while a later page keeps the
        // list and ends load-more. The loaded flag stays unset, so loadData can ask again.
        if (result == null || result.isEmpty()) {
            setEmptyContent("暂无文件");
            if (pageNo == 1) {
                showEmpty();
            } else {
                showSuccess();
                classFilesAdapter.loadMoreEnd();
            }
            return;
        }
        showSuccess();
        // From here on, init and loadData skip their work.
        setLoaded(true);
        if (pageNo == 1) {
            classFilesAdapter.setNewData(result);
        } else {
            classFilesAdapter.addData(result);
        }
        // A page with at least PAGE_SIZE items counts as full: pageNo moves, say, from 1 to 2 and
        // more can be loaded, while a shorter page marks the end.
        if (result.size() >= ClassFilePresenter.PAGE_SIZE) {
            pageNo++;
            classFilesAdapter.loadMoreComplete();
        } else {
            classFilesAdapter.loadMoreEnd();
        }
    }

}
