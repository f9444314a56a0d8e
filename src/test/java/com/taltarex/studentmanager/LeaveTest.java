/*
 * Tests for leave requests against the test backend. They cover the form on QingjiaAddActivity
 * with its date-picker dialog, the lists on QingjiaActivity and DateUtil's month picker. The pick
 * helper finds the picker's wheels and confirm button by walking the dialog's view tree, turns the
 * wheels and confirms. Tests that depend on today set the Robolectric clock to real time, so the
 * app's dates match LocalDate.now(). Some tests post leave straight through ServerUtil.qingjia,
 * then change Constants.DEFAULT_PAGESIZE or the server's stored state to check paging and the
 * approved list.
 */
package com.taltarex.studentmanager;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taltarex.studentmanager.Activity.QingjiaActivity;
import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Activity.QingjiaAddActivity;
import com.taltarex.studentmanager.Bean.BaseBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Fragment.Fragment_QingjiaList;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.BaseTitleLayout;
import com.taltarex.studentmanager.View.DateListener;
import com.taltarex.studentmanager.View.DateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: leave requests with the date picker. */
public class LeaveTest extends AppTest {

    /**
     * Walks the tree depth first and adds each view before its children. pick relies on this order
     * to meet the wheels as year, month and day.
     */
    private static void views(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps a date row, turns the picker's wheels to the date (null keeps the picker's own choice) and confirms. */
    private static void pick(QingjiaAddActivity add, int row, LocalDate date) {
        // The tap opens the picker, which is then the latest dialog Robolectric has recorded.
        add.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> all = new ArrayList<>();
        views(dialog.getWindow().getDecorView(), all);
        List<NumberPicker> wheels = new ArrayList<>();
        View ok = null;
        for (View v : all) {
            if (v instanceof NumberPicker) {
                wheels.add((NumberPicker) v);
            } else if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                ok = v;
            }
        }
        if (date != null) {
            // The wheels are set in traversal order. A date in month 3 on day 5 sets the three
            // wheels to its year, then 3, then 5.
            wheels.get(0).setValue(date.getYear());
            wheels.get(1).setValue(date.getMonthValue());
            wheels.get(2).setValue(date.getDayOfMonth());
        }
        ok.performClick();
    }

    /** The tick drawn in the lesson row of the user's class. */
    private static int tick(View decor) {
        // getCreatedFromResId gives the resource the tick was loaded from, so it can be compared
        // with icon_select_on or icon_select_off.
        return shadowOf(((ImageView) row(decor, "思维数学提高班").findViewById(R.id.img_c)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void leaveForThisWeeksLessonIsRequestedAndListed() {
        // The device clock shows today's date, as the backend's does.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        login("13940001101");
        // The controller is kept so the list screen can later be paused and resumed to reload.
        ActivityController<QingjiaActivity> leaves = Robolectric.buildActivity(QingjiaActivity.class, fromMine(R.id.ll_mydate)).setup();
        ((BaseTitleLayout) leaves.get().findViewById(R.id.btll_title)).tx_right.performClick();
        // The title's right button queues the intent for the add screen, and the test starts that
        // screen from it.
        QingjiaAddActivity add = start(QingjiaAddActivity.class, shadowOf(leaves.get()).getNextStartedActivity());

        LocalDate today = LocalDate.now();
        // Passing null keeps the picker's own default, which must equal today because the clock
        // was set above.
        pick(add, R.id.ll_sdate, null);
        assertEquals(today.toString(), ((TextView) add.findViewById(R.id.tx_s)).getText().toString());
        // An end date seven days ahead gives an eight-day range, which holds at least one meeting
        // of a weekly class.
        pick(add, R.id.ll_edate, today.plusDays(7));
        View decor = add.getWindow().getDecorView();
        waitFor(() -> row(decor, "思维数学提高班") != null);
        row(decor, "思维数学提高班").findViewById(R.id.rl_ks).performClick();
        // Tapping the lesson row toggles its tick on once the lessons have loaded.
        waitFor(() -> tick(decor) == R.drawable.icon_select_on);
        // dates picked again list the lessons afresh, unchosen; the lesson chosen again is sent once
        pick(add, R.id.ll_edate, today.plusDays(7));
        waitFor(() -> tick(decor) == R.drawable.icon_select_off);
        row(decor, "思维数学提高班").findViewById(R.id.rl_ks).performClick();
        ((EditText) add.findViewById(R.id.et_content)).setText("感冒发烧");
        add.findViewById(R.id.btn_add).performClick();
        // The form finishes its activity only after the backend accepts the request.
        waitFor(add::isFinishing);
        assertEquals("请假申请已提交", toast());

        leaves.pause().resume();
        waitFor(() -> row(leaves.get().getWindow().getDecorView(), "待审批") != null);
        assertTrue(texts(row(leaves.get().getWindow().getDecorView(), "待审批")).contains("思维数学提高班"));
        // The pending list holds one item, so the lesson that was chosen twice was sent only once.
        assertEquals(1, ((RecyclerView) row(leaves.get().getWindow().getDecorView(), "待审批").getParent()).getAdapter().getItemCount());

        // once the request is approved, the approved tab shows it when the screen is back
        ((ViewPager) leaves.get().findViewById(R.id.view_pager)).setCurrentItem(2);
        Fragment approved = ReflectionHelpers.getField(leaves.get(), "fragmentThree");
        // The approved list must first load empty, with swipeToLoadLayout gone, before the
        // server's data changes. Otherwise the later count could come from this first load.
        waitFor(() -> approved.getView() != null && approved.getView().findViewById(R.id.swipeToLoadLayout).getVisibility() == View.GONE);
        ((JSONObject) ReflectionHelpers.getField(server, "st")).getJSONArray("leaves").getJSONObject(0).put("status", "1");
        // Pausing and resuming brings the screen back and reloads the approved list from the
        // backend.
        leaves.pause().resume();
        waitFor(() -> ((RecyclerView) approved.getView().findViewById(R.id.swipe_target)).getAdapter().getItemCount() == 1);
    }

    /** Asks leave, from today to end, for the lesson of the user's class with the given id. */
    private static void leave(String lesson, LocalDate end) {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] sent = {false};
        // The leave always starts today. Only the end date varies between calls.
        ServerUtil.qingjia(context, lesson, LocalDate.now().toString(), end.toString(), "家中有事", new JsonOkGoCallback<BaseBean>(context) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                sent[0] = response.body().getErrcode() == 200;
            }
        });
        // The test waits for an errcode 200 reply, so the leave is stored before the test goes on.
        waitFor(() -> sent[0]);
    }

    @Test
    public void leaveListPagesOnAfterAFailedLoad() throws Exception {
        login("13940001103");
        // the class meets on Wednesdays: its first two lessons, each asked for separately
        LocalDate first = LocalDate.now().with(TemporalAdjusters.nextOrSame(DayOfWeek.WEDNESDAY));
        leave("101", first);
        leave("102", first.plusDays(7));
        // The page size drops to 1 only after both leaves are posted. Each list page then holds a
        // single leave.
        Constants.DEFAULT_PAGESIZE = 1;
        QingjiaActivity leaves = start(QingjiaActivity.class, fromMine(R.id.ll_mydate));
        View all = fragment(leaves, Fragment_QingjiaList.class).getView();
        // Rows show a range ending in " - " and the end date. The later leave fills the first
        // page, and the earlier one must arrive on the page loaded after the failure.
        waitFor(() -> laidOut(all).contains(" - " + first.plusDays(7)));
        loadMoreAfterFailure(all, " - " + first);
    }

    @Test
    public void monthPickerStartsAtThisMonth() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // A one-element array lets the anonymous listener hand back the picked value.
        String[] picked = {null};
        DateUtil.setMonthDate(Robolectric.buildActivity(Activity.class).setup().get(), new DateListener() {
            public void setYear(String year) {}
            public void setMonth(String month) {}
            public void setDay(String day) {}
            public void setYearDate(String year, String month, String day) {}
            // Only the year-and-month callback records anything. The other callbacks are left
            // empty.
            public void setMouthDate(String year, String month) { picked[0] = year + "-" + month; }
        });
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The first 7 characters of an ISO date are the year, a dash and a two-digit month. The
        // listener's year + "-" + month must match that exactly, so the month must arrive
        // zero-padded.
        assertEquals(LocalDate.now().toString().substring(0, 7), picked[0]);
    }

    @Test
    public void leaveNeedsDatesRemarkAndALesson() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        login("13940001102");
        QingjiaAddActivity add = start(QingjiaAddActivity.class, intent(QingjiaAddActivity.class));
        // The checks run in a fixed order: start date, end date, remark, lesson. Each tap reports
        // only the first thing still missing.
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("请选择开始时间", toast());
        pick(add, R.id.ll_sdate, null);
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("请选择结束时间", toast());
        pick(add, R.id.ll_edate, LocalDate.now().plusDays(7));
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("请输入备注信息", toast());

        ((EditText) add.findViewById(R.id.et_content)).setText("家中有事");
        add.findViewById(R.id.btn_add).performClick();
        waitFor(() -> "请选择请假课程".equals(toast()));
        // A missing lesson keeps the form open.
        assertFalse(add.isFinishing());

        // dates without lessons take the lessons listed before away
        waitFor(() -> add.findViewById(R.id.swipe_target).isShown());
        // Both dates are 100 days ahead, which gives a range expected to hold no lesson, so the
        // lesson list must hide.
        pick(add, R.id.ll_sdate, LocalDate.now().plusDays(100));
        pick(add, R.id.ll_edate, LocalDate.now().plusDays(100));
        waitFor(() -> !add.findViewById(R.id.swipe_target).isShown());
    }
}
