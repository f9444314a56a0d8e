/*
 * Fills each course row on the class page with its picture, name, nums, shiyong, keshi and price,
 * and sets a tap on the row that opens a detail screen. convert runs on every bind and reads only
 * that row's ClassesEntity and the adapter's context. On tap the price is read again and routed: a
 * blank price gives a toast, while a zero or "免费" price and a paid price each choose a screen and
 * extras. isNumeric decides which of those two checks applies.
 */
package com.taltarex.studentmanager.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Activity.ClassesInfoActivity;
import com.taltarex.studentmanager.Activity.KechengInfoActivity;
import com.taltarex.studentmanager.Entity.ClassesEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.View.MyToast;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Binds course rows for the class page. The picture needs picinfo, and tapping the row opens a
 * screen chosen by the price text and the course type.
 */
public class Adapter_Kecheng extends BaseQuickAdapter<ClassesEntity> {
    /**
     * Used by Glide, the Activity cast and every tap; only the Context constructor or setContext
     * sets it.
     */
    private Context context;
        
    public Context getContext() {
        return context;
    }
    
    public void setContext(Context context) {
        this.context = context;
    }
    
    public List<ClassesEntity> getmData() {
        return mData;
    }


    public void setmData(List<ClassesEntity> mData) {
        this.mData = mData;
    }

    /**
     * A field apart from the base adapter's list. The Context constructor stores the same list
     * here, the other constructors leave it null, and setmData swaps it without any notify call.
     */
    private List<ClassesEntity> mData;

    /**
     * These three pass straight to the base adapter and set neither context nor mData here.
     */
    public Adapter_Kecheng(int layoutResId, @Nullable List<ClassesEntity> data) {
        super(layoutResId, data);
    }

    public Adapter_Kecheng(@Nullable List<ClassesEntity> data) {
        super(data);
    }

    public Adapter_Kecheng(@Nullable View contentView, @Nullable List<ClassesEntity> data) {
        super(contentView, data);
    }
    
    public Adapter_Kecheng(Context context, List<ClassesEntity> data){
        super(R.layout.item_classpage_classes, data);
        this.context = context;
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassesEntity searchEntity) {
        
        ImageView img_head = helper.getView(R.id.img_head);
        // The cast needs the Context passed in to be an Activity; any other Context throws
        // ClassCastException here. Glide is skipped when that Activity is already destroyed. With no
        // picinfo the picture is cleared; the texts and the click listener are set on every row.
        if (!CommenUtils.isDestroy((Activity) context)) {
            Glide.with(context).load(searchEntity.getPicinfo() != null ? searchEntity.getPicinfo().getPicurl() : null).into(img_head);
        }
        helper.setText(R.id.tx_title, searchEntity.getName());
        // These formats read mContext, which the base adapter holds, while Glide and taps use the
        // context field.
        helper.setText(R.id.tx_buyp, String.format(mContext.getResources().getString(R.string.item_classpage_buypeople), searchEntity.getNums()));
        helper.setText(R.id.tx_teach, String.format(mContext.getResources().getString(R.string.item_classpage_shiyong), searchEntity.getShiyong()));
        helper.setText(R.id.tx_shiyong, "课时："+searchEntity.getKeshi()+"课时");
        // Only the exact text "免费" is shown as is; every other value, including "0" and null, goes
        // through the price format string.
        if("免费".equals(searchEntity.getBuyprice())) {
            helper.setText(R.id.tx_pricetip, searchEntity.getBuyprice());
        }
        else{
            helper.setText(R.id.tx_pricetip, String.format(mContext.getResources().getString(R.string.item_classpage_price), searchEntity.getBuyprice()));
        }
        helper.setOnClickListener(R.id.rl_class, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price is read at tap time from the entity, not from the shown text. Example:
                // "0" or "0.00" parses to 0 and, like "免费", opens KechengInfoActivity with only
                // kid for type "xianxia", or ClassesInfoActivity with paytype "kecheng" otherwise.
                // "12.5" always opens ClassesInfoActivity, with paytype "xianxia" or "kecheng"
                // matching the type.
                String buyprice = searchEntity.getBuyprice();
                // Null and empty prices stop here. The empty check matters because isNumeric also
                // accepts an empty string.
                if( buyprice != null && buyprice.length()>0) {
                    if (isNumeric(buyprice)) {
                        if(Float.valueOf(buyprice)==0) {
                            // equals is called on the type, so it must be non-null by this point.
                            if(searchEntity.getType().equals("xianxia")){
                                Intent intent = new Intent(context, KechengInfoActivity.class);
                                intent.putExtra("kid", searchEntity.getKid());
                                context.startActivity(intent);
                            }
                            else {
                                Intent intent = new Intent(context, ClassesInfoActivity.class);
                                intent.putExtra("kid", searchEntity.getKid());
                                intent.putExtra("type",searchEntity.getType());
                                intent.putExtra("paytype", "kecheng");
                                context.startActivity(intent);
                            }
                        }
                        else{
                            Intent intent = new Intent(context, ClassesInfoActivity.class);
                            intent.putExtra("kid", searchEntity.getKid());
                            intent.putExtra("type",searchEntity.getType());
                            if(searchEntity.getType().equals("xianxia")){
                                intent.putExtra("paytype", "xianxia");
                            }else {
                                intent.putExtra("paytype", "kecheng");
                            }
                            context.startActivity(intent);
                        }
                    }else{
                        // A non-numeric price other than "免费", such as "¥12", matches no branch,
                        // so the tap does nothing and shows no toast.
                        if (buyprice.equals("免费")) {
                            if(searchEntity.getType().equals("xianxia")){
                                Intent intent = new Intent(context, KechengInfoActivity.class);
                                intent.putExtra("kid", searchEntity.getKid());
                                context.startActivity(intent);
                            }
                            else {
                                Intent intent = new Intent(context, ClassesInfoActivity.class);
                                intent.putExtra("kid", searchEntity.getKid());
                                intent.putExtra("type",searchEntity.getType());
                                intent.putExtra("paytype", "kecheng");
                                context.startActivity(intent);
                            }
                        }
                    }
                }
                else{
                    MyToast.makeText(context, "数据异常");
                }
            }
        });
    }
    
    /**
     * Returns true when the text holds only digits and dots in any order, since matches() needs
     * the whole string to fit. "12.5" passes, and so do "." and "1.2.3", which Float.valueOf then
     * rejects with NumberFormatException.
     */
    public boolean isNumeric(String str){ 
        Pattern pattern = Pattern.compile("[0-9.]*"); 
        if(!pattern.matcher(str).matches()){
            return false; 
        }
        return true; 
    }
}
