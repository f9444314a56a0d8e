/*
 * Sets each main_fragment_headview_recommend item's container to half of the screen width after
 * subtracting 40 pixels. No field of the MainPageBannerEntity item is read during binding. The
 * width comes from the window manager reached through the context this class stores itself.
 * stringList is kept only behind its getter and setter.
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Entity.MainPageBannerEntity;
import com.taltarex.studentmanager.R;

import java.util.ArrayList;
import java.util.List;

public class MainPageRecommendAdapter extends BaseQuickAdapter<MainPageBannerEntity> {


    private ArrayList<String> stringList;

    public MainPageRecommendAdapter(int layoutResId, List<MainPageBannerEntity> data) {
        super(layoutResId, data);
    }

    public MainPageRecommendAdapter(List<MainPageBannerEntity> data) {
        super(data);
    }

    public MainPageRecommendAdapter(View contentView, List<MainPageBannerEntity> data) {
        super(contentView, data);
    }

    /**
     * Inside this class, mContext means this private field rather than the base class's. Only the
     * Context constructor gives convert a context for getSystemService.
     */
    private Context mContext;
    public MainPageRecommendAdapter(Context context,List<MainPageBannerEntity> dataNewses) {
        super(R.layout.main_fragment_headview_recommend, dataNewses);
        mContext = context;
    }

    public ArrayList<String> getStringList() {
        return stringList;
    }

    public void setStringList(ArrayList<String> stringList) {
        this.stringList = stringList;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainPageBannerEntity item) {
        LinearLayout ll_headview = helper.getView(R.id.ll_headview);

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        ViewGroup.LayoutParams layoutParams = ll_headview.getLayoutParams();
        //获取到屏幕的宽度
        int screenWidth = (wm.getDefaultDisplay().getWidth() - 40) / 2;

        //设置view的宽度
        layoutParams.width = screenWidth;
        // The params object is changed in place and then set again so the view uses the new width
        // at its next layout.
        ll_headview.setLayoutParams(layoutParams);

        helper.setOnClickListener(R.id.iv_recommend, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }
}
