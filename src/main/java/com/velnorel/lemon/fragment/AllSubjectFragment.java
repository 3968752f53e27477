/*
 * Lets the user drill down from taught courses to grades to contacts inside one RecyclerView,
 * swapping its adapter at each level and toggling contact selection on the last level. init
 * requests the course list. A course click shows that course's cached grades or starts a course
 * request, and a grade click shows cached contacts for that grade and course or starts a grade
 * request. The result callbacks cache each list and install the matching adapter. The positions
 * chosen by earlier clicks are shared state that later callbacks and clicks read, so a course must
 * be chosen before a grade.
 */
package com.velnorel.lemon.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.LabelSelectContactsActivity;
import com.velnorel.lemon.adapter.CommonContactsAdapter;
import com.velnorel.lemon.adapter.SelectCourseAdapter;
import com.velnorel.lemon.adapter.SelectGradeAdapter;
import com.velnorel.lemon.bean.CourseInfoListBean;
import com.velnorel.lemon.bean.LableGradeResponse;
import com.velnorel.lemon.bean.LablePersonCommonBean;
import com.velnorel.lemon.listener.ItemClickListener;
import com.velnorel.lemon.presenter.ContactsByGradePresenter;
import com.velnorel.lemon.presenter.CourseContactsPresenter;
import com.velnorel.lemon.presenter.SimpleSubjectPresenter;
import com.velnorel.lemon.utils.UserInfoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.utils.ToastUtils;

public class AllSubjectFragment extends LableBaseFragment implements SimpleSubjectPresenter.ResultView, ContactsByGradePresenter.ResultView, CourseContactsPresenter.ResultView {

    @BindView(R.id.rcy_all)
    RecyclerView rcyAll;
    private String TAG = getClass().getSimpleName();

    /**
     * Grade lists keyed by the course position they were loaded for; a later click on the same
     * course reads this instead of requesting again.
     */
    private Map<Integer, List<LableGradeResponse.DataBean>> courseMap = new HashMap<>();

    /**
     * Contact lists are keyed by the grade position followed by the course position as one string.
     * For example, grade 3 of course 0 gives "3_0".
     */
    private Map<String, List<LablePersonCommonBean.DataBean>> lablePersonMap = new HashMap<>();
    private SelectCourseAdapter selectContactsLevelOneAdapter;
    private SelectGradeAdapter selectContactsLevelOneAdapterForGrade;
    private CommonContactsAdapter commonContactsLevelOneAdapter;
    private SimpleSubjectPresenter simpleSubjectPresenter;
    private List<LableGradeResponse.DataBean> gradeList;
    private LabelSelectContactsActivity activity;
    /**
     * Positions last clicked at the grade and course levels; contact results and selection
     * counting use them to find the owning grade and course.
     */
    private int levelTwoSelectedPosition;
    private int levelOneSelectedPosition;

    /**
     * Course whose id goes into the grade contacts request; an empty id is sent when no course has
     * been chosen.
     */
    private CourseInfoListBean.CourseListBean currentSelectedCourse;
    private List<CourseInfoListBean.CourseListBean> courseList;

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_all_contacts;
    }

    /**
     * Shows the course list as the first level. Loaded is set only when a non-empty list arrives,
     * so after a failed or empty load, init may request again.
     */
    @Override
    public void getResult(CourseInfoListBean bean) {
        if (bean == null) {
            ToastUtils.show(getActivity(), "获取任课列表失败");
            return;
        }

        courseList = bean.getCourseList();
        if (courseList == null || courseList.isEmpty())
            return;
        setLoaded(true);
        selectContactsLevelOneAdapter = new SelectCourseAdapter(R.layout.label_select_level_one_item, courseList);
        rcyAll.setAdapter(selectContactsLevelOneAdapter);
    }

    /**
     * Caches the contacts under the grade position passed back and the course selected when the
     * result arrives, then shows them as the third level. An empty list is neither cached nor
     * shown.
     */
    @Override
    public void getResult(LablePersonCommonBean bean, int position) {
        if (bean == null) {
            ToastUtils.show(getActivity(), "获取联系人列表失败");
            return;
        }
        if (bean.userList == null || bean.userList.isEmpty())
            return;

        addPageIndex();
        lablePersonMap.put(position + "_" + levelOneSelectedPosition, bean.userList);
        commonContactsLevelOneAdapter = new CommonContactsAdapter(R.layout.label_select_level_one_item, bean.userList);
        rcyAll.setAdapter(commonContactsLevelOneAdapter);
    }

    /**
     * Caches the grades under the course position passed back and shows them as the second level;
     * gradeList holds only the latest list.
     */
    @Override
    public void getResult2(LableGradeResponse response, int position) {
        if (response == null) {
            ToastUtils.show(getActivity(), "获取年级列表失败");
            return;
        }

        if (response.data == null || response.data.isEmpty())
            return;

        gradeList = response.data;
        addPageIndex();
        courseMap.put(position, response.data);
        selectContactsLevelOneAdapterForGrade = new SelectGradeAdapter(R.layout.label_select_level_one_item, response.data);
        rcyAll.setAdapter(selectContactsLevelOneAdapterForGrade);
    }

    @Override
    protected void init() {
        // Stops setup once courses have loaded, so running again adds no second request, touch
        // listener or root label.
        if (isLoaded())
            return;
        // Root breadcrumb label; each click below appends the chosen name and sends the whole list
        // to the host.
        getTopLableList().add("任课科目");
        simpleSubjectPresenter = new SimpleSubjectPresenter(getActivity());
        simpleSubjectPresenter.setOrgId(UserInfoManager.getInstance().getUserInfo().getOrgId());
        simpleSubjectPresenter.setResultView(this);
        simpleSubjectPresenter.load();

        // The host must be a LabelSelectContactsActivity, or this cast throws.
        activity = (LabelSelectContactsActivity) getActivity();
        rcyAll.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcyAll.addOnItemTouchListener(new ItemClickListener(rcyAll) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                BaseViewHolder holder = (BaseViewHolder) vh;
                // The adapter currently installed tells which level was clicked: course, grade, or
                // otherwise contact.
                BaseQuickAdapter adapter = (BaseQuickAdapter) rcyAll.getAdapter();
                int position = holder.getAdapterPosition();
                if (adapter instanceof SelectCourseAdapter) {
                    //第一层适配器点击了
                    levelOneSelectedPosition = position;
                    List<CourseInfoListBean.CourseListBean> data = adapter.getData();
                    currentSelectedCourse = data.get(position);

                    // With a cached grade list the grade adapter is reused; without one, a
                    // CourseContactsPresenter request is made with this course id and position.
                    List<LableGradeResponse.DataBean> list = courseMap.get(position);

                    getTopLableList().add(data.get(position).getCourseName());
                    activity.updateTopLables(getTopLableList(), 1);

                    if (list != null && !list.isEmpty()) {
                        // With a cache but no grade adapter built yet, the click ends here without
                        // switching lists, after the label was already added.
                        if (selectContactsLevelOneAdapterForGrade == null)
                            return;
                        addPageIndex();
                        selectContactsLevelOneAdapterForGrade.setNewData(list);
                        rcyAll.setAdapter(selectContactsLevelOneAdapterForGrade);
                    } else {
                        CourseContactsPresenter presenter = new CourseContactsPresenter(getActivity());
                        presenter.setCourseId(data.get(position).getCourseId());
                        presenter.setPosition(position);
                        presenter.setResultView(AllSubjectFragment.this);
                        presenter.load();
                    }
                } else if (adapter instanceof SelectGradeAdapter) {
                    //第二层适配器点击了
                    levelTwoSelectedPosition = position;
                    List<LableGradeResponse.DataBean> data = adapter.getData();

                    // The same grade position under another course gets its own entry, because the
                    // course position is part of the key.
                    List<LablePersonCommonBean.DataBean> list = lablePersonMap.get(position + "_" + levelOneSelectedPosition);

                    getTopLableList().add(data.get(position).gradeName);
                    activity.updateTopLables(getTopLableList(), 1);

                    // Without cached contacts, requests them by grade id together with the
                    // selected course id, passing the grade position back for the cache key.
                    if (list == null || list.isEmpty()) {
                        ContactsByGradePresenter presenter = new ContactsByGradePresenter(getActivity());
                        presenter.setType(2);//根据年级获取
                        presenter.setCourseId(currentSelectedCourse == null ? "" : currentSelectedCourse.getCourseId());
                        presenter.setGradeId(data.get(position).gradeId);
                        presenter.setPosition(position);
                        presenter.setResultView(AllSubjectFragment.this);
                        presenter.load();
                    } else {
                        if (commonContactsLevelOneAdapter == null)
                            return;
                        addPageIndex();
                        commonContactsLevelOneAdapter.setNewData(list);
                        rcyAll.setAdapter(commonContactsLevelOneAdapter);
                    }

                } else {
                    //第三层适配器点击了
                    List<LablePersonCommonBean.DataBean> data = adapter.getData();
                    LablePersonCommonBean.DataBean item = data.get(position);
                    // The host gets the new state before the item flips; the course and grade
                    // counts are then updated with the same flag.
                    activity.updateSelection(!item.isSelected, item);
                    item.isSelected = !item.isSelected;

                    courseList.get(levelOneSelectedPosition).countSeletedNum(item.isSelected);
                    // Uses the positions stored by the earlier course and grade clicks, so the
                    // count lands on the grade shown under that course.
                    courseMap.get(levelOneSelectedPosition).get(levelTwoSelectedPosition).countSeletedNum(item.isSelected);

                    if (commonContactsLevelOneAdapter == null)
                        return;
                    // Sets the same data again so the row redraws in its flipped state.
                    commonContactsLevelOneAdapter.setNewData(data);
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDoBackBtnclicked() {
        // Back shows the list for the page index: 0 courses, 1 grades, 2 contacts; any other value
        // leaves the list as it is.
        if (getPageIndex() == 0)
            rcyAll.setAdapter(selectContactsLevelOneAdapter);
        else if (getPageIndex() == 1)
            rcyAll.setAdapter(selectContactsLevelOneAdapterForGrade);
        else if (getPageIndex() == 2)
            rcyAll.setAdapter(commonContactsLevelOneAdapter);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends the breadcrumb again each time the fragment starts; activity is assigned in init.
        activity.updateTopLables(getTopLableList(), 1);
    }
}
