/*
 * Tests for live classes, driven through the course tab of IndexActivity, the LiveRoom screen and
 * the comment screen. tapLiveClass finds views by their visible text and taps the class row, and
 * joinRoom also passes the password dialog and starts LiveRoom from the queued intent. Teacher
 * actions are simulated with RemoteSender.sendToGroup, which sends JSON in a TIMCustomElem whose
 * "type" selects the action. The room must react with a question dialog, a speaking invitation or
 * the end of class. The comment screen's courseware button is tested both downloading from the
 * backend and opening a file already on storage.
 */
package com.taltarex.studentmanager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltarex.studentmanager.Activity.IndexActivity;
import com.taltarex.studentmanager.live.LiveClassDetail;
import com.taltarex.studentmanager.live.LiveRoom;
import com.taltarex.studentmanager.live.dialog.AnswerDialog;
import com.taltarex.studentmanager.live.score.CommentActivity;
import com.tencent.imsdk.RemoteSender;
import com.tencent.imsdk.TIMCustomElem;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveClassTest extends AppTest {

    /** The first visible view under root whose text is text. */
    private static View withText(View root, String text) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden tabs
        // and labels never match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the text as a CharSequence, so styled text with the same
        // characters still matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Children are searched in order and depth first. The first match found wins.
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
        // Intents queued while the home screen starts are cleared, so the intent read later comes
        // from the class row.
        shadowOf(index).clearNextStartedActivities();
        View decor = index.getWindow().getDecorView();
        ((View) withText(decor, "课程").getParent()).performClick();
        waitFor(() -> withText(decor, "直播课程") != null);
        withText(decor, "直播课程").performClick();
        waitFor(() -> row(decor, name) != null);
        row(decor, name).performClick();
        return index;
    }

    /** Joins a class (through the password dialog when password is not null) and opens its room. */
    private static LiveRoom joinRoom(String name, String password) {
        IndexActivity index = tapLiveClass(name);
        // A null password means the class opens without a password dialog.
        if (password != null) {
            Dialog pwd = ShadowDialog.getLatestDialog();
            ((EditText) pwd.findViewById(R.id.et_pwd)).setText(password);
            pwd.findViewById(R.id.ok).performClick();
        }
        // The intent is peeked without being consumed, so getNextStartedActivity can take it just
        // after.
        waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(LiveRoom.class.getName(), next.getComponent().getClassName());
        return start(LiveRoom.class, next);
    }

    @Test
    public void joinByPasswordOpensTheRoom() {
        login("13950001401");
        IndexActivity index = tapLiveClass("英语口语直播");
        Dialog pwd = ShadowDialog.getLatestDialog();
        EditText field = pwd.findViewById(R.id.et_pwd);
        field.setText("1234");
        pwd.findViewById(R.id.ok).performClick();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the dialog open and starts no activity.
        assertTrue(pwd.isShowing());
        assertNull(shadowOf(index).getNextStartedActivity());

        // The correct password wrapped in spaces must still be accepted.
        field.setText(" 8888 ");
        pwd.findViewById(R.id.ok).performClick();
        waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
        assertFalse(pwd.isShowing());
        LiveRoom room = start(LiveRoom.class, shadowOf(index).getNextStartedActivity());
        assertEquals("英语口语直播", ((TextView) room.findViewById(R.id.tv_room_id)).getText().toString());
        // Entering the room puts at least one view into the board container.
        assertTrue(((ViewGroup) room.findViewById(R.id.board_view_container)).getChildCount() > 0);
        // This class is muted by the teacher: the chat input says so and takes no taps.
        TextView input = room.findViewById(R.id.et_message_input);
        waitFor(() -> "已被禁言".contentEquals(input.getHint()));
        assertFalse(input.isClickable());
    }

    @Test
    public void textSentReachesTheRoomChatOnce() {
        login("13950001402");
        LiveRoom room = joinRoom("数学直播答疑", null);
        assertTrue(((TextView) room.findViewById(R.id.numbers)).getText().toString().endsWith("人正在观看"));
        View say = room.findViewById(R.id.et_message_input);
        assertTrue(say.isClickable());
        say.performClick();
        // Tapping the input opens a dialog fragment under the tag "base_bottom_dialog", so the
        // test waits until the fragment manager can find it.
        waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog") != null);
        DialogFragment input = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog");
        View box = input.getView();
        ((EditText) box.findViewById(R.id.et_message_input)).setText("老师，我听清楚了");
        box.findViewById(R.id.send).performClick();
        RecyclerView chat = room.findViewById(R.id.chat_list);
        waitFor(() -> chat.getChildCount() > 0);
        // Exactly one chat row means the message sent is listed once, shown after the sender label
        // "我说:".
        assertEquals(1, chat.getAdapter().getItemCount());
        assertTrue(texts(chat).contains("我说:"));
        assertTrue(texts(chat).contains("老师，我听清楚了"));
    }

    @Test
    public void volumeKeysStayWithTheSystem() {
        login("13950001407");
        LiveRoom room = joinRoom("数学直播答疑", null);
        // dispatchKeyEvent returning false means the room does not consume the volume key, so it
        // stays with the system.
        assertFalse(room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void teacherQuestionIsAnswered() {
        login("13950001403");
        joinRoom("数学直播答疑", null);
        // Type "1" is a question. Its four options are listed with letters, so "7", the second
        // option, shows as "B:7".
        RemoteSender.sendToGroup("t1", "880101", custom("{\"type\":\"1\",\"kid\":\"101\",\"subjectId\":\"q1\","
                + "\"subjectComent\":\"3 + 4 = ?\",\"selectContent\":[\"5\",\"7\",\"8\",\"9\"]}"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AnswerDialog);
        AnswerDialog answer = (AnswerDialog) ShadowDialog.getLatestDialog();
        assertEquals("3 + 4 = ?", ((TextView) answer.findViewById(R.id.question_title)).getText().toString());
        row(answer.getWindow().getDecorView(), "B:7").performClick();
        // Picking an option closes the dialog and submits the answer.
        waitFor(() -> !answer.isShowing());
        assertEquals("回答已提交", ShadowToast.getTextOfLatestToast());
        // the next question shows no option marked
        RemoteSender.sendToGroup("t1", "880101", custom("{\"type\":\"1\",\"kid\":\"101\",\"subjectId\":\"q2\","
                + "\"subjectComent\":\"2 + 2 = ?\",\"selectContent\":[\"3\",\"4\",\"5\",\"6\"]}"));
        // The same AnswerDialog instance is shown again for the next question, so the test waits
        // on it to reappear with the new options.
        waitFor(() -> answer.isShowing() && row(answer.getWindow().getDecorView(), "B:4") != null);
        ImageView mark = row(answer.getWindow().getDecorView(), "B:4").findViewById(R.id.iv_option);
        assertEquals(R.mipmap.ic_un_seleted, shadowOf(mark.getBackground()).getCreatedFromResId());
    }

    @Test
    public void teacherInvitesToSpeak() {
        login("13950001405");
        LiveRoom room = joinRoom("数学直播答疑", null);
        View board = ((ViewGroup) room.findViewById(R.id.board_view_container)).getChildAt(0);
        // The board starts disabled. The type "4" invitation enables it once accepted, and type
        // "5" disables it again.
        assertFalse(board.isEnabled());
        RemoteSender.sendToGroup("t1", "880101", custom("{\"type\":\"4\"}"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog invite = ShadowDialog.getLatestDialog();
        invite.findViewById(R.id.ok).performClick();
        assertFalse(invite.isShowing());
        assertTrue(board.isEnabled());
        RemoteSender.sendToGroup("t1", "880101", custom("{\"type\":\"5\"}"));
        waitFor(() -> !board.isEnabled());
    }

    @Test
    public void classOverLeadsToCommentAndCourseware() {
        login("13950001404");
        LiveRoom room = joinRoom("数学直播答疑", null);
        // Type "8" ends the class. Confirming finishes the room and queues the comment screen with
        // the course's kid.
        RemoteSender.sendToGroup("t1", "880101", custom("{\"type\":\"8\"}"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(room.isFinishing());
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals("101", next.getStringExtra("kid"));
        CommentActivity comment = start(CommentActivity.class, next);
        View decor = comment.getWindow().getDecorView();

        TextView down = comment.findViewById(R.id.tv_down);
        // A tap downloads once the courseware address has come from the backend.
        waitFor(() -> {
            down.performClick();
            return !"点击此处下载资料".contentEquals(down.getText());
        });
        waitFor(() -> "下载完成,点击查看".contentEquals(down.getText()));
        // The toast carries the saved file's path after a fixed prefix, and stripping the prefix
        // leaves the path.
        File kj = new File(ShadowToast.getTextOfLatestToast().replace("文件路径存放于:", ""));
        assertEquals("数学答疑讲义.txt", kj.getName());
        assertTrue(kj.length() > 0);

        withText(decor, "提交").performClick();
        waitFor(() -> "请输入评价内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(comment.isFinishing());
        ((EditText) comment.findViewById(R.id.comment)).setText("讲得很清楚");
        withText(decor, "提交").performClick();
        waitFor(comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coursewareAlreadyHereOpensOnTap() throws Exception {
        // The file is placed in advance where the comment screen looks, so the button offers to
        // open it rather than download it.
        File kj = new File(Environment.getExternalStorageDirectory(), "课件资料/数学答疑讲义.txt");
        kj.getParentFile().mkdirs();
        Files.write(kj.toPath(), "讲义".getBytes());
        CommentActivity comment = start(CommentActivity.class, intent(CommentActivity.class, "kid", "101"));
        TextView down = comment.findViewById(R.id.tv_down);
        waitFor(() -> "去查看".contentEquals(down.getText()));
        down.performClick();
        Intent open = shadowOf(comment).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The view intent must point at the same file that was written.
        assertEquals(kj, new File(open.getData().getPath()));
    }

    @Test
    public void liveClassDetailListsItsClasses() {
        LiveClassDetail detail = start(LiveClassDetail.class, null);
        RecyclerView list = detail.findViewById(R.id.list);
        // With no login or setup, the detail screen lists exactly two classes.
        assertEquals(2, list.getChildCount());
        assertTrue(texts(list).contains("新概念英语（私开）"));
    }

    private static TIMCustomElem custom(String json) {
        TIMCustomElem elem = new TIMCustomElem();
        // The JSON bytes become the element's data. getBytes() uses the platform's default
        // charset.
        elem.setData(json.getBytes());
        return elem;
    }
}
