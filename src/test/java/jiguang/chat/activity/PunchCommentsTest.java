/*
 * Robolectric tests that drive the punch comment composer, the likes list and the punch statistic
 * screens against the in-process server inherited from LemonTest. Each test then checks both what
 * the server stored and what the views show. Asynchronous work is awaited through waitFor
 * conditions. The main looper is idled where a picker result or a fragment transaction must settle
 * before the next step. In the composer tests, a click on insert_pic starts the picker, pick
 * answers it with a PNG written by picture, and the adapter's first draft item then gains its
 * upload details.
 */
package jiguang.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtalin.baselib.views.bottombar.BottomBarLayout;
import com.velnorel.lemon.LemonTest;
import com.velnorel.lemon.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.awt.image.BufferedImage;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import java.util.Map;

import jiguang.chat.R;
import jiguang.chat.adapter.DraftCommentsAdapter;
import jiguang.chat.entity.CommentResultData;
import jiguang.chat.entity.LikedBean;
import jiguang.chat.entity.PunchResultBean;
import jiguang.chat.model.Constant;
import stubserver.School;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PunchCommentsTest extends LemonTest {

    /**
     * Signs in as parent1 and grants the record permissions before the activity is built, so setup
     * runs with them already held. The record id rec1 comes back as the stored comment's sourceId,
     * and the 5 comes back in the result intent under arguments_one.
     */
    private AddCommentActivity openComposer() {
        signIn("parent1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constant.RECORD_PERMISSIONS);
        return Robolectric.buildActivity(AddCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCommentActivity.class)
                        .putExtra("arguments_one", "rec1").putExtra("arguments_three", 5)).setup().get();
    }

    private void pick(Activity activity, File file) {
        // Must follow a click on insert_pic; the picker that click started is expected under
        // request code 2 and is answered with RESULT_OK and a file Uri, as a gallery would answer.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, picker.requestCode);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** A picture of the given width, so that pictures of other widths upload other bytes. */
    private File picture(String name, int width) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(width, 20, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    public void commentWithAPictureIsSentBack() throws Exception {
        AddCommentActivity composer = openComposer();
        composer.findViewById(R.id.insert_pic).performClick();
        pick(composer, picture("a.png", 20));
        RecyclerView grid = composer.findViewById(R.id.rcy_comments);
        DraftCommentsAdapter adapter = (DraftCommentsAdapter) grid.getAdapter();
        // Submitting waits until the picture's upload has given the first draft item its file
        // details, whose id is later matched against the stored fileIds.
        waitFor(() -> adapter.getItemData(0).fileDetials != null);
        ((EditText) composer.findViewById(R.id.et_comment)).setText("读得真好");
        composer.findViewById(R.id.header_right_txt_btn).performClick();
        waitFor(composer::isFinishing);

        // The first comment the server stored for the group: its sourceId is the rec1 extra and
        // its fileIds is the id of the single uploaded file.
        Map<String, String> stored = server.school.group.punchComments.get(0);
        assertEquals("rec1", stored.get("sourceId"));
        assertEquals(adapter.getItemData(0).fileDetials.id, stored.get("fileIds"));
        // The composer hands the comment back through its result intent, with the server's
        // commentId and one file, and echoes the 5 it was opened with.
        Intent result = shadowOf(composer).getResultIntent();
        CommentResultData comment = result.getParcelableExtra("COMMENT_ITEM");
        assertEquals(stored.get("commentId"), comment.commentId);
        assertEquals(1, comment.commfileList.size());
        assertEquals(5, result.getIntExtra("arguments_one", 0));
    }

    @Test
    public void emptyCommentIsRefused() {
        AddCommentActivity composer = openComposer();
        // Sending with no text and no picture must show the empty-content toast, keep the composer
        // open and store nothing.
        composer.findViewById(R.id.header_right_txt_btn).performClick();
        waitFor(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(composer.isFinishing());
        assertTrue(server.school.group.punchComments.isEmpty());
    }

    /** Removing a picture while a later one uploads must not move that upload's file onto another item. */
    @Test
    public void uploadsLandOnTheirOwnItemsAfterARemoval() throws Exception {
        AddCommentActivity composer = openComposer();
        composer.findViewById(R.id.insert_pic).performClick();
        pick(composer, picture("a.png", 20));
        // Lets the first pick settle before the second insert_pic click.
        shadowOf(Looper.getMainLooper()).idle();
        composer.findViewById(R.id.insert_pic).performClick();
        pick(composer, picture("b.png", 40));
        RecyclerView grid = composer.findViewById(R.id.rcy_comments);
        DraftCommentsAdapter adapter = (DraftCommentsAdapter) grid.getAdapter();
        // Without a measure and layout pass the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove_pic).performClick();
        // Both uploads reach the server even though picture a was removed, so two entries exist
        // and the test must tell them apart by their content.
        waitFor(() -> server.school.uploads.size() == 2 && adapter.getItemData(0).fileDetials != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getData().size());
        // uploads maps a file id to a stored path and files maps that path to bytes; the bytes
        // under the remaining item's id must be those of b's 40-pixel-wide PNG, not a's.
        String path = server.school.uploads.get(adapter.getItemData(0).fileDetials.id);
        assertArrayEquals(Files.readAllBytes(adapter.getItemData(0).getFile().toPath()), server.school.files.get(path));
    }

    @Test
    public void likesScreenListsWhoLiked() {
        signIn("teacher1");
        LikedStatisticActivity likes = Robolectric.buildActivity(LikedStatisticActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LikedStatisticActivity.class)
                        .putExtra("arguments_one", "post1")).setup().get();
        RecyclerView list = likes.findViewById(R.id.rcy_user);
        BaseQuickAdapter<LikedBean.LikedUser, ?> adapter = (BaseQuickAdapter<LikedBean.LikedUser, ?>) list.getAdapter();
        // Waits for both likers of post1 before reading rows; row 0 must be u2, and row 1's time
        // is checked as a minute-precision string.
        waitFor(() -> adapter.getData().size() == 2);
        assertEquals(server.school.userById("u2").userName, adapter.getItem(0).userName);
        assertEquals("2026-12-15 10:30", adapter.getItem(1).time);
    }

    @Test
    public void likesThatCannotLoadShowTheErrorView() {
        signIn("teacher1");
        // Stopping the server before the activity is built makes the likes request fail from the
        // start.
        server.stop();
        LikedStatisticActivity likes = Robolectric.buildActivity(LikedStatisticActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LikedStatisticActivity.class)
                        .putExtra("arguments_one", "post1")).setup().get();
        // the error view: a state view that is neither the loading one nor the empty one
        waitFor(() -> likes.findViewById(R.id.ll_root) != null && likes.findViewById(R.id.fl_loading) == null);
        assertEquals(null, likes.findViewById(R.id.no_content));
    }

    @Test
    public void punchStatisticListsMembersByStateAndSendsAReminder() {
        signIn("teacher1");
        FragmentActivity statistic = Robolectric.buildActivity(PunchStatisticActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PunchStatisticActivity.class)
                        .putExtra("arguments_one", "g1").putExtra("arguments_two", "p1")
                        .putExtra("arguments_three", "2026-12-15")).setup().get();
        // Each state has its own fragment, and both fragments hold a list with the same id
        // rcy_user, so each list is looked up inside its own fragment's view.
        View punchedView = statistic.getSupportFragmentManager().findFragmentById(R.id.fl_punched).getView();
        View notPunchedView = statistic.getSupportFragmentManager().findFragmentById(R.id.fl_not_punched).getView();
        RecyclerView punched = punchedView.findViewById(R.id.rcy_user);
        RecyclerView notPunched = notPunchedView.findViewById(R.id.rcy_user);
        // The adapter can still be null here, hence the null check. Three not-punched members are
        // expected, and the punched list is read right after with one member, u2.
        waitFor(() -> notPunched.getAdapter() != null && ((BaseQuickAdapter<?, ?>) notPunched.getAdapter()).getData().size() == 3);
        BaseQuickAdapter<PunchResultBean.UserPunchBean.UserListBean, ?> punchedAdapter =
                (BaseQuickAdapter<PunchResultBean.UserPunchBean.UserListBean, ?>) punched.getAdapter();
        assertEquals(1, punchedAdapter.getData().size());
        assertEquals("u2", punchedAdapter.getItem(0).userId);

        notPunched.measure(0, 0);
        // The 2000-pixel-tall layout lets rows 0 to 2 be looked up below.
        notPunched.layout(0, 0, 1000, 2000);
        View remind = notPunched.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_remind);
        assertEquals(View.VISIBLE, remind.getVisibility());
        remind.performClick();
        waitFor(() -> "提醒成功".equals(ShadowToast.getTextOfLatestToast()));
        // The newest affair on the server is the reminder for row 0's member u1. Its appHome joins
        // the group and punch extras with 2, giving g1,p1,2.
        School.Affair sent = server.school.affairs.get(server.school.affairs.size() - 1);
        assertEquals("u1", sent.userId);
        assertEquals("打卡提醒", sent.title);
        assertEquals("g1,p1,2", sent.appHome);
        // two reminds sent at once: each button comes back
        TextView second = notPunched.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_remind);
        TextView third = notPunched.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_remind);
        second.performClick();
        third.performClick();
        // With two requests in flight, both buttons must become clickable again and show their
        // plain label once their requests finish.
        waitFor(() -> second.isClickable() && third.isClickable());
        assertEquals("提醒", second.getText().toString());

        // the reminded teacher taps the reminder among the affairs and reaches the punch
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomBarLayout) main.findViewById(R.id.bottom_bar_layout)).getChildAt(0).performClick();
        // Idling runs the fragment switch from the tab click, so findFragmentByTag finds the
        // message fragment.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment affairs = main.getSupportFragmentManager().findFragmentByTag("message");
        waitFor(() -> affairs.getChildFragmentManager().getFragments().size() > 0);
        // The affairs list sits in the message fragment's first child fragment. Tapping its first
        // row must start PunchDetailsActivity, which nextScreen reports by class name.
        RecyclerView all = affairs.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rcy_list);
        waitFor(() -> all.getAdapter().getItemCount() > 0);
        all.measure(0, 0);
        all.layout(0, 0, 1000, 600);
        all.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(PunchDetailsActivity.class.getName(), nextScreen(main));
    }
}
