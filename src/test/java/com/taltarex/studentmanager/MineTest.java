/*
 * Robolectric tests that drive the Mine tab and the screens behind it against the test backend at
 * server.baseUrl(). Each test logs in a mobile number of its own and reaches a screen through
 * fromMine or start. It then acts on the views and checks the toasts and texts shown. Where a
 * result must have reached the backend, the test rereads the user through user(). pick, typeBeside
 * and user are the shared steps, and replies are awaited with waitFor rather than assumed.
 */
package com.taltarex.studentmanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;
import com.taltarex.studentmanager.Activity.AddInfoActivity;
import com.taltarex.studentmanager.Activity.CouponActivity;
import com.taltarex.studentmanager.Activity.EditHeadActivity;
import com.taltarex.studentmanager.Activity.IndexActivity;
import com.taltarex.studentmanager.Activity.IntegralActivity;
import com.taltarex.studentmanager.Activity.MakeMoneyActivity;
import com.taltarex.studentmanager.Activity.TakeoutMoneyActivity;
import com.taltarex.studentmanager.Activity.UserInfoActivity;
import com.taltarex.studentmanager.Activity.UserSettingActivity;
import com.taltarex.studentmanager.Bean.LoginBean;
import com.taltarex.studentmanager.Bean.UserBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.UserEntity;
import com.taltarex.studentmanager.Fragment.Fragment_CouponList;
import com.taltarex.studentmanager.Fragment.Fragment_DescView_x6;
import com.taltarex.studentmanager.Fragment.Fragment_MakemoneyList;
import com.taltarex.studentmanager.Fragment.Fragment_Page_Main;
import com.taltarex.studentmanager.Fragment.Fragment_Page_User;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.View.LoadingDialog;
import com.taltarex.studentmanager.View.ScrollNiceDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static com.taltarex.studentmanager.LoginTest.text;
import static com.taltarex.studentmanager.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the Mine tab, profile, avatar, extra info, settings, coupons, points, earnings and withdrawal. */
public class MineTest extends AppTest {

    /** Opens home and taps a row of the Mine tab once the user's data has arrived. */
    static <T extends Activity> T fromMine(int rowId, Class<T> screen) {
        // Home starts with no intent. The Mine tab is its Fragment_Page_User, and that fragment's
        // root view is searched for both the name and the row.
        IndexActivity index = start(IndexActivity.class, null);
        View mine = fragment(index, Fragment_Page_User.class).getView();
        // the layout's own 未登录 stands until the user's reply is in
        waitFor(() -> !"未登录".contentEquals(((TextView) mine.findViewById(R.id.tx_myname)).getText()));
        mine.findViewById(rowId).performClick();
        // Robolectric records the intent a click would start instead of starting it. The assertion
        // checks that it names the expected screen, which is then started with that same intent so
        // its extras arrive.
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** Taps a row of the ScrollNiceDialog the activity shows. */
    static void pick(AppCompatActivity a, int position) {
        // Idling first lets the dialog fragment posted by the previous click be added, so that
        // fragment(a, ScrollNiceDialog.class) finds it.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment(a, ScrollNiceDialog.class).getDialog().findViewById(R.id.rv_list);
        // RecyclerView only creates view holders for rows it has laid out. So the row is scrolled
        // into range and the looper idled; otherwise findViewHolderForAdapterPosition would return
        // null for a far row such as position 8.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The last idle runs what the row's click posted, such as closing the dialog and writing
        // the choice into the form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the field that follows the label in its row, as a user reading the form fills it. */
    static boolean typeBeside(View view, String label, String text) {
        // A plain view has no children to search, so this branch of the recursion ends without a
        // match.
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup row = (ViewGroup) view;
        // This flag is true only while the previous sibling was a TextView whose text equals
        // label. So the field must come directly after its label, inside the same parent.
        boolean labelled = false;
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            // This is checked before labelled is recomputed. For example, in a row [TextView 家长姓名,
            // EditText], i = 0 sets labelled and i = 1 fills the EditText.
            if (labelled && child instanceof EditText) {
                ((EditText) child).setText(text);
                return true;
            }
            labelled = child instanceof TextView && label.contentEquals(((TextView) child).getText());
            // The search is depth-first: each child is searched as a row of its own, so the first
            // pair in layout order wins and nothing after it is touched.
            if (typeBeside(child, label, text)) {
                return true;
            }
        }
        // Returns false when no label-then-field pair exists anywhere below view. Callers assert
        // on the result, so a renamed label fails the test instead of typing nothing.
        return false;
    }

    /** The user as the backend now holds it, read with the app's own request. */
    static UserEntity user() {
        // A throwaway activity gives the request and JsonOkGoCallback a Context, apart from
        // whatever screen the test has open.
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback hand the data back, since a captured
        // local must be effectively final.
        UserEntity[] user = {null};
        ServerUtil.Userinfo(context, new JsonOkGoCallback<UserBean>(context) {
            @Override
            public void onSuccess(Response<UserBean> response) {
                user[0] = response.body().getData();
            }
        });
        // Polls until onSuccess has stored the data. Each call therefore makes a fresh request and
        // returns the backend's state at that moment.
        waitFor(() -> user[0] != null);
        return user[0];
    }

    @Test
    public void mineTabShowsTheUserAndSavesTheProfile() {
        login("13910000201");
        UserInfoActivity info = fromMine(R.id.ll_myziliao, UserInfoActivity.class);
        // The form is filled only after the stored number appears, so the load of the existing
        // profile cannot overwrite the values typed next.
        waitFor(() -> text(info, R.id.et_tel).equals("13910000201"));
        assertTrue(typeBeside(info.getWindow().getDecorView(), "家长姓名", "王芳"));
        assertTrue(typeBeside(info.getWindow().getDecorView(), "孩子姓名", "小明"));
        info.findViewById(R.id.ll_age).performClick();
        // Age position 8 reads back below as 9, and sex position 1 reads back as 女.
        pick(info, 8);
        info.findViewById(R.id.ll_sex).performClick();
        pick(info, 1);
        // The school is typed as the code 1001, and the reread below expects the name 阳光小学.
        type(info, R.id.et_school, "1001");
        info.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "保存成功".equals(toast()));

        // A fresh screen shows the values came back from the backend, not from the first screen's
        // fields.
        UserInfoActivity again = start(UserInfoActivity.class, null);
        waitFor(() -> text(again, R.id.et_school).equals("阳光小学"));
        assertEquals("王芳|小明|9|女", text(again, R.id.et_name) + "|" + text(again, R.id.et_cname) + "|"
                + text(again, R.id.tx_age) + "|" + text(again, R.id.tx_sex));
        // user() is called twice here, so two requests compare the parent and child names the
        // backend now holds.
        assertEquals("王芳|小明", user().getTypeinfo().getName() + "|" + user().getTypeinfo().getCname());
    }

    @Test
    public void mineReplyArrivingAfterTheHomeIsClosedIsTakenWithoutACrash() throws Exception {
        login("13910000210");
        // Built through a controller rather than start, so the lifecycle can be driven step by
        // step below.
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
        settle();
        // back on the home, the Mine tab asks for the user again; the reply comes once the home is closed
        CompletableFuture<Void> closed = new CompletableFuture<>();
        // Replaces OkGo's private client with a copy whose interceptor holds every request until
        // closed completes. orTimeout makes join throw after 10 seconds if it never does.
        ReflectionHelpers.setField(OkGo.getInstance(), "okHttpClient", OkGo.getInstance().getOkHttpClient().newBuilder()
                .addInterceptor(chain -> chain.proceed(closed.orTimeout(10, TimeUnit.SECONDS).thenApply(v -> chain.request()).join()))
                .build());
        // The resume makes the Mine tab send its user request, which the interceptor holds. The
        // home is then destroyed while that request is pending.
        home.pause().resume().pause().stop().destroy();
        // Deleting the stored user means the assertion below passes only if the late reply wrote
        // it again.
        Hawk.delete("user_info");
        // Releases the held request, and settle lets its reply be handled with the home already
        // destroyed.
        closed.complete(null);
        settle();
        assertEquals("13910000210", Hawk.<UserEntity>get("user_info").getMobile());
    }

    @Test
    public void extraInfoFromHomeStopsOnAnEmptyFieldAndAnUnknownSchool() {
        login("13910000202");
        IndexActivity index = start(IndexActivity.class, null);
        View home = fragment(index, Fragment_Page_Main.class).getView();
        // The add-info block appears only after home's data arrives, so its button is tapped once
        // the block is visible.
        waitFor(() -> home.findViewById(R.id.rl_addinfo).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.btn_addinfo).performClick();
        AddInfoActivity add = start(AddInfoActivity.class, shadowOf(index).getNextStartedActivity());

        assertTrue(typeBeside(add.getWindow().getDecorView(), "家长姓名", "王芳"));
        // Only the parent name is filled, and the toast for the child's name is read straight
        // after the click, without waiting.
        add.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入孩子姓名", toast());

        assertTrue(typeBeside(add.getWindow().getDecorView(), "孩子姓名", "小明"));
        add.findViewById(R.id.ll_age).performClick();
        // Age position 5 and sex position 0 read back at the end as 6 and 男.
        pick(add, 5);
        add.findViewById(R.id.ll_sex).performClick();
        pick(add, 0);
        type(add, R.id.et_school, "无名学校");
        add.findViewById(R.id.btn_send).performClick();
        // This refusal arrives with a reply, so it is awaited; the screen must stay open for
        // another try.
        waitFor(() -> "未找到该学校".equals(toast()));
        assertFalse(add.isFinishing());

        type(add, R.id.et_school, "实验中学");
        add.findViewById(R.id.btn_send).performClick();
        // Closing the screen is the sign of success here.
        waitFor(add::isFinishing);
        assertEquals("实验中学|6|男", user().getXuexiao().getName() + "|" + user().getTypeinfo().getCage() + "|" + user().getTypeinfo().getCsex());
    }

    @Test
    public void avatarPickedFromTheAlbumIsUploadedAndSaved() throws Exception {
        login("13910000203");
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] filled = {false};
        // Fills parent, child, age, sex and school through the app's own edit request, and waits
        // for errcode 200 before the avatar screen is opened.
        ServerUtil.Useredit(context, "王芳", "小明", "9", "女", "1001", "", new JsonOkGoCallback<LoginBean>(context) {
            @Override
            public void onSuccess(Response<LoginBean> response) {
                filled[0] = response.body().getErrcode() == 200;
            }
        });
        waitFor(() -> filled[0]);


        EditHeadActivity head = fromMine(R.id.civ_headicon, EditHeadActivity.class);
        head.findViewById(R.id.rl_headicon).performClick();
        // Row 1 of the dialog starts an activity for a result, which the next line takes.
        pick(head, 1);
        ShadowActivity.IntentForResult album = shadowOf(head).getNextStartedActivityForResult();
        File photo = new File(head.getCacheDir(), "photo.png");
        // A blank 64 by 64 PNG in the cache directory is returned as the picked image's URI, in
        // the form of the album's answer.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(head).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload is followed through the shared LoadingDialog: it must first be shown, then
        // gone.
        waitFor(() -> LoadingDialog.getInstance().isAdded());
        waitFor(() -> {
            // idleFor moves the main looper's clock on by 100 ms per poll, so delayed posts such
            // as the dialog's dismissal can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !LoadingDialog.getInstance().isAdded();
        });
        head.findViewById(R.id.btn_send).performClick();
        waitFor(head::isFinishing);
        assertEquals("保存成功", toast());
        // The stored avatar must be an upload path under the backend's address, such as
        // uploads/<digits>_<word characters>IMG.jpg. The value itself is the failure message.
        assertTrue(user().getTouxiang(), user().getTouxiang().matches(server.baseUrl() + "uploads/\\d+_\\w*IMG\\.jpg"));
    }

    @Test
    public void settingsShowTheVersionAndClearTheCache() throws Exception {
        // Written into the app's cache directory before login, so clearing the cache has a known
        // file to delete.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        Files.write(cached.toPath(), new byte[4096]);
        login("13910000204");
        UserSettingActivity settings = fromMine(R.id.ll_setting, UserSettingActivity.class);
        assertEquals("版本号：1.9.6", text(settings, R.id.tx_vision));
        // The size must be a number followed by kB or MB, such as "4.00 kB". The text shown is the
        // failure message.
        assertTrue(text(settings, R.id.tx_datasize), text(settings, R.id.tx_datasize).matches("[\\d.]+ [kM]B"));
        settings.findViewById(R.id.ll_clean).performClick();
        // The toast is read at once, and the file's absence shows the directory was really
        // emptied.
        assertEquals("清理缓存成功", toast());
        assertFalse(cached.exists());
    }

    @Test
    public void couponsAreListedByStatus() {
        login("13910000205");
        CouponActivity coupons = fromMine(R.id.ll_quan, CouponActivity.class);
        // The first page lists coupons of every status, so once 满减券 is in, the new-user, threshold
        // and expired ones must all be there too.
        waitFor(() -> texts(coupons.getWindow().getDecorView()).contains("满减券"));
        String all = texts(coupons.getWindow().getDecorView());
        assertTrue(all, all.contains("新人券") && all.contains("满100.00可用") && all.contains("过期券"));
        ((ViewPager) coupons.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Idling lets the pager create the status-2 page before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Pages are matched by list status, not by position. The cast assumes every fragment in
        // the manager is a Fragment_CouponList, and get() fails the test if none has status "2".
        Fragment_CouponList expired = (Fragment_CouponList) coupons.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "2".equals(((Fragment_CouponList) f).getListstatus())).findFirst().get();
        waitFor(() -> texts(expired.getView()).contains("过期券"));
        // The status-2 page holds only expired coupons, so the new-user coupon from the first page
        // is absent.
        assertFalse(texts(expired.getView()).contains("新人券"));
    }

    @Test
    public void couponsPageOnAfterAFailedLoadAndEarningsShowARefusal() throws Exception {
        String token = login("13910000209");
        // With one row per page, the first load shows only 新人券, and 满减券 must come from a later
        // page.
        Constants.DEFAULT_PAGESIZE = 1;
        CouponActivity coupons = fromMine(R.id.ll_quan, CouponActivity.class);
        View all = fragment(coupons, Fragment_CouponList.class).getView();
        waitFor(() -> laidOut(all).contains("新人券"));
        loadMoreAfterFailure(all, "满减券");

        // the earnings list, refreshed after the session has ended, shows the server's answer
        MakeMoneyActivity earnings = fromMine(R.id.ll_makemoney, MakeMoneyActivity.class);
        waitFor(() -> texts(earnings.getWindow().getDecorView()).contains("新用户推广奖励"));
        // Ends the session on the backend directly, using the token login returned, without going
        // through the app.
        new URL(server.baseUrl() + "api/user/login/logout?token=" + token).openStream().close();
        View list = fragment(earnings, Fragment_MakemoneyList.class).getView();
        ((SwipeToLoadLayout) list.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        // The refresh's request is refused, and the refusal's message is shown as a toast.
        waitFor(() -> "请先登录".equals(toast()));
        // Rows already loaded stay in the list after the refused refresh.
        assertTrue(texts(list).contains("新用户推广奖励"));
    }

    @Test
    public void pointsShowTheTotalAndTheRecords() throws Exception {
        login("13910000206");
        IntegralActivity points = fromMine(R.id.ll_kf, IntegralActivity.class);
        waitFor(() -> texts(points.getWindow().getDecorView()).contains("注册赠送"));
        // The total 200 matches the single registration record of +200.
        assertEquals("200", text(points, R.id.tx_coupon));
        assertTrue(texts(points.getWindow().getDecorView()).contains("+200"));
        loadMoreOffline(points);
    }

    @Test
    public void earningsAreListedAndAWithdrawalLowersTheBalance() {
        login("13910000207");
        MakeMoneyActivity earnings = fromMine(R.id.ll_makemoney, MakeMoneyActivity.class);
        // The balance is checked straight after start, with no wait.
        assertEquals("10.00", text(earnings, R.id.tx_coupon));
        waitFor(() -> texts(earnings.getWindow().getDecorView()).contains("新用户推广奖励"));
        WebView rules = fragment(earnings, Fragment_DescView_x6.class).getView().findViewById(R.id.web_content);
        // Robolectric records the URL the WebView was asked to load without fetching it.
        assertEquals(server.baseUrl() + "pages/doc/tuiguang", shadowOf(rules).getLastLoadedUrl());
        earnings.findViewById(R.id.btn_get).performClick();
        TakeoutMoneyActivity takeout = start(TakeoutMoneyActivity.class, shadowOf(earnings).getNextStartedActivity());
        assertEquals("¥10.00", text(takeout, R.id.tx_allmoneynum));
        // A payout method is picked first; the next test shows the refusal without one.
        takeout.findViewById(R.id.rl_ali).performClick();
        type(takeout, R.id.et_name, "王芳");
        type(takeout, R.id.et_count, "wangfang@example.com");
        type(takeout, R.id.et_money, "4");
        takeout.findViewById(R.id.btn_add).performClick();
        // Withdrawing 4 from 10.00 leaves 6.00, shown once the backend's reply arrives.
        waitFor(() -> text(takeout, R.id.tx_allmoneynum).equals("¥6.00"));
        assertEquals("提现申请已提交", toast());
    }

    @Test
    public void aWithdrawalWithoutAMethodOrAboveTheBalanceIsRefused() {
        login("13910000208");
        MakeMoneyActivity earnings = fromMine(R.id.ll_makemoney, MakeMoneyActivity.class);
        earnings.findViewById(R.id.btn_get).performClick();
        TakeoutMoneyActivity takeout = start(TakeoutMoneyActivity.class, shadowOf(earnings).getNextStartedActivity());
        type(takeout, R.id.et_name, "王芳");
        type(takeout, R.id.et_count, "wangfang@example.com");
        // 10.01 is one cent above the 10.00 balance.
        type(takeout, R.id.et_money, "10.01");
        takeout.findViewById(R.id.btn_add).performClick();
        // With no method picked, the toast is there at once after the click.
        assertEquals("请选择提现方式", toast());
        takeout.findViewById(R.id.rl_wx).performClick();
        takeout.findViewById(R.id.btn_add).performClick();
        // With a method picked, the amount is checked next and this refusal is awaited.
        waitFor(() -> "提现金额不能超过可提现余额".equals(toast()));
        // The backend balance is unchanged, so the refused withdrawal took nothing.
        assertEquals("10.00", user().getMoney());
    }
}
