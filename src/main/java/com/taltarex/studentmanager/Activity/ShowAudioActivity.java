/*
 * Shows one page image in full-screen landscape, lays tick, cross and audio markers over it, and
 * lets the user drag the picture around. The marker positions come in as JSON strings in the
 * launching intent. onCreate loads the page bitmap with Glide and sizes the image, the overlay
 * layer and the container to match it. It then adds a marker view to fl_gou_cha_yuyin for each
 * JSON entry whose page equals the "position" extra. Audio markers keep a URL found by id in
 * audiopg, and tapping one goes through MediaPlayMethod, which shares the single mediaPlayer field
 * with stopAllMediaPlayer and onDestroy. The touch listener scrolls fr_container while dragging
 * and picks a snap-back scroll on release from where the image's edges ended up.
 */
package com.taltarex.studentmanager.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.taltarex.studentmanager.Entity.MediainfoEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.Util;
import com.taltarex.studentmanager.ui.FreeLayout;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowAudioActivity extends AppCompatActivity {
    private static final String TAG = "cyp";
    private ImageView iv_img;
    private Context context;
    private FrameLayout fr_container;
    private ImageView iv_back;
    private FrameLayout fl_gou_cha_yuyin;
    /**
     * Page entity whose URL is loaded as the background bitmap.
     */
    private MediainfoEntity picpg;
    /**
     * JSON array string of audio markers, each read for x, y, page and id.
     */
    private String audiocoordinate;
    /**
     * Media entities searched by getURLByMeidaid to turn an audio marker id into a URL.
     */
    private ArrayList<MediainfoEntity> audiopg;
    /**
     * Holds at most one player: it is released and replaced on each tap, and released again in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private String corrcoordinate;
    private String errcoordinate;
    /**
     * Last pointer position in container coordinates. It is updated on every move, so dx and dy
     * are per-event deltas rather than distances from the first touch.
     */
    private float downX;
    private float downY;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_show_audio);
        iv_img = findViewById(R.id.iv_img);
        context = ShowAudioActivity.this;
        fr_container = findViewById(R.id.fr_container);
        iv_back = findViewById(R.id.iv_back);
        fl_gou_cha_yuyin = findViewById(R.id.fl_gou_cha_yuyin);

        //点击进来的位置
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing. Each marker's "page" is compared with it, so
        // only markers for this page are drawn.
        final int position = intent.getIntExtra("position", 0);

        corrcoordinate = intent.getStringExtra("corrcoordinate");
        Log.d(TAG, "onCreate:钩子坐标 " + corrcoordinate);

        errcoordinate = intent.getStringExtra("errcoordinate");
        Log.d(TAG, "onCreate:叉子坐标 " + errcoordinate);

        audiocoordinate = intent.getStringExtra("audiocoordinate");
        Log.d(TAG, "onCreate:语音坐标 " + audiocoordinate);

        // picpg is dereferenced when the Glide request is built, so the launching intent must
        // supply it.
        picpg = (MediainfoEntity) intent.getSerializableExtra("picpg");
        // Unchecked cast. getURLByMeidaid iterates this list whenever an audio marker matches the
        // page, so the intent must supply it in that case.
        audiopg = (ArrayList<MediainfoEntity>) intent.getSerializableExtra("audiopg");
        Glide.with(ShowAudioActivity.this)
                .asBitmap()
                .load(picpg.getUrl())
                .listener(new RequestListener<Bitmap>() {
                    // Returning false from both callbacks leaves Glide's default handling in
                    // place, so the SimpleTarget below still receives the bitmap.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The bitmap's pixel size is passed through dip2px like the marker
                        // coordinates, so the image and the markers are placed on the same scale.
                        int bitmapWidth = resource.getWidth();
                        int bitmapHeight = resource.getHeight();
                        int width = Util.dip2px(context, bitmapWidth);
                        int height = Util.dip2px(context, bitmapHeight);

                        // One FrameLayout params object is shared by the image and the overlay, so
                        // both get the same size and marker margins line up with image pixels. The
                        // container takes LinearLayout params because LayoutParams must match the
                        // parent's type.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width,
                                height);
                        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(width,
                                height);
                        iv_img.setLayoutParams(layoutParams);
                        fl_gou_cha_yuyin.setLayoutParams(layoutParams);
                        fr_container.setLayoutParams(containerParams);
                        iv_img.setImageBitmap(resource);
                    }
                });


        // Handles drags on the whole container. Scrolling it moves the image and the marker
        // overlay together.
        fr_container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getX() - downX;
                        float dy = event.getY() - downY;
                        // A 3 px dead zone drops jitter. The down point is still updated below, so
                        // small moves are discarded rather than accumulated; for example, three 2
                        // px moves never scroll.
                        if (Math.abs(dx) > 3 || Math.abs(dy) > 3) {
                            // Scroll offsets run opposite to content movement: dragging right by
                            // 10 px gives dx 10 and scrollBy(-10, …), so the image follows the
                            // finger.
                            fr_container.scrollBy(-(int) dx, -(int) dy);
                        }
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // The image's top-left in window coordinates after the drag. A negative x
                        // means its left edge is past the screen's left side.
                        int[] point = new int[2];
                        iv_img.getLocationInWindow(point);
                        int x = point[0];
                        int y = point[1];

                        Log.d(TAG, "onTouch:x " + x);
                        Log.d(TAG, "onTouch:y " + y);
                        Display display = getWindowManager().getDefaultDisplay();
                        Point outSize = new Point();
                        display.getSize(outSize);
                        int screenWidth = outSize.x;
                        int screenHeight = outSize.y;
                        // For example, with a 48 px back button the threshold is 51, so a top edge
                        // at y 100 takes this branch and the vertical scroll resets to 0.
                        if (y > iv_back.getHeight() + 3) {
                            //y 大于返回键高度，说明上边框出去了
                            if (x > 0) {
                                //上左
                                fr_container.scrollTo(0, 0);
                            } else {
                                //x 小于等于0，说明左边框出去了
                                if (screenWidth - iv_img.getRight() > x) {
                                    // getRight is measured in the parent and ignores scrolling, so
                                    // this gap is negative when the image is wider than the
                                    // screen. For example, a 1920 px screen and a right edge of
                                    // 2400 give -480; with x at -600, scrollTo(480, 0) lines the
                                    // right edge up with the screen.
                                    if (screenWidth - iv_img.getRight() < 0) {
                                        //右边框出去
                                        fr_container.scrollTo(-(screenWidth - iv_img.getRight()), 0);
                                    } else {
                                        //上右
                                        fr_container.scrollTo(0, 0);
                                    }
                                } else {
                                    // -x keeps the horizontal offset that produced x and resets
                                    // only the vertical scroll.
                                    fr_container.scrollTo(-x, 0);
                                }
                            }
                        } else {
                            // screenHeight - bottom is negative when the image is taller than the screen,
                            // so this branch covers the image having moved too far up.
                            if (y < screenHeight - iv_img.getBottom()) {
                                //y 小于屏幕高度与图片底部之差，说明下边框出去了
                                if (x > 0) {
                                    //下左
                                    fr_container.scrollTo(0, iv_img.getBottom() - screenHeight);
                                } else {
                                    //x 小于等于0，说明左边框出去了
                                    if (screenWidth - iv_img.getRight() < 0) {
                                        // Image wider than the screen: the right edge is pinned to
                                        // the screen edge. The vertical value is bottom minus
                                        // screen height plus the back-button band; for example,
                                        // 1400 − 1080 + 51 = 371.
                                        fr_container.scrollTo(-(screenWidth - iv_img.getRight()), iv_img.getBottom() - screenHeight + (iv_back.getHeight() + 3));
                                    } else {
                                        if (screenWidth - iv_img.getRight() > 0) {
                                            // Image narrower than the screen: it returns to the
                                            // left edge while the bottom is pulled back into view.
                                            fr_container.scrollTo(0, iv_img.getBottom() - screenHeight + (iv_back.getHeight() + 3));
                                        } else {
                                            // Reached only when the image's right edge equals the
                                            // screen width exactly; the current horizontal offset
                                            // is kept.
                                            fr_container.scrollTo(-x, iv_img.getBottom() - screenHeight + (iv_back.getHeight() + 3));
                                        }

                                    }

                                }
                            } else {
                                // Neither the top nor the bottom is out of range, so the vertical
                                // value is derived from the current y. For example, y 30 with a 48
                                // px back button gives -(30 − 51) = 21.
                                if (x > 0) {
                                    fr_container.scrollTo(0, -(y - (iv_back.getHeight() + 3)));
                                } else {
                                    //x 小于等于0，说明左边框出去了
                                    if (screenWidth - iv_img.getRight() > x) {
                                        if (screenWidth - iv_img.getRight() < 0) {
                                            //右边框出去
                                            fr_container.scrollTo(-(screenWidth - iv_img.getRight()), -(y - (iv_back.getHeight() + 3)));
                                        } else {
                                            //上右
                                            fr_container.scrollTo(0, -(y - (iv_back.getHeight() + 3)));
                                        }
                                    }
                                }

                            }
                        }
                        break;
                }
                // Consuming ACTION_DOWN is what makes the container receive the following MOVE and
                // UP events.
                return true;
            }
        });

        //设置钩子图片
        if (!TextUtils.isEmpty(corrcoordinate)) {
            try {
                JSONArray jsonArray = new JSONArray(corrcoordinate);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    // optInt returns 0 for a missing key, so an entry without x or y sits at the
                    // overlay's top-left, and one without page shows only when position is 0.
                    int x = jsonObject.optInt("x");
                    x = Util.dip2px(ShowAudioActivity.this, x);
                    int y = jsonObject.optInt("y");
                    y = Util.dip2px(ShowAudioActivity.this, y);
                    int page = jsonObject.optInt("page");
                    if (page == position) {
                        ImageView imageView = new ImageView(ShowAudioActivity.this);
                        imageView.setImageResource(R.mipmap.ic_wokr_gou);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Margins place the marker's top-left at (x, y) inside the overlay, which
                        // has the same size as the image.
                        layoutParams.setMargins(x, y, 0, 0);
                        fl_gou_cha_yuyin.addView(imageView, layoutParams);
                    }
                }
            } catch (JSONException e) {
                // If the string does not parse as a JSON array, no tick markers are added. The
                // cross and audio lists are parsed independently.
                e.printStackTrace();
            }
        }

        //设置叉子图片
        if (!TextUtils.isEmpty(errcoordinate)) {
            try {
                // Same parsing and placement as the tick markers, using the cross icon.
                JSONArray jsonArray = new JSONArray(errcoordinate);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    int x = jsonObject.optInt("x");
                    x = Util.dip2px(ShowAudioActivity.this, x);
                    int y = jsonObject.optInt("y");
                    y = Util.dip2px(ShowAudioActivity.this, y);
                    int page = jsonObject.optInt("page");
                    if (page == position) {
                        ImageView imageView = new ImageView(ShowAudioActivity.this);
                        imageView.setImageResource(R.mipmap.ic_work_x);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(x, y, 0, 0);
                        fl_gou_cha_yuyin.addView(imageView, layoutParams);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //设置语音图片
        if (!TextUtils.isEmpty(audiocoordinate)) {
            try {
                JSONArray jsonArray = new JSONArray(audiocoordinate);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    int x = jsonObject.optInt("x");
                    x = Util.dip2px(ShowAudioActivity.this, x);
                    int y = jsonObject.optInt("y");
                    y = Util.dip2px(ShowAudioActivity.this, y);
                    int page = jsonObject.optInt("page");
                    // Links the marker to the audiopg entry whose id matches.
                    int id = jsonObject.optInt("id");
                    if (page == position) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        FreeLayout rl_yuyin = new FreeLayout(ShowAudioActivity.this);
                        // The URL is stored on the view. It is "" when no id matches, and the
                        // click handler skips empty tags, so such a marker does nothing when
                        // tapped.
                        rl_yuyin.setTag(R.id.tag_second, getURLByMeidaid(id));
                        layoutParams.setMargins(x, y, 0, 0);
                        fl_gou_cha_yuyin.addView(rl_yuyin, layoutParams);

                        rl_yuyin.setxClickListener(new FreeLayout.xClickListener() {
                            @Override
                            public void onClick(View v) {
                                String tag = (String) v.getTag(R.id.tag_second);
                                if (!TextUtils.isEmpty(tag)) {
                                    //点击一下播放音频
                                    MediaPlayMethod(tag);
                                }
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The back icon closes the page; onDestroy then stops and releases any player.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Stops current playback and releases the previous player, then plays filepath in a new
     * MediaPlayer. prepare() is synchronous
     * and runs on the UI thread here, so it blocks until the source is ready.
     */
    private void MediaPlayMethod(final String filepath) {
        // Stops the current sound first, so a second tap interrupts the first clip instead of
        // overlapping it.
        stopAllMediaPlayer();
        // runOnUiThread runs the block at once when called from the UI thread, which is the case
        // for click handlers.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The old player is released before the field is replaced, so only one player
                    // keeps native resources.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(filepath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    // If setDataSource or prepare fails, the new player stays in the field
                    // unstarted and is released by the next tap or by onDestroy.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Only stops a playing player; it neither releases it nor clears the field.
     */
    private void stopAllMediaPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops audio and releases the player when the page closes.
        stopAllMediaPlayer();
        // Release follows stop so the native player is freed when the page closes.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Linear search where the first match wins. Entity ids are strings parsed with parseInt, so a
     * non-numeric id throws NumberFormatException. Returns "" when nothing matches.
     */
    private String getURLByMeidaid(int id) {
        for (MediainfoEntity entity : audiopg) {
            if (Integer.parseInt(entity.getId()) == id) {
                return entity.getUrl();
            }
        }
        return "";
    }
}
