package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;

/**
 * The launcher and host Activity: with no "sign" extra it shows the home module named in the
 * config; given a sign it hosts that module's Fragment (ConfigureUtils.getFragment), passing the
 * sign, Constants.MENU_HEIGHT and its other extras as arguments. A sign that is not a fragment
 * module is handed to Go2Util.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.start_container);
        setContentView(container);
        if (savedInstanceState != null) {
            return;
        }
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        String sign = args.getString("sign");
        if (TextUtils.isEmpty(sign)) {
            sign = ConfigureUtils.home;
            args.putString("sign", sign);
            args.putInt(Constants.MENU_HEIGHT, ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        } else if (!args.containsKey(Constants.MENU_HEIGHT)) {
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
}
