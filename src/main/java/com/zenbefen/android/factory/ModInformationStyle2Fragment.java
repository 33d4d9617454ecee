/*
 * Shows two configured pages, a front and a reverse, held in an EasyFlipView and turned between by
 * flipping. getContentView inflates the layout and reads both page links from the module config.
 * adapterModuleDataOfConfig then builds one child fragment per link, adds the front one at once
 * and adds the back one a second later through addFragment. Tab changes arrive in
 * dynamicChangeTabWithBundle, which calls goChild to flip the view and record in currentPosition
 * which side, 0 or 1, is now showing.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modinformationstyle2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.EasyFlipView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.List;

public class ModInformationStyle2Fragment extends BaseSimpleFragment {
    /*数据*/
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Each link is passed to its fragment as both "sign" and "outLink".
     */
    private String frontLink, reverseLink;
    private int menuHeight,currentPosition;

    /*view*/
    private EasyFlipView easyFlipView;


    @Override
    protected View getContentView(LayoutInflater inflater) {

        mContentView = inflater.inflate(R.layout.info_style2_layout, null);
        easyFlipView= (EasyFlipView) mContentView.findViewById(R.id.flipView);
        initBaseViews(mContentView);
        getAppModuleDataFromConfig();

        return mContentView;
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);

    }

    private void getAppModuleDataFromConfig() {
        frontLink = ConfigureUtils.getMultiValue(module_data, "attrs/frontLink", "");
        reverseLink = ConfigureUtils.getMultiValue(module_data, "attrs/reverseLink", "");
        if (!ConfigureUtils.isMoreModule(sign)) {
            // Prefers "attrs/menuActualHeight", then "attrs/menuHeight", then 0; with only
            // menuHeight set to 50 the result is 50.
            menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }

        adapterModuleDataOfConfig();
    }

    private void adapterModuleDataOfConfig() {

        // With both links empty nothing is built. Clearing first keeps a rebuild from appending a
        // third and fourth fragment.
        if (!TextUtils.isEmpty(frontLink) || !TextUtils.isEmpty(reverseLink)) {
            fragmentList.clear();
            Bundle bundle = new Bundle();
            bundle.putString("sign", frontLink);
            bundle.putInt(Constants.MENU_HEIGHT, menuHeight);
            // Only the front bundle carries HIDE_ACTIONBAR, and only in multi-app mode.
            if (ConfigureUtils.isMultiAppModle()) {
                bundle.putString("HIDE_ACTIONBAR", "1");
            }
            bundle.putString("outLink", frontLink);
            fragmentList.add(ConfigureUtils.getFragment(bundle));

            Bundle bundle2 = new Bundle();
            bundle2.putString("sign", reverseLink);
            bundle2.putInt(Constants.MENU_HEIGHT, menuHeight);
            bundle2.putString("outLink", reverseLink);
            fragmentList.add(ConfigureUtils.getFragment(bundle2));

            addFragment(0,fragmentList.get(0));

            // The back fragment is added 1000 ms later, in a transaction of its own after the
            // front one.
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                     addFragment(1,fragmentList.get(1));
                }
            },1000);


        }
    }

    private void goChild(int position){//当前要跳转的fragment
        // The flip always turns to the other side, so callers pass the position of the side that
        // is revealed.
        easyFlipView.flipTheView();
        currentPosition=position;
        // onResume is called directly so the newly shown side refreshes, since both fragments stay
        // added.
        fragmentList.get(position).onResume();
    }

    public void addFragment(int pos, Fragment f) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction tran = fm.beginTransaction();

        try {
            // Flushing pending transactions first lets isAdded and findFragmentByTag see earlier
            // adds.
            fm.executePendingTransactions();

            if (pos == 0) {
                // Each side is added once under a fixed tag; a later call resumes and shows the
                // existing fragment instead of stacking another copy.
                if (!f.isAdded() && fm.findFragmentByTag("info_2_layout_front") == null) {
                    tran.add(R.id.info_2_layout_front, f, "info_2_layout_front");
                } else {
                    f.onResume();
                    tran.show(f);
                }
            } else {
                if (f == null) {
                    return;
                }
                if (!f.isAdded() && fm.findFragmentByTag("info_2_layout_back") == null) {
                    tran.add(R.id.info_2_layout_back, f, "info_2_layout_back");
                } else {
                    f.onResume();
                    tran.show(f);
                }
            }

        } catch (IllegalStateException e) {
        }
        tran.commitAllowingStateLoss();

    }

    /**
     * 底部tab选择
     *
     * @param bundle
     */
    @Override
    protected void dynamicChangeTabWithBundle(Bundle bundle) {
        final boolean force_change = bundle.getBoolean("force_change", false);
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after Variable.DYNAMIC_TAB_DELAY against the inherited index:
                // currentPosition 1 with index 0 flips to 0, while currentPosition 0 with index 0
                // and force_change set flips to 1.
                if (currentPosition != index) {
                    goChild(index);
                } else if (force_change) {
                    goChild(index == 0 ? 1 : 0);
                }
            }
        }, Variable.DYNAMIC_TAB_DELAY);
    }
}
