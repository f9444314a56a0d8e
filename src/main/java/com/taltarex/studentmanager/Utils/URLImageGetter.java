/*
 * Html.fromHtml calls getDrawable once per image source and gets a placeholder back at once. A
 * Glide callback later fills that placeholder's inner drawable and bounds, and setting the same
 * text again makes the TextView read those bounds.
 */
package com.taltarex.studentmanager.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the pictures of Html.fromHtml with Glide. Each <img> first gets an empty drawable; when
 * the picture arrives it is fitted to the TextView's width and the text is set again so the
 * lines make room for it.
 */
public class URLImageGetter implements Html.ImageGetter {

    private Context context;
    private TextView textView;

    public URLImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        Glide.with(context).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                // The room inside the padding is 0 or less before the TextView is laid out, and
                // then the picture keeps its own size.
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (maxWidth > 0 && width > maxWidth) {
                    // Height is scaled before width is overwritten, so the ratio holds in integer
                    // math: a 1200x800 picture in a 600 px area becomes 600x400.
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                urlDrawable.drawable = new BitmapDrawable(context.getResources(), resource);
                urlDrawable.drawable.setBounds(0, 0, width, height);
                // The text layout sizes the line from the placeholder's bounds, and the inner
                // drawable draws within its own, so both are set.
                urlDrawable.setBounds(0, 0, width, height);
                textView.setText(textView.getText());
            }
        });
        return urlDrawable;
    }

    private static class UrlDrawable extends BitmapDrawable {
        private Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            // Draws nothing until the picture has arrived.
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
