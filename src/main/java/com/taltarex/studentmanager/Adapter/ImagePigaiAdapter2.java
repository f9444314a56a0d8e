/*
 * Shows a list of image references in imageitem2 rows. Entries starting with "http" load from the
 * network, and the rest are names of JPEG files in the DCIM/Doodle folder on external storage.
 * Clicks are forwarded to an optional OnItemClickListener with the row's current position.
 * setPosition stores a selected index and rebinds every row.
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taltarex.studentmanager.R;

import java.io.File;
import java.util.List;

public class ImagePigaiAdapter2 extends RecyclerView.Adapter {

    /**
     * Held by reference and never copied, so changes the caller makes show up after the next
     * notify.
     */
    private List<String> datalist;
    private Context context;
    private int currentpositon;
    //定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    /**
     * Stays null until setOnItemClickListener is called. Until then clicks do nothing.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img_ido;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_ido=itemView.findViewById(R.id.img_ido);
        }
    }

    /**
     * Calls notifyDataSetChanged, so every visible row is bound again and not just the old and new
     * positions.
     */
    public void setPosition(int position){
        this.currentpositon=position;
        notifyDataSetChanged();
    }

    public ImagePigaiAdapter2(Context context, List<String> datalist) {
        this.context = context;
        this.datalist=datalist;
    }

    /**
     * 返回的是MyViewHolder类型的变量
     * @param viewGroup
     * @param i
     * @return
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final MyViewHolder holder=new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.imageitem2, viewGroup, false));
        //单击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not when the holder is created, so
                // a recycled holder reports the row it shows now.
                int position=holder.getLayoutPosition();
                if(mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(holder.itemView,position);
                }
            }
        });
        return holder;
    }



    /**
     * 绑定委托布局时，对应的数据是什么样的
     * 此方法在onCreateViewHolder方法后面进行调用：子项滚动到屏幕内部的时候，去做的一些数据的绑定和显示，
     * @param viewHolder
     * @param i
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        String img=datalist.get(i);
        if(img.startsWith("http")){
            Glide.with(context).load(img).into(((MyViewHolder) viewHolder).img_ido);
        }else{
            File parentDir = new File(Environment.getExternalStorageDirectory(), "DCIM");
            File oldDir = new File(parentDir, "Doodle");
            File imageFile = new File(oldDir, img + ".jpg");
            // Local files skip Glide's disk cache, so a file rewritten under the same name is not
            // served from the cache.
            Glide.with(context).load(imageFile).diskCacheStrategy(DiskCacheStrategy.NONE).into(((MyViewHolder) viewHolder).img_ido);

        }
    }

    /**
     * 返回子项的数量
     * @return
     */
    @Override
    public int getItemCount() {
        // datalist must not be null, or the RecyclerView's first size query throws.
        return datalist.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
