/*
 * Holds a reply body cached by its URL; storing the data also records when it was stored.
 */
package com.zenbefen.android.factory.bean;

/**
 * A reply cached by its URL (FinalDb table).
 */
public class DBListBean {
    private int id;
    private String url;
    private String data;
    private String save_time;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
        // The save time is epoch milliseconds as text, so each setData call refreshes the row's
        // age.
        this.save_time = String.valueOf(System.currentTimeMillis());
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
