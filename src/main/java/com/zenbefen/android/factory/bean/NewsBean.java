package com.zenbefen.android.factory.bean;

/**
 * A headline of the style-11 lists (rolling bar, read-aloud column).
 */
public class NewsBean extends ItemBaseBean {
}
