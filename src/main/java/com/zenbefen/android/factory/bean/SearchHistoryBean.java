package com.zenbefen.android.factory.bean;

/**
 * One stored search keyword (a FinalDb row; a higher id is a newer search).
 */
public class SearchHistoryBean {

    private int id;
    private String keyword;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
