package com.zenbefen.android.factory.bean;

/**
 * An item of the harvest style-5 lists.
 */
public class Harvest5ItemBean extends ItemBaseBean {
}
