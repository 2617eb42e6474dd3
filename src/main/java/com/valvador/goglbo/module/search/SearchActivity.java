/*
 * Runs a paged keyword search and shows each hit as a position item in a list with pull-to-refresh
 * and load-more. initView wires the list: its load listener builds a request from the text box,
 * the cached "intlCode" value and the page number, and its data listener pulls the records list
 * out of the reply. The keyboard's search key refreshes the list, while the clear button empties
 * both the box and the list. The box contents are read at the moment each page loads, so every
 * reload uses whatever text is there then.
 */
package com.valvador.goglbo.module.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.bean.HomePositionBean;
import com.valvador.goglbo.http.LogicRequest;
import com.valvador.goglbo.item.HotPositionItem;

import io.reactivex.annotations.NonNull;

import java.util.List;

import lib.frame.adapter.WgAdapter;
import lib.frame.module.http.HttpHelper;
import lib.frame.module.http.HttpResult;
import lib.frame.utils.SpHelper;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

public class SearchActivity extends BaseActivity {
    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_search;
    }

    private WgList mWgList;
    private EditText mEditText;
    private ImageView mCelan;

    @Override
    protected void initView() {
        super.initView();
        mWgList = $(R.id.search_list);
        mEditText = $(R.id.search_input);
        mCelan = $(R.id.search_clean);
        mCelan.setOnClickListener(this);
        $(R.id.search_cancel).setOnClickListener(this);
        mWgList.setAdapter(new WgAdapter(mContext) {

            @Override
            protected ItemBase createItem(@NonNull Context mContext) {
                return new HotPositionItem(mContext);
            }
        });
        mWgList.setLoadDataListener(new WgList.OnLoadDataListener() {
            @Override
            public void onLoadData(HttpHelper httpHelper, int page) {
                // The query is read from the box on every page load, so pages fetched after the
                // user edits the text use the new words. When no "intlCode" is cached, an empty
                // string is sent. The request uses tag 0, the fixed value 10 and the page number
                // the list supplies.
                LogicRequest.search(0, mEditText.getText().toString(), SpHelper.getInstance(mContext).getString("intlCode", ""), 10, page, httpHelper);
            }
        });

        mWgList.setHandleDataListener(new WgList.OnHandleDataListener() {
            @Override
            public List dealData(HttpResult httpResult) {
                // Casts the parsed reply to HomePositionBean, and only its records field reaches
                // the list.
                return ((HomePositionBean) HttpResult.getResults(httpResult)).records;
            }
        });
        // Starts from an empty list; the empty_search layout is what the list shows while it has
        // no rows.
        mWgList.clear();
        mWgList.setEmptyView(R.layout.empty_search);
        mWgList.setRefreshEnable(true);
        mWgList.setLoadMore();

    }

    @Override
    protected void initData() {
        super.initData();
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search needs both the search action and non-empty text, so pressing search on
                // a blank box sends nothing. Returning true for every action marks it handled
                // either way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(mEditText.getText()))
                {
                    mWgList.refresh();
                }

                return true;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the box holds text. This is rechecked after
                // every edit, including the one the clear button itself makes.
                if (TextUtils.isEmpty(mEditText.getText())) {
                    mCelan.setVisibility(View.GONE);
                }
                else {
                    mCelan.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Triggers the first load through the list, which calls the load listener set in initView.
        mWgList.loadData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.search_cancel:
                finish();
                break;
            case R.id.search_clean:
                // Emptying the text also hides the clear button through the text watcher. The list
                // is cleared as well, so old results do not stay under an empty box.
                mEditText.setText("");
                HideKeyboard();
                mWgList.clear();
                break;

        }
    }
}
