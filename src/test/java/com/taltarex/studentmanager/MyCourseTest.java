/*
 * Robolectric tests for the course and homework screens reached from the Mine tab, run against the
 * test backend. Course details open through detail, which waits for the course name. Their tabs
 * are reached through page, which switches the pager and finds the fragment by the tag a
 * FragmentPagerAdapter gives it. Homework tests go from the works list to a homework's detail and
 * on to the upload screen, feeding picker results back through Robolectric and awaiting each
 * upload. Adapter tests bind rows on a bare activity, with no login, to check that a row bound
 * again shows only its new item's state.
 */
package com.taltarex.studentmanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.taltarex.studentmanager.Activity.HuiguEvaluateActivity;
import com.taltarex.studentmanager.Activity.KechengInfoActivity;
import com.taltarex.studentmanager.Activity.KechengListActivity;
import com.taltarex.studentmanager.Activity.KechengReviewActivity;
import com.taltarex.studentmanager.Activity.KechengZuoyeinfoActivity;
import com.taltarex.studentmanager.Activity.KechengzuoyeUpActivity;
import com.taltarex.studentmanager.Activity.MyworksActivity;
import com.taltarex.studentmanager.Activity.ShowAudioActivity;
import com.taltarex.studentmanager.Activity.UploadSuccessActivity;
import com.taltarex.studentmanager.Activity.VideoPlayActivity2;
import com.taltarex.studentmanager.Adapter.Adapter_HuigeConfig_Pingjia;
import com.taltarex.studentmanager.Adapter.DoworkAdapter;
import com.taltarex.studentmanager.Adapter.MyClassListAdapter;
import com.taltarex.studentmanager.Adapter.UploadAdapter;
import com.taltarex.studentmanager.Adapter.UploadAdapter2;
import com.taltarex.studentmanager.Entity.HuigupjconfigEntity;
import com.taltarex.studentmanager.Entity.UploadEntity;
import com.taltarex.studentmanager.Entity.UserKechengEntity;
import com.taltarex.studentmanager.Adapter.ImagePigaiAdapter2;
import com.taltarex.studentmanager.Fragment.Fragment_ClassInfo_Pinjia;
import com.taltarex.studentmanager.Fragment.Fragment_MyClassInfo_Huigu;
import com.taltarex.studentmanager.View.MyPlayer;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Fragment.Fragment_MyworksList;
import com.taltarex.studentmanager.Entity.MediainfoEntity;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;
import com.taltarex.studentmanager.View.LoadingDialog;
import com.xl.ratingbar.MyRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: my courses, their detail tabs, homework upload and submit, my works, lesson review and its evaluation. */
public class MyCourseTest extends AppTest {

    /**
     * Returns only once the course name appears anywhere on screen, so callers work on loaded
     * data.
     */
    private static KechengInfoActivity detail(Intent intent, String name) {
        KechengInfoActivity info = start(KechengInfoActivity.class, intent);
        waitFor(() -> texts(info.getWindow().getDecorView()).contains(name));
        return info;
    }

    /**
     * Returns the page's fragment by the tag FragmentPagerAdapter uses, "android:switcher:<pager
     * id>:<position>". findFragmentByTag gives null for a page that was never created.
     */
    private static Fragment page(KechengInfoActivity info, int position) {
        ViewPager pager = info.findViewById(R.id.view_pager);
        pager.setCurrentItem(position);
        waitFor(() -> true);
        return info.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    @Test
    public void myCourseOpensDetailWithReviewsHomeworkAndRating() {
        login("13940000901");
        // The Mine row's intent opens the course list, and the course row is tapped once its name
        // is shown.
        KechengListActivity list = start(KechengListActivity.class, fromMine(R.id.ll_myclass));
        waitFor(() -> row(list.getWindow().getDecorView(), "思维数学提高班") != null);
        row(list.getWindow().getDecorView(), "思维数学提高班").findViewById(R.id.rl_class).performClick();
        KechengInfoActivity info = detail(shadowOf(list).getNextStartedActivity(), "思维数学提高班");
        ViewPager pager = info.findViewById(R.id.view_pager);
        // A course the user attends has five tabs: the review lesson is on tab 2, homework on tab
        // 3 and evaluation on tab 4.
        assertEquals(5, pager.getAdapter().getCount());
        waitFor(() -> row(page(info, 2).getView(), "第一课 数的规律") != null);
        waitFor(() -> row(page(info, 3).getView(), "数列练习") != null);
        assertTrue(page(info, 4) instanceof Fragment_ClassInfo_Pinjia);
        assertTrue(info.img_form.isShown());
    }

    @Test
    public void detailWithoutTimetableKeepsTabsAndPagesInStep() {
        login("13940000902");
        // The free course 2: the user is in none of its classes, so it has no timetable.
        KechengInfoActivity info = detail(intent(KechengInfoActivity.class, "kid", "2"), "少儿书法");
        ViewPager pager = info.findViewById(R.id.view_pager);
        // Without a timetable, each later tab moves down by one. Review is at 1 and evaluation at
        // 3, against 2 and 4 above, and each title must match the page under it.
        assertEquals("课程回顾", pager.getAdapter().getPageTitle(1));
        assertTrue(page(info, 1) instanceof Fragment_MyClassInfo_Huigu);
        assertEquals("评价", pager.getAdapter().getPageTitle(3));
        assertTrue(page(info, 3) instanceof Fragment_ClassInfo_Pinjia);
        assertTrue(info.img_form.isShown());
    }

    @Test
    public void uploadedHomeworkIsSubmittedAndListedBack() throws Exception {
        login("13940000903");
        MyworksActivity works = start(MyworksActivity.class, fromMine(R.id.ll_mywork));
        waitFor(() -> row(works.getWindow().getDecorView(), "数列练习") != null);
        row(works.getWindow().getDecorView(), "数列练习").findViewById(R.id.rl_kc).performClick();
        Intent toInfo = shadowOf(works).getNextStartedActivity();
        KechengZuoyeinfoActivity info = start(KechengZuoyeinfoActivity.class, toInfo);
        View form = info.findViewById(R.id.img_form);
        // The submit form shows only once the homework detail has loaded, so it is awaited before
        // the text is checked and the form is tapped.
        waitFor(form::isShown);
        assertTrue(texts(info.getWindow().getDecorView()).contains("完成练习册第 3 页。"));
        form.performClick();
        KechengzuoyeUpActivity up = start(KechengzuoyeUpActivity.class, shadowOf(info).getNextStartedActivity());

        // Pick a recording: the picker's answer is uploaded through tools/upload.
        up.findViewById(R.id.ll_yuyin).performClick();
        // The recording tap starts a picker for a result, and a three-byte temp .mp3 is returned
        // as its answer.
        Intent pick = shadowOf(up).getNextStartedActivityForResult().intent;
        File mp3 = File.createTempFile("voice", ".mp3");
        Files.write(mp3.toPath(), new byte[]{1, 2, 3});
        shadowOf(up).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mp3)));
        RecyclerView voices = up.findViewById(R.id.swipe_target_yuyin);
        // One item in the voice list means the upload finished and its result was added.
        waitFor(() -> voices.getAdapter().getItemCount() == 1);

        ((EditText) up.findViewById(R.id.et_content)).setText("第 3 页已做完");
        assertTrue(up.findViewById(R.id.bnt_add).isShown());
        up.findViewById(R.id.bnt_add).performClick();
        waitFor(up::isFinishing);
        assertEquals("作业提交成功", toast());
        // Submitting also starts UploadSuccessActivity, with the homework id "1" as its extra.
        Intent success = shadowOf(up).getNextStartedActivity();
        assertEquals(UploadSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("1", success.getStringExtra("id"));

        // The detail is reopened with the intent kept earlier, so it shows the backend's state
        // after the submit.
        KechengZuoyeinfoActivity again = start(KechengZuoyeinfoActivity.class, toInfo);
        waitFor(() -> texts(again.getWindow().getDecorView()).contains("第 3 页已做完"));
        assertTrue(texts(again.getWindow().getDecorView()).contains("来自：自己"));
        // A submitted homework no longer offers the submit form.
        assertFalse(again.findViewById(R.id.img_form).isShown());
    }

    @Test
    public void markedHomeworkIsListedAsReviewedAndOpensItsPagesAndVideo() {
        login("13940000906");
        MyworksActivity works = start(MyworksActivity.class, fromMine(R.id.ll_mywork));
        ((ViewPager) works.findViewById(R.id.view_pager)).setCurrentItem(3);
        // Tab 3 holds reviewed homework. Its fragment exists only once the pager has created it,
        // so the tag is awaited before the view is read.
        waitFor(() -> works.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":3") != null);
        View reviewed = works.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":3").getView();
        waitFor(() -> row(reviewed, "图形规律小测") != null);
        row(reviewed, "图形规律小测").findViewById(R.id.rl_kc).performClick();
        KechengZuoyeinfoActivity info = start(KechengZuoyeinfoActivity.class, shadowOf(works).getNextStartedActivity());
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("图形规律掌握得不错，第 2 题再想一想。"));
        assertTrue(texts(info.getWindow().getDecorView()).contains("周三晚班 301教室"));

        RecyclerView pages = info.findViewById(R.id.recycle_pigai);
        waitFor(() -> pages.getChildCount() == 1);
        pages.getChildAt(0).performClick();
        // The tap records the intent for the marked page instead of opening it.
        Intent toMarks = shadowOf(info).getNextStartedActivity();
        // the marked page is the first picture among the pages, after an entry of another kind
        assertEquals(server.baseUrl() + "statics/images/pg4.png", ((MediainfoEntity) toMarks.getSerializableExtra("picpg")).getUrl());
        ShowAudioActivity marks = start(ShowAudioActivity.class, toMarks);
        assertEquals(3, ((ViewGroup) marks.findViewById(R.id.fl_gou_cha_yuyin)).getChildCount());
        // The video list belongs to the homework detail, not to the marks screen started above.
        RecyclerView videos = info.findViewById(R.id.swipe_target_video1);
        waitFor(() -> videos.getChildCount() == 1);
        videos.getChildAt(0).findViewById(R.id.iv_vedio).performClick();
        Intent video = shadowOf(info).getNextStartedActivity();
        assertEquals(VideoPlayActivity2.class.getName(), video.getComponent().getClassName());
        assertEquals(server.baseUrl() + "statics/images/dp4.mp4", video.getStringExtra("vedio"));
    }

    /** A marked page saved on the phone (DCIM/Doodle) is listed by its name. */
    @Test
    public void markedPageSavedOnThePhoneIsListed() {
        Activity host = host();
        // No login and no request: the adapter gets the single name pigai1 and must produce
        // exactly one row.
        RecyclerView pages = shown(host, new ImagePigaiAdapter2(host, Collections.singletonList("pigai1")));
        assertEquals(1, pages.getChildCount());
    }

    @Test
    public void homeworkListPagesOnAfterAFailedLoad() throws Exception {
        login("13940000907");
        // With one row per page, the first load shows only 数列练习, and 口算打卡 must come from the next
        // page after the failed load.
        Constants.DEFAULT_PAGESIZE = 1;
        MyworksActivity works = start(MyworksActivity.class, fromMine(R.id.ll_mywork));
        View all = fragment(works, Fragment_MyworksList.class).getView();
        waitFor(() -> laidOut(all).contains("数列练习"));
        loadMoreAfterFailure(all, "口算打卡");
    }

    @Test
    public void emptyHomeworkIsRefusedAndOverdueCannotBeResubmitted() throws Exception {
        login("13940000904");
        // Started straight from an intent carrying the homework's id, sid and name and the type
        // shangchuan, skipping the lists.
        KechengzuoyeUpActivity up = start(KechengzuoyeUpActivity.class,
                intent(KechengzuoyeUpActivity.class, "id", "1", "sid", "1", "name", "数列练习", "type", "shangchuan"));
        // With nothing typed or picked, the toast is read at once and the screen must stay open.
        up.findViewById(R.id.bnt_add).performClick();
        assertEquals("输入作业内容,或者选择图片，音频或者视频文件", toast());
        assertFalse(up.isFinishing());

        MyworksActivity works = start(MyworksActivity.class, fromMine(R.id.ll_mywork));
        waitFor(() -> row(works.getWindow().getDecorView(), "口算打卡") != null);
        View late = row(works.getWindow().getDecorView(), "口算打卡");
        // The overdue row states it in the list itself.
        assertTrue(texts(late).contains("逾期不可提交"));
        late.findViewById(R.id.rl_kc).performClick();
        KechengZuoyeinfoActivity info = start(KechengZuoyeinfoActivity.class, shadowOf(works).getNextStartedActivity());
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("每天口算 20 题。"));
        // The overdue detail offers no submit form.
        assertFalse(info.findViewById(R.id.img_form).isShown());

        // an upload the server refuses (the session has ended) closes the loading dialog and adds nothing
        SharedPreferenceUtils.setParam(up, "token", "");
        up.findViewById(R.id.ll_yuyin).performClick();
        // The returned file is an empty temp .mp3.
        shadowOf(up).receiveResult(shadowOf(up).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(File.createTempFile("voice", ".mp3"))));
        waitFor(() -> true);
        waitFor(() -> !LoadingDialog.getInstance().isAdded());
        assertEquals(0, ((RecyclerView) up.findViewById(R.id.swipe_target_yuyin)).getAdapter().getItemCount());
    }

    @Test
    public void reboundCourseHomeworkAndScoreRowsShowOnlyTheirOwnItem() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Each check reads the row for item 1, whose data differ from item 0's. Here newzuoye goes
        // from 1 to 0, so the tip must be hidden.
        View course = rebound(a, new MyClassListAdapter(a, JSON.parseArray("[{newzuoye:1,picinfo:{}},{newzuoye:0,picinfo:{}}]", UserKechengEntity.class)), 0, 1);
        assertEquals(View.GONE, course.findViewById(R.id.tx_tip).getVisibility());
        List<UploadEntity> items = JSON.parseArray("[{type:3,hideDelBtn:true},{type:0,filepath:'做完了'}]", UploadEntity.class);
        // Item 0 is of type 3 and item 1 is of type 0 with text, so the player view must be hidden
        // for the text item.
        assertEquals(View.GONE, rebound(a, new DoworkAdapter(a, items, 0), 0, 1).findViewById(R.id.playerstandard_ido).getVisibility());
        // Only item 0 sets hideDelBtn, so both upload adapters must show the delete button again
        // for item 1.
        assertEquals(View.VISIBLE, rebound(a, new UploadAdapter2(a, items), 0, 1).findViewById(R.id.btn_del).getVisibility());
        assertEquals(View.VISIBLE, rebound(a, new UploadAdapter(a, items), 0, 1).findViewById(R.id.btn_del).getVisibility());
        // Item 0 scores 4 and item 1 has no score, so the bar's private mRating, read by
        // reflection, must be 0.
        View score = rebound(a, new Adapter_HuigeConfig_Pingjia(a, JSON.parseArray("[{num:4},{}]", HuigupjconfigEntity.Config.class)), 0, 1);
        assertEquals(0f, (float) ReflectionHelpers.getField(score.findViewById(R.id.ratingbar), "mRating"), 0);
    }

    @Test
    public void secondTapStopsTheVoiceAfterTheListBoundARowAgain() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        String mp3 = server.baseUrl() + "uploads/talk.mp3";
        // Registers the URL with ShadowMediaPlayer, 3000 ms long and prepared with no delay, so
        // the shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3), new ShadowMediaPlayer.MediaInfo(3000, 0));
        UploadAdapter2 adapter = new UploadAdapter2(a, JSON.parseArray("[{type:2,filepath:'" + mp3 + "'}]", UploadEntity.class));
        // The row view is kept, so the second tap below goes to this same view after the list has
        // bound it again.
        View row = rebound(a, adapter, 0);
        row.findViewById(R.id.img_type).performClick();
        // The adapter's private player is read by reflection to see whether it is playing.
        MyPlayer player = ReflectionHelpers.getField(adapter, "mediaPlayer");
        waitFor(() -> player.getmPlayer().isPlaying());
        // After position 0 is bound again, the tap on the kept view must still reach the playing
        // voice and stop it.
        rebound(a, adapter, 0);
        row.findViewById(R.id.img_type).performClick();
        assertFalse(player.getmPlayer().isPlaying());
    }

    @Test
    public void lessonReviewIsEvaluatedOnce() {
        login("13940000905");
        KechengInfoActivity info = detail(intent(KechengInfoActivity.class, "kid", "1"), "思维数学提高班");
        waitFor(() -> row(page(info, 2).getView(), "第一课 数的规律") != null);
        // The review lesson on tab 2 opens the review screen. Its intent is kept so the screen can
        // be reopened after evaluating.
        row(page(info, 2).getView(), "第一课 数的规律").findViewById(R.id.rl_huigu).performClick();
        Intent toReview = shadowOf(info).getNextStartedActivity();
        KechengReviewActivity review = start(KechengReviewActivity.class, toReview);
        View pj = review.findViewById(R.id.btn_pj);
        // Both the evaluate button and the laid-out teacher comment are awaited, since the content
        // arrives with the reply.
        waitFor(() -> pj.isShown() && laidOut(review.getWindow().getDecorView()).contains("课堂表现积极。"));
        assertTrue(texts(review.getWindow().getDecorView()).contains("本节课学习数列规律。\n"));
        pj.performClick();

        // Built with a controller so the screen can be paused and resumed below.
        ActivityController<HuiguEvaluateActivity> evaluating = Robolectric.buildActivity(HuiguEvaluateActivity.class, shadowOf(review).getNextStartedActivity()).setup();
        HuiguEvaluateActivity evaluate = evaluating.get();
        RecyclerView scores = evaluate.findViewById(R.id.swipe_target);
        // Two score rows are expected before a star is set.
        waitFor(() -> scores.getAdapter() != null && scores.getAdapter().getItemCount() == 2);
        // a score given is kept when the screen is left and come back to
        laidOut(scores);
        ((MyRatingBar) scores.getChildAt(0).findViewById(R.id.ratingbar)).setStar(4);
        // The pause and resume fall between setting the star and saving, and the score must
        // survive them to read back as 4 at the end.
        evaluating.pause().resume();
        evaluate.findViewById(R.id.btn_add).performClick();
        // With no text, the save is refused at once.
        assertEquals("请填写评价内容", toast());
        ((EditText) evaluate.findViewById(R.id.et_content)).setText("讲得很清楚");
        evaluate.findViewById(R.id.btn_add).performClick();
        waitFor(evaluate::isFinishing);
        assertEquals("评价成功", toast());

        // Reopening with the kept intent shows the saved evaluation.
        KechengReviewActivity after = start(KechengReviewActivity.class, toReview);
        waitFor(() -> texts(after.getWindow().getDecorView()).contains("讲得很清楚"));
        laidOut(after.getWindow().getDecorView());
        // The first score row shows the 4 stars given, read from the bar's private mRating.
        assertEquals(4f, (float) ReflectionHelpers.getField(((RecyclerView) after.findViewById(R.id.swipe_target)).getChildAt(0).findViewById(R.id.ratingbar), "mRating"), 0f);
        // The evaluate button is gone once an evaluation exists, so a review is evaluated only
        // once.
        assertFalse(after.findViewById(R.id.btn_pj).isShown());
    }
}
