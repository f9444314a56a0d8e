/*
 * Fills each main page course row from a XianxiaEntity with status name, picture, name, shiyong,
 * nums and price, and makes a tap on the row open ClassesInfoActivity. The price views are set in
 * two passes from getKprice: first the visibility of tx_pricetip, then its text and which of
 * tv_mianf and tx_pricetip_b shows. Every tap, whatever the price or type, sends paytype
 * "kecheng".
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Activity.ClassesInfoActivity;
import com.taltarex.studentmanager.Entity.MainEntity;
import com.taltarex.studentmanager.R;

import java.util.List;

public class Adapter_Main_Kecheng extends BaseQuickAdapter<MainEntity.XianxiaEntity> {
    /**
     * Context for Glide and for starting the detail screen; only the Context constructor or
     * setContext sets it.
     */
    private Context context;
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<MainEntity.XianxiaEntity> getmData() {
        return mData;
    }

    public void setmData(List<MainEntity.XianxiaEntity> mData) {
        this.mData = mData;
    }

    /**
     * Kept apart from the base adapter's list. Only the Context constructor fills it, and setmData
     * changes just this reference.
     */
    private List<MainEntity.XianxiaEntity> mData;

    public Adapter_Main_Kecheng(int layoutResId, @Nullable List<MainEntity.XianxiaEntity> data) {
        super(layoutResId, data);
    }

    public Adapter_Main_Kecheng(@Nullable List<MainEntity.XianxiaEntity> data) {
        super(data);
    }

    public Adapter_Main_Kecheng(@Nullable View contentView, @Nullable List<MainEntity.XianxiaEntity> data) {
        super(contentView, data);
    }
    
    public Adapter_Main_Kecheng(Context context,List<MainEntity.XianxiaEntity> data){
        super(R.layout.item_mainpage_classes, data);
        this.context = context;
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainEntity.XianxiaEntity searchEntity) {
        TextView tx_title = helper.getView(R.id.tx_title);
        TextView tx_shiyong = helper.getView(R.id.tx_shiyong);
        TextView tx_buyp = helper.getView(R.id.tx_buyp);
        TextView tx_pricetip = helper.getView(R.id.tx_pricetip);
        TextView tx_pricetip_b = helper.getView(R.id.tx_pricetip_b);
        TextView tv_mianf = helper.getView(R.id.tv_mianf);
        helper.setText(R.id.tx_tip,searchEntity.getStatusname());
        // An empty price hides the price text but keeps its space in the layout; any other price
        // shows it again. A null price leaves the other price views as they were.
        if(searchEntity.getKprice()!=null&&searchEntity.getKprice().length()==0){
            helper.getView(R.id.tx_pricetip).setVisibility(View.INVISIBLE);
        }else{
            helper.getView(R.id.tx_pricetip).setVisibility(View.VISIBLE);
        }
        ImageView img_head = helper.getView(R.id.img_head);
        
        // A row whose entity has no picinfo throws NullPointerException here, because getPicurl is
        // called on it directly.
        Glide.with(context).load(searchEntity.getPicinfo().getPicurl()).into(img_head);
        tx_title.setText(searchEntity.getName());
        tx_shiyong.setText("适用对象："+searchEntity.getShiyong());
        tx_buyp.setText(searchEntity.getNums()+"人");
        // A price of "0" or "0.00" shows "0" with tv_mianf and hides tx_pricetip_b. "25" shows
        // "￥25" with tx_pricetip_b and hides tv_mianf. The text must parse as a float, or
        // Float.valueOf throws NumberFormatException during binding.
        if(searchEntity.getKprice()!=null&&searchEntity.getKprice().length()>0) {
            if (Float.valueOf(searchEntity.getKprice())==0) {
                helper.setText(R.id.tx_pricetip, "0");
                tv_mianf.setVisibility(View.VISIBLE);
                tx_pricetip_b.setVisibility(View.GONE);
            }
            else{
                tv_mianf.setVisibility(View.GONE);
                tx_pricetip_b.setVisibility(View.VISIBLE);
                tx_pricetip.setText("￥"+searchEntity.getKprice());
            }
        }

        // The listener is replaced on every bind and captures this row's entity, so a recycled row
        // opens the item it now shows.
        helper.setOnClickListener(R.id.rl_class, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ClassesInfoActivity.class);
                intent.putExtra("kid", searchEntity.getKid());
                intent.putExtra("type",searchEntity.getType());
                intent.putExtra("paytype", "kecheng");
                context.startActivity(intent);
            }
        });
    }
}
