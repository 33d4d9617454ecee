package com.zenbefen.android.factory;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.utils.func.Delete;
import com.zenbefen.android.factory.utils.func.ShareCollection;
import com.zenbefen.android.factory.utils.share.IShare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the share panels. Reads the launch bundle (sign, id, collect_state, from_full_video),
 * inflates getResLayoutId() with the platform row (share_view), the function row
 * (share_func_view), cancel (share_cancel_tv) and the root (share_root_layout), then calls the
 * hooks in this order: initView, initIconResMap, initParams, initFuncPlats (then 删除 when the
 * bundle's showDelete is set), setViewListener (which sizes the rows through initIconSize and fills
 * them from getSharePlats and mFuncPlats).
 */
public abstract class CompShareBaseActivity extends Activity {
    protected Activity mActivity;
    protected Bundle bundle;
    protected String sign, contentId, collectState, isFullVideo;
    protected Map<SharePlatform, Integer> iconResMap = new HashMap<>();
    protected ArrayList<IShare> mFuncPlats = new ArrayList<>();
    protected int itemWidth, iconWidth, itemPadding, itemTopPadding, fontSize, fontTextColor;
    protected CompShareView mShareView;
    protected CompShareFuncView mShareFuncView;
    /** Told of each function item used; set by whoever needs it (none by default). */
    protected CompShareFuncView.OnFuncListener mFuncListener;
    /** The platform the user picked. */
    protected IShare iShare;
    protected View mCancleTv, mShareRootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        ShareVariable.WIDTH = getResources().getDisplayMetrics().widthPixels;
        bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        initView();
        initIconResMap();
        initParams();
        initFuncPlats();
        addDelete();
        setViewListener();
    }

    /** "showDelete" offers 删除 after the style's own functions. */
    private void addDelete() {
        if (bundle.getBoolean("showDelete", false)) {
            Delete delete = new Delete(mActivity);
            delete.setPlatName("删除");
            iconResMap.put(SharePlatform.SHARE_DELETE, R.drawable.share_style9_delete);
            mFuncPlats.add(delete);
        }
    }

    protected void initView() {
        setContentView(getResLayoutId());
        mShareView = (CompShareView) findViewById(R.id.share_view);
        mShareFuncView = (CompShareFuncView) findViewById(R.id.share_func_view);
        mCancleTv = findViewById(R.id.share_cancel_tv);
        mShareRootLayout = findViewById(R.id.share_root_layout);
    }

    protected abstract int getResLayoutId();

    protected abstract void initIconResMap();

    /** The collect state comes from the bundle, else from the local collection when there is an id. */
    protected void initParams() {
        sign = bundle.getString("sign");
        contentId = bundle.getString("id");
        isFullVideo = bundle.getString("from_full_video");
        collectState = bundle.getString("collect_state");
        if (TextUtils.isEmpty(collectState) && !TextUtils.isEmpty(contentId)) {
            collectState = ShareCollection.isCollected(contentId) ? "1" : "0";
        }
    }

    protected void initFuncPlats() {
        mFuncPlats = new ArrayList<>();
    }

    protected abstract ArrayList<IShare> getSharePlats();

    protected abstract void initIconSize();

    protected abstract void setViewListener();
}
