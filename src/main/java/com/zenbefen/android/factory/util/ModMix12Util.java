package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.bean.Mix12Bean;

/**
 * Mixed list 12 helpers.
 */
public class ModMix12Util {

    /** Opens the share panel for a column (the daily column): its title, brief, link and picture. */
    public static void goColumnShareBundle(Context context, String sign, Mix12Bean column) {
        Bundle bundle = new Bundle();
        bundle.putString("id", column.getId());
        bundle.putString("title", column.getTitle());
        bundle.putString("content", column.getBrief());
        bundle.putString("content_url", column.getContent_url());
        bundle.putString("pic_url", column.getImgUrl());
        bundle.putString("module", sign);
        Go2Util.goShareActivity(context, sign, bundle, null);
    }
}
