package com.taltarex.studentmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;
import com.taltarex.studentmanager.Activity.IndexActivity;
import com.taltarex.studentmanager.Bean.BaseBean;
import com.taltarex.studentmanager.Bean.LoginBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: one backend stand-in for the whole run, UrlConstants pointed at it, and
 * helpers that let the main looper run until the app's replies have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("studentmanager.base_url", server.baseUrl());
        }
    }

    /** Activities of earlier tests stay registered on the app's EventBus: each test starts with a fresh one. */
    @Before
    public void freshEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    private static final int PAGESIZE = Constants.DEFAULT_PAGESIZE;
    private static final OkHttpClient ONLINE = OkGo.getInstance().getOkHttpClient();

    /** A test may page by a smaller size or go offline: the next one starts with the app's page size, online. */
    @After
    public void restore() throws Exception {
        Constants.DEFAULT_PAGESIZE = PAGESIZE;
        offline(false);
    }

    /** While off, every request of the app fails at once, as with no network. */
    public static void offline(boolean off) throws Exception {
        Field client = OkGo.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        client.set(OkGo.getInstance(), !off ? ONLINE : new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());
    }

    /** Runs the main looper until no request of the app is on its way and its replies are handled. */
    public static void settle() {
        waitFor(() -> {
            Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
            return d.runningCallsCount() + d.queuedCallsCount() == 0;
        });
    }

    /**
     * Pulls the SwipeToLoadLayout list under root to load more with no network, which must end its
     * footer, then again, which must bring the row holding next (the page that failed, not the one after).
     */
    public static void loadMoreAfterFailure(View root, String next) throws Exception {
        SwipeToLoadLayout swipe = root.findViewById(R.id.swipeToLoadLayout);
        View footer = root.findViewById(R.id.swipe_load_more_footer);
        offline(true);
        swipe.setLoadingMore(true);
        waitFor(() -> footer.getVisibility() == View.GONE);
        offline(false);
        swipe.setLoadingMore(true);
        waitFor(() -> laidOut(root).contains(next));
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the app's own requests (getcode, then login/init) and stores the token as LoginActivity does. */
    public static String login(String mobile) {
        final Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] sent = {false};
        ServerUtil.Getcode(context, mobile, "1", new JsonOkGoCallback<BaseBean>(context) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                sent[0] = response.body().getErrcode() == 200;
            }
        });
        waitFor(() -> sent[0]);
        final LoginBean[] reply = {null};
        ServerUtil.LoginInit(context, mobile, server.lastCode(mobile), "", "", new JsonOkGoCallback<LoginBean>(context) {
            @Override
            public void onSuccess(Response<LoginBean> response) {
                reply[0] = response.body();
            }
        });
        waitFor(() -> reply[0] != null);
        String token = reply[0].getData().getToken();
        SharedPreferenceUtils.setParam(context, "token", token);
        SharedPreferenceUtils.setParam(context, "uid", reply[0].getData().getUid());
        SharedPreferenceUtils.setParam(context, "logintime", System.currentTimeMillis());
        return token;
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    public static Intent intent(Class<?> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /** Lays a view out 1080 x 30000 px, so that every row of its lists is bound, and returns its texts. */
    public static String laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 30000);
        return texts(view);
    }

    /** A plain activity for showing an adapter's rows. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Shows the adapter's rows in a list that fills the host, lays them out and returns the list. */
    public static RecyclerView shown(Activity host, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        laidOut(list);
        return list;
    }

    /** Clicks the visible TextView showing exactly text, or its nearest ancestor that takes clicks. */
    public static void clickText(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError(text + " not shown");
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible TextViews under a view, one string. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** The text of the latest toast: MyToast's own view (R.id.textView) or a plain Toast's text. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        View v = t == null ? null : t.getView();
        TextView tv = v == null ? null : (TextView) v.findViewById(R.id.textView);
        return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The fragment of the given class that the activity holds. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Taps row `position` of the list in the dialog shown last (the app's ScrollNiceDialog). */
    public static void chooseInDialog(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The item view of a laid-out RecyclerView under root whose texts hold the text, or null. */
    public static View row(View root, String text) {
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Binds the rows at positions one after another to one holder, as a recycled row is bound, and returns its view. */
    @SuppressWarnings("unchecked")
    public static View rebound(Activity activity, RecyclerView.Adapter adapter, int... positions) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(positions[0]));
        for (int position : positions) {
            adapter.onBindViewHolder(holder, position);
        }
        return holder.itemView;
    }

    /** Starts the home shell, lets the Mine tab load the user, taps one of its entries and returns the Intent it starts. */
    public static Intent fromMine(int entryId) {
        IndexActivity index = start(IndexActivity.class, null);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) index.findViewById(R.id.common_tab_layout)).getChildAt(0);
        tabs.getChildAt(4).performClick();
        waitFor(() -> Hawk.get("user_info") != null);
        index.findViewById(entryId).performClick();
        return shadowOf(index).getNextStartedActivity();
    }

    /** Pulls a list screen up for more and waits until its spinner stops. */
    public static void loadMore(Activity list) {
        SwipeToLoadLayout swipe = list.findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        waitFor(() -> !(boolean) ReflectionHelpers.getField(swipe, "loadingMore"));
    }

    /** A load-more while the backend cannot be reached: its spinner stops and the list keeps its page. */
    public static void loadMoreOffline(Activity list) throws Exception {
        int page = ReflectionHelpers.getField(list, "page");
        offline(true);
        loadMore(list);
        offline(false);
        assertEquals(page, (int) ReflectionHelpers.getField(list, "page"));
    }
}
