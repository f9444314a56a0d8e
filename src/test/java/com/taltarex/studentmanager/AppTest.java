package com.taltarex.studentmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltarex.studentmanager.Bean.BaseBean;
import com.taltarex.studentmanager.Bean.LoginBean;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.BackendServer;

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

    /** Clicks the first visible view under root whose text is the given one (or its clickable parent). */
    public static void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    /** The text of the latest toast; the app's MyToast shows it in its own view. */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.textView);
        return String.valueOf(text.getText());
    }
}
