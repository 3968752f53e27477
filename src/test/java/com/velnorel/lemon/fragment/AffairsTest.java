/*
 * Tests the affairs tab of the main screen. list() builds one MainActivity per test the first time
 * it is called, opens the first bottom tab, pages its ViewPager and waits for that page's list to
 * fill from the server. Tests then tap rows or enter delete mode, and check which screen opens and
 * how the server's affair statuses change. The controller is kept so a test can destroy the screen
 * and check that observers are released.
 */
package com.velnorel.lemon.fragment;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.velnorel.lemon.LemonTest;
import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.AppDetailActivity;
import com.velnorel.lemon.activity.MainActivity;
import com.velnorel.lemon.activity.SearchAffairActivity;
import com.velnorel.lemon.adapter.AffairsListAdapter;
import com.galtalin.baselib.views.bottombar.BottomBarLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import jiguang.chat.activity.ClassNoticeDetailsActivity;
import jiguang.chat.event.AffairEventCenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AffairsTest extends LemonTest {
    /**
     * Both fields stay null until list() first runs and then hold the one screen for the rest of
     * the test.
     */
    private ActivityController<MainActivity> screen;
    private MainActivity main;

    /** The affairs tab's list of one page: 0 all, 1 unread, 2 read. */
    private RecyclerView list(int page) {
        // Only the first call signs in and builds the screen; later calls reuse it and only switch
        // the page.
        if (main == null) {
            signIn("teacher1");
            screen = Robolectric.buildActivity(MainActivity.class).setup();
            main = screen.get();
            ((BottomBarLayout) main.findViewById(R.id.bottom_bar_layout)).getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Fragment affairs = main.getSupportFragmentManager().findFragmentByTag("message");
        ((ViewPager) affairs.getView().findViewById(R.id.vp)).setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        // The page's fragment is taken from the child fragment manager by the same index as the
        // pager page.
        RecyclerView list = affairs.getChildFragmentManager().getFragments().get(page).getView().findViewById(R.id.rcy_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Counts the adapter's data list rather than getItemCount, which for this adapter can include
     * extra views such as a load-more footer.
     */
    private int rows(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private void tap(RecyclerView list, int position) {
        list.measure(0, 0);
        // Lays the list out so the row's view holder exists, then clicks it and idles so the
        // click's posted work runs.
        list.layout(0, 0, 1000, 600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsLoadByReadStateAndPage() {
        RecyclerView all = list(0);
        // The first load brings 10 of the 13 affairs.
        assertEquals(10, rows(all));
        all.measure(0, 0);
        // Laying the list out 40000 pixels tall brings its end into view, which loads the next
        // page, for 13 rows in all.
        all.layout(0, 0, 1000, 40000);
        waitFor(() -> rows(all) == 13);
        // The unread and read pages hold 9 and 4, which split the 13 by status.
        assertEquals(9, rows(list(1)));
        assertEquals(4, rows(list(2)));

        // the lists of a closed main screen stop hearing of mode changes
        screen.destroy();
        // Destroying the main screen must leave AffairEventCenter with no observers.
        assertEquals(0, AffairEventCenter.getInstance().countObservers());
    }

    @Test
    public void tapMarksReadAndOpensTheAffair() {
        RecyclerView all = list(0);
        // Row 1 opens AppDetailActivity and marks affair 11 read on the server, with status 1.
        tap(all, 1);
        assertEquals(AppDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> server.school.affairs.get(11).status == 1);

        // Row 0 is a class notice: its details screen starts asynchronously, so the test waits,
        // and the server then records a reader for notice n1.
        tap(all, 0);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ClassNoticeDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> server.school.group.noticeReaders.containsKey("n1"));
    }

    @Test
    public void deleteModeDeletesTheChosen() {
        RecyclerView all = list(0);
        Fragment affairs = main.getSupportFragmentManager().findFragmentByTag("message");
        // opt_button enters delete mode, where taps choose rows instead of opening them; rows 0
        // and 1 are chosen, then deleted with the yes button.
        affairs.getView().findViewById(R.id.opt_button).performClick();
        tap(all, 0);
        tap(all, 1);
        affairs.getView().findViewById(R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_yes).performClick();
        // Deleting sets both server entries to status 2 and removes rows r13 and r12 from the
        // adapter.
        waitFor(() -> server.school.affairs.get(12).status == 2 && server.school.affairs.get(11).status == 2);
        waitFor(() -> ((AffairsListAdapter) all.getAdapter()).getData().stream()
                .noneMatch(row -> row.msgReceiveId.equals("r13") || row.msgReceiveId.equals("r12")));
    }

    @Test
    public void searchFindsAffairs() {
        signIn("teacher1");
        SearchAffairActivity search = Robolectric.buildActivity(SearchAffairActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("成绩");
        // The search runs on the keyboard's search action, not while typing; the keyword matches
        // six affairs.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView result = search.findViewById(R.id.rcy_search_result);
        waitFor(() -> result.getAdapter().getItemCount() == 6);
    }
}
