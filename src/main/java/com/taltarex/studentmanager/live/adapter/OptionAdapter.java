/*
 * Lists answer options, labelling each row by the letter of its position. A row is marked selected
 * when its adapter position equals mPosition. setmPosition stores a new selection and redraws
 * every row, so the previous mark clears.
 */
package com.taltarex.studentmanager.live.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltarex.studentmanager.R;

import java.util.List;

public class OptionAdapter extends BaseQuickAdapter<String> {
    /**
     * -1 matches no adapter position, so no row starts selected.
     */
    private int mPosition = -1;
    public OptionAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
        // A full refresh rebinds every row, so convert recomputes isChencked for both the old and
        // the new selection.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivOption = helper.getView(R.id.iv_option);
        boolean isChencked = mPosition == helper.getAdapterPosition();

        ivOption.setBackgroundResource(isChencked ? R.mipmap.ic_selected: R.mipmap.ic_un_seleted );
        String option = "";
        // Only positions 0 to 3 get a letter. For example, position 4 with text "cat" leaves
        // option empty and shows ":cat".
        switch (helper.getAdapterPosition()) {
            case 0:
                option = "A";
                break;
            case 1:
                option = "B";
                break;
            case 2:
                option = "C";
                break;
            case 3:
                option = "D";
                break;
        }
        helper.setText(R.id.option, option+":"+item);
    }
}
