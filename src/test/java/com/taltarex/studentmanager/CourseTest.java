/*
 * Tests the course tab of IndexActivity and the course detail against the backend: category
 * filters, the way to the room choice, an owned course, lessons, reviews with a new rating, the
 * live list and the live password. Other tests bind the course, room and review adapters on a
 * plain host. They then change or rebind the data and check that a row keeps nothing of what it
 * showed before. courseTab logs in and opens the tab, page finds one tab page by its "category"
 * argument, and myToast reads the app's own toast view.
 */
package com.taltarex.studentmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.orhanobut.hawk.Hawk;
import com.taltarex.studentmanager.Activity.ChooseRoomActivity;
import com.taltarex.studentmanager.Activity.ClassesInfoActivity;
import com.taltarex.studentmanager.Activity.IndexActivity;
import com.taltarex.studentmanager.Activity.KechengpingjiaActivity;
import com.taltarex.studentmanager.Adapter.KeChengPjAdapter;
import com.taltarex.studentmanager.Entity.EvaluateEntity;
import com.taltarex.studentmanager.Adapter.Adapter_Kecheng;
import com.taltarex.studentmanager.Adapter.ClassAdapter;
import com.taltarex.studentmanager.Adapter.KsbjListAdapter;
import com.taltarex.studentmanager.Entity.ClassesEntity;
import com.taltarex.studentmanager.Entity.KeshilistEntity;
import com.taltarex.studentmanager.Fragment.Fragment_Page_Class;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;
import com.taltarex.studentmanager.live.LiveRoom;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the course tab, its lists and live classes, and the course detail with lessons, reviews, rooms and rating. */
public class CourseTest extends AppTest {

    /**
     * The isAgree preference is stored before IndexActivity starts, so the shell starts with it
     * already true. Then the tab is chosen by clicking its label.
     */
    private static IndexActivity courseTab(String mobile) {
        login(mobile);
        SharedPreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "isAgree", true);
        IndexActivity index = start(IndexActivity.class, null);
        clickText(index.findViewById(R.id.common_tab_layout), "课程");
        return index;
    }

    private static View page(IndexActivity index, String category) {
        // The course tab is fragment 1 of the shell. It is laid out first so that its pager holds
        // its pages before their arguments are searched.
        Fragment tab = index.getSupportFragmentManager().getFragments().get(1);
        laidOut(tab.getView());
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (category.equals(page.getArguments().getString("category"))) {
                return page.getView();
            }
        }
        throw new AssertionError(category + " page missing");
    }

    private static String myToast() {
        // Unlike AppTest.toast this has no fallback. It fails when the latest toast has no
        // R.id.textView, and so checks that the app showed its own toast.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void courseTabFiltersByCategoryAndLeadsToClassRooms() {
        IndexActivity index = courseTab("13920000501");
        View offline = page(index, "xianxia");
        waitFor(() -> laidOut(offline).contains("思维数学提高班"));
        String shown = laidOut(offline);
        // The shown text is the assert message, so a failure prints what the page listed.
        assertTrue(shown, shown.contains("少儿书法") && shown.contains("创意美术") && !shown.contains("自然拼读"));

        // Tapping the category filter must drop the maths class from the page.
        clickText(offline, "艺术");
        waitFor(() -> !laidOut(offline).contains("思维数学提高班"));
        clickText(offline, "创意美术");
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(ClassesInfoActivity.class.getName(), next.getComponent().getClassName());

        ClassesInfoActivity info = start(ClassesInfoActivity.class, next);
        View screen = info.getWindow().getDecorView();
        waitFor(() -> laidOut(screen).contains("¥800.00"));
        shown = laidOut(screen);
        // An offline course offers the review tab but no lesson list tab.
        assertTrue(shown, shown.contains("创意美术") && shown.contains("评价") && !shown.contains("课时列表"));
        waitFor(() -> laidOut(screen).contains("绘画与手工，每周一次课。"));
        clickText(screen, "立即购买");
        Intent rooms = shadowOf(info).getNextStartedActivity();
        assertEquals(ChooseRoomActivity.class.getName(), rooms.getComponent().getClassName());
        ChooseRoomActivity choose = start(ChooseRoomActivity.class, rooms);
        waitFor(() -> laidOut(choose.getWindow().getDecorView()).contains("班级：周五美术班"));
    }

    /** The rows of the search (Adapter_Kecheng) and of the course tab (ClassAdapter), bound again to other courses. */
    @Test
    public void recycledCourseRowShowsACourseWithoutPriceOrPicture() {
        Activity host = host();
        // The same steps run twice: pass 0 uses the search adapter, Adapter_Kecheng, and pass 1
        // uses the course tab's ClassAdapter.
        for (int i = 0; i < 2; i++) {
            List<ClassesEntity> courses = new ArrayList<>(Collections.singletonList(JSON.parseObject(
                    "{kid:'1',type:'xianxia',name:'思维数学提高班',buyprice:'1200.00',picinfo:{picurl:''}}", ClassesEntity.class)));
            RecyclerView list = shown(host, i == 0 ? new Adapter_Kecheng(host, courses) : new ClassAdapter(host, courses));
            // The second course has no buyprice. Tapping its rebound row must start nothing, and
            // the search adapter also shows its data-error toast.
            courses.set(0, JSON.parseObject("{kid:'2',type:'xianxia',name:'少儿书法',picinfo:{picurl:''}}", ClassesEntity.class));
            list.getAdapter().notifyDataSetChanged();
            laidOut(list);
            clickText(list, "少儿书法");
            assertNull(shadowOf(host).getNextStartedActivity());
            if (i == 0) {
                assertEquals("数据异常", myToast());
            }
            // The third course is an online one with no picinfo. Its row must drop the old name
            // and start the detail with kid 7.
            courses.set(0, JSON.parseObject("{kid:'7',type:'zaixian',name:'创意美术',buyprice:'800.00'}", ClassesEntity.class));
            list.getAdapter().notifyDataSetChanged();
            assertFalse(laidOut(list).contains("少儿书法"));
            clickText(list, "创意美术");
            assertEquals("7", shadowOf(host).getNextStartedActivity().getStringExtra("kid"));
        }
    }

    @Test
    public void recycledRoomRowKeepsNoLessonsOfTheRoomBefore() {
        Activity host = host();
        List<KeshilistEntity> rooms = new ArrayList<>(Collections.singletonList(JSON.parseObject(
                "{banjiid:'4',banjiname:'周五美术班',kslist:[{id:'401',jiaoshiname:'美术室'}]}", KeshilistEntity.class)));
        // The adapter is given "7" as its last argument. notifyDataSetChanged and the layout after
        // it bind the same room a second time.
        RecyclerView list = shown(host, new KsbjListAdapter(host, rooms, "7"));
        list.getAdapter().notifyDataSetChanged();
        laidOut(list);
        // After two bindings the nested lesson list must still carry one item decoration, not one
        // for each binding.
        assertEquals(1, ((RecyclerView) list.getChildAt(0).findViewById(R.id.swipe_target)).getItemDecorationCount());
        // The new room has no kslist. After tapping ll_img, the flag and the nested list must stay
        // GONE, showing none of the first room's lessons.
        rooms.set(0, JSON.parseObject("{banjiid:'5',banjiname:'周日美术班'}", KeshilistEntity.class));
        list.getAdapter().notifyDataSetChanged();
        laidOut(list);
        View row = list.getChildAt(0);
        row.findViewById(R.id.ll_img).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.img_flag).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.swipe_target).getVisibility());
    }

    @Test
    public void ownedCourseOffersNoBuy() {
        login("13920000502");
        ClassesInfoActivity info = start(ClassesInfoActivity.class,
                intent(ClassesInfoActivity.class, "kid", "1", "type", "xianxia", "paytype", "kecheng"));
        View screen = info.getWindow().getDecorView();
        waitFor(() -> laidOut(screen).contains("思维数学提高班"));
        // For a course the user owns, the detail shows no buy button.
        assertFalse(laidOut(screen).contains("立即购买"));
    }

    @Test
    public void onlineCourseListsLessonsAndTakesARating() {
        login("13920000503");
        // The Intent is kept so the same course can be opened again at 648, after the rating.
        Intent course = intent(ClassesInfoActivity.class, "kid", "4", "type", "zaixian", "paytype", "kecheng");
        ClassesInfoActivity info = start(ClassesInfoActivity.class, course);
        View screen = info.getWindow().getDecorView();
        waitFor(() -> laidOut(screen).contains("图形化编程入门"));
        clickText(screen, "课时列表");
        waitFor(() -> laidOut(screen).contains("做一个小游戏"));
        assertTrue(laidOut(screen).contains("认识舞台和角色"));

        clickText(screen, "评价");
        info.findViewById(R.id.img_form).performClick();
        Intent rate = shadowOf(info).getNextStartedActivity();
        assertEquals(KechengpingjiaActivity.class.getName(), rate.getComponent().getClassName());
        KechengpingjiaActivity form = start(KechengpingjiaActivity.class, rate);
        // With the content empty, the form refuses before any request, which is why the toast is
        // read at once.
        form.findViewById(R.id.btn_add).performClick();
        assertEquals("请填写评价内容", myToast());
        ((EditText) form.findViewById(R.id.et_content)).setText("讲得很清楚");
        form.findViewById(R.id.btn_add).performClick();
        // The form finishes only after the backend accepts the review.
        waitFor(form::isFinishing);
        assertEquals("评价成功", myToast());

        // A new detail screen loads the reviews again, so the review just sent must be listed.
        ClassesInfoActivity again = start(ClassesInfoActivity.class, course);
        View screen2 = again.getWindow().getDecorView();
        waitFor(() -> laidOut(screen2).contains("图形化编程入门"));
        clickText(screen2, "评价");
        waitFor(() -> laidOut(screen2).contains("讲得很清楚"));
    }

    @Test
    public void lessonTapPlaysAFreeOneAndAsksToBuyAPaidOne() {
        login("13920000505");
        ClassesInfoActivity info = start(ClassesInfoActivity.class,
                intent(ClassesInfoActivity.class, "kid", "4", "type", "zaixian", "paytype", "kecheng"));
        View screen = info.getWindow().getDecorView();
        waitFor(() -> laidOut(screen).contains("图形化编程入门"));
        clickText(screen, "课时列表");
        waitFor(() -> laidOut(screen).contains("做一个小游戏"));
        clickText(screen, "认识舞台和角色");
        // Tapping the first lesson makes the player view visible and adds no buy button.
        assertEquals(View.VISIBLE, info.findViewById(R.id.musicplayerstandard).getVisibility());
        assertFalse(laidOut(screen).contains("立即购买"));
        clickText(screen, "做一个小游戏");
        // The second lesson opens an alert dialog and brings up the buy button.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(laidOut(screen).contains("立即购买"));
    }

    @Test
    public void reviewRowShowsNoReplyOfTheReviewItShowedBefore() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // One holder is bound to a review with a reply and then to one whose reply is empty. The
        // reply text must not stay on the row.
        View row = rebound(a, new KeChengPjAdapter(a, JSON.parseArray("[{userinfo:{},reply:'谢谢'},{userinfo:{},reply:''}]", EvaluateEntity.class)), 0, 1);
        assertFalse(texts(row).contains("谢谢"));
    }

    @Test
    public void liveListKeepsItsClassesAfterLoadingMoreAndAReturn() {
        IndexActivity index = courseTab("13920000505");
        View tab = index.getSupportFragmentManager().getFragments().get(1).getView();
        clickText(tab, "直播课程");
        View live = page(index, "live");
        waitFor(() -> laidOut(live).contains("英语口语直播"));
        // scrolled to its end the list loads more; another page and back, it lists the classes again
        ((RecyclerView) live.findViewById(R.id.class_list)).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
        // Switching to another page and back, then settling, must leave the live classes listed.
        clickText(tab, "在线课程");
        clickText(tab, "直播课程");
        settle();
        assertTrue(laidOut(live).contains("英语口语直播"));
    }

    @Test
    public void aCoursePageBuiltAgainShowsItsCourses() {
        // A new Fragment_Page_Class replaces the content on each of the two passes. The second
        // instance must load and show its courses too.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (int i = 0; i < 2; i++) {
            Fragment_Page_Class page = new Fragment_Page_Class();
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
            waitFor(() -> laidOut(page.getView()).contains("思维数学提高班"));
        }
    }

    @Test
    public void liveClassAsksItsPasswordAndOpensTheRoomOnlyForTheRightOne() {
        IndexActivity index = courseTab("13920000504");
        // The user info must be in Hawk before the live class is tapped, so the shell has loaded
        // the user first.
        waitFor(() -> Hawk.get("user_info") != null);
        clickText(index.getSupportFragmentManager().getFragments().get(1).getView(), "直播课程");
        View live = page(index, "live");
        waitFor(() -> laidOut(live).contains("英语口语直播"));
        clickText(live, "英语口语直播");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText("1234");
        dialog.findViewById(R.id.ok).performClick();
        // A wrong password gives a plain toast and leaves the dialog open for another try.
        waitFor(() -> "密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText("8888");
        dialog.findViewById(R.id.ok).performClick();
        // The right password closes the dialog and starts LiveRoom.
        waitFor(() -> !dialog.isShowing());
        assertEquals(LiveRoom.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }
}
