/*
 * Robolectric tests for the parent tab of the home screen, whose pager holds a course page and a
 * help page, and for the question and reply screens reached from it. Robolectric only records the
 * intents a screen starts, so each test reads them with getNextStartedActivity, builds the next
 * activity itself and polls with waitFor until backend answers show. Pausing and resuming a
 * controller stands in for coming back to a screen, which is when the lists reload. Each test logs
 * in with a different phone number, and helpListPagesOnAfterAFailedLoad changes the static
 * Constants.DEFAULT_PAGESIZE, which later code reads as it stands.
 */
package com.taltarex.studentmanager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.taltarex.studentmanager.Activity.AddQuestActivity;
import com.taltarex.studentmanager.Activity.IndexActivity;
import com.taltarex.studentmanager.Activity.QuestInfoActivity;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Fragment.Fragment_Page_Parent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: parent courses and the help area: ask a question, see it listed, reply to it. */
public class ParentHelpTest extends AppTest {

    @Test
    public void askQuestionListedThenReply() throws Exception {
        login("13930000601");
        // The home is kept as a controller rather than built with start, because the test pauses
        // and resumes it later to make the help list reload.
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
        View root = home.get().getWindow().getDecorView();
        clickText(root, "家长课程");
        // the parent course page lists the parent courses, the help page the seeded questions
        waitFor(() -> texts(root).contains("如何陪孩子写作业"));
        clickText(root, "家长求助区");
        waitFor(() -> texts(root).contains("孩子做题马虎怎么办？"));
        // The seeded question already carries one reply, so its row button reads 回复(1).
        assertTrue(texts(root).contains("回复(1)"));

        // The frameLayout of the home opens the ask screen; the intent is only recorded, so the
        // next two lines check its target and then build AddQuestActivity from it.
        home.get().findViewById(R.id.frameLayout).performClick();
        Intent ask = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(AddQuestActivity.class.getName(), ask.getComponent().getClassName());
        AddQuestActivity add = start(AddQuestActivity.class, ask);
        ((EditText) add.findViewById(R.id.et_content)).setText("孩子晚上不肯睡觉怎么办？");
        openCategories(add);
        // Index 1 is the second entry of the category dialog that openCategories waited for; the
        // next line expects it to be 亲子沟通 in tx_kc.
        chooseInDialog(1);
        assertEquals("亲子沟通", texts(add.findViewById(R.id.tx_kc)).trim());
        add.findViewById(R.id.btn_addq).performClick();
        // The ask screen finishes only after the backend accepts the question, so the toast is
        // read only once it has finished.
        waitFor(add::isFinishing);
        assertEquals("提问成功", toast());

        // back on the help page the list reloads and shows the new question first
        home.pause().resume();
        waitFor(() -> texts(root).contains("孩子晚上不肯睡觉怎么办？"));
        View reply = findRowButton(root, "孩子晚上不肯睡觉怎么办？");
        // A question that has just been posted shows no replies, so its button reads 回复(0).
        assertEquals("回复(0)", texts(reply).trim());
        reply.performClick();
        Intent info = shadowOf(home.get()).getNextStartedActivity();
        // Built as a controller for the same reason as the home: it is paused and resumed once the
        // reply is sent.
        ActivityController<QuestInfoActivity> quest = Robolectric.buildActivity(QuestInfoActivity.class, info).setup();
        View questRoot = quest.get().getWindow().getDecorView();
        assertTrue(texts(questRoot).contains("孩子晚上不肯睡觉怎么办？"));

        quest.get().findViewById(R.id.frameLayout).performClick();
        AddQuestActivity answer = start(AddQuestActivity.class, shadowOf(quest.get()).getNextStartedActivity());
        // Opened from a question, the same AddQuestActivity serves for replying and hides the
        // category row ll_kecheng, so the reply needs only text.
        assertEquals(View.GONE, answer.findViewById(R.id.ll_kecheng).getVisibility());
        ((EditText) answer.findViewById(R.id.et_content)).setText("睡前少看屏幕，固定作息。");
        answer.findViewById(R.id.btn_addq).performClick();
        waitFor(answer::isFinishing);
        assertEquals("回复成功", toast());
        quest.pause().resume();
        waitFor(() -> texts(questRoot).contains("睡前少看屏幕，固定作息。"));
        loadMoreOffline(quest.get());

        home.pause().resume();
        // The row is looked up again on every poll, as the reloaded list may bind the question to
        // a different view than the one checked before; the count has gone from 回复(0) to 回复(1).
        waitFor(() -> "回复(1)".equals(texts(findRowButton(root, "孩子晚上不肯睡觉怎么办？")).trim()));
    }

    @Test
    public void questionNeedsTextAndCategory() {
        login("13930000602");
        AddQuestActivity add = start(AddQuestActivity.class, intent(AddQuestActivity.class, "pid", ""));
        add.findViewById(R.id.btn_addq).performClick();
        // An empty form fails on the text first, so the category message can only be reached once
        // text is set.
        assertEquals("请输入您的问题", toast());
        ((EditText) add.findViewById(R.id.et_content)).setText("没有分类的问题");
        add.findViewById(R.id.btn_addq).performClick();
        assertEquals("请选择问题分类", toast());
        // Both rejected taps leave the ask screen open.
        assertFalse(add.isFinishing());
        // the category list for asking holds only the categories open to posting
        openCategories(add);
        // The dialog that openCategories waited for is the latest one, and 官方答疑 must not be
        // offered in it.
        assertFalse(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("官方答疑"));
    }

    @Test
    public void categoryChipsFilterCoursesAndQuestions() {
        login("13930000603");
        IndexActivity home = start(IndexActivity.class, null);
        View root = home.getWindow().getDecorView();
        clickText(root, "家长课程");
        // Page 0 of the parent pager is the course page, page 1 the help page.
        waitFor(() -> texts(page(home, 0)).contains("孩子的情绪管理"));
        clickText(root, "心理成长");
        // Waiting for the homework course to vanish shows that the 心理成长 chip filtered the list;
        // the emotion course must stay.
        waitFor(() -> !texts(page(home, 0)).contains("如何陪孩子写作业"));
        assertTrue(texts(page(home, 0)).contains("孩子的情绪管理"));
        clickText(root, "家长求助区");
        waitFor(() -> texts(page(home, 1)).contains("孩子不愿意沟通怎么办？"));
        clickText(root, "学习方法");
        waitFor(() -> !texts(page(home, 1)).contains("孩子不愿意沟通怎么办？"));
        assertTrue(texts(page(home, 1)).contains("孩子做题马虎怎么办？"));
    }

    @Test
    public void helpListPagesOnAfterAFailedLoad() throws Exception {
        login("13930000604");
        IndexActivity home = start(IndexActivity.class, null);
        View root = home.getWindow().getDecorView();
        clickText(root, "家长课程");
        clickText(root, "家长求助区");
        View help = page(home, 1);
        SwipeToLoadLayout swipe = help.findViewById(R.id.swipeToLoadLayout);
        // the first two questions, newest first, then the first one alone on a page of one
        Constants.DEFAULT_PAGESIZE = 2;
        // setRefreshing(true) starts a reload of the first page with the size just set; settle
        // lets it finish.
        swipe.setRefreshing(true);
        settle();
        laidOut(help);
        // With two rows per page, row 1 holds the second newest question, the one a next page of
        // size one should bring.
        String second = texts(((RecyclerView) help.findViewById(R.id.swipe_target)).getChildAt(1));
        // Refreshing again with size 1 leaves only the newest question, and loadMoreAfterFailure
        // is then given the text the next page is expected to show.
        Constants.DEFAULT_PAGESIZE = 1;
        swipe.setRefreshing(true);
        settle();
        loadMoreAfterFailure(help, second);
    }

    @Test
    public void parentTabShowsAndFiltersItsPagesAfterTheHomeIsRebuilt() {
        login("13930000605");
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
        // recreate destroys and rebuilds the activity with its fragments before the parent tab is
        // first opened.
        home.recreate();
        clickText(home.get().getWindow().getDecorView(), "家长课程");
        View parent = null;
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            // Scans every fragment of the rebuilt home; the last Fragment_Page_Parent found wins
            // and parent stays null if there is none.
            parent = f instanceof Fragment_Page_Parent ? f.getView() : parent;
        }
        // A copy that is never reassigned, because the lambdas below may only capture effectively
        // final locals and parent changes inside the loop.
        View shown = parent;
        waitFor(() -> laidOut(shown).contains("如何陪孩子写作业"));
        clickText(shown, "心理成长");
        waitFor(() -> !laidOut(shown).contains("如何陪孩子写作业"));
        assertTrue(laidOut(shown).contains("孩子的情绪管理"));
    }

    /** The view of one page (courses, help) of the parent tab. */
    private static View page(IndexActivity home, int position) {
        // The tag is the one FragmentPagerAdapter gives the page at a position when item ids are
        // positions; the pager sits inside the parent fragment, so its pages live in that
        // fragment's child manager, and a page not yet created gives null here.
        return fragment(home, Fragment_Page_Parent.class).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.classpage_pager + ":" + position).getView();
    }

    /** Taps the category row until the categories have arrived and their dialog opens. */
    private static void openCategories(AddQuestActivity add) {
        // The dialog shown before any tap, so a new one is recognised by identity even when an
        // older dialog is still the latest.
        Dialog before = ShadowDialog.getLatestDialog();
        waitFor(() -> {
            // Each poll taps again, since a tap before the categories have loaded opens nothing,
            // and then runs the main looper so a dialog the tap posts can appear.
            add.findViewById(R.id.ll_kecheng).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return ShadowDialog.getLatestDialog() != before;
        });
    }

    /** The reply button of the help row that shows the given question. */
    private static View findRowButton(View root, String question) {
        // Only touchable views are searched, and the first btn_replant whose row (its parent)
        // shows the question is returned.
        for (View v : root.getTouchables()) {
            if (v.getId() == R.id.btn_replant && texts((View) v.getParent()).contains(question)) {
                return v;
            }
        }
        // Thrown when no row shows the question, which makes a missing row fail the test.
        throw new AssertionError("no row for " + question);
    }
}
