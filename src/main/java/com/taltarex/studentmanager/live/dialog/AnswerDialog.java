/*
 * Shows a question with its options in a two-column grid and reports each tap to an
 * OnOptionSelectListener. setAnswerMessage must run before the dialog is first shown, because
 * onCreate reads answerMessage to fill the title and the adapter. Later calls refresh the title
 * and options in place. A tap marks that option, then passes the message's kid, its subject id and
 * the zero-based option index to the listener.
 */
package com.taltarex.studentmanager.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.GridSpacingItemDecoration;
import com.taltarex.studentmanager.live.adapter.OptionAdapter;
import com.taltarex.studentmanager.live.entity.AnswerMessage;

public class AnswerDialog extends Dialog {
    private AnswerMessage answerMessage;
    private RecyclerView optionList;
    private OptionAdapter optionAdapter;
    private OnOptionSelectListener optionSelectListener;
    private TextView question_title;



    public AnswerDialog(@NonNull Context context, OnOptionSelectListener optionSelectListener) {
        super(context);
        this.optionSelectListener = optionSelectListener;
    }

    /**
     * Before onCreate the view fields are still null, so the message is only stored. After
     * onCreate, the title and the option list are updated directly.
     */
    public void setAnswerMessage(AnswerMessage answerMessage) {
        this.answerMessage = answerMessage;
        if (question_title!=null){
            question_title.setText(answerMessage.getSubjectComent());
        }
        if (optionAdapter!=null){
            // A new question starts with no option marked.
            optionAdapter.setmPosition(-1);
            optionAdapter.setNewData(answerMessage.getSelectContent());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background leaves only the layout's own drawing visible, instead of
        // the default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_answer_message);
        optionList = findViewById(R.id.option_list);
        // The grid manager and the decoration both use 2, so the spacing matches the column count.
        optionList.setLayoutManager(new GridLayoutManager(getContext(),2));
        optionList.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
        optionAdapter = new OptionAdapter(R.layout.item_question_option, answerMessage.getSelectContent());
        optionList.setAdapter(optionAdapter);
        optionAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                optionAdapter.setmPosition(i);
                optionSelectListener.onOption(answerMessage.getKid(),answerMessage.getSubjectId(),i);
            }
        });
        question_title = findViewById(R.id.question_title);
        question_title.setText(answerMessage.getSubjectComent());
        // An outside touch does not close the dialog, so the question stays up.
        setCanceledOnTouchOutside(false);
    }

    /**
     * option is the zero-based index of the tapped option, and id receives the message's kid.
     */
    public  interface OnOptionSelectListener{
        void onOption(String id,String subjectId,int option);
    }
}
