package com.taltarex.studentmanager;

import android.content.Intent;
import android.os.Looper;

import com.taltarex.studentmanager.Activity.EntryActivity;
import com.taltarex.studentmanager.Activity.IndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its users do (README: "Starting the app"): the launcher activity under
 * Robolectric against the backend stand-in on this machine, follows the splash into IndexActivity
 * and prints what the screen shows. Not part of the test run (no Test suffix).
 */
public class StartApp extends AppTest {

    @Test
    public void run() throws Exception {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        System.out.println("== " + EntryActivity.class.getSimpleName() + " (splash)");
        for (int i = 0; i < 100 && !entry.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        Intent next = shadowOf(entry).getNextStartedActivity();
        IndexActivity index = start(IndexActivity.class, next);
        waitFor(() -> laidOut(index.getWindow().getDecorView()).contains("老师"));
        System.out.println("== " + IndexActivity.class.getSimpleName());
        System.out.print(laidOut(index.getWindow().getDecorView()));
    }
}
