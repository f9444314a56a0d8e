/*
 * Fills each main page course row from a XianxiaEntity with picture, name, shiyong, nums, status
 * name and price, and opens ClassesInfoActivity with paytype "kecheng" on every tap. The price is
 * handled in two steps. The text and the choice between tv_mianf and tx_pricetip_b come first, and
 * the visibility of tx_pricetip is set last.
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

public class Adapter_Main_ParentKecheng extends BaseQuickAdapter<MainEntity.XianxiaEntity> {
    /**
     * Used by Glide and by the tap; only the Context constructor or setContext sets it.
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
     * Set only by the Context constructor; it is a field of its own, apart from the base adapter's
     * list.
     */
    private List<MainEntity.XianxiaEntity> mData;

    public Adapter_Main_ParentKecheng(int layoutResId, @Nullable List<MainEntity.XianxiaEntity> data) {
        super(layoutResId, data);
    }

    public Adapter_Main_ParentKecheng(@Nullable List<MainEntity.XianxiaEntity> data) {
        super(data);
    }

    public Adapter_Main_ParentKecheng(@Nullable View contentView, @Nullable List<MainEntity.XianxiaEntity> data) {
        super(contentView, data);
    }
    
    public Adapter_Main_ParentKecheng(Context context, List<MainEntity.XianxiaEntity> data){
        super(R.layout.item_mainpage_parentclasses, data);
        this.context = context;
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainEntity.XianxiaEntity searchEntity) {
        ImageView img_head = helper.getView(R.id.img_head);
      
            // Throws NullPointerException when the entity has no picinfo, because getPicurl is
            // called on it directly.
            Glide.with(context).load(searchEntity.getPicinfo().getPicurl()).into(img_head);
        helper.setText(R.id.tx_title, searchEntity.getName());
        helper.setText(R.id.tx_shiyong, "适用对象："+searchEntity.getShiyong());
        helper.setText(R.id.tx_buyp, searchEntity.getNums()+"人");

        TextView tv_mianf = helper.getView(R.id.tv_mianf);
        TextView tx_pricetip_b = helper.getView(R.id.tx_pricetip_b);
        helper.setText(R.id.tx_tip,searchEntity.getStatusname());
        // Example: "0" and "0.0" parse to 0, so tx_pricetip shows "0", tv_mianf shows and
        // tx_pricetip_b is gone. "99" gives "￥99" with the opposite pair. A null price skips this
        // block, and the next step makes tx_pricetip visible while keeping whatever text a
        // recycled row had. A text that is not a float throws NumberFormatException.
        if(searchEntity.getKprice()!=null&&searchEntity.getKprice().length()>0) {
            if (Float.valueOf(searchEntity.getKprice())==0) {
                helper.setText(R.id.tx_pricetip, "0");
                tx_pricetip_b.setVisibility(View.GONE);
                tv_mianf.setVisibility(View.VISIBLE);
            }
            else{
                tv_mianf.setVisibility(View.GONE);
                tx_pricetip_b.setVisibility(View.VISIBLE);
                helper.setText(R.id.tx_pricetip,"￥"+searchEntity.getKprice());
            }
        }

        // An empty price leaves the price views unchanged above and is hidden here with INVISIBLE,
        // so its layout space stays. Any other price shows it again.
        if(searchEntity.getKprice()!=null&&searchEntity.getKprice().length()==0){
            helper.getView(R.id.tx_pricetip).setVisibility(View.INVISIBLE);
        }else{
            helper.getView(R.id.tx_pricetip).setVisibility(View.VISIBLE);
        }
        // Each bind replaces the listener, which captures this row's entity. Price and type do not
        // change the target screen.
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
