package com.zenbefen.android.factory.bean;

/**
 * A detail reply cached by its URL (own FinalDb table).
 */
public class DBDetailBean extends DBListBean {
}
