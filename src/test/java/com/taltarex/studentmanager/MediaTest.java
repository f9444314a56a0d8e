/*
 * Exercises the screens and views that show recorded lessons, homework pictures, marked pages with
 * voice notes, audio and video. Playback runs on Robolectric's ShadowMediaPlayer and VideoView
 * shadows. Two helpers shape the shadow player. playable registers a 3000 ms media info for a URL
 * so that preparing it succeeds. newPlayersAnswerDuration installs a create listener so that
 * players without a source report a zero duration. Tests read the screens' private players through
 * ReflectionHelpers and tap views with synthetic MotionEvents. ShadowMediaPlayer's media infos and
 * create listener are set through static methods, so each test registers what it needs before its
 * screen creates a player.
 */
package com.taltarex.studentmanager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.taltarex.studentmanager.Activity.BigImgActivity;
import com.taltarex.studentmanager.Activity.KechengListActivity;
import com.taltarex.studentmanager.Activity.KechengZuoyeinfoActivity;
import com.taltarex.studentmanager.Activity.ShowAudioActivity;
import com.taltarex.studentmanager.Activity.VideoActivity;
import com.taltarex.studentmanager.Activity.VideoPlayActivity;
import com.taltarex.studentmanager.Activity.VideoPlayActivity2;
import com.taltarex.studentmanager.Activity.VoiceActivity;
import com.taltarex.studentmanager.Entity.MediainfoEntity;
import com.taltarex.studentmanager.View.MusicView;
import com.taltarex.studentmanager.View.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the recorded-lesson, video, audio and picture viewers. */
public class MediaTest extends AppTest {

    /** Lets the media stand-in of the test host play the address, as the device's player would. */
    private static void playable(String url) {
        // MediaInfo(3000, 0) gives a duration of 3000 ms and a preparation delay of 0 ms; the 3000
        // ms is what the music view later shows as "00:03".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** A new player without a source answers its duration as the device's does (the host's stand-in throws). */
    private static void newPlayersAnswerDuration() {
        // The listener runs for every player created after this call and replaces any earlier
        // listener. It writes a zero-duration, zero-delay media info into the shadow's private
        // mediaInfo field, because getDuration on a player with no source would otherwise throw.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> ReflectionHelpers.setField(shadow, "mediaInfo", new ShadowMediaPlayer.MediaInfo(0, 0)));
    }

    @Test
    public void recordedLessonOpensInThePlayer() {
        login("13940001301");
        KechengListActivity list = start(KechengListActivity.class, fromMine(R.id.ll_myclass));
        ViewPager pager = list.findViewById(R.id.view_pager);
        // Item index 3 of the pager holds the row titled 数学直播答疑; its rows load asynchronously,
        // hence the wait.
        pager.setCurrentItem(3);
        waitFor(() -> row(pager, "数学直播答疑") != null);
        row(pager, "数学直播答疑").performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        VideoPlayActivity play = start(VideoPlayActivity.class, next);
        JCVideoPlayerStandard player = play.findViewById(R.id.playerstandard);
        // The player receives the full address under the server base and the row's title as its
        // caption.
        assertEquals(server.baseUrl() + "statics/images/lb101.mp4", player.url);
        assertEquals("数学直播答疑", player.titleTextView.getText().toString());
    }

    @Test
    public void homeworkPictureOpensFullSizeAndClosesOnTap() {
        login("13940001302");
        KechengZuoyeinfoActivity info = start(KechengZuoyeinfoActivity.class, intent(KechengZuoyeinfoActivity.class, "id", "1"));
        RecyclerView pictures = info.findViewById(R.id.swipe_target_t_pic);
        // Homework id "1" has exactly one picture; the wait covers its asynchronous load.
        waitFor(() -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).findViewById(R.id.img_ido).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        // The picture's full URL is passed to the viewer under the ImgUrl extra.
        assertEquals(server.baseUrl() + "statics/images/zy1.png", next.getStringExtra("ImgUrl"));
        BigImgActivity big = start(BigImgActivity.class, next);
        ImageView image = big.findViewById(R.id.imageView);
        // The image loads asynchronously; after it appears, a single tap on it closes the viewer.
        waitFor(() -> image.getDrawable() != null);
        image.performClick();
        assertTrue(big.isFinishing());
    }

    @Test
    public void markedPageShowsItsOwnMarksAndPlaysTheVoiceNote() {
        MediainfoEntity page = new MediainfoEntity();
        page.setUrl(server.baseUrl() + "statics/images/pg1.png");
        MediainfoEntity voice = new MediainfoEntity();
        voice.setId("7");
        voice.setUrl(server.baseUrl() + "uploads/note.mp3");
        // Registered before the screen starts, so the voice note's player can prepare.
        playable(voice.getUrl());
        ArrayList<MediainfoEntity> voices = new ArrayList<>();
        voices.add(voice);
        // The JSON holds two correct marks (pages 0 and 1), one wrong mark (page 0) and one audio
        // mark (page 0, id 7), and position 0 is opened. Keeping only page 0 gives 1 + 1 + 1 = 3
        // overlay children, which the next lines assert.
        Intent intent = intent(ShowAudioActivity.class,
                "corrcoordinate", "[{\"x\":10,\"y\":20,\"page\":0},{\"x\":10,\"y\":20,\"page\":1}]",
                "errcoordinate", "[{\"x\":30,\"y\":40,\"page\":0}]",
                "audiocoordinate", "[{\"x\":50,\"y\":60,\"page\":0,\"id\":7}]")
                .putExtra("picpg", page).putExtra("audiopg", voices).putExtra("position", 0);
        ShowAudioActivity show = start(ShowAudioActivity.class, intent);
        ViewGroup marks = show.findViewById(R.id.fl_gou_cha_yuyin);
        assertEquals(3, marks.getChildCount());

        // The test relies on the audio mark being the third child, after the correct and wrong
        // marks.
        View note = marks.getChildAt(2);
        long t = SystemClock.uptimeMillis();
        // The down and up events, 50 ms apart at the same point, are dispatched straight to the
        // view as a tap.
        note.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        note.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // The player is created in response to the tap, so the private mediaPlayer field is polled
        // until it is set.
        waitFor(() -> ReflectionHelpers.getField(show, "mediaPlayer") != null);
        MediaPlayer player = ReflectionHelpers.getField(show, "mediaPlayer");
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(voice.getUrl()), shadowOf(player).getDataSource());
        // a second tap plays in a new player and releases the first
        note.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, 1, 1, 0));
        note.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor(() -> ReflectionHelpers.getField(show, "mediaPlayer") != player);
        // END in the shadow's state means release() was called on the first player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void musicViewAsksForStorageAndStillPlays() {
        // A plain Activity hosts the view, so no app screen takes part.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String mp3 = server.baseUrl() + "uploads/song.mp3";
        playable(mp3);
        newPlayersAnswerDuration();
        MusicView music = new MusicView(activity);
        // Building the view is enough to request READ_EXTERNAL_STORAGE, with that permission first
        // in the request.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        music.StartPlay(mp3);
        // The total-time label shows the 3000 ms registered by playable as "00:03".
        waitFor(() -> "00:03".contentEquals(((TextView) music.findViewById(R.id.music_total_time)).getText()));
    }

    @Test
    public void musicViewTimerEndsWithTheScreen() throws Exception {
        // The permission is granted up front so that the view does not request it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        newPlayersAnswerDuration();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // The thread set is taken before the view exists, so the filter below finds only threads
        // the view started. java.util.Timer names its threads "Timer-" followed by a number, and
        // findFirst().get() throws if no such thread appeared.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        screen.get().setContentView(new MusicView(screen.get()));
        Thread timer = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> !before.contains(t) && t.getName().startsWith("Timer-")).findFirst().get();
        screen.pause().stop().destroy();
        // Destroying the screen must end the timer thread within 2000 ms.
        timer.join(2000);
        assertFalse(timer.isAlive());
    }

    @Test
    public void audioAndVideoViewersPlayTheirAddress() {
        String mp3 = server.baseUrl() + "uploads/talk.mp3";
        playable(mp3);
        VoiceActivity voice = start(VoiceActivity.class, intent(VoiceActivity.class, "videoUrl", mp3));
        // Play is pressed only once tmediaPlayer exists and its shadow reports PREPARED.
        waitFor(() -> ReflectionHelpers.getField(voice, "tmediaPlayer") != null
                && shadowOf((MediaPlayer) ReflectionHelpers.getField(voice, "tmediaPlayer")).getState() == ShadowMediaPlayer.State.PREPARED);
        voice.findViewById(R.id.bnt_play).performClick();
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(voice, "tmediaPlayer")).isPlaying());

        String mp4 = server.baseUrl() + "uploads/clip.mp4";
        VideoActivity video = start(VideoActivity.class, intent(VideoActivity.class, VideoActivity.VIDEO_PATH, mp4));
        VideoView view = video.findViewById(R.id.videoview_video);
        assertEquals(mp4, shadowOf(view).getVideoPath());
        // Calling the prepared listener directly, with a null player, is enough for the screen to
        // start playback.
        shadowOf(view).getOnPreparedListener().onPrepared(null);
        assertTrue(view.isPlaying());
        // a video that cannot be played takes the loading dialog away
        shadowOf(Looper.getMainLooper()).idle();
        VideoActivity broken = start(VideoActivity.class, intent(VideoActivity.class, VideoActivity.VIDEO_PATH, mp4));
        shadowOf(Looper.getMainLooper()).idle();
        // The shared LoadingDialog is attached while the video prepares; the error callback must
        // dismiss it.
        assertTrue(LoadingDialog.getInstance().isAdded());
        shadowOf((VideoView) broken.findViewById(R.id.videoview_video)).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LoadingDialog.getInstance().isAdded());

        // This viewer reads its address and caption from the vedio and vedioname extras.
        VideoPlayActivity2 review = start(VideoPlayActivity2.class, intent(VideoPlayActivity2.class, "vedio", mp4, "vedioname", "点评视频"));
        JCVideoPlayerStandard player = review.findViewById(R.id.playerstandard);
        assertEquals(mp4, player.url);
        assertEquals("点评视频", player.titleTextView.getText().toString());
    }

    @Test
    public void audioThatCannotLoadClosesTheDialogAndPlaysNothing() {
        // the host's players refuse calls in a wrong state, as a device's do
        ShadowMediaPlayer.setCreateListener((p, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        String mp3 = server.baseUrl() + "uploads/missing.mp3";
        // setDataSource with this URL will throw the IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(mp3), new IOException("unreachable"));
        ActivityController<VoiceActivity> voice = Robolectric.buildActivity(VoiceActivity.class, intent(VoiceActivity.class, "videoUrl", mp3)).setup();
        waitFor(() -> true);
        // Although loading failed, the shared dialog must be dismissed.
        waitFor(() -> !LoadingDialog.getInstance().isAdded());
        // Pressing play and tearing the screen down carry no asserts; an invalid call on the
        // failed player would fail the test here through ASSERT.
        voice.get().findViewById(R.id.bnt_play).performClick();
        voice.pause().stop().destroy();
    }
}
