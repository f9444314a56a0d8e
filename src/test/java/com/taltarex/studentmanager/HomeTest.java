/*
 * Robolectric tests for the home tab of IndexActivity and the parts it is built from, all run
 * against the test backend held in the inherited server field. Most tests set preferences first: a
 * login, and "isAgree" set to true before IndexActivity starts. They then read the first
 * fragment's RecyclerView through homeRows, or tap rows and check the intents the taps queue.
 * Other tests feed JSON straight into the row adapters and check what each row shows. The rest
 * check small views and the version check from startup and from settings. The static
 * Constants.DEFAULT_PAGESIZE and the Robolectric shadows are state shared across tests.
 */
package com.taltarex.studentmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Adapter.Adapter_Main_Kecheng;
import com.taltarex.studentmanager.Adapter.Adapter_Main_ParentKecheng;
import com.taltarex.studentmanager.Activity.ClassesInfoActivity;
import com.taltarex.studentmanager.Activity.IndexActivity;
import com.taltarex.studentmanager.Activity.UserSettingActivity;
import com.taltarex.studentmanager.Activity.WebviewActivity;
import com.taltarex.studentmanager.Adapter.MainPageClassesAdapter;
import com.taltarex.studentmanager.Adapter.MainPageNewsAdapter;
import com.taltarex.studentmanager.Adapter.MainPageParentClassesAdapter;
import com.taltarex.studentmanager.Adapter.MainPageTeacherAdapter;
import com.taltarex.studentmanager.Adapter.MyAdapter;
import com.taltarex.studentmanager.Bean.BaseBean;
import com.taltarex.studentmanager.Entity.MainEntity;
import com.taltarex.studentmanager.Entity.MainPageBannerEntity;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Fragment.Fragment_News;
import com.taltarex.studentmanager.Fragment.Fragment_Notice;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;
import com.taltarex.studentmanager.View.LoadingDialog;
import com.taltarex.studentmanager.View.MainPageHeaderView;
import com.taltarex.studentmanager.View.MainSearchLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the home tab filled from the backend, the message badge and the version check. */
public class HomeTest extends AppTest {

    /** The texts of every row of the home list, once it has arrived. */
    private static String homeRows(IndexActivity index) {
        // The home page is whichever fragment the activity's fragment manager lists first. The
        // same index is used by every test here that reads the home page.
        View page = index.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView list = page.findViewById(R.id.swipe_target);
        // The list gets its adapter only once the backend's reply is in, so reading the rows
        // before this point would find nothing.
        waitFor(() -> list.getAdapter() != null);
        return laidOut(page);
    }

    /** Shows the list fragment alone, loads it and pages through its first two rows, the second after a failed load. */
    private static void pagesOnce(Fragment list, Runnable load, String first, String second) throws Exception {
        // A bare FragmentActivity hosts the fragment on its own. commitNow attaches it at once, so
        // its view exists before load.run() fills it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        load.run();
        // The first row must show before loadMoreAfterFailure is called. Otherwise the load it
        // pages from would still be the first one.
        waitFor(() -> laidOut(list.getView()).contains(first));
        loadMoreAfterFailure(list.getView(), second);
        // The caller sets the page size to 1, so the first page plus one more page gives exactly 2
        // items. A page lost or added twice after the failure would change this count.
        assertEquals(2, ((RecyclerView) list.getView().findViewById(R.id.swipe_target)).getAdapter().getItemCount());
    }

    @Test
    public void newsAndNoticeListsPageByPage() throws Exception {
        // This is a static field, so the single-row page size holds for both fragments below.
        Constants.DEFAULT_PAGESIZE = 1;
        Fragment_News news = new Fragment_News();
        news.setType("news");
        news.setToken("");
        // initDate is passed as a Runnable, so pagesOnce runs it only after the fragment's view
        // exists.
        pagesOnce(news, news::initDate, "我校学生获市数学竞赛一等奖", "校园艺术节圆满落幕");
        Fragment_Notice notice = new Fragment_Notice();
        notice.setType("gonggao");
        notice.setToken("");
        pagesOnce(notice, notice::initDate, "元旦放假通知", "期末考试安排");
    }

    @Test
    public void homeShowsCoursesTeachersBadgeAndOffersNoUpdate() {
        login("13920000301");
        // The uid is read right after the first login, so it names the user who will receive the
        // message.
        String uid = SharedPreferenceUtils.getParam(RuntimeEnvironment.getApplication(), "uid", "").toString();
        // another user leaves a message for this one
        login("13920000302");
        final Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        // The flag is a one-element array so the anonymous callback can set it while the waitFor
        // lambda reads it.
        final boolean[] sent = {false};
        ServerUtil.liaotian(context, uid, "text", "你好", new JsonOkGoCallback<BaseBean>(context) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // Only errcode 200 counts as sent. Any other reply leaves the flag false and the
                // wait does not end.
                sent[0] = response.body().getErrcode() == 200;
            }
        });
        waitFor(() -> sent[0]);
        // The test switches back to the receiving user, so the home badge can count the unread
        // message.
        login("13920000301");
        SharedPreferenceUtils.setParam(context, "isAgree", true);

        IndexActivity index = start(IndexActivity.class, null);
        String rows = homeRows(index);
        // Each message carries the whole row text, so a failure shows what was actually drawn.
        for (String shown : new String[]{"我校学生获市数学竞赛一等奖", "王老师", "陈老师", "思维数学提高班", "少儿书法",
                "自然拼读", "图形化编程入门", "如何陪孩子写作业", "孩子的情绪管理"}) {
            assertTrue(shown + " missing in:\n" + rows, rows.contains(shown));
        }
        View badge = index.findViewById(R.id.tx_tip);
        // The badge sits on the activity rather than the page, and it shows only after its data
        // arrives, so the test waits for it.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // the backend's version is the installed one: no update is offered
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void homeRowsOpenTheCourseTheNoticeAndTheCourseTab() {
        login("13920000304");
        SharedPreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "isAgree", true);
        IndexActivity index = start(IndexActivity.class, null);
        // The page is captured before homeRows so the clicks below act on the same view tree.
        View page = index.getSupportFragmentManager().getFragments().get(0).getView();
        homeRows(index);
        clickText(page, "思维数学提高班");
        // getNextStartedActivity takes the intent off the queue. The next read therefore sees only
        // the intent from the notice tap.
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(ClassesInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("kid"));
        page.findViewById(R.id.tx_hot_tip).performClick();
        next = shadowOf(index).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        // Only the end of weburl is checked, so the base address of the test server doesn't
        // matter.
        assertTrue(next.getStringExtra("weburl").endsWith("pages/gonggao/4"));

        laidOut(page);
        clickText(page, "线上课程");
        // The second fragment is the course tab. Once it is shown, its pager must stand on item 1,
        // the page that row leads to.
        Fragment courses = index.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> !courses.isHidden());
        assertEquals(1, ((ViewPager) courses.getView().findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void homeRowAdaptersFillTheirRows() {
        Activity host = host();
        // fastjson reads this relaxed JSON, with single quotes and unquoted keys. The image URL is
        // built from server.baseUrl() so the picture loads from the test backend. Field names such
        // as titlel are spelled as the entity expects.
        MainEntity home = JSON.parseObject("{xianxia:[{name:'思维数学提高班',shiyong:'三至五年级',nums:'57',kprice:'1200.00',picinfo:{picurl:'"
                + server.baseUrl() + "statics/images/kc1.png'}}],laoshi:[{laoshiname:'王老师',jiaoxue:'数学教学 12 年',haopinglv:'98%'}],"
                + "news:[{titlel:'校园艺术节圆满落幕',addtime:'2026-12-08'}]}", MainEntity.class);
        String rows = laidOut(shown(host, new MainPageClassesAdapter(host, home.getXianxia())))
                + laidOut(shown(host, new MainPageTeacherAdapter(host, home.getLaoshi())))
                + laidOut(shown(host, new MainPageNewsAdapter(host, home.getNews())));
        RecyclerView parents = shown(host, new MainPageParentClassesAdapter(host, home.getXianxia()));
        assertTrue(laidOut(parents).contains("思维数学提高班"));
        // Some expected texts are the adapters' own renderings of the raw fields. For example,
        // nums '57' appears as "57人" and shiyong appears with its label prefix.
        for (String shown : new String[]{"思维数学提高班", "适用对象：三至五年级", "57人", "1200.00", "王老师", "数学教学 12 年", "校园艺术节圆满落幕", "2026-12-08"}) {
            assertTrue(shown + " missing in:\n" + rows, rows.contains(shown));
        }
        ImageView picture = parents.getChildAt(0).findViewById(R.id.img_head);
        // The course picture loads in the background from the server URL, so the check waits for a
        // drawable rather than asserting at once.
        waitFor(() -> picture.getDrawable() != null);

        RecyclerView striped = shown(host, new MyAdapter(host, Arrays.asList(1, 2)));
        // With two items, the row at position 1 must carry the #d7d7d7 background.
        assertEquals(Color.parseColor("#d7d7d7"), ((ColorDrawable) striped.getChildAt(1).getBackground()).getColor());
    }

    @Test
    public void guestSeesLoginRowAndNoBadge() {
        // Clearing the token makes IndexActivity start as a guest.
        SharedPreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "token", "");
        SharedPreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "isAgree", true);
        IndexActivity index = start(IndexActivity.class, null);
        String rows = homeRows(index);
        assertTrue(rows, rows.contains("思维数学提高班"));
        View page = index.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_login).getVisibility());
        // With no login, the login row shows on the page and the activity's badge stays gone.
        assertEquals(View.GONE, index.findViewById(R.id.tx_tip).getVisibility());
    }

    @Test
    public void reboundHomeRowsKeepOneGapPerCourseGrid() {
        SharedPreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "isAgree", true);
        IndexActivity index = start(IndexActivity.class, null);
        homeRows(index);
        RecyclerView list = index.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.swipe_target);
        // notifyDataSetChanged rebinds every home row. Each course grid must still hold exactly
        // one item decoration afterwards, so binding must not add a second one.
        list.getAdapter().notifyDataSetChanged();
        laidOut(list);
        int grids = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView grid = list.getChildAt(i).findViewById(R.id.rv_news);
            if (grid != null && grid.getLayoutManager() instanceof GridLayoutManager) {
                grids++;
                assertEquals(1, grid.getItemDecorationCount());
            }
        }
        // The home list holds three rows that use a grid layout.
        assertEquals(3, grids);
    }

    @Test
    public void courseCardOfAnUnpricedCourseShowsThePriceOfTheNextOne() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The first course has an empty kprice and the second is priced at 199.00. Positions 0 and
        // 1 are handed to rebound, and the row it returns must show its price tip for both
        // adapters.
        List<MainEntity.XianxiaEntity> courses = JSON.parseObject("{xianxia:[{kprice:'',picinfo:{}},{kprice:'199.00',picinfo:{}}]}", MainEntity.class).getXianxia();
        assertEquals(View.VISIBLE, rebound(a, new Adapter_Main_Kecheng(a, courses), 0, 1).findViewById(R.id.tx_pricetip).getVisibility());
        assertEquals(View.VISIBLE, rebound(a, new Adapter_Main_ParentKecheng(a, courses), 0, 1).findViewById(R.id.tx_pricetip).getVisibility());
    }

    @Test
    public void homeDataCanBeKeptAsSerializable() throws Exception {
        SharedPreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "isAgree", true);
        IndexActivity index = start(IndexActivity.class, null);
        homeRows(index);
        // The home fragment's private entity field, holding the data loaded from the backend, is
        // read by reflection.
        Object home = ReflectionHelpers.getField(index.getSupportFragmentManager().getFragments().get(0), "entity");
        // There is no assert. writeObject throws if any object reachable from the entity is not
        // Serializable, and that exception fails the test.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(home);
    }

    @Test
    public void headerListsItsRecommendations() {
        MainPageBannerEntity one = new MainPageBannerEntity();
        one.setImage("statics/images/b1.png");
        MainPageHeaderView header = new MainPageHeaderView(Robolectric.buildActivity(Activity.class).setup().get());
        // A one-element list must give an adapter with one item.
        header.setRecommendList(Collections.singletonList(one));
        assertEquals(1, ((RecyclerView) header.findViewById(R.id.rv_recommend)).getAdapter().getItemCount());
    }

    @Test
    public void searchButtonTakesItsTap() {
        MainSearchLayout search = new MainSearchLayout(Robolectric.buildActivity(Activity.class).setup().get());
        boolean[] tapped = {false};
        // A one-element array lets the click lambda record the tap.
        search.setRightClick(v -> tapped[0] = true);
        clickText(search, "搜索");
        assertTrue(tapped[0]);
    }

    @Test
    public void loadingDialogShowsItsText() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // LoadingDialog is a single shared instance. Its view exists only after the dialog
        // fragment is added, hence the wait.
        LoadingDialog.getInstance().show("正在上传", activity.getSupportFragmentManager());
        waitFor(() -> LoadingDialog.getInstance().getView() != null);
        assertEquals("正在上传", ((TextView) LoadingDialog.getInstance().getView().findViewById(R.id.tv_show)).getText().toString());
        // The dialog is dismissed at the end so the shared instance is not left showing.
        LoadingDialog.getInstance().dismiss();
    }

    @Test
    public void olderInstallIsOfferedTheBackendsVersion() {
        SharedPreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "isAgree", true);
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Setting the installed versionCode to 0 makes any version the backend reports count as
        // newer, so the update offer must appear.
        installed.versionCode = 0;
        IndexActivity index = start(IndexActivity.class, null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog title carries the backend's version name, "1".
        assertEquals("发现新版本 1", shadowOf(offer).getTitle().toString());
        // the download ends and installing asks for the leave to install
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition peeks first and then takes the intent off the queue. If its action is a
        // different one, that intent is dropped and the next check looks at the intent after it.
        waitFor(() -> shadowOf(index).peekNextStartedActivity() != null
                && Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(shadowOf(index).getNextStartedActivity().getAction()));
    }

    @Test
    public void settingsVersionCheckSaysLatest() {
        login("13920000303");
        UserSettingActivity settings = start(UserSettingActivity.class, null);
        // The version check runs from the settings screen here. The reply is read from the toast's
        // custom view, and no update dialog may follow.
        settings.findViewById(R.id.ll_check).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("已是最新版本", ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
