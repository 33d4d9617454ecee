package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

/** Stand-in for MagicIndicator's title view contract: told when its page is (de)selected. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
