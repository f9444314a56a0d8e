/*
 * Renders category chips from CateEntity items. Each chip is drawn checked (btn_bg, white text) or
 * unchecked (class_record_n, gray text) according to isHasChecked. Tapping a chip changes no
 * selection here. It posts an EventBus event with the category id, and the tag is picked by the
 * type given to the constructor, 0 to 4. The checked look only changes when items are bound again
 * with new isHasChecked values.
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Entity.CateEntity;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassTypeAdapter extends BaseQuickAdapter<CateEntity> {
    private Context context;
    /**
     * Set only by the Context constructor and setmData. convert never reads it.
     */
    private List<CateEntity> mData;

    /**
     * Only the Context constructor sets context, and convert needs it for drawables and
     * colors.
     */
    public ClassTypeAdapter(int layoutResId, List<CateEntity> data) {
        super(layoutResId, data);
    }

    public ClassTypeAdapter(List<CateEntity> data) {
        super(data);
    }

    public ClassTypeAdapter(View contentView, List<CateEntity> data) {
        super(contentView, data);
    }

    /**
     * Picks the event tag on tap: 0 "TypeAdapter_zaixiao", 1 "TypeAdapter_zaixian", 2
     * "TypeAdapter_jiazhang", 3 "TypeAdapter_qiuzhu", 4 "TypeAdapter_jifen". Any other value makes
     * taps post nothing.
     */
    private int type;
    public ClassTypeAdapter(Context context, List<CateEntity> data,int type) {
        super(R.layout.item_class_record, data);
        this.context=context;
        this.mData = data;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CateEntity item) {

        helper.setText(R.id.chk_name,item.getName());

        TextView textView =  helper.getView(R.id.chk_name);
        // Both branches set the background and the text color, so a recycled chip never keeps the
        // other state's look.
        if(item.isHasChecked()){
            textView.setBackground(context.getResources().getDrawable(R.drawable.btn_bg));
            textView.setTextColor(context.getResources().getColor(R.color.fffffff));
        }else{
            textView.setBackground(context.getResources().getDrawable(R.drawable.class_record_n));
            textView.setTextColor(context.getResources().getColor(R.color.f666666));
        }


        // The listener captures this item, so the posted cid is the category the chip currently
        // shows.
        helper.getView(R.id.chk_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type){
                    case 0:
                        EventBus.getDefault().post(new EventBusEntity("TypeAdapter_zaixiao",item.getCid()));
                        break;
                    case 1:
                        EventBus.getDefault().post(new EventBusEntity("TypeAdapter_zaixian",item.getCid()));
                        break;
                    case 2:
                        EventBus.getDefault().post(new EventBusEntity("TypeAdapter_jiazhang",item.getCid()));
                        break;
                    case 3:
                        EventBus.getDefault().post(new EventBusEntity("TypeAdapter_qiuzhu",item.getCid()));
                        break;
                    case 4:
                        EventBus.getDefault().post(new EventBusEntity("TypeAdapter_jifen",item.getCid()));
                        break;
                }
            }
        });
    }

    public Context getContext() {
        return context;
    }

    /**
     * Replacing the context affects only later binds, since convert reads the field each time.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public List<CateEntity> getmData() {
        return mData;
    }

    public void setmData(List<CateEntity> mData) {
        this.mData = mData;
    }
}
