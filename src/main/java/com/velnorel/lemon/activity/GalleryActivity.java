/*
 * Shows a paged list of a course's pictures and, in editable mode, lets the user select pictures
 * and delete them. loadGallery reads the course id and the editable flag from the intent and
 * starts GalleryListPresenter; its onGalleryLoaded callback builds or fills the GalleryAdapter and
 * drives paging through pageIndex. The header button toggles select mode, and the remove icon
 * joins the selected URLs and sends them through GalleryDeletePresenter. onDeleteResult then
 * resets the mode and reloads from page 0.
 */
package com.velnorel.lemon.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.GalleryAdapter;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.GalleryBean;
import com.velnorel.lemon.presenter.GalleryDeletePresenter;
import com.velnorel.lemon.presenter.GalleryListPresenter;
import com.galtalin.baselib.views.HeaderView;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

import jiguang.chat.utils.ToastUtils;

public class GalleryActivity extends BaseActivity implements GalleryDeletePresenter.DeleteCallback, GalleryListPresenter.ListCallback {
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.rcy_gallery)
    RecyclerView rcyGallery;
    @BindView(R.id.reomve_icon)
    TextView reomveIcon;
    private Unbinder unbinder;
    private String tag = getClass().getSimpleName();
    /**
     * Read from the "arguments_two" extra, default false. When false the select button is hidden,
     * so select mode and deletion cannot be reached.
     */
    private boolean isEditable;//是否可编辑

    private void loadGallery() {
        String courseId = getIntent().getStringExtra("arguments_one");
        isEditable = getIntent().getBooleanExtra("arguments_two", false);
        presenter = new GalleryListPresenter(this, isEditable);
        presenter.setCallback(this);
        presenter.setCourseId(courseId);
        // pageIndex is still 0 here, so the first request is for page 0.
        presenter.setPageIndex(pageIndex);
        presenter.load();
    }

    private GalleryListPresenter presenter;
    private GalleryAdapter adapter;
    /**
     * Zero-based index of the page last asked for. It steps back by one after a failed later page
     * or a short page.
     */
    private int pageIndex;

    /**
     * Does nothing until the first page has created the adapter.
     */
    private void updateAdapterMode(boolean isEditable, boolean isSelectMode) {
        if (adapter != null) {
            adapter.setEditable(isEditable);
            adapter.setSelectMode(isSelectMode);
        }
    }

    private void initViews() {
        headerView.setText(R.id.header_title, "图片库")
                .setVisible(R.id.header_right_txt_btn, isEditable ? View.VISIBLE : View.GONE)
                .setText(R.id.header_right_txt_btn, "选择")
                .setOnClickListener(R.id.header_right_txt_btn, v -> {
                    toggleSelectMode();
                }).setOnClickListener(R.id.header_left_btn, v -> {
            finish();
        });
        rcyGallery.setLayoutManager(new LinearLayoutManager(this));
    }

    private void toggleSelectMode() {
        // The button text holds the mode: "选择" means not selecting. Leaving select mode turns
        // both editable and select mode off.
        boolean isSelectable = "选择".equals(headerView.getRightTxtBtn().getText().toString());
        updateAdapterMode(isSelectable, isSelectable);
        if (isSelectable) {
            headerView.setText(R.id.header_right_txt_btn, "取消");
            reomveIcon.setVisibility(View.VISIBLE);
        } else {
            headerView.setText(R.id.header_right_txt_btn, "选择");
            reomveIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeleteResult(BaseResponse response) {
        // The message falls back to "删除失败" for a null response and otherwise to the server's text.
        String msg = response == null ? "删除失败" : response.msg;
        if (response != null && response.sign) {
            if (response.sign) {
                msg = "删除成功";
                RxToast.success(this, msg).show();
                headerView.setText(R.id.header_right_txt_btn,"选择");
                reomveIcon.setVisibility(View.GONE);
                // After a successful delete, the header and adapter return to the non-select
                // state, as if cancelled, and the list loads again without the deleted pictures.
                updateAdapterMode(false, false);
                pageIndex = 0;
                presenter.setPageIndex(pageIndex);
                presenter.load();
            }
        } else {
            RxToast.error(this, msg).show();
        }
    }

    @Override
    public void onGalleryLoaded(GalleryBean galleryBean) {
        // A failed first page leaves the list as it was. A failed later page undoes its increment
        // and marks the footer as failed.
        if (galleryBean == null || !galleryBean.sign) {
            ToastUtils.show(this, "列表获取失败");
            // A later page that failed is asked for again by a tap on the footer.
            if (pageIndex > 0) {
                pageIndex--;
                adapter.loadMoreFail();
            }
            return;
        }
        if (galleryBean.sign) {
            if (pageIndex == 0) {
                // The adapter and its load-more listener are made once; later page-0 loads, such
                // as the reload after a delete, replace its data.
                if (adapter == null) {
                    adapter = new GalleryAdapter(R.layout.gallery_item, galleryBean.data, isEditable);
                    adapter.setEnableLoadMore(true);
                    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            // Pre-increment, so page 1 is requested after page 0.
                            presenter.setPageIndex(++pageIndex);
                            presenter.load();
                        }
                    }, rcyGallery);
                    rcyGallery.setAdapter(adapter);
                } else {
                    adapter.setNewData(galleryBean.data);
                }

            } else {
                adapter.addData(galleryBean.data);
            }
            // A page with fewer than 8 items ends paging and pageIndex steps back by one, so a
            // page 2 with 5 items leaves it at 1 and load-more stops. A full page lets the next
            // scroll request more.
            if (galleryBean.data.size() < 8) {
                if (pageIndex > 0) {
                    pageIndex--;
                }
                adapter.loadMoreEnd(true);
            } else {
                adapter.loadMoreComplete();
            }
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        unbinder = ButterKnife.bind(this);
        // loadGallery runs first because initViews reads isEditable, which loadGallery sets.
        loadGallery();
        initViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Made on the first delete and reused for later ones.
     */
    private GalleryDeletePresenter deletePresenter;

    @OnClick(R.id.reomve_icon)
    public void onViewClicked() {
        // The adapter is null until the first page has loaded.
        List<String> picUrls = adapter == null ? null : adapter.getSelectedUrls();
        if (picUrls != null && !picUrls.isEmpty()) {
            // Joins the selected URLs with commas and no trailing comma, so ["a","b","c"] becomes
            // "a,b,c".
            String ids = "";
            for (int i = 0; i < picUrls.size(); i++) {
                ids += (i == picUrls.size() - 1 ? picUrls.get(i) : picUrls.get(i) + ",");
            }
            if (deletePresenter == null) {
                deletePresenter = new GalleryDeletePresenter(this);
                deletePresenter.setCallback(this);
            }
            deletePresenter.setIds(ids);
            deletePresenter.delete();
        } else {
            RxToast.error(this, "请选择需要删除的图片").show();
        }

    }
}
