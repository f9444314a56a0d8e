package com.taltarex.studentmanager;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltarex.studentmanager.Activity.IndexActivity;
import com.taltarex.studentmanager.live.LiveRoom;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveClassTest extends AppTest {

    /** The first visible view under root whose text is text. */
    private static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the live classes page of the course tab and taps the class named name. */
    private static IndexActivity tapLiveClass(String name) {
        IndexActivity index = start(IndexActivity.class, null);
        View decor = index.getWindow().getDecorView();
        ((View) withText(decor, "课程").getParent()).performClick();
        waitFor(() -> withText(decor, "直播课程") != null);
        withText(decor, "直播课程").performClick();
        waitFor(() -> row(decor, name) != null);
        row(decor, name).performClick();
        return index;
    }

    /** Joins the class behind a password and opens its room. */
    private static LiveRoom joinRoom() {
        IndexActivity index = tapLiveClass("英语口语直播");
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText(" 8888 ");
        pwd.findViewById(R.id.ok).performClick();
        waitFor(() -> !pwd.isShowing());
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(LiveRoom.class.getName(), next.getComponent().getClassName());
        return start(LiveRoom.class, next);
    }

    @Test
    public void joinByPasswordAndChatInTheRoom() {
        login("13950001401");
        LiveRoom room = joinRoom();
        assertEquals("英语口语直播", ((TextView) room.findViewById(R.id.tv_room_id)).getText().toString());
        assertTrue(((ViewGroup) room.findViewById(R.id.board_view_container)).getChildCount() > 0);

        room.findViewById(R.id.et_message_input).performClick();
        waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog") != null);
        DialogFragment input = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog");
        View box = input.getView();
        ((EditText) box.findViewById(R.id.et_message_input)).setText("老师，我听清楚了");
        box.findViewById(R.id.send).performClick();
        RecyclerView chat = room.findViewById(R.id.chat_list);
        waitFor(() -> chat.getChildCount() > 0);
        assertEquals(1, chat.getAdapter().getItemCount());
        assertTrue(texts(chat).contains("我说:"));
        assertTrue(texts(chat).contains("老师，我听清楚了"));
    }
}
