/*
 * Robolectric tests that drive the activities screens end to end against a test server. They cover
 * points redemption, the bargain and collect-likes flows, category filtering, and list paging
 * after a failed load. Each test logs in with its own phone number, starts the screens it needs,
 * and uses waitFor to poll until server-loaded text appears. friendOpensSharedPage plays the
 * friend by fetching the shared page over HTTP, and each fetch adds one cut or one like.
 */
package com.taltarex.studentmanager;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taltarex.studentmanager.Activity.ActivityInfoJifenActivity;
import com.taltarex.studentmanager.Activity.ActivityInfoKanjiaActivity;
import com.taltarex.studentmanager.Activity.ActivityInfoPinrenqiActivity;
import com.taltarex.studentmanager.Activity.IndexActivity;
import com.taltarex.studentmanager.Activity.OrderListActivity;
import com.taltarex.studentmanager.Activity.PayOrderActivity;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Fragment.Fragment_Activity_jifen;
import com.taltarex.studentmanager.Fragment.Fragment_Activity_kan;
import com.taltarex.studentmanager.Fragment.Fragment_Activity_pin;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the activities tab with its points, bargain and collect-likes lists, sharing to join. */
public class ActivitiesTest extends AppTest {

    @Test
    public void redeemPointsAndBargainAfterSharing() throws Exception {
        // Each test uses a different number, so each starts as a fresh user with its own points
        // and joined activities.
        login("13930000701");
        IndexActivity home = start(IndexActivity.class, null);
        View root = home.getWindow().getDecorView();
        clickText(root, "活动");
        // Polls for the loaded item instead of sleeping, because the list arrives asynchronously.
        waitFor(() -> texts(root).contains("精美笔记本"));

        // points: a new user's 200 points redeem the 100-point notebook
        row(root, "精美笔记本", R.id.rl_jifen).performClick();
        // Robolectric only records the intent from the row click, so the detail screen is started
        // by hand from that intent.
        ActivityInfoJifenActivity jifen = start(ActivityInfoJifenActivity.class, shadowOf(home).getNextStartedActivity());
        waitFor(() -> "精美笔记本".equals(text(jifen, R.id.tx_title)));
        jifen.findViewById(R.id.btn_buy).performClick();
        waitFor(() -> "兑换成功".equals(toast()));
        Intent orders = shadowOf(jifen).getNextStartedActivity();
        // A successful redemption moves on to the order list, which must show the item's price in
        // points.
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        OrderListActivity list = start(OrderListActivity.class, orders);
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("¥100积分"));

        // bargain: joined by sharing, a friend opening the shared page cuts the price
        clickText(root, "砍价活动");
        waitFor(() -> texts(root).contains("思维数学砍价"));
        assertTrue(texts(root).contains("¥ 300.00"));
        row(root, "思维数学砍价", R.id.rl_info).performClick();
        ActivityInfoKanjiaActivity kanjia = start(ActivityInfoKanjiaActivity.class, shadowOf(home).getNextStartedActivity());
        waitFor(() -> "思维数学砍价".equals(text(kanjia, R.id.tx_title)));
        kanjia.findViewById(R.id.btn_buy).performClick();
        // The refusal before sharing comes without any request, so the toast is asserted at once,
        // without waitFor.
        assertEquals("请在分享活动后再参加", toast());
        kanjia.findViewById(R.id.btn_share).performClick();
        waitFor(() -> "分享给好友多砍一刀".equals(text(kanjia, R.id.btn_share)));
        // Right after joining, nothing has been cut yet.
        assertEquals("已砍¥0.00元", text(kanjia, R.id.tx_tname));
        // the reloaded pages show the description and rules; the log opened now is read again after the next share
        waitFor(() -> texts(kanjia.getWindow().getDecorView()).contains("邀请好友帮砍。"));
        assertTrue(texts(kanjia.getWindow().getDecorView()).contains("请在分享活动后再参加。"));
        clickText(kanjia.getWindow().getDecorView(), "砍价记录");

        // "3" is the hid of the bargain activity under test.
        friendOpensSharedPage("3");
        // Sharing again reloads the activity, and that reload is what makes the friend's cut
        // visible.
        kanjia.findViewById(R.id.btn_share).performClick();
        waitFor(() -> !"已砍¥0.00元".equals(text(kanjia, R.id.tx_tname)));
        // The remaining price after the cut; the pay screen must later show exactly this amount.
        String left = text(kanjia, R.id.tx_need);
        clickText(kanjia.getWindow().getDecorView(), "砍价记录");
        waitFor(() -> texts(kanjia.getWindow().getDecorView()).contains("好友1"));

        kanjia.findViewById(R.id.btn_buy).performClick();
        Intent buy = shadowOf(kanjia).getNextStartedActivity();
        // The type extra tells the pay screen which kind of activity it is paying for.
        assertEquals("kanjia", buy.getStringExtra("type"));
        PayOrderActivity pay = start(PayOrderActivity.class, buy);
        waitFor(() -> ("¥" + left).equals(text(pay, R.id.tx_money)));
    }

    @Test
    public void likesAndPointsRulesHold() throws Exception {
        login("13930000702");
        // 500 points are more than a new user holds
        ActivityInfoJifenActivity jifen = start(ActivityInfoJifenActivity.class, intent(ActivityInfoJifenActivity.class, "hid", "2"));
        waitFor(() -> "绘本一套".equals(text(jifen, R.id.tx_title)));
        jifen.findViewById(R.id.btn_buy).performClick();
        waitFor(() -> "积分不足".equals(toast()));

        // collect likes: not joined before sharing, then five likes are needed before ordering
        ActivityInfoPinrenqiActivity pin = start(ActivityInfoPinrenqiActivity.class, intent(ActivityInfoPinrenqiActivity.class, "hid", "4"));
        waitFor(() -> "集赞领编程课".equals(text(pin, R.id.tx_title)));
        pin.findViewById(R.id.btn_buy).performClick();
        // Before sharing, the user has not joined, so buying is refused with the
        // ended-or-completed message.
        assertEquals("活动已结束或已完成", toast());
        pin.findViewById(R.id.btn_share).performClick();
        waitFor(() -> "5".equals(text(pin, R.id.tx_needzan)));
        waitFor(() -> texts(pin.getWindow().getDecorView()).contains("集满 5 个赞免费领取。"));
        clickText(pin.getWindow().getDecorView(), "集赞记录");
        pin.findViewById(R.id.btn_buy).performClick();
        // With no likes collected yet, the full five are still missing, and the message comes at
        // once.
        assertEquals("还差5赞", toast());
        for (int i = 0; i < 5; i++) {
            // Each fetch adds one like, five in all, matching the requirement read above.
            friendOpensSharedPage("4");
        }
        pin.findViewById(R.id.btn_share).performClick();
        // another tab tapped while the share and the reload are on their way
        clickText(pin.getWindow().getDecorView(), "详情介绍");
        waitFor(() -> "0".equals(text(pin, R.id.tx_needzan)));
        clickText(pin.getWindow().getDecorView(), "集赞记录");
        waitFor(() -> texts(pin.getWindow().getDecorView()).contains("赞了一下"));
        pin.findViewById(R.id.btn_buy).performClick();
        // With all the likes collected, buying opens the payment screen instead of showing a
        // toast.
        assertEquals(PayOrderActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyWithoutTheItemDoesNothing() {
        // No hid extra is passed, so neither screen has an item loaded when buy is tapped.
        ActivityInfoKanjiaActivity kanjia = start(ActivityInfoKanjiaActivity.class, intent(ActivityInfoKanjiaActivity.class));
        kanjia.findViewById(R.id.btn_buy).performClick();
        ActivityInfoPinrenqiActivity pin = start(ActivityInfoPinrenqiActivity.class, intent(ActivityInfoPinrenqiActivity.class));
        pin.findViewById(R.id.btn_buy).performClick();
        assertEquals("无法获取数据", toast());
    }

    @Test
    public void pointsCategoryFilters() {
        login("13930000703");
        IndexActivity home = start(IndexActivity.class, null);
        View root = home.getWindow().getDecorView();
        clickText(root, "活动");
        waitFor(() -> texts(root).contains("绘本一套"));
        clickText(root, "文具");
        // The stationery filter must drop the picture-book item but keep the notebook.
        waitFor(() -> !texts(root).contains("绘本一套"));
        assertTrue(texts(root).contains("精美笔记本"));
    }

    @Test
    public void activityListsPageOnAfterAFailedLoadAndStartAgainOnReturn() throws Exception {
        login("13930000704");
        // One row per page, so each tab's second item only appears after a second page load.
        Constants.DEFAULT_PAGESIZE = 1;
        // Built through an ActivityController so the test can pause and resume the home screen
        // later.
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
        View root = home.get().getWindow().getDecorView();
        clickText(root, "活动");
        // Each row lists the tab title, the item on the first page, and the item that only the
        // second page holds.
        String[][] tabs = {{"积分专区", "精美笔记本", "绘本一套"}, {"拼人气", "集赞领编程课", "集赞领绘本"}, {"砍价活动", "思维数学砍价", "英语口语砍价"}};
        Class<?>[] pages = {Fragment_Activity_jifen.class, Fragment_Activity_pin.class, Fragment_Activity_kan.class};
        for (int i = 0; i < 3; i++) {
            clickText(root, tabs[i][0]);
            View list = fragment(home.get(), pages[i].asSubclass(Fragment.class)).getView();
            String first = tabs[i][1];
            waitFor(() -> laidOut(list).contains(first));
            loadMoreAfterFailure(list, tabs[i][2]);
            // back on the screen the list starts again from its first page, no row shown twice
            home.pause().resume();
            settle();
            assertEquals(1, ((RecyclerView) list.findViewById(R.id.swipe_target)).getAdapter().getItemCount());
        }
    }

    /** A friend opens the page the user shared and helps (a cut or a like). */
    private static void friendOpensSharedPage(String hid) throws Exception {
        // The logged-in user's uid becomes the from parameter, which ties the help to this user's
        // share.
        String uid = SharedPreferenceUtils.getParam(RuntimeEnvironment.getApplication(), "uid", "").toString();
        // Reading the whole body makes the request finish before the test carries on, and
        // try-with-resources closes the stream.
        try (InputStream in = new URL(server.baseUrl() + "pages/huodong/" + hid + "?from=" + uid + "&help=1").openStream()) {
            in.readAllBytes();
        }
    }

    private static String text(android.app.Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** The clickable part (id) of the shown list row that holds the given title. */
    private static View row(View root, String title, int id) {
        // Only touchable views are searched, and isShown skips rows on pages that are not visible.
        for (View v : root.getTouchables()) {
            if (v.getId() == id && v.isShown() && texts(v).contains(title)) {
                return v;
            }
        }
        // Fails the test at once when no visible row matches the title.
        throw new AssertionError("no row " + title);
    }
}
