/*
 * Base of the module Fragments that fills shared fields in lifecycle order: onAttach keeps the
 * context and activity, then onCreate reads the arguments and sign, looks up the module and api
 * config through the sign, and gets the database and the request and preference helpers.
 * Subclasses can use all of these from onCreateView on.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

import java.util.Map;

/**
 * Base of the module Fragments. By the time onCreateView runs, the context, the arguments
 * ({@code bundle}, {@code sign}) and the module config are in place.
 */
public class BaseFragment extends Fragment {

    protected Context mContext;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected View mContentView;
    protected String sign;
    protected Bundle bundle;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected SharedPreferenceService mSharedPreferenceService;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext comes from onAttach, which runs before onCreate.
        mLayoutInflater = LayoutInflater.from(mContext);
        bundle = getArguments();
        // bundle is never null after this, but sign is null when the arguments lack it.
        if (bundle == null) {
            bundle = new Bundle();
        }
        sign = bundle.getString("sign");
        module_data = BaseViews.moduleData(sign);
        api_data = BaseViews.apiData(module_data);
        fdb = Util.getFinalDb();
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
    }
}
