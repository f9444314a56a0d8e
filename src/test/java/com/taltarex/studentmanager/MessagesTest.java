/*
 * Covers the messaging screens: one-to-one chat with text, album pictures, gallery videos and
 * press-to-talk audio, the principal's leave-message list, and the notice and news lists. Most
 * tests log in with a phone number no other test uses. They act on one screen, then open a list
 * screen again to check what came back from the backend rather than what the screen held locally.
 * Picker results are simulated with receiveResult on the activity's shadow, using files written to
 * the activity's cache directory. leaveMessage is a helper used by the paging test to add entries
 * through the real add screen.
 */
package com.taltarex.studentmanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltarex.studentmanager.Activity.ChatActivity;
import com.taltarex.studentmanager.Activity.ContackActivity;
import com.taltarex.studentmanager.Activity.ContackListActivity;
import com.taltarex.studentmanager.Activity.LeaveMessageActivity;
import com.taltarex.studentmanager.Activity.LeaveMessageListActivity;
import com.taltarex.studentmanager.Activity.NewsListActivity;
import com.taltarex.studentmanager.Activity.NoticeListActivity;
import com.taltarex.studentmanager.Activity.SchoolNewsActivity;
import com.taltarex.studentmanager.Adapter.ChatAdapter;
import com.taltarex.studentmanager.Entity.LiaotianEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.View.LoadingDialog;
import com.taltarex.studentmanager.View.ScrollNiceDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends AppTest {

    @Test
    public void textSentInChatIsStoredAndListedBack() {
        login("13950001001");
        ContackListActivity talks = start(ContackListActivity.class, null);
        // img_add on the conversation list opens the contact picker.
        talks.findViewById(R.id.img_add).performClick();
        Intent next = shadowOf(talks).getNextStartedActivity();
        assertEquals(ContackActivity.class.getName(), next.getComponent().getClassName());
        ContackActivity contacts = start(ContackActivity.class, next);
        RecyclerView rows = contacts.findViewById(R.id.swipe_target);
        waitFor(() -> rows.getChildCount() > 0);
        assertTrue(texts(rows).contains("王老师"));
        // The first contact row is tapped, and the chat it queues is started from that intent.
        rows.getChildAt(0).findViewById(R.id.rl_chart).performClick();
        Intent chatIntent = shadowOf(contacts).getNextStartedActivity();
        ChatActivity chat = start(ChatActivity.class, chatIntent);
        EditText input = chat.findViewById(R.id.et_send);
        input.setText("老师好，明天的课几点开始？");
        chat.findViewById(R.id.btn_send).performClick();
        // The input is cleared as soon as the send is pressed, so the check needs no wait.
        assertEquals("", input.getText().toString());

        // The conversation list is reloaded from the backend when it comes back to the front.
        ContackListActivity again = start(ContackListActivity.class, null);
        RecyclerView talkRows = again.findViewById(R.id.swipe_target);
        waitFor(() -> talkRows.getChildCount() > 0);
        assertTrue(texts(talkRows).contains("王老师"));
        // The conversation row carries the latest message text as its preview.
        assertTrue(texts(talkRows).contains("老师好，明天的课几点开始？"));

        // Reopening the chat lists the message from the backend's log.
        talkRows.getChildAt(0).findViewById(R.id.rl_chart).performClick();
        ChatActivity reopened = start(ChatActivity.class, shadowOf(again).getNextStartedActivity());
        RecyclerView log = reopened.findViewById(R.id.recyc);
        waitFor(() -> log.getChildCount() > 0);
        assertTrue(texts(log).contains("老师好，明天的课几点开始？"));
    }

    @Test
    public void pictureFromAlbumIsSentAndShown() throws Exception {
        login("13950001005");
        // The chat is opened directly from uid and name extras, without the contact list.
        ChatActivity chat = start(ChatActivity.class, intent(ChatActivity.class, "uid", "t2", "name", "李老师"));
        chat.findViewById(R.id.ll_img).performClick();
        // Running the main looper attaches the chooser dialog fragment before the fragment list is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        ScrollNiceDialog choose = null;
        // If no ScrollNiceDialog is attached, choose stays null and the next line throws.
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScrollNiceDialog) {
                choose = (ScrollNiceDialog) f;
            }
        }
        RecyclerView ways = choose.getView().findViewById(R.id.rv_list);
        assertTrue(texts(ways).contains("从相册选择"));
        // The album option is tapped by position 1; the assert above only checks that its label is
        // in the list.
        ways.getChildAt(1).performClick();

        // The gallery hands back a picture.
        File picture = new File(chat.getCacheDir(), "album.png");
        // A real 1200x900 PNG is written so that the returned file URI points to a decodable
        // picture.
        ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "png", picture);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result goes to the pick request the chat started, with the file URI as its data.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        RecyclerView log = chat.findViewById(R.id.recyc);
        waitFor(() -> log.getChildCount() > 0);
        // Item view type 2 is how the adapter marks this picture message; the conversation row
        // then shows the [图片] preview.
        assertEquals(2, log.getAdapter().getItemViewType(0));
        ContackListActivity talks = start(ContackListActivity.class, null);
        RecyclerView talkRows = talks.findViewById(R.id.swipe_target);
        waitFor(() -> talkRows.getChildCount() > 0);
        assertTrue(texts(talkRows).contains("[图片]"));
    }

    @Test
    public void videoFromGalleryIsSentAndShown() throws Exception {
        login("13950001006");
        ChatActivity chat = start(ChatActivity.class, intent(ChatActivity.class, "uid", "t1", "name", "王老师"));
        chat.findViewById(R.id.ll_video).performClick();
        File video = new File(chat.getCacheDir(), "clip.mp4");
        // 4096 zero bytes give the picked file a non-zero size at a real path.
        Files.write(video.toPath(), new byte[4096]);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        // Video is picked through a chooser intent, unlike the ACTION_PICK used for pictures.
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        RecyclerView log = chat.findViewById(R.id.recyc);
        waitFor(() -> log.getChildCount() > 0);
        // View type 4 marks the video message; the list preview shows [视频].
        assertEquals(4, log.getAdapter().getItemViewType(0));
        ContackListActivity talks = start(ContackListActivity.class, null);
        RecyclerView talkRows = talks.findViewById(R.id.swipe_target);
        waitFor(() -> talkRows.getChildCount() > 0);
        assertTrue(texts(talkRows).contains("[视频]"));
    }

    @Test
    public void pictureMessageWithoutMediaOpensNothing() {
        Activity host = host();
        List<LiaotianEntity> messages = new ArrayList<>();
        // The two messages, of types 2 and 6, carry no media URL; tapping the picture view on
        // either must not start any activity.
        for (int type : new int[]{2, 6}) {
            LiaotianEntity message = new LiaotianEntity();
            message.setItemType(type);
            messages.add(message);
        }
        RecyclerView log = shown(host, new ChatAdapter(host, messages));
        log.getChildAt(0).findViewById(R.id.img_pic).performClick();
        log.getChildAt(1).findViewById(R.id.img_pic).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void emptyChatTextIsNotSent() {
        login("13950001002");
        ChatActivity chat = start(ChatActivity.class, intent(ChatActivity.class, "uid", "t2", "name", "李老师"));
        // Pressing send with empty input shows the enter-content toast, and no item reaches the
        // adapter.
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入发送内容", toast());
        RecyclerView log = chat.findViewById(R.id.recyc);
        assertEquals(0, log.getAdapter().getItemCount());
    }

    @Test
    public void cancelledPressToTalkStopsRecording() throws Exception {
        login("13950001007");
        ChatActivity chat = start(ChatActivity.class, intent(ChatActivity.class, "uid", "t1", "name", "王老师"));
        View talk = chat.findViewById(R.id.btn_mp3);
        // Fetched before the touch, so that this same popup can be checked to show and then hide.
        PopupWindow recording = ReflectionHelpers.getField(chat, "popupWindow");
        long t = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Pressing down alone opens the recording popup.
        assertTrue(recording.isShowing());
        // the microphone's stand-in writes nothing: the recording gets its file here
        Object recorder = ReflectionHelpers.getField(chat, "mAudioRecoderUtils");
        // The recorder's private filePath gets 512 bytes so that the recording has a file to
        // upload.
        Files.write(new File((String) ReflectionHelpers.getField(recorder, "filePath")).toPath(), new byte[512]);
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        // ACTION_CANCEL, not only ACTION_UP, ends the recording and hides the popup.
        assertFalse(recording.isShowing());
        // the recording is sent: let its upload end, which takes the shared loading dialog away
        waitFor(() -> {
            // Each poll moves the main looper on by 100 ms so that delayed callbacks run, until
            // the upload ends and the shared dialog is detached.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !LoadingDialog.getInstance().isAdded();
        });
    }

    @Test
    public void leaveMessageToPrincipalIsListed() {
        login("13950001003");
        LeaveMessageListActivity list = start(LeaveMessageListActivity.class, null);
        list.findViewById(R.id.tx_right).performClick();
        LeaveMessageActivity leave = start(LeaveMessageActivity.class, shadowOf(list).getNextStartedActivity());
        EditText content = leave.findViewById(R.id.et_content);
        content.setText("作业太多");
        // A four-character message is below the ten-character minimum, so the toast appears and
        // the screen stays open. The null check keeps toast() from being read before any toast
        // exists.
        leave.findViewById(R.id.btn_add).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null && toast().equals("留言至少10个字"));
        assertFalse(leave.isFinishing());

        content.setText("希望周末能多开一节数学辅导课，谢谢校长");
        leave.findViewById(R.id.btn_add).performClick();
        // A long enough message finishes the screen and shows the success toast.
        waitFor(leave::isFinishing);
        assertEquals("留言成功", toast());
        LeaveMessageListActivity back = start(LeaveMessageListActivity.class, null);
        RecyclerView rows = back.findViewById(R.id.swipe_target);
        waitFor(() -> rows.getChildCount() > 0);
        assertTrue(texts(rows).contains("希望周末能多开一节数学辅导课，谢谢校长"));
    }

    @Test
    public void noticesAndSchoolNewsAreListed() {
        login("13950001004");
        NoticeListActivity notices = start(NoticeListActivity.class, null);
        RecyclerView noticeRows = notices.findViewById(R.id.swipe_target);
        waitFor(() -> noticeRows.getChildCount() > 0);
        assertTrue(texts(noticeRows).contains("欢迎使用学生管理"));

        // The same "news" type extra drives both the board and the news list; the news list also
        // shows it in its title.
        SchoolNewsActivity board = start(SchoolNewsActivity.class, intent(SchoolNewsActivity.class, "type", "news"));
        RecyclerView boardRows = board.findViewById(R.id.swipe_target);
        waitFor(() -> boardRows.getChildCount() > 0);
        assertTrue(texts(boardRows).contains("元旦放假通知"));

        NewsListActivity news = start(NewsListActivity.class, intent(NewsListActivity.class, "type", "news"));
        RecyclerView newsRows = news.findViewById(R.id.swipe_target);
        waitFor(() -> newsRows.getChildCount() > 0);
        assertTrue(texts(newsRows).contains("我校学生获市数学竞赛一等奖"));
        assertEquals("校区新闻", ((TextView) news.findViewById(R.id.tx_title)).getText().toString());
    }

    /** Leaves a message through the list's add screen. */
    private static void leaveMessage(LeaveMessageListActivity list, String text) {
        // tx_right on the list opens the add screen, whose intent is taken from the list.
        list.findViewById(R.id.tx_right).performClick();
        LeaveMessageActivity leave = start(LeaveMessageActivity.class, shadowOf(list).getNextStartedActivity());
        ((EditText) leave.findViewById(R.id.et_content)).setText(text);
        leave.findViewById(R.id.btn_add).performClick();
        // The helper returns only after the add screen has finished, which is the sign that the
        // message was accepted.
        waitFor(leave::isFinishing);
    }

    @Test
    public void listsLoadTheNextPageAndKeepTheirPageWhenOffline() throws Exception {
        login("13950001008");
        // Each of the three lists is loaded, then asked for its next page once offline and once
        // online.
        for (Activity list : new Activity[]{start(NewsListActivity.class, intent(NewsListActivity.class, "type", "news")),
                start(SchoolNewsActivity.class, null), start(NoticeListActivity.class, null)}) {
            RecyclerView rows = list.findViewById(R.id.swipe_target);
            waitFor(() -> rows.getAdapter().getItemCount() > 0);
            int count = rows.getAdapter().getItemCount();
            loadMoreOffline(list);
            // all rows fit the first page, so the next one adds none
            loadMore(list);
            assertEquals(count, rows.getAdapter().getItemCount());
        }

        // back from leaving a message, the list starts again at its first page and shows it
        ActivityController<LeaveMessageListActivity> messages = Robolectric.buildActivity(LeaveMessageListActivity.class).setup();
        RecyclerView rows = messages.get().findViewById(R.id.swipe_target);
        leaveMessage(messages.get(), "希望周末能多开一节数学辅导课，谢谢校长");
        // Resuming reloads the list from its first page, which now holds the single message.
        messages.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // After failed and empty next-page loads, a new message and a resume must show both rows.
        // This checks that resuming resets the page instead of continuing from the page the
        // load-more calls left.
        loadMoreOffline(messages.get());
        loadMore(messages.get());
        leaveMessage(messages.get(), "希望学校增加课后的体育活动时间");
        messages.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(laidOut(rows).contains("希望学校增加课后的体育活动时间"));
    }
}
