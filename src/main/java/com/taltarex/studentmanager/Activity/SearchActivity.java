/*
 * Searches courses by keyword and shows two groups of keyword chips: popular words fetched from
 * the server and this user's own search history. The chip panel (ll_search) is hidden while
 * results are shown and shown again when the search field is emptied. search copies the field into
 * keywords, then startSearch records history, redraws the history chips and requests a page of
 * courses, paging the same way as the other list screens. History is kept as one comma-joined
 * preference string under the key uid + "search_history".
 */
package com.taltarex.studentmanager.Activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Adapter.Adapter_Kecheng;
import com.taltarex.studentmanager.Base.BaseActivity;
import com.taltarex.studentmanager.Bean.KechengListBean;
import com.taltarex.studentmanager.Bean.KeywordBean;
import com.taltarex.studentmanager.Constant.Constants;
import com.taltarex.studentmanager.Entity.ClassesEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.Helper;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.KeyboardUtils;
import com.taltarex.studentmanager.Utils.LoginHelper;
import com.taltarex.studentmanager.Utils.ServerUtil;
import com.taltarex.studentmanager.Utils.SharedPreferenceUtils;
import com.taltarex.studentmanager.Utils.TxtUtil;
import com.taltarex.studentmanager.View.FixGridLayout;
import com.taltarex.studentmanager.View.MyToast;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    private RecyclerView swipe_target;
    FixGridLayout fl_hot,fl_lishi;
    private ImageView iv_clear;
    private ImageView btn_notice_message;
    private EditText et_search;
    private LinearLayout ll_search;

    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * One-based page number. Refresh, the search key and chip taps set it to 1; load-more
     * increments it.
     */
    private int page = 1;
    private String keywords="";
    /**
     * In-memory copy of the saved history. Its order is the order shown in fl_lishi, and
     * saveHistory keeps it free of duplicates.
     */
    List<String> history;
    private Adapter_Kecheng adapter;
    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    List<ClassesEntity> kechengList;
    /**
     * Always empty here; it is sent as the type argument of every course request.
     */
    String type="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        swipe_target=baseFindViewById(R.id.swipe_target);
        fl_hot=baseFindViewById(R.id.fl_hot);
        fl_lishi=baseFindViewById(R.id.fl_lishi);
        iv_clear=baseFindViewById(R.id.iv_clear);
        et_search=baseFindViewById(R.id.edt_search);
        btn_notice_message=baseFindViewById(R.id.btn_notice_message);
        ll_search=baseFindViewById(R.id.ll_search);

        kechengList=new ArrayList<>();
        history=new ArrayList<>();
        adapter=new Adapter_Kecheng(this,kechengList);
        swipe_target=this.baseFindViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        swipe_target.setAdapter(adapter);
        swipe_target.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        swipeToLoadLayout = this.baseFindViewById(R.id.swipeToLoadLayout);
        // Refresh and load-more both re-read the current field text through search(). A changed
        // field therefore starts a new keyword even on a load-more.
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                search();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                search();
            }
        });
        fl_hot.setDividerCol(40);
        fl_hot.setDividerLine(30);
        fl_lishi.setDividerCol(40);
        fl_lishi.setDividerLine(30);
        et_search.addTextChangedListener(editclick);
        // For the search key, an empty field resets the screen to the chip panel, and any other
        // text starts a page-1 search. Every other editor action is consumed by returning true.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (TxtUtil.isEmpty(et_search,true)){
                            ll_search.setVisibility(View.VISIBLE);
                            kechengList.clear();
                            adapter.notifyDataSetChanged();
                            return true;
                        }else {
                            page = 1;
                            search();
                        }
                        break;
                    default:
                        return true;
                }
                // Reached only after a search was started. Returning false leaves the event to the
                // default handling as well.
                return false;
            }
        });
    }

    /**
     * Only afterTextChanged acts: once the field is cleared, the results are emptied and the chip
     * panel comes back.
     */
    private TextWatcher editclick =new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            if (et_search.getText().toString().length()==0){
                ll_search.setVisibility(View.VISIBLE);
                kechengList.clear();
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected String[] usePermission() {
        return new String[0];
    }

    /**
     * A "word" extra prefills the field and runs an immediate search. Without it, only the chips
     * are loaded.
     */
    @Override
    protected void initData() {
        keywords = getIntentExtra().getString("word", "");
        et_search.setText(keywords);
        initHistory();
        if (keywords.length() > 0) {
            search();
        }
    }

    /**
     * keywords always takes the live field text, so the intent value only matters for the first
     * search.
     */
    private void search(){
        keywords = et_search.getText().toString();
        startSearch();
    }

    private void startSearch()
    {
        KeyboardUtils.hideSoftInput(this);
        ll_search.setVisibility(View.GONE);
        // Records the term before the request is sent, so a term is saved even if the search then
        // fails.
        saveHistory(keywords);
        showHistory();
        String token= SharedPreferenceUtils.getParam(this,"token","").toString();
        ServerUtil.getKeChengPageData(this,"0",type,"","",keywords,token, page,Constants.DEFAULT_PAGESIZE, new JsonOkGoCallback<KechengListBean>(this) {
            @Override
            public void onSuccess(Response<KechengListBean> response) {
                super.onSuccess(response);
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                if (response.body().getErrcode() == 200) {
                    // Page 1 replaces the results and re-enables load-more. A page shorter than
                    // Constants.DEFAULT_PAGESIZE disables it again. Unlike the announcement list,
                    // this callback does not override onError.
                    if (page == 1){
                        kechengList.clear();
                        swipeToLoadLayout.setLoadMoreEnabled(true);
                    }
                    if (response.body().getData() != null) {
                        if (response.body().getData().size() < Constants.DEFAULT_PAGESIZE) {
                            swipeToLoadLayout.setLoadMoreEnabled(false);
                        }
                        kechengList.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    MyToast.makeText(SearchActivity.this, response.body().getErrmsg());
                }
            }
        });
    }

    @Override
    protected void setListener() {
        btn_notice_message.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
    }

    /**
     * Stores a term only if it is new, then rewrites the whole history string. Example: history
     * ["java"] plus "math" builds "java,math," and the trailing comma is removed, giving
     * "java,math". The list is never empty at that point, so deleteCharAt always has a character
     * to remove.
     */
    public void saveHistory(String str) {
        if (!history.contains(str)) {
            history.add(str);
            StringBuilder buffer = new StringBuilder();
            for (String s : history) {
                buffer.append(s);
                buffer.append(",");
            }
            buffer.deleteCharAt(buffer.length() - 1);
            LoginHelper.SaveSPString(this, LoginHelper.GetSPString(this, "uid") + "search_history", buffer.toString());
        }
    }

    /**
     * Hot words from the server are appended to fl_hot when errcode is 200. The saved history is
     * split on commas and added both to the history list and to fl_lishi. A term that itself
     * contains a comma comes back as several entries.
     */
    public void initHistory() {
        ServerUtil.keywords(this, new JsonOkGoCallback<KeywordBean>(this) {
            @Override
            public void onSuccess(Response<KeywordBean> response) {
                if (response.body().getErrcode() == 200){
                    for (String str : response.body().getData().getHot()){
                        fl_hot.addView(searchView(str));
                    }
                }
            }
        });
        if (!TextUtils.isEmpty(LoginHelper.GetSPString(this, LoginHelper.GetSPString(this,"uid") + "search_history"))){
            String[] split = TextUtils.split(LoginHelper.GetSPString(this, LoginHelper.GetSPString(this,"uid") + "search_history"), ",");
            for (String str : split) {
                history.add(str);
                fl_lishi.addView(searchView(str));
            }
        }
    }

    /**
     * Rebuilds the history chips from the list, so they stay in step after saveHistory or after a
     * clear.
     */
    public void showHistory() {
        fl_lishi.removeAllViews();
        for (String str : history) {
            fl_lishi.addView(searchView(str));
        }
    }

    /**
     * Builds one chip. Tapping it puts the word in the field and runs a page-1 search, which in
     * turn adds the word to history if it is new.
     */
    private View searchView(final String msg){
        View view = View.inflate(this, R.layout.item_search_record, null);
        TextView name = view.findViewById(R.id.chk_name);
        name.setText(msg);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setText(msg);
                Helper.delayClose(SearchActivity.this,1000L);
                page = 1;
                search();
            }
        });
        return view;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Clears the stored preference, the in-memory list and the chips together, so a later
            // saveHistory starts from an empty string.
            case R.id.iv_clear:
                LoginHelper.DelSPString(this, LoginHelper.GetSPString(this,"uid") + "search_history");
                history.clear();
                fl_lishi.removeAllViews();
                break;
            case R.id.btn_notice_message:
                startActivity(new Intent(this, ContackListActivity.class));
                break;
        }
    }


}
