/*
 * Lists the current user's students and lets one row be checked at a time. It deletes a student
 * after confirmation and adds students returned from AddNewStudentActivity. StudentListPresenter
 * fills or refreshes the adapter through onStudentListLoaded. A delete request records the row and
 * the student and shows a dialog; confirm then sends them through DeleteStudentPresenter, whose
 * listener removes that row from adapter.list. Every change edits adapter.list in place and then
 * rebinds it, so that list, selectedPosition and removePosition together hold the screen's state.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.StudentListAdapter;
import com.velnorel.lemon.bean.StudentInfoBean;
import com.velnorel.lemon.presenter.DeleteStudentPresenter;
import com.velnorel.lemon.presenter.StudentListPresenter;
import com.velnorel.lemon.utils.UserInfoManager;
import com.velnorel.lemon.widget.CommonDialogFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.views.HeaderView;

import java.util.List;

import jiguang.chat.utils.ToastUtils;

/*关联--->学生管理*/
@ContentView(R.layout.activity_role_management)
public class StudentManagementActivity extends BaseActivity implements View.OnClickListener,StudentListAdapter.StudentItemListener,StudentListPresenter.StudentListView,CommonDialogFragment.ConifirmListener{

    @ViewInject(R.id.header_view)
    private HeaderView headerView;

    @ViewInject(R.id.lv_student_list)
    private ListView listView;

    @ViewInject(R.id.add_new_role)
    private FrameLayout addRoleLayout;

    private StudentListPresenter studentListPresenter;
    private StudentListAdapter adapter;
    /**
     * Index of the checked row. It starts at 0 and is shifted when a row above it is deleted.
     */
    private int selectedPosition;
    private DeleteStudentPresenter deleteStudentPresenter;
    /**
     * Student chosen for deletion. It is set together with removePosition and read when the dialog
     * is confirmed.
     */
    private StudentInfoBean.DataBean pendingStudent;
    private String tag = getClass().getSimpleName();
    /**
     * Request code for adding students. onActivityResult compares against the literal 1, so the
     * two must stay equal.
     */
    public int requestCode = 1;
    /**
     * Stays -1 until the first delete request.
     */
    private int removePosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        headerView.setText(R.id.header_title,"学生管理").setOnClickListener(R.id.header_left_btn,v->finish());
        addRoleLayout.setOnClickListener(this);

        studentListPresenter = new StudentListPresenter(this);
        studentListPresenter.setUserId(UserInfoManager.getInstance().getUserInfo().getUserId());
        studentListPresenter.setListener(this);
        studentListPresenter.loadData();

        deleteStudentPresenter = new DeleteStudentPresenter(this);
        deleteStudentPresenter.setListener(new DeleteStudentPresenter.DeleteStudentListener() {
            @Override
            public void onStudentDeleted(StudentInfoBean studentInfoBean) {

                // Null means the delete request gave no response, and sign false means a refusal.
                // In both cases the list is left unchanged.
                if(studentInfoBean == null)
                {
                    ToastUtils.show(StudentManagementActivity.this,"删除的学生失败");
                    return;
                }

                if(!studentInfoBean.sign)
                {
                    ToastUtils.show(StudentManagementActivity.this,"删除的学生失败");
                    return;
                }
                // Removes by the index saved when the dialog opened. With rows 0 to 4 and row 3
                // checked, deleting row 1 moves the check index to 2, and deleting row 3 resets it
                // to 0.
                adapter.list.remove(removePosition);
                // The checked index follows the rows below the removed one.
                if (selectedPosition > removePosition) selectedPosition--;
                else if (selectedPosition == removePosition) selectedPosition = 0;
                adapter.bindData(adapter.list);
            }
        });

    }

    /**
     * 显示删除孩子对话框
     */
    private void showDeleteDialog(StudentInfoBean.DataBean studentInfoBean)
    {
        CommonDialogFragment deleteChild = CommonDialogFragment.newInstance("请确定是否删除"+studentInfoBean.studentRealName+"的绑定信息？", "取消", "确认","提示");
        deleteChild.setOnConfirmListener(this);
        deleteChild.show(getFragmentManager(), "");
    }

    @Override
    public void onStudentChecked(int position)
    {
        // Marks the tapped row, clears the row at the old index, then records the new index and
        // redraws.
        adapter.list.get(position).isChecked = true;
        adapter.list.get(selectedPosition).isChecked = false;
        selectedPosition = position;
        adapter.bindData(adapter.list);
    }

    @Override
    public void onStudentListLoaded(StudentInfoBean studentInfoBean) {

        if(studentInfoBean == null)
        {
            ToastUtils.show(this,"获取学生列表失败");
            return;
        }

        // A response with sign false carries the server's message, which is shown as it is.
        if(!studentInfoBean.sign)
        {
            ToastUtils.show(this,studentInfoBean.msg);
            return;
        }

        // The first good load creates the adapter. Later loads rebind the existing adapter with
        // the new data.
        if(adapter == null)
        {
            adapter = new StudentListAdapter(this,studentInfoBean.data);
            listView.setAdapter(adapter);
        }
        else
        {
            adapter.bindData(studentInfoBean.data);
        }

        // The listener is set after every load, so row callbacks reach this activity whichever
        // branch ran.
        adapter.setStudentItemListener(this);

    }

    @Override
    public void onStudentDeleteRequested(int position) {

        pendingStudent = adapter.list.get(position);
        removePosition = position;
        showDeleteDialog(pendingStudent);

    }

    @Override
    public void confirm(boolean confirm) {

        // Guards against a confirmation that arrives before any row has asked for deletion.
        if(pendingStudent == null)
        {
            ToastUtils.show(this,"删除的学生信息不足");
            return;
        }

        deleteStudentPresenter.setStudentUserId(pendingStudent.studentUserId);
        deleteStudentPresenter.setUserId(UserInfoManager.getInstance().getUserInfo().getUserId());
        // Both ids are set before loadData. The outcome comes back to the listener set in
        // onCreate.
        deleteStudentPresenter.loadData();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // data is null when the add screen closes without a result intent. Otherwise its
        // "arguments_one" list is appended to the current rows.
        if(requestCode == 1 && data != null)
        {
            List<StudentInfoBean.DataBean> dataBeen =(List<StudentInfoBean.DataBean>) data.getSerializableExtra("arguments_one");
            adapter.list.addAll(dataBeen);
            adapter.bindData(adapter.list);
        }
    }

    @Override
    public void onClick(View v) {

        // Only the add row registers this listener, so every click opens the add-student screen
        // with request code 1.
        startActivityForResult(new Intent(this,AddNewStudentActivity.class),this.requestCode);

    }
}
