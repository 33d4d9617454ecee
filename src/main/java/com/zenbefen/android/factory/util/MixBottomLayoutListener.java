package com.zenbefen.android.factory.util;

/**
 * What a news-detail bottom bar tells its screen.
 */
public interface MixBottomLayoutListener {
    /** The comment entry box: write a comment. */
    void onCommentAction();

    /** The comment button: open the comment list. */
    void goCommentList();

    void onShareAction();

    void onFaverAction();

    void onSupportAction();
}
