package com.zenbefen.android.factory.bean;

/**
 * One hot search word of the "textsearch" reply.
 */
public class SearchHotBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
