/*
 * A Robolectric test that starts the launcher activity, lets its splash run out and checks that it
 * opens IndexActivity, which then shows 课程 from the backend.
 */
package com.taltarex.studentmanager;

import android.content.Intent;
import android.os.Looper;

import com.taltarex.studentmanager.Activity.EntryActivity;
import com.taltarex.studentmanager.Activity.IndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void splashOpensHomeFilledFromBackend() throws Exception {
        login("13800000001");
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // The splash waits a real second (RxJava timer), then animates for two seconds of looper time.
        for (int i = 0; i < 100 && !entry.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Fails if the splash was still open after the hundred rounds.
        assertTrue(entry.isFinishing());
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        IndexActivity index = start(IndexActivity.class, next);
        waitFor(() -> texts(index.getWindow().getDecorView()).contains("课程"));
        System.out.println(texts(index.getWindow().getDecorView()));
    }
}
