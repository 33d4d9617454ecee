/*
 * Switches a child container between a history page and a results page, driven by a search box in
 * the action bar. Every search path, whether the keyboard search key, the go menu, a history row
 * or a posted event, ends in search. search trims the keyword, rewrites its history row, syncs the
 * box, hides the keyboard and replaces the container with a new results page. showingResult
 * records which page is up, so emptying the box returns to history only from results.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.constant.ModSearchStyle7Constants;
import com.zenbefen.android.factory.fragment.ModSearchHistoryStyle7Fragment;
import com.zenbefen.android.factory.fragment.ModSearchResultStyle7Fragment;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.modsearchstyle7.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ActionbarSearchLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

/**
 * The search module's start (ModSearchStyle7): a search box in the action bar over either the
 * history page (ModSearchHistoryStyle7Fragment) or the results of a keyword
 * (ModSearchResultStyle7Fragment). A submitted, tapped (history row) or posted (hot word,
 * "GO_SEARCH" under the sign "sign") keyword is stored once in the history and searched;
 * clearing the box goes back to the history.
 */
public class ModSearchStyle7Fragment extends BaseSimpleFragment {

    /**
     * Id the go button is added under; onMenuClick matches on it.
     */
    private static final int MENU_SEARCH = 1;

    private ActionbarSearchLayout searchLayout;
    private EditText searchEdit;
    private boolean showingResult;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        View container = inflater.inflate(R.layout.search7_main_layout, null);
        EventUtil.getInstance().register(this);
        // When the view is made again the child manager may already hold a page; only an empty
        // container gets a fresh history page, so an existing results page is kept.
        if (getChildFragmentManager().findFragmentById(R.id.search7_container) == null) {
            showHistory();
        }
        return container;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        searchLayout = new ActionbarSearchLayout(mContext);
        searchLayout.setModuleData(module_data);
        searchLayout.setEditable(true);
        // The box takes the screen width minus 130 dp and is 30 dp high.
        searchLayout.setLayoutParams(new LinearLayout.LayoutParams(Variable.WIDTH - Util.toDip(130), Util.toDip(30)));
        actionBar.setTitleView(searchLayout);
        searchEdit = searchLayout.getEditText();
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search; returning false leaves other
                // actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box while results show goes back to history; an empty box on the
                // history page does nothing, so that page is not rebuilt.
                if (s.length() == 0 && showingResult) {
                    showHistory();
                }
            }
        });
        TextView go = new TextView(mContext);
        go.setText(R.string.search7_go);
        go.setTextSize(16);
        go.setTextColor(0xffffffff);
        go.setPadding(Util.toDip(12), 0, Util.toDip(12), 0);
        go.setGravity(android.view.Gravity.CENTER_VERTICAL);
        actionBar.addMenu(MENU_SEARCH, go, false);
    }

    @Override
    public void onMenuClick(int menuId, View v) {
        super.onMenuClick(menuId, v);
        if (menuId == MENU_SEARCH) {
            // The go menu searches whatever the box holds; search ignores an empty or blank box.
            search(searchEdit.getText().toString());
        }
    }

    /** A new history page; its listener is set before its view is made. */
    private void showHistory() {
        ModSearchHistoryStyle7Fragment history = new ModSearchHistoryStyle7Fragment();
        history.setArguments(args());
        history.setSearchListener(new DoNextListener() {
            @Override
            public void doNext(String keyword) {
                search(keyword);
            }
        });
        show(history);
        showingResult = false;
    }

    private void search(String keyword) {
        // Null, empty and all-blank keywords are dropped before history or the page is touched.
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        keyword = keyword.trim();
        // Stored once: an earlier row of the same keyword goes, so the new row is the newest.
        fdb.deleteByWhere(SearchHistoryBean.class, "keyword=?", keyword);
        SearchHistoryBean bean = new SearchHistoryBean();
        bean.setKeyword(keyword);
        fdb.save(bean);

        showingResult = true;
        // The box is rewritten only when the keyword came from elsewhere or was trimmed, with the
        // cursor put at the end; the new text is non-empty, so the watcher stays on results.
        if (!keyword.equals(searchEdit.getText().toString())) {
            searchEdit.setText(keyword);
            searchEdit.setSelection(keyword.length());
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard attached to the box's window.
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

        // Each search builds a new results page carrying the sign and the keyword, replacing
        // whatever page is showing.
        Bundle args = args();
        args.putString(ModSearchStyle7Constants.KEYWORD, keyword);
        ModSearchResultStyle7Fragment result = new ModSearchResultStyle7Fragment();
        result.setArguments(args);
        show(result);
    }

    private Bundle args() {
        Bundle args = new Bundle();
        args.putString("sign", sign);
        return args;
    }

    private void show(Fragment fragment) {
        // commitAllowingStateLoss lets the swap go through even after state has been saved, though
        // such a swap can then be lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.search7_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onEventMainThread(EventBean event) {
        // The hot words post under the literal sign "sign".
        if (EventUtil.isEvent(event, "sign", "GO_SEARCH")) {
            // The event's object is cast to String; search then ignores a null or blank word.
            search((String) event.object);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in getContentView.
        EventUtil.getInstance().unregister(this);
    }
}
