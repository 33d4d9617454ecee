package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

/** Stand-in for MagicIndicator's indicator contract (a View drawn under the titles); told the selected page. */
public interface IPagerIndicator {
    void onPageSelected(int position);
}
