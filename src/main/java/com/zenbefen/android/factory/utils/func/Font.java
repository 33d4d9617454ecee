/*
 * Share-panel function that opens a single-choice dialog for the reading font size and stores the
 * choice as an index under font_size.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.constants.SharePlatform;

/** Sets the reading font size (setting "font_size": 0 small .. 3 largest). */
public class Font extends BaseFunc {

    public Font(Activity activity) {
        super(activity);
    }

    @Override
    public SharePlatform getSharePlatform() {
        return SharePlatform.SHARE_FONT;
    }

    @Override
    public void share(Bundle bundle) {
        // Index 1 (中) is checked until something is saved; picking stores the index, and the
        // dialog's dismissal closes the panel.
        chooseSetting("font_size", new String[]{"小", "中", "大", "特大"}, 1);
    }
}
