/*
 * Covers picture and file screens: the class gallery's paging and deletion, the full-screen photo
 * viewer with saving, and the class file list opening pictures, videos and downloadable documents.
 * Each RecyclerView is measured and laid out by hand through layout() because Robolectric does not
 * lay views out on its own, and only laid-out rows have view holders to click. Server state in
 * server.school is read after the actions, to check what the screens sent. The document test also
 * wires FileDownloader's download service in by hand so downloads can finish inside the test.
 */
package com.velnorel.lemon.activity;

import android.Manifest;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velnorel.lemon.LemonTest;
import com.velnorel.lemon.R;
import com.velnorel.lemon.fragment.OragnFileFragment;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import jiguang.chat.activity.CustomVideoPlayer;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.FileInfo;
import jiguang.chat.entity.PhotoBean;
import stubserver.Routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GalleryTest extends LemonTest {

    private void layout(View list, int height) {
        // Zero is MeasureSpec.UNSPECIFIED for both axes, letting the list choose its size before
        // the fixed layout below.
        list.measure(0, 0);
        // The width is fixed at 1000 and the height is the caller's choice; a tall height such as
        // 40000 makes every row bind at once, which is what brings the list to its end.
        list.layout(0, 0, 1000, height);
        // Binding and scroll callbacks post work to the main looper, so it is drained before the
        // test looks at rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void galleryPagesAndDeletesTheChosenPictures() {
        signIn("teacher1");
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                        .putExtra("arguments_one", "math").putExtra("arguments_two", true)).setup().get();
        RecyclerView list = gallery.findViewById(R.id.rcy_gallery);
        // Nine items is the first page as the server returns it; later counts are compared against
        // this.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 9);
        // a later page that fails is asked for again by a tap on the footer
        server.route("phone/gallery/list", request -> {
            throw new IllegalStateException("down");
        });
        layout(list, 40000);
        waitFor(() -> "列表获取失败".equals(ShadowToast.getTextOfLatestToast()));
        // Putting the normal routes back lets the retry that the footer tap triggers succeed.
        Routes.addAll(server);
        layout(list, 40000);
        // Position 8 is the last row of the nine, the footer that retries the failed page.
        list.findViewHolderForAdapterPosition(8).itemView.performClick();
        // The retry adds one more entry, taking the count from 9 to 10.
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        gallery.findViewById(R.id.header_right_txt_btn).performClick();
        // A shorter layout is enough here because only rows 0 and 1 are tapped.
        layout(list, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        gallery.findViewById(R.id.reomve_icon).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Removing two of the chosen pictures leaves eight on the server, and the first remaining
        // one is p3.jpg.
        assertEquals(8, server.school.gallery.get("math").size());
        assertTrue(server.school.gallery.get("math").get(0).endsWith("p3.jpg"));
    }

    @Test
    public void photoViewPagesAndSavesAPicture() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArrayList<PhotoBean> photos = new ArrayList<>();
        // The third entry, pick_photo, is not a picture path, and the counter assertions show the
        // viewer leaves it out: three entries give a total of 2.
        for (String path : new String[]{"file/gallery/p1.jpg", "file/gallery/p2.jpg", "pick_photo"}) {
            PhotoBean photo = new PhotoBean();
            photo.setPath(path);
            photos.add(photo);
        }
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class).putExtra("path", photos)
                        .putExtra("isDownloadAvalibale", true).putExtra("position", 0)).setup().get();
        TextView counter = viewer.findViewById(R.id.show_picture_txtview);
        assertEquals("1/2", counter.getText().toString());
        ((ViewPager) viewer.findViewById(R.id.group_photoes)).setCurrentItem(1);
        assertEquals("2/2", counter.getText().toString());

        // A long press is what offers saving; the view argument is null because the activity does
        // not need it here.
        viewer.onLongClick(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitFor(() -> "已保存至手机图片目录中".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // The stub server serves three bytes for this picture, so a saved file of length 3 shows
        // the whole download was written.
        assertEquals(3, saved[0].length());
    }

    @Test
    public void classFilesOpenAPictureAVideoAndDownloadADocument() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn("teacher1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only groupId is set on the class; the fragment uses it to ask the server for that
        // class's files.
        ClassInfoBean.ClassInfoDetails.ClassInfo classInfo = new ClassInfoBean.ClassInfoDetails.ClassInfo();
        classInfo.groupId = "g1";
        OragnFileFragment files = new OragnFileFragment();
        Bundle args = new Bundle();
        args.putParcelable("arguments_one", classInfo);
        files.setArguments(args);
        // commitNow attaches the fragment synchronously, so getView below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, files).commitNow();
        RecyclerView list = files.getView().findViewById(R.id.rcy_file_list);
        // At least four files must be present because positions 0, 2 and 3 are clicked below.
        waitFor(() -> list.getAdapter().getItemCount() >= 4);
        layout(list, 2000);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent picture = shadowOf(host).getNextStartedActivity();
        // A picture opens the viewer by this deep-link URI rather than by class name, with
        // position pointing at the tapped picture.
        assertEquals("velnorel://www.velnorel.cn/lemon/photo_view", picture.getDataString());
        assertEquals(0, picture.getIntExtra("position", -1));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent video = shadowOf(host).getNextStartedActivity();
        // Building the video player checks that the Intent it receives is enough to start it.
        Robolectric.buildActivity(CustomVideoPlayer.class, video).setup();
        assertEquals(server.baseUrl + "file/class/f3/公开课.mp4", ((FileInfo) video.getParcelableExtra("FILE")).fileUrl);

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // A document opens its review screen only after an asynchronous step, so the test waits
        // for the started activity.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        // the host starts FileDownloader's service when the library binds to it
        Class<? extends Service> downloads = FileDownloadService.SeparateProcessService.class;
        Service service = Robolectric.buildService(downloads).create().get();
        // Robolectric binds services to nothing by default, so the real service's binder is
        // registered for its component; without it the download would never start.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), downloads),
                service.onBind(new Intent(RuntimeEnvironment.getApplication(), downloads)));
        FileReviewActivity review = Robolectric.buildActivity(FileReviewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) review.findViewById(R.id.tv_file_name)).getText().toString().endsWith("/教案.pdf"));
        Button download = review.findViewById(R.id.btn_download);
        download.performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "class/f4/教案.pdf");
        // The button changes its text once the download finishes, which is the signal that the
        // file is complete.
        waitFor(() -> "打开文件".equals(download.getText().toString()));
        // Comparing with the server's byte count proves the whole file arrived, not just that a
        // file exists.
        assertEquals(server.school.files.get("class/f4/教案.pdf").length, saved.length());
    }
}
