package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;

/**
 * Base of the module pages with an action bar. The bar exists from onCreate on (so
 * {@link #getContentView} can hand it on); each onCreateView puts the page from getContentView
 * below it (or under it, see {@link #isBelowActionBar()}) and then runs {@link #initActionBar()}
 * once. The argument "HIDE_ACTIONBAR" = "1" leaves the bar out of the page, so that nothing
 * shows it later.
 */
public abstract class BaseSimpleFragment extends BaseFragment {

    protected HogeActionBar actionBar;
    /** The selected tab, set through {@link #setDynamicBundle(Bundle)}. */
    protected int index;
    protected View mRequestLayout;
    protected View mLoadingFailureLayout;
    private boolean actionBarReady;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = new HogeActionBar(mContext);
        actionBar.setMenuClickListener(new HogeActionBar.OnMenuClickListener() {
            @Override
            public void onMenuClick(int id, View v) {
                BaseSimpleFragment.this.onMenuClick(id, v);
            }
        });
    }

    /** The page content; may return the same view on every call. */
    protected abstract View getContentView(LayoutInflater inflater);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        View content = getContentView(inflater);
        ViewGroup root = BaseViews.wrap(mContext, actionBar, content, isBelowActionBar());
        setUpActionBar();
        return root;
    }

    /** Runs initActionBar the first time and applies "HIDE_ACTIONBAR". */
    void setUpActionBar() {
        if (!actionBarReady) {
            actionBarReady = true;
            initActionBar();
        }
        if ("1".equals(bundle.getString("HIDE_ACTIONBAR"))) {
            BaseViews.detach(actionBar);
        }
    }

    /** False puts the action bar over the top of the content. */
    protected boolean isBelowActionBar() {
        return true;
    }

    /** Title and colours from the config; the first page of the app shows no back view. */
    protected void initActionBar() {
        BaseViews.initActionBar(actionBar, module_data);
        BaseViews.initActionBarColor(actionBar, module_data);
        if (mActivity != null && mActivity.isTaskRoot()) {
            actionBar.setBackView(null);
        }
    }

    /** Action bar taps: the back view ({@link HogeActionBar#MENU_BACK}) goes back. */
    public void onMenuClick(int menuId, View v) {
        if (menuId == HogeActionBar.MENU_BACK) {
            goBack();
        }
    }

    public void goBack() {
        if (mActivity != null) {
            mActivity.finish();
            left2Right();
        }
    }

    /** The closing animation: the screen slides out to the right. */
    protected void left2Right() {
        mActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * A new request for an already shown page: "index" (a number as text) selects a tab, then the
     * whole bundle is handed to {@link #dynamicChangeTabWithBundle(Bundle)}.
     */
    public void setDynamicBundle(Bundle bundle) {
        if (bundle.getString("index") != null) {
            index = Integer.parseInt(bundle.getString("index"));
            dynamicChangeTab();
        }
        dynamicChangeTabWithBundle(bundle);
    }

    /** Shows tab {@code index}; pages with tabs override. */
    public void dynamicChangeTab() {
    }

    protected void dynamicChangeTabWithBundle(Bundle bundle) {
    }

    /**
     * Finds the loading and failure layouts in {@code root} (ids request_layout and
     * loading_failure_layout), adding the framework's own when the page has none. Both start
     * hidden.
     */
    public void initBaseViews(View root) {
        mRequestLayout = findOrAdd(root, R.id.request_layout, R.layout.framework_request_layout);
        mLoadingFailureLayout = findOrAdd(root, R.id.loading_failure_layout, R.layout.framework_failure_layout);
        Util.setVisibility(mRequestLayout, View.GONE);
        Util.setVisibility(mLoadingFailureLayout, View.GONE);
    }

    private View findOrAdd(View root, int id, int layout) {
        View view = root.findViewById(id);
        if (view == null && root instanceof ViewGroup) {
            view = LayoutInflater.from(mContext).inflate(layout, (ViewGroup) root, false);
            ((ViewGroup) root).addView(view);
        }
        return view;
    }

    /** Loading: the loading layout shows; the content stays visible only if {@code keepContent}. */
    public void showProgressView(boolean keepContent, View content) {
        Util.setVisibility(mRequestLayout, View.VISIBLE);
        Util.setVisibility(mLoadingFailureLayout, View.GONE);
        Util.setVisibility(content, keepContent ? View.VISIBLE : View.GONE);
    }

    /** Loaded: the content shows; the loading layout stays only if {@code keepLoading}. */
    public void showContentView(boolean keepLoading, View content) {
        Util.setVisibility(mRequestLayout, keepLoading ? View.VISIBLE : View.GONE);
        Util.setVisibility(mLoadingFailureLayout, View.GONE);
        Util.setVisibility(content, View.VISIBLE);
    }

    public void showToast(String msg) {
        showToast(msg, 0);
    }

    /** {@code type}: 0 plain, 100 error, 101 failure, 102 success. */
    public void showToast(String msg, int type) {
        CustomToast.showToast(mContext, msg, type);
    }

    /** Bus events for subscribers registered through EventUtil; subclasses override. */
    public void onEventMainThread(EventBean event) {
    }
}
