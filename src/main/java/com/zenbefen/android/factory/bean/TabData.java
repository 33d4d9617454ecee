package com.zenbefen.android.factory.bean;

/**
 * One tab of a pager: its title and the id of the column it shows.
 */
public class TabData {
    private String title;
    private String id;

    public TabData(String title, String id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }
}
