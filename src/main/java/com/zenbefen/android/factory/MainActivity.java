package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;

/**
 * The launcher and host Activity. With no "sign" extra it shows the bottom menu: the names of the
 * modules the config's attrs/menu lists (by sign; the home module when none), attrs/menuHeight dp
 * high, and the first module above it. A tapped name shows its module (made once, then kept); a tap
 * on the module showing hands it setDynamicBundle with force_change. Given a sign it hosts that
 * module's Fragment alone (ConfigureUtils.getFragment), passing the sign, Constants.MENU_HEIGHT and
 * its other extras as arguments. A sign that is not a fragment module is handed to Go2Util.
 */
public class MainActivity extends FragmentActivity {
    private int menuHeight;
    private String shownSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.start_container);
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        String sign = args.getString("sign");
        if (TextUtils.isEmpty(sign)) {
            setContentView(menuLayout(container));
            return;
        }
        setContentView(container);
        if (savedInstanceState != null) {
            return;
        }
        if (!args.containsKey(Constants.MENU_HEIGHT)) {
            args.putInt(Constants.MENU_HEIGHT, 0);
        }
        Fragment fragment = ConfigureUtils.getFragment(args);
        if (fragment == null) {
            Go2Util.goTo(this, sign, "", "", args);
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.start_container, fragment, sign).commit();
    }

    /** The module container above a row of the menu modules' names; the first module shown. */
    private View menuLayout(FrameLayout container) {
        menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout menu = new LinearLayout(this);
        menu.setBackgroundColor(Color.WHITE);
        root.addView(menu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.toDip(menuHeight)));
        String[] signs = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menu", ConfigureUtils.home).split(",");
        for (final String sign : signs) {
            TextView name = new TextView(this);
            name.setText(ConfigureUtils.getModuleData(sign).get("name"));
            name.setGravity(Gravity.CENTER);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showModule(sign);
                }
            });
            menu.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        showModule(signs[0]);
        return root;
    }

    private void showModule(String sign) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(sign);
        if (sign.equals(shownSign)) {
            if (fragment instanceof BaseSimpleFragment) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("force_change", true);
                ((BaseSimpleFragment) fragment).setDynamicBundle(bundle);
            }
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment shown = shownSign == null ? null : fm.findFragmentByTag(shownSign);
        if (shown != null) {
            transaction.hide(shown);
        }
        if (fragment == null) {
            Bundle args = new Bundle();
            args.putString("sign", sign);
            args.putInt(Constants.MENU_HEIGHT, menuHeight);
            transaction.add(R.id.start_container, ConfigureUtils.getFragment(args), sign);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
        shownSign = sign;
    }
}
