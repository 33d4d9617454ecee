package com.zenbefen.android.factory.bean;

/**
 * An app-wide reply cached by its URL (own FinalDb table).
 */
public class DBAppBean extends DBListBean {
}
