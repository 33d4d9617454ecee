/*
 * Serializable navigator entry with an id, a display name and an outlink; each field is read
 * through a getter and none has a setter.
 */
package com.zenbefen.android.factory.util.navigator.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A navigator: its entries (columns), each with id, name and outlink.
 */
public class NavBean implements Serializable {
    private String id;
    private String name;
    private String outlink;
    /**
     * Child entries of the same type, so entries can nest to any depth.
     */
    private ArrayList<NavBean> navList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOutlink() {
        return outlink;
    }

    public ArrayList<NavBean> getNavList() {
        return navList;
    }
}
