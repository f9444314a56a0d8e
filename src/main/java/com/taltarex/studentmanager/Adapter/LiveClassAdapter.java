/*
 * A plain RecyclerView adapter for live classes. It inflates item_live_class rows and fills in
 * name, teacher, time and a cover image loaded through GlideLoadUtils. It also shows a marker
 * image only when ispassword is "1". Clicks are wired once per holder and passed to an optional
 * OnItemClickListener with the row's position. onBindViewHolder and getItemCount both read the
 * list given to the constructor. After changing that list, the caller must notify the adapter
 * before the RecyclerView shows the change.
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.GlideLoadUtils;
import com.taltarex.studentmanager.vo.LiveClassEntity;

import java.util.List;

public class LiveClassAdapter extends RecyclerView.Adapter {

    private List<LiveClassEntity> datalist;

    private Context context;

    public LiveClassAdapter(Context context, List<LiveClassEntity> datalist) {
        this.context = context;
        this.datalist = datalist;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final MyViewHolder holder=new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_class,parent,false));
        // The listener is attached once, when the holder is created, not on every bind. It reads
        // getLayoutPosition at click time, so a recycled holder reports the item it shows now.
        // mOnItemClickListener is also checked at click time, so a listener set after rows exist
        // still gets clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int layoutPosition=holder.getLayoutPosition();
                if (mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(holder.itemView,layoutPosition);
                }
           }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LiveClassEntity entity = datalist.get(position);
        final MyViewHolder holderView= (MyViewHolder) holder;
        holderView.name.setText(entity.getName());
        holderView.sub_name.setText(entity.getLaoshiname());
        holderView.live_time.setText(entity.getAddtime());
        ImageView class_img = holderView.class_img;
        GlideLoadUtils.getInstance().glideLoad(context,entity.getPicurl(),class_img,0);
        // TextUtils.equals accepts null, so a missing ispassword counts as not "1". Both branches
        // set visibility because a reused holder keeps the previous row's state.
        if (TextUtils.equals("1",entity.getIspassword())){
            holderView.imageView4.setVisibility(View.VISIBLE);
        }else {
            holderView.imageView4.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    /**
     * Looks up the five child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder{

        TextView name;
        ImageView class_img;
        TextView sub_name;
        TextView live_time;
        ImageView imageView4;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.name=itemView.findViewById(R.id.name);
            this.class_img=itemView.findViewById(R.id.class_img);
            this.sub_name=itemView.findViewById(R.id.sub_name);
            this.live_time=itemView.findViewById(R.id.live_time);
            this.imageView4 = itemView.findViewById(R.id.imageView4);

        }
    }
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * 接口
     */
    public  interface OnItemClickListener{

        void onItemClick(View view, int position);
    }

    /**
     * 设置监听的方法
     *
     * @param mOnItemClickListener 对外开放的监听器
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener=mOnItemClickListener;
    }

}
