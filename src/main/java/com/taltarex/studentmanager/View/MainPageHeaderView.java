/*
 * A header view for the main page that inflates main_fragment_headview and shows recommendation
 * entities in a horizontal RecyclerView. Every constructor calls initView, which finds the list
 * and then lets initData bind an adapter to the internal recommendList. setRecommendList appends
 * the given entries to that same list, refreshes the adapter, and then rebuilds the adapter's
 * image URL list from all entries held.
 */
package com.taltarex.studentmanager.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.taltarex.studentmanager.Adapter.MainPageRecommendAdapter;
import com.taltarex.studentmanager.Constant.UrlConstants;
import com.taltarex.studentmanager.Entity.MainPageBannerEntity;
import com.taltarex.studentmanager.R;

import java.util.ArrayList;
import java.util.List;

public class MainPageHeaderView extends LinearLayout {
    private Context mContext;
    private RecyclerView rv_recommend;
    private List<MainPageBannerEntity> recommendList;
    private MainPageRecommendAdapter recommendAdapter;
    public MainPageHeaderView(Context context) {
        super(context);
        initView();
    }

    public MainPageHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MainPageHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MainPageHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
    private void  initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.main_fragment_headview,this);
        // mContext is set from getContext here, before initData uses it to build the adapter and
        // layout manager.
        mContext = getContext();
        rv_recommend = findViewById(R.id.rv_recommend);
        initData();
    }

    private void initData() {
        recommendList=new ArrayList<>();
        // The adapter is given the same list object, so entries added later by setRecommendList
        // appear after notifyDataSetChanged.
        recommendAdapter=new MainPageRecommendAdapter(mContext,recommendList);
        rv_recommend.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        rv_recommend.setAdapter(recommendAdapter);
    }

    public List<MainPageBannerEntity> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<MainPageBannerEntity> recommendList) {
        // addAll appends rather than replaces, so passing the same two entries twice leaves four;
        // a null argument throws NullPointerException.
        this.recommendList.addAll(recommendList);
        recommendAdapter.notifyDataSetChanged();
        ArrayList<String> imageUrls=new ArrayList<>();
        // The loop walks every accumulated entry, not only the new ones, so the URL at index i
        // matches the entity at index i.
        for (MainPageBannerEntity entity:this.recommendList){
           // Each image path is prefixed with UrlConstants.BASE_URL, then trimmed.
           imageUrls.add((UrlConstants.BASE_URL+entity.getImage()).trim());
        }
        recommendAdapter.setStringList(imageUrls);
    }
}
