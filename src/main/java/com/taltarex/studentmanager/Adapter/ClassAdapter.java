/*
 * Shows course cards in a list from ClassesEntity items, all with one layout. Binding fills the
 * image, title, buyer count, usage, lesson count and price. It also wires rl_class to open a
 * detail screen. Offline ("xianxia") courses priced zero or "免费" open KechengInfoActivity. Other
 * offline courses with a numeric price open ClassesInfoActivity with paytype "xianxia". Every
 * other type opens ClassesInfoActivity with paytype "kecheng". An optional OnItemClickListener
 * separately receives taps on the whole item view, with the tapped position.
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltarex.studentmanager.Activity.ClassesInfoActivity;
import com.taltarex.studentmanager.Activity.KechengInfoActivity;
import com.taltarex.studentmanager.Entity.ClassesEntity;
import com.taltarex.studentmanager.R;

import java.util.List;
import java.util.regex.Pattern;

public class ClassAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called. While it is null, taps on the item view
     * do nothing.
     */
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * The caller's list, read on every bind and by getItemCount. Changes to it must be followed by
     * the usual RecyclerView notify calls.
     */
    private List<ClassesEntity> datalist;

    public ClassAdapter(Context context, List<ClassesEntity> datalist) {
        this.context = context;
        this.datalist = datalist;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is attached once per holder and reads getLayoutPosition only at tap time,
        // so it stays right after the holder is rebound to another row.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_classpage_classes, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderfather, int position) {
        final ClassesEntity searchEntity = datalist.get(position);
        // Only the image depends on picinfo being present: without it the image is cleared. The
        // texts and the rl_class click handler below are set either way.
        MyViewHolder holder = (MyViewHolder) holderfather;
        ImageView img_head = holder.img_head;
        Glide.with(context).load(searchEntity.getPicinfo() != null ? searchEntity.getPicinfo().getPicurl() : null).into(img_head);
        holder.tx_title.setText(searchEntity.getName());
        // The resource format strings receive getNums and getShiyong as their single argument, so
        // each placeholder must fit what that getter returns.
        holder.tx_buyp.setText(String.format(context.getResources().getString(R.string.item_classpage_buypeople), searchEntity.getNums()));
        holder.tx_teach.setText(String.format(context.getResources().getString(R.string.item_classpage_shiyong), searchEntity.getShiyong()));
        holder.tx_shiyong.setText("课时：" + searchEntity.getKeshi() + "课时");
        // The literal "免费" is shown as it stands. Any other price, null too, goes through the
        // item_classpage_price format.
        if ("免费".equals(searchEntity.getBuyprice())) {
            holder.tx_pricetip.setText(searchEntity.getBuyprice());
        } else {
            holder.tx_pricetip.setText(String.format(context.getResources().getString(R.string.item_classpage_price), searchEntity.getBuyprice()));
        }

        holder.rl_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String buyprice = searchEntity.getBuyprice();
                // getType must be non-null, since equals is called on it. Example: type "xianxia"
                // with buyprice "0.00" opens KechengInfoActivity, and "12.5" opens
                // ClassesInfoActivity with paytype "xianxia".
                if(searchEntity.getType().equals("xianxia")){
                    // This check is needed because the pattern in isNumeric also matches the empty
                    // string, which Float.valueOf cannot parse. A null price would also fail in
                    // matcher.
                    if(buyprice==null||buyprice.length()==0){
                        return;
                    }
                    if(isNumeric(buyprice)){
                        float price = Float.valueOf(buyprice);
                        // Any all-zero form, such as "0", "0.0" or "00", parses to 0 and takes the
                        // free path.
                        if(price==0){
                            Intent intent = new Intent(context, KechengInfoActivity.class);
                            intent.putExtra("kid",searchEntity.getKid());
                            context.startActivity(intent);
                        }
                        else{
                            Intent intent = new Intent(context, ClassesInfoActivity.class);
                            intent.putExtra("kid",searchEntity.getKid());
                            intent.putExtra("type",searchEntity.getType());
                            intent.putExtra("paytype","xianxia");
                            context.startActivity(intent);
                        }
                    }else{
                        // An offline course whose price is not numeric opens a screen only when
                        // the price is exactly "免费". Any other text opens nothing.
                        if(buyprice.equals("免费")){
                            Intent intent = new Intent(context, KechengInfoActivity.class);
                            intent.putExtra("kid",searchEntity.getKid());
                            context.startActivity(intent);
                        }
                    }
                }else{
                    // Types other than "xianxia" ignore the price here and always go to
                    // ClassesInfoActivity.
                    Intent intent = new Intent(context, ClassesInfoActivity.class);
                    intent.putExtra("kid",searchEntity.getKid());
                    intent.putExtra("type",searchEntity.getType());
                    intent.putExtra("paytype","kecheng");
                    context.startActivity(intent);
                }
            }
        });
    }

    // 正则表达式  判断价格是免费还是数字
    public boolean isNumeric(String str) {
        // matches() requires the whole string to fit digits and dots. So "12.5" and "" return
        // true, while "免费" and "12元" return false.
        Pattern pattern = Pattern.compile("[0-9.]*"); // 使用正则表达式
        java.util.regex.Matcher isNum = pattern.matcher(str); // 使用指定的字符串创建模式匹配器
        if (!isNum.matches()) { // 使用整个区域匹配输入的目标序列
            return false;
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    /**
     * Looks up the card's views once per inflated layout, so binding does not repeat findViewById.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView img_head;
        TextView tx_title;
        TextView tx_buyp;
        TextView tx_teach;
        TextView tx_shiyong;
        TextView tx_pricetip;

        RelativeLayout rl_class;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_head = itemView.findViewById(R.id.img_head);
            tx_title =itemView.findViewById(R.id.tx_title);
            tx_buyp = itemView.findViewById(R.id.tx_buyp);
            tx_teach = itemView.findViewById(R.id.tx_teach);
            tx_shiyong = itemView.findViewById(R.id.tx_shiyong);
            tx_pricetip = itemView.findViewById(R.id.tx_pricetip);
            rl_class = itemView.findViewById(R.id.rl_class);

        }
    }

    //define interface
    public static interface OnItemClickListener {
        /**
         * Receives the tapped item view and the position read at tap time.
         */
        void onItemClick(View view, int position);
    }
    /**
     * Can be set at any time. Holders read the field when tapped, so holders created earlier pick
     * up the new listener too.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
