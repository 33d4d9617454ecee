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
    private ArrayList<NavBean> navList;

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

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public ArrayList<NavBean> getNavList() {
        return navList;
    }

    public void setNavList(ArrayList<NavBean> navList) {
        this.navList = navList;
    }
}
