package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.rom.PermissionUtil;

import net.tsz.afinal.db.FinalDb;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the module Activities. Before a subclass's onCreate goes on, the launch extras are read
 * ({@code bundle}, {@code sign}, {@link #getModuleData()}), the module config is loaded and the
 * action bar exists and is set up ({@link #initActionBar()}); setContentView then places the
 * content below it.
 */
public class BaseSimpleActivity extends FragmentActivity {

    protected Context mContext;
    protected Activity mActivity;
    protected String sign;
    protected Bundle bundle;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected HogeActionBar actionBar;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected SharedPreferenceService mSharedPreferenceService;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, PermissionUtil.IPermissionCallBack> permissionCallBacks = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        fdb = Util.getFinalDb();
        mDataRequestUtil = DataRequestUtil.getInstance(this);
        mSharedPreferenceService = SharedPreferenceService.getInstance(this);
        getModuleData();
        actionBar = new HogeActionBar(this);
        actionBar.setMenuClickListener(new HogeActionBar.OnMenuClickListener() {
            @Override
            public void onMenuClick(int id, View v) {
                BaseSimpleActivity.this.onMenuClick(id, v);
            }
        });
        initActionBar();
    }

    /** Reads the launch extras and this module's config; subclasses read more of {@code bundle}. */
    protected void getModuleData() {
        bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        sign = bundle.getString("sign");
        module_data = BaseViews.moduleData(sign);
        api_data = BaseViews.apiData(module_data);
    }

    /** Title and colours from the config; overrides call super first and then adjust. */
    protected void initActionBar() {
        BaseViews.initActionBar(actionBar, module_data);
        initActionBarColor();
    }

    protected void initActionBarColor() {
        BaseViews.initActionBarColor(actionBar, module_data);
    }

    /** Adds the upload progress line to the action bar. */
    protected void initActionBarProgressBar() {
        actionBar.initProgressBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, true);
    }

    /** {@code belowActionBar} false lets the content fill the window under the bar. */
    public void setContentView(int layoutResID, boolean belowActionBar) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null), belowActionBar);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, true);
    }

    public void setContentView(View view, boolean belowActionBar) {
        super.setContentView(BaseViews.wrap(this, actionBar, view, belowActionBar));
    }

    /** Shows or hides the action bar (hidden for full-screen video). */
    public void enabledActionBar(boolean enabled) {
        Util.setVisibility(actionBar, enabled ? View.VISIBLE : View.GONE);
    }

    /** Action bar taps: the back view ({@link HogeActionBar#MENU_BACK}) goes back. */
    public void onMenuClick(int menuId, View v) {
        if (menuId == HogeActionBar.MENU_BACK) {
            goBack();
        }
    }

    public void goBack() {
        finish();
        left2Right();
    }

    /** Leaves after a finished action (e.g. a sent report), fading in what lies below. */
    public void goBackFI_SR() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    /** The closing animation: the screen slides out to the right. */
    protected void left2Right() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public void showToast(String msg) {
        showToast(msg, 0);
    }

    /** {@code type}: 0 plain, 100 error, 101 failure, 102 success. */
    public void showToast(String msg, int type) {
        CustomToast.showToast(this, msg, type);
    }

    public void showToast(int resId, int type) {
        showToast(getString(resId), type);
    }

    /** Asks for Android runtime permissions; when all are held already, the callback runs at once. */
    public void requestPermission(int requestCode, String[] permissions, PermissionUtil.IPermissionCallBack callBack) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callBack.permissionsGranted();
            return;
        }
        permissionCallBacks.put(requestCode, callBack);
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.IPermissionCallBack callBack = permissionCallBacks.remove(requestCode);
        if (callBack == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callBack.permissionsGranted();
        } else {
            callBack.permissionsDenied();
        }
    }

    /** Bus events for subscribers registered through EventUtil; subclasses override. */
    public void onEventMainThread(EventBean event) {
    }
}
