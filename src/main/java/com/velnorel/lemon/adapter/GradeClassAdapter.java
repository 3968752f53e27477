/*
 * Edits a list of grade-and-class rows and turns them into a save request. A row tap records the
 * row in selectedPosition and then opens the shared popup with either the grade list or that row's
 * classes. The popup's item click reads selectedPosition to know which row to change. Classes are
 * cached per grade id, and a grade with no cached classes is fetched through ClassListPresenter.
 * setGradeList and initPopup must run before any row is tapped, and setSaveBean must run before
 * buildSaveBean.
 */
package com.velnorel.lemon.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.ClassResponse;
import com.velnorel.lemon.bean.GradeAndClassBean2;
import com.velnorel.lemon.bean.GradeListResponse;
import com.velnorel.lemon.bean.SaveMangerClassesBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.ClassListPresenter;
import com.velnorel.lemon.utils.ScreenUtils;
import com.velnorel.lemon.utils.UserInfoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.adapter.AppBaseAdapter;
import jiguang.chat.utils.ToastUtils;

/**
 * Each row pairs a grade picker with a class picker. One popup list serves both pickers, and a
 * row's chosen class index is stored under its grade id followed by its row position, which moves
 * with the row when a row above it is removed.
 */
public class GradeClassAdapter extends AppBaseAdapter<GradeAndClassBean2> implements AdapterView.OnItemClickListener {
    private ListView popupList;
    private PopupWindow popupWindow;
    private View popupView;
    private GradeAdapter gradeAdapter;
    private ClassAdapter classAdapter;
    /**
     * Row of the last tap on a grade, class or add/remove control. onItemClick applies the popup
     * choice to this row, so it is set before every showPopup call.
     */
    private int selectedPosition;
    private List<GradeListResponse.DataBean> gradeList;
    private String logTag = getClass().getSimpleName();
    // 年级和班级对应
    private Map<String, List<ClassResponse.DataBean>> classesByGrade = new HashMap<>();
    // 年级和班级对应的坐标
    private Map<String, Integer> selectedClassIndex = new HashMap<>();
    /**
     * Last grade picked from the popup. The class fetch callback caches its result only while this
     * is non-null.
     */
    private String selectedGradeId;
    private SaveMangerClassesBean saveBean;
    /**
     * Filled by buildSaveBean with one entry per row, the grade id joined to the chosen class id.
     * getClassIds returns this same list, so it reflects the latest build.
     */
    private List<String> classIds = new ArrayList<>();

    /**
     * Every row's classes are cached here so that later lookups by its grade id, the class popup's
     * included, find them without a fetch.
     */
    public GradeClassAdapter(Context context, List<GradeAndClassBean2> list) {
        super(context, list);
        // 缓存每一行年级的班级数据
        for (GradeAndClassBean2 row : list) {
            // A later row with the same grade id overwrites an earlier row's entry, so the cache
            // holds the classes of the last such row.
            classesByGrade.put(row.gradeData.gradeId, row.classesData);
        }
    }

    private void removeItem(int position) {
        // The chosen class indexes of the rows below move up with their rows.
        selectedClassIndex.remove(list.get(position).gradeData.gradeId + position);
        // The keys are rewritten before list.remove so that list.get(i) still reads the old
        // positions. For example, removing row 1 of four drops row 1's key, moves row 2's entry to
        // its gradeId+1 key and moves row 3's entry to its gradeId+2 key.
        for (int i = position + 1; i < list.size(); i++) {
            String gradeId = list.get(i).gradeData.gradeId;
            Integer index = selectedClassIndex.remove(gradeId + i);
            if (index != null) {
                selectedClassIndex.put(gradeId + (i - 1), index);
            }
        }
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * A null nameText selects the class popup for the row at selectedPossition; any other value
     * selects the grade popup. The list's adapter is swapped before the visibility check, so a tap
     * while the popup is open closes it instead of reopening it.
     */
    private void showPopup(View anchor, TextView nameText, TextView classText, int selectedPossition) {
        if (nameText == null) {
            if (classAdapter == null) {
                // The first class popup builds the adapter from the row's own classes. Later ones
                // rebind it to the cached classes for the row's grade id.
                classAdapter = new ClassAdapter(context, list.get(selectedPossition).classesData);
            } else {
                String gradeId = list.get(selectedPossition).gradeData.gradeId;
                List<ClassResponse.DataBean> classesData = classesByGrade.get(gradeId);
                classAdapter.bindData(classesData);
            }
            popupList.setAdapter(classAdapter);
            classAdapter.setClassView(classText);
        } else {
            if (gradeAdapter == null) {
                // The grade adapter is built once over gradeList. setGradeList must come before
                // the first grade tap, and a later call to it does not reach an adapter that
                // already exists.
                gradeAdapter = new GradeAdapter(context, gradeList);
            }
            popupList.setAdapter(gradeAdapter);
            gradeAdapter.setNameView(nameText);
            gradeAdapter.setClassView(classText);
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * A new row starts with the first grade of gradeList, so that list must be non-empty. Its
     * classes come only from the cache. When none are cached, the row's class text is empty and
     * its class tap shows a toast instead of the popup.
     */
    private void addGrade() {
        GradeAndClassBean2 model = new GradeAndClassBean2();
        model.gradeData = gradeList.get(0);
        model.classesData = classesByGrade.get(model.gradeData.gradeId);
        list.add(model);
        notifyDataSetChanged();
    }

    /**
     * Clears and rebuilds the save bean's manager list and classIds from the rows in order, so
     * repeated calls give the same result. A row without classes gets only its grade and section
     * ids.
     */
    public SaveMangerClassesBean buildSaveBean() {
        saveBean.mangerList.clear();
        classIds.clear();
        for (int i = 0; i < list.size(); i++) {
            SaveMangerClassesBean.MangerListBean mangerListBean = new SaveMangerClassesBean.MangerListBean();
            GradeListResponse.DataBean gradeData = list.get(i).gradeData;
            mangerListBean.mangerGradeId = gradeData.gradeId;
            mangerListBean.sectionId = gradeData.sectionId;

            if (list.get(i).classesData != null && !list.get(i).classesData.isEmpty()) {
                // For a row 2 of grade g7 with 3 stored under "g72", class 3 of that row is saved.
                // When nothing is stored, class 0 is saved, matching what createView shows.
                int selectedIndex = selectedClassIndex.get(gradeData.gradeId + i) == null ? 0 : selectedClassIndex.get(gradeData.gradeId + i);
                ClassResponse.DataBean classesDataBean = list.get(i).classesData.get(selectedIndex);
                mangerListBean.mangerClassId = classesDataBean.classId;
                mangerListBean.intoSchoolYear = classesDataBean.intoSchoolYear;
            }
            saveBean.mangerList.add(mangerListBean);
            classIds.add(mangerListBean.mangerGradeId + mangerListBean.mangerClassId);
        }

        return saveBean;
    }

    public void setSaveBean(SaveMangerClassesBean saveBean) {
        this.saveBean = saveBean;
    }

    public void setGradeList(List<GradeListResponse.DataBean> gradeList) {
        this.gradeList = gradeList;
    }

    public List<String> getClassIds() {
        return classIds;
    }

    /**
     * Builds the single popup used by every row, so it must run before any grade or class tap.
     */
    public void initPopup() {
        popupView = inflater.inflate(R.layout.pop_item, null);
        popupList = popupView.findViewById(R.id.lv_pop);
        // 弹窗宽度为屏幕宽度减去边距后的一半
        int widthGap = context.getResources().getDimensionPixelOffset(R.dimen.m110dp);
        ScreenUtils.init(context);
        // With a 1080-pixel screen and a 330-pixel gap, for example, the popup is (1080 - 330) / 2
        // = 375 pixels wide, and its height follows the list content.
        int screenWidth = ScreenUtils.getScreenWidth() - widthGap;
        popupWindow = new PopupWindow(popupView, screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击弹窗外空白区域关闭
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(popupList);
        popupWindow.setBackgroundDrawable(null);
        // Popup taps come back to this adapter's onItemClick, which tells a grade pick from a
        // class pick by the list's current adapter.
        popupList.setOnItemClickListener(this);
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        GradeClassViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GradeClassViewHolder();
            convertView = inflater.inflate(R.layout.grade_list_item, parent, false);
            viewHolder.gradeNameView = convertView.findViewById(R.id.tv_grade);
            viewHolder.gradeLayout = convertView.findViewById(R.id.ll_grade);
            viewHolder.classNameView = convertView.findViewById(R.id.tv_class);
            viewHolder.classLayout = convertView.findViewById(R.id.ll_class);
            viewHolder.addButton = convertView.findViewById(R.id.tv_add_or_cancel);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (GradeClassViewHolder) convertView.getTag();
        }
        GradeAndClassBean2 model = list.get(position);
        viewHolder.gradeNameView.setText(model.gradeData.gradeName);
        if (model.classesData == null || model.classesData.isEmpty()) {
            viewHolder.classNameView.setText("");
        } else {
            // Shows the class at the index stored under gradeId+position, or the first class when
            // none is stored.
            int index = selectedClassIndex.get(model.gradeData.gradeId + position) != null ? selectedClassIndex.get(model.gradeData.gradeId + position) : 0;
            viewHolder.classNameView.setText(model.classesData.get(index).className);
        }


        viewHolder.addButton.setBackgroundResource(position == 0 ? R.drawable.plus : R.drawable.menus);
        final GradeClassViewHolder holder = viewHolder;
        viewHolder.classLayout.setOnClickListener(v -> {

            // An empty class text means the row has no classes, so the class popup never opens on
            // an empty list.
            if (TextUtils.isEmpty(holder.classNameView.getText().toString())) {
                ToastUtils.show(context, "无班级数据");
                return;
            }
            selectedPosition = position;
            showPopup(holder.classLayout, null, holder.classNameView, selectedPosition);
        });
        viewHolder.gradeLayout.setOnClickListener(v -> {
            selectedPosition = position;
            showPopup(holder.gradeLayout, holder.gradeNameView, holder.classNameView, selectedPosition);
        });
        viewHolder.addButton.setOnClickListener(v -> {
            selectedPosition = position;
            // 第一行添加，其余行删除
            if (position == 0) {
                addGrade();
                return;
            }
            // Uses the position captured at bind time. The notifyDataSetChanged in removeItem
            // rebinds the rows, so the captured positions line up again.
            removeItem(selectedPosition);
        });
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        Adapter adapter = parent.getAdapter();
        if (adapter instanceof GradeAdapter) {
            // 年级
            GradeListResponse.DataBean grade = ((GradeAdapter) adapter).list.get(position);
            // Any index already stored under the new grade id and this row is kept. Without one,
            // the row shows and saves its first class.
            list.get(selectedPosition).gradeData = grade;
            notifyDataSetChanged();

            selectedGradeId = grade.gradeId;
            // 判断该集合是否有数据，如果有数据直接拿,没数据就去取
            List<ClassResponse.DataBean> classesData = classesByGrade.get(grade.gradeId);
            // On a cache miss the row keeps its old classes until the fetch returns. On a hit they
            // are replaced at once.
            if (classesData == null || classesData.isEmpty()) {
                //获取属于这个年级的班级
                final int row = selectedPosition;
                ClassListPresenter mClassListPresenter = new ClassListPresenter((Activity) context);
                UserInfoBean mUserInfoBean = UserInfoManager.getInstance().getUserInfo();
                // The request carries the user's ucId, token and school id from UserInfoManager
                // along with the picked grade.
                mClassListPresenter.setUcId(mUserInfoBean.getUcId());
                mClassListPresenter.setGradeId(grade.gradeId);
                mClassListPresenter.setToken(mUserInfoBean.getToken());
                mClassListPresenter.setSchoolId(mUserInfoBean.schoolId);
                mClassListPresenter.setCallback(new ClassListPresenter.ClassListCallback() {
                    @Override
                    public void getResult(ClassResponse classResponse) {
                        // A null response, or one whose sign is false, leaves both the row and the
                        // cache unchanged.
                        if (classResponse == null) {
                            return;
                        }
                        if (!classResponse.sign) {
                            return;
                        }

                        // Only a non-null list is cached, so a null list leads to another fetch
                        // the next time this grade is picked. The row takes the data even when it
                        // is null.
                        if (classResponse.data != null && selectedGradeId != null) {
                            classesByGrade.put(grade.gradeId, classResponse.data);
                        }
                        // The classes go to the row the grade was chosen on, even if another row
                        // was tapped meanwhile.
                        list.get(row).classesData = classResponse.data;
                        notifyDataSetChanged();

                    }
                });
                mClassListPresenter.loadClassList();
            } else {
                list.get(selectedPosition).classesData = classesData;
                notifyDataSetChanged();
            }

        } else {
            // 班级
            String gradeId = list.get(selectedPosition).gradeData.gradeId;
            // The row's classes are reset from the cache for its grade, so the stored index points
            // into that cached list.
            list.get(selectedPosition).classesData = classesByGrade.get(gradeId);
            Log.e(logTag, "onItemClick:gradeId " + gradeId + selectedPosition);
            // For grade g7 on row 2 with the fourth class tapped, this stores 3 under "g72".
            selectedClassIndex.put(gradeId + selectedPosition, position);
            notifyDataSetChanged();
        }

    }

    public class GradeClassViewHolder {
        // 年级名称
        TextView gradeNameView;
        // 班级名称
        TextView classNameView;
        // 年级布局
        LinearLayout gradeLayout;
        // 班级布局
        LinearLayout classLayout;
        // 加号或减号
        ImageView addButton;
    }
}
