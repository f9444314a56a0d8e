/*
 * Robolectric tests of sharing: one from a course detail screen and one from a home notice opened
 * in WebviewActivity, each waiting for the 分享成功 toast after the share button is tapped. myToast
 * reads that toast from the textView of its custom view and gives an empty string while there is
 * none, so it can be polled from the start.
 */
package com.taltarex.studentmanager;

import android.view.View;
import android.widget.TextView;

import com.taltarex.studentmanager.Activity.ClassesInfoActivity;
import com.taltarex.studentmanager.Activity.IndexActivity;
import com.taltarex.studentmanager.Activity.WebviewActivity;
import com.taltarex.studentmanager.Entity.ShareEntity;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: a share button asks the backend for the share payload, shares it and reports the result. */
public class ShareTest extends AppTest {

    private static String myToast() {
        // The text is taken from R.id.textView of the toast's own view, and an empty string stands
        // for no toast yet so that waitFor can poll before the first toast.
        return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void courseShareReachesTheShareResult() {
        login("13920001501");
        ClassesInfoActivity info = start(ClassesInfoActivity.class,
                intent(ClassesInfoActivity.class, "kid", "3", "type", "zaixian", "paytype", "kecheng"));
        View screen = info.getWindow().getDecorView();
        waitFor(() -> laidOut(screen).contains("自然拼读"));
        info.findViewById(R.id.img_share).performClick();
        waitFor(() -> "分享成功".equals(myToast()));
    }

    @Test
    public void homeNoticeSharesItself() {
        login("13920001502");
        SharedPreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "isAgree", true);
        IndexActivity index = start(IndexActivity.class, null);
        // The first fragment of the home is taken as the page that lists the notices.
        View page = index.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> laidOut(page).contains("元旦放假通知"));
        page.findViewById(R.id.tx_hot_tip).performClick();
        // Tapping the notice line tx_hot_tip started WebviewActivity, which is built from the
        // recorded intent.
        WebviewActivity web = start(WebviewActivity.class, shadowOf(index).getNextStartedActivity());
        web.findViewById(R.id.img_add).performClick();
        waitFor(() -> "分享成功".equals(myToast()));
        // The share payload is read by reflection from the private field shareentity and must
        // carry the notice title.
        assertEquals("元旦放假通知", ReflectionHelpers.<ShareEntity>getField(web, "shareentity").getTitle());
    }
}
