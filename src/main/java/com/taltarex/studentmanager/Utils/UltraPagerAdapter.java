/*
 * Each page is built on demand as a full-size, center-cropped ImageView into which Glide loads the
 * URL at that position, and is removed when the pager destroys it. The ImageView itself is the key
 * object, so isViewFromObject is an identity check.
 */
package com.taltarex.studentmanager.Utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Banner pages of the UltraViewPager: one picture per URL, in list order.
 */
public class UltraPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> list;

    /**
     * isMultiScr is the same for every page; the pager's setMultiScreen does the layout.
     */
    public UltraPagerAdapter(boolean isMultiScr, Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list is held, not copied, so changes to it reach the pager only after
        // notifyDataSetChanged; an empty list shows no pages.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(list.get(position)).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
