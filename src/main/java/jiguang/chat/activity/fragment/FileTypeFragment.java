/*
 * Lists the files of one type in a vertical list and hands a tapped file back to the host activity
 * as its result. The type comes from the arguments set when the fragment is created. init builds a
 * FileListPresenter for that type, registers this fragment as its FileListView and starts the
 * load. The FileListView callbacks then switch the screen to content, the file list or the error
 * view. The presenter is detached in onDestroy.
 */
package jiguang.chat.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.RxImageTool;

import java.io.File;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.adapter.FileItemAdapter;
import jiguang.chat.decoration.SpaceItemDecoration;
import jiguang.chat.presenter.FileListPresenter;

public class FileTypeFragment extends BaseFragmentV4WithLoading implements BaseQuickAdapter.OnItemChildClickListener, FileListPresenter.FileListView {

    private FileListPresenter presenter;

    @BindView(R.id.rcy_file)
    RecyclerView rcyFile;

    /**
     * The type is stored under "arguments_one". init reads it back from there, so the fragment
     * needs its arguments set this way.
     */
    public static FileTypeFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("arguments_one", type);
        FileTypeFragment fragment = new FileTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_file_type;
    }

    @Override
    protected void init() {
        setDisabledLoading(true);
        String type = getArguments().getString("arguments_one");
        presenter = new FileListPresenter(getActivity(), type);
        presenter.setView(this);
        // The load starts before the list is configured below. The adapter itself is attached only
        // in onFilesLoaded.
        presenter.load();
        rcyFile.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The spacing passed to the decoration is 1dp, converted to pixels by RxImageTool.dp2px.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(RxImageTool.dp2px(1.0F));
        itemDecoration.setIncludeLast(true);
        rcyFile.addItemDecoration(itemDecoration);
    }

    @Override
    public void onStartLoad() {
        showContent();
    }

    @Override
    public void onFilesLoaded(List<File> list) {
        showContent();
        // Each loaded list gets a new FileItemAdapter with files_item rows. Registering this
        // fragment for child clicks is what lets onItemChildClick return the tapped file.
        FileItemAdapter adapter = new FileItemAdapter(R.layout.files_item, list);
        adapter.setOnItemChildClickListener(this);
        rcyFile.setAdapter(adapter);
    }

    @Override
    public void onLoadFailed() {
        showErrorView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is set only in init, so detach is guarded for a fragment destroyed before init
        // ran.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the send child view reacts. The file goes back through the launching activity's own
        // intent: "arguments_one" holds the Uri from RxFileTool.getUriForFile and "arguments_two"
        // the absolute path.
        // Then that activity finishes with RESULT_OK.
        if (view.getId() == R.id.send) {
            File file = (File) adapter.getItem(position);
            FragmentActivity activity = getActivity();
            Uri uri = RxFileTool.getUriForFile(activity, file);
            Intent intent = activity.getIntent();
            intent.putExtra("arguments_one", uri);
            intent.putExtra("arguments_two", file.getAbsolutePath());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
