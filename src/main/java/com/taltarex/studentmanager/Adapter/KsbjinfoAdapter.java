/*
 * Fills each item_ksinfo row with one ksentity's classroom, teacher-name field, duration and start
 * time, plus one class name that the adapter holds for the whole list. Only the six-argument
 * constructor picks the layout and sets that class name. The other constructors leave banjiname
 * null, and string concatenation then shows "班级：null".
 */
package com.taltarex.studentmanager.Adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.Entity.ksentity;
import com.taltarex.studentmanager.R;

import java.util.List;

public class KsbjinfoAdapter extends BaseQuickAdapter<ksentity> {

    private Context context;
    private List<ksentity> mData;


    private String kid;
    private String paytype;
    private String banjiid;
    /**
     * Every row reads this field rather than its own item, so all rows show the same class name.
     */
    private String banjiname;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<ksentity> getmData() {
        return mData;
    }

    public void setmData(List<ksentity> mData) {
        this.mData = mData;
    }



    public KsbjinfoAdapter(int layoutResId, List<ksentity> data) {
        super(layoutResId, data);
    }

    public KsbjinfoAdapter(List<ksentity> data) {
        super(data);
    }

    public KsbjinfoAdapter(View contentView, List<ksentity> data) {
        super(contentView, data);
    }

    /**
     * Hands the list to the base class for binding and also keeps it in mData; kid, paytype and
     * banjiid are stored here and nowhere else in this class.
     */
    public KsbjinfoAdapter(Context context, List<ksentity> dataNewses,String kid,String paytype,String banjiid,String banjiname) {
        super(R.layout.item_ksinfo, dataNewses);
        this.context = context;
        this.mData = dataNewses;
        this.kid = kid;
        this.paytype = paytype;
        this.banjiid = banjiid;
        this.banjiname = banjiname;
    }

    @Override
    protected void convert(BaseViewHolder helper, ksentity item) {
        helper.setText(R.id.tx_kc,"班级："+banjiname);
        helper.setText(R.id.tx_r,"教室："+item.getJiaoshiname());
        helper.setText(R.id.tx_t,"人数："+item.getLaoshiname());
        helper.setText(R.id.tx_timelong,"时长："+item.getKstime());
        helper.setText(R.id.tx_time,"上课时间："+item.getStarttime());



    }

}
