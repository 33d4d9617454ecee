package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.OnScrollYListener;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;

/**
 * Base of the list modules a container (a column pager) hosts or a screen shows alone. The page
 * is {@code layout_4}, a RelativeLayout whose child 0 is the action bar with the content below;
 * subclasses add floating views over it. Arguments: {@link Constants#MENU_HEIGHT} (dp),
 * "mxu_params" (appended to the list URL) and "containerSign" (the hosting container's sign).
 * The container refreshes the list with {@link #clickRefresh()} and hears scrolling through
 * {@link #setOnScrollYListener}: scrolling down reports false (hide the column bar), up true.
 */
public abstract class BaseModuleFragment extends BaseSimpleFragment {

    protected ViewGroup layout_4;
    /** Bottom menu height in dp. */
    protected int menuHeight;
    protected String mxu_params;
    protected String containerSign;
    /** No system-bar tint manager in this app; handed on as null. */
    protected Object tintManager;
    private View listView;
    private OnScrollYListener onScrollYListener;
    private boolean columnShown = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuHeight = bundle.getInt(Constants.MENU_HEIGHT);
        mxu_params = bundle.getString("mxu_params");
        containerSign = bundle.getString("containerSign");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        layout_4 = new RelativeLayout(mContext);
        View content = getContentView(inflater);
        layout_4.addView(BaseViews.wrap(mContext, actionBar, content, true), 0,
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setUpActionBar();
        return layout_4;
    }

    /** Called by the subclass with its list once built. */
    protected void onContentViewCreated(View view) {
        listView = view;
        if (view instanceof RecyclerViewLayout) {
            ((RecyclerViewLayout) view).getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy != 0 && columnShown != (dy < 0)) {
                        columnShown = dy < 0;
                        if (onScrollYListener != null) {
                            onScrollYListener.setOnShowColumnListener(columnShown);
                        }
                    }
                }
            });
        }
    }

    public void setOnScrollYListener(OnScrollYListener listener) {
        this.onScrollYListener = listener;
    }

    /** A tap on the already selected tab: reload the list with the refresh animation. */
    public void clickRefresh() {
        if (listView instanceof RecyclerViewLayout) {
            ((RecyclerViewLayout) listView).startRefreshWithAnim();
        }
    }

    /** Cancels this page's requests when it goes away; subclasses override. */
    protected void destoryRequest() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destoryRequest();
    }
}
