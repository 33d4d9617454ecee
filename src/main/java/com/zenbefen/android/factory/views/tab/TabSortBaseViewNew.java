package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;

/**
 * The column sort panel: one row per column; tapping a row moves that column one place up.
 * The column bar opens it and, on close, hands the new order to an {@link ITabSort}.
 */
public class TabSortBaseViewNew extends LinearLayout {

    /** Told the column order and the selected index after sorting. */
    public interface ITabSort {
        void callBack(ArrayList<TagBean> list, int index, boolean justAddData);
    }

    private final ArrayList<TagBean> sortedList = new ArrayList<>();

    public TabSortBaseViewNew(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setData(ArrayList<TagBean> tags) {
        sortedList.clear();
        if (tags != null) {
            sortedList.addAll(tags);
        }
        showRows();
    }

    public ArrayList<TagBean> getSortedList() {
        return new ArrayList<>(sortedList);
    }

    private void showRows() {
        removeAllViews();
        for (int i = 0; i < sortedList.size(); i++) {
            final int position = i;
            TextView row = new TextView(getContext());
            row.setText(sortedList.get(i).getName());
            row.setTextSize(15);
            row.setTextColor(Color.rgb(51, 51, 51));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(Util.toDip(15), 0, Util.toDip(15), 0);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position > 0) {
                        sortedList.add(position - 1, sortedList.remove(position));
                        showRows();
                    }
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(40)));
        }
    }
}
