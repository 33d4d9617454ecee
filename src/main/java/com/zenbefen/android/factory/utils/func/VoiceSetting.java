/*
 * Share-panel function that lets the user pick the read-aloud speed in a single-choice dialog,
 * saved as an index under voice_speed.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.constants.SharePlatform;

/** Sets the read-aloud speed (setting "voice_speed": 0 slow, 1 normal, 2 fast). */
public class VoiceSetting extends BaseFunc {

    public VoiceSetting(Activity activity) {
        super(activity);
    }

    @Override
    public SharePlatform getSharePlatform() {
        return SharePlatform.SHARE_VOICE;
    }

    @Override
    public void share(Bundle bundle) {
        // Index 1, normal, is preselected until a choice is saved; the dialog's dismissal finishes
        // the panel.
        chooseSetting("voice_speed", new String[]{"慢", "正常", "快"}, 1);
    }
}
