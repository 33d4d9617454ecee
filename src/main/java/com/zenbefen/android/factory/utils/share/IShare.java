package com.zenbefen.android.factory.utils.share;

import android.os.Bundle;

import com.zenbefen.android.factory.constants.SharePlatform;

/**
 * One item of the share panel: a platform to share to, or a function (copy link, collect ...).
 */
public interface IShare {
    /** The key of the item's icon in the panel's icon map. */
    SharePlatform getSharePlatform();

    String getPlatName();

    void setPlatName(String platName);

    /** Carries the item out with the panel's bundle (title, content, content_url, sign ...). */
    void share(Bundle bundle);
}
