/*
 * Declares the operations a tabbed, paged list container offers to its owner; fetching data is
 * handed to the DataLoadListener passed in.
 */
package com.zenbefen.android.factory.interfaces;

import android.view.View;

import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.ViewDataMapping;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;

/**
 * A paged set of lists (one per tab) that a list module shows.
 */
public interface BaseDataList {
    /**
     * The listener receives the ListViewLayout that needs data and whether the request is a
     * refresh or the next page.
     */
    void setDataLoadListener(DataLoadListener dataLoadListener);

    void setShowHeader(boolean isShowHeader);

    void setTabs(ArrayList<TabData> tabs);

    void show(boolean isLocal);

    void reinit();

    void setListAdapterType(int mode);

    View getView();

    View getCurrentListViewLayout();

    void onPageSelected(int position);

    void destory();

    boolean isNonLeftView();

    int getPosition();

    void setMapping(ViewDataMapping mapping, FinalDb fdb);
}
