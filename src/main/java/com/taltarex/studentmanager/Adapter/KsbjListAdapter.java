/*
 * Lists the classes of one course as item_ksbj rows, showing class, teacher, enrolment and lesson
 * counts. A class with lessons gets its own nested RecyclerView driven by a KsbjinfoAdapter, and
 * an arrow toggle shows or hides that list. Tapping the row header starts PayOrderActivity for the
 * course id kid and that class's id. kid comes from the constructor and is shared by every row.
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Activity.PayOrderActivity;
import com.taltarex.studentmanager.Entity.KeshilistEntity;
import com.taltarex.studentmanager.Extend.SpaceItemDecoration;
import com.taltarex.studentmanager.R;

import java.util.List;

public class KsbjListAdapter extends BaseQuickAdapter<KeshilistEntity> {
    private Context context;
    private List<KeshilistEntity> mData;
    /**
     * Passed to each nested KsbjinfoAdapter and sent as "hid" when a class row is tapped.
     */
    private String kid;
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }



    public List<KeshilistEntity> getmData() {
        return mData;
    }

    public void setmData(List<KeshilistEntity> mData) {
        this.mData = mData;
    }
    public KsbjListAdapter(int layoutResId, List<KeshilistEntity> data) {
        super(layoutResId, data);
    }
    public KsbjListAdapter(List<KeshilistEntity> data) {
        super(data);
    }
    public KsbjListAdapter(View contentView, List<KeshilistEntity> data){
        super(contentView,data);
    }
    public KsbjListAdapter(Context context,List<KeshilistEntity> mData,String kid){
        super(R.layout.item_ksbj,mData);
        this.context=context;
        this.mData=mData;
        this.kid=kid;
    }
    @Override
    protected void convert(final BaseViewHolder holder, final KeshilistEntity searchEntity) {
        // Declared final because the toggle listener swaps its drawable later.
        final ImageView img=holder.getView(R.id.img_flag);
        holder.setText(R.id.tx_kc,"班级："+searchEntity.getBanjiname());

        holder.setText(R.id.tx_r, "老师："+searchEntity.getLaoshiname());
        holder.setText(R.id.tx_t, "人数："+searchEntity.getBmnums());
        holder.setText(R.id.tx_timelong,"课时："+searchEntity.getKeshinums());

        final RecyclerView recyclerView = holder.getView(R.id.swipe_target);
        // The nested list, arrow icon and toggle are set up only when the class has lessons.
        // Otherwise they are hidden and the toggle removed.
        if(searchEntity.getKslist()!=null && searchEntity.getKslist().size()>0){
            img.setVisibility(View.VISIBLE);
            // A new nested adapter is created on every bind, so a recycled row never keeps the
            // previous class's lessons. The "ketype_xianxia" mode string and the class id and name
            // go to it unchanged.
            KsbjinfoAdapter recyclerViewAdapter = new KsbjinfoAdapter(context, searchEntity.getKslist(),kid,"ketype_xianxia",searchEntity.getBanjiid(),searchEntity.getBanjiname());//线下
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(false);
            recyclerView.setAdapter(recyclerViewAdapter);

            //设置间隔
            SpaceItemDecoration decoration = new SpaceItemDecoration(0, 20);
            // A recycled row has its decoration already; another one would widen the gaps.
            if (recyclerView.getItemDecorationCount() == 0)
                recyclerView.addItemDecoration(decoration);
            // A one-element array lets the anonymous listener flip the flag. It starts true on
            // every bind, so the first tap shows the list with icon_right, the next hides it with
            // icon_mine_more, and so on.
            final boolean[] click = {true};
            holder.getView(R.id.ll_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click[0]){
                        recyclerView.setVisibility(View.VISIBLE);
                        Glide.with(context).load(R.drawable.icon_right).into(img);
                        click[0] =false;
                    }else{
                        Glide.with(context).load(R.drawable.icon_mine_more).into(img);
                        recyclerView.setVisibility(View.GONE);
                        click[0] =true;
                    }
                }
            });
        }else{
            // A class without lessons gets no arrow, toggle or lesson list from the row's last class.
            img.setVisibility(View.GONE);
            holder.getView(R.id.ll_img).setOnClickListener(null);
            recyclerView.setVisibility(View.GONE);
        }

        // Uses the adapter-wide kid rather than an id from the entity, with "kecheng" as the type,
        // so every class of the course pays for the same course.
        holder.getView(R.id.rl_ks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("hid",kid);
                intent.putExtra("banjiid",searchEntity.getBanjiid());
                intent.putExtra("type","kecheng");
                intent.setClass(context,PayOrderActivity.class);
                context.startActivity(intent);
            }
        });
    }



}
