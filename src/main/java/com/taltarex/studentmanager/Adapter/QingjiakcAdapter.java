/*
 * A BaseQuickAdapter that fills item_qjkc with a QingjiaKcEntity's course name, teacher name and
 * start time, plus a select icon drawn from its ischoose flag. Tapping the row flips that flag on
 * the entity itself and posts a "QingjiakcAdapter" event with the entity. The adapter does not
 * redraw anything itself, so the new icon appears only when the row is bound again.
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.QingjiaKcEntity;
import com.taltarex.studentmanager.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QingjiakcAdapter extends BaseQuickAdapter<QingjiaKcEntity> {

    private Context context;
    private List<QingjiaKcEntity> mData;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<QingjiaKcEntity> getmData() {
        return mData;
    }

    public void setmData(List<QingjiaKcEntity> mData) {
        this.mData = mData;
    }

    public QingjiakcAdapter(int layoutResId, List<QingjiaKcEntity> data) {
        super(layoutResId, data);
    }

    public QingjiakcAdapter(List<QingjiaKcEntity> data) {
        super(data);
    }

    public QingjiakcAdapter(View contentView, List<QingjiaKcEntity> data) {
        super(contentView, data);
    }

    /**
     * This is the constructor that sets the layout and the context; the others leave context
     * unset.
     */
    public QingjiakcAdapter(Context context, List<QingjiaKcEntity> mData) {
        super(R.layout.item_qjkc, mData);
        this.context = context;
        this.mData = mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, final QingjiaKcEntity searchEntity) {
        helper.setText(R.id.tx_kc,searchEntity.getKechengname());
        helper.setText(R.id.tx_t,searchEntity.getLaoshiname());
        helper.setText(R.id.tx_time,searchEntity.getStarttime());
        ImageView imageView = helper.getView(R.id.img_c);
        // Both states set the image, so a reused row always shows this entity's choice.
        if (searchEntity.isIschoose())
            imageView.setImageResource(R.drawable.icon_select_on);
        else
            imageView.setImageResource(R.drawable.icon_select_off);
        helper.getView(R.id.rl_ks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is changed on the shared entity, so the caller's list reflects the new
                // choice at once.
                if (searchEntity.isIschoose())
                    searchEntity.setIschoose(false);
                else
                    searchEntity.setIschoose(true);
                // The subscriber gets the same entity object and can read its new ischoose value.
                EventBus.getDefault().post(new EventBusEntity("QingjiakcAdapter",searchEntity));
            }
        });
    }

}
