package com.taltarex.studentmanager;

import android.view.View;
import android.widget.TextView;

import com.taltarex.studentmanager.Activity.ClassesInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 15: a share button asks the backend for the share payload, shares it and reports the result. */
public class ShareTest extends AppTest {

    private static String myToast() {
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
}
