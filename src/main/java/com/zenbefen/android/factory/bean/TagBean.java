/*
 * Describes one tab column with text fields and supports shallow copies through clone().
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A column (tab) of a list page.
 */
public class TagBean implements Serializable, Cloneable {
    private String id;
    private String name;
    private String linkUrl;
    private String haveSecondColumn;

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

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setHaveSecondColumn(String haveSecondColumn) {
        this.haveSecondColumn = haveSecondColumn;
    }

    @Override
    public TagBean clone() {
        try {
            // super.clone() copies the field references. All the fields are immutable Strings, so
            // the copy is independent of the original.
            return (TagBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen while the class implements Cloneable, so it is rethrown as an
            // AssertionError instead of a checked exception.
            throw new AssertionError(e);
        }
    }
}
