/*
 * getInstance stores the choices, title and listener on a new instance and sets the bottom
 * placement. convertView then puts the title in place and fills a vertical RecyclerView with
 * dividers, using a NiceDialogAdapter over the same list.
 */
package com.taltarex.studentmanager.View;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;
import com.taltarex.studentmanager.Adapter.NiceDialogAdapter;
import com.taltarex.studentmanager.Entity.ScrollNiceStringEntity;
import com.taltarex.studentmanager.R;

import java.util.List;

/**
 * A titled, scrolling list of choices. A tap closes the dialog and reports the zero-based row.
 */
public class ScrollNiceDialog extends BaseNiceDialog {

    private List<ScrollNiceStringEntity> list;
    private String title;
    private ScrollNiceDialogClickListener listener;

    public interface ScrollNiceDialogClickListener {
        void onItemClick(int position);
    }

    /**
     * showBottom puts the dialog at the bottom of the screen.
     */
    public static ScrollNiceDialog getInstance(List<ScrollNiceStringEntity> list, boolean showBottom, String title,
                                               ScrollNiceDialogClickListener listener) {
        ScrollNiceDialog dialog = new ScrollNiceDialog();
        // The list is handed to the adapter as it is, not copied.
        dialog.list = list;
        dialog.title = title;
        dialog.listener = listener;
        dialog.setShowBottom(showBottom);
        return dialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_scroll_nice;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        TextView tv_title = holder.getView(R.id.tv_title);
        tv_title.setText(title);
        RecyclerView rv_list = holder.getView(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        NiceDialogAdapter adapter = new NiceDialogAdapter(list);
        // Taps are handled per row by the adapter; position 0 is the first entry of list.
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The dialog is dismissed first, so it is already closing when the listener acts
                // on the choice.
                dismiss();
                // The listener is called without a null check, so getInstance must be given one.
                listener.onItemClick(position);
            }
        });
        rv_list.setAdapter(adapter);
    }
}
