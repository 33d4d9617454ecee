package com.zenbefen.android.factory.bean;

/**
 * How a list's rows map server fields to views. Only passed through {@code BaseDataList.setMapping};
 * no list here reads one.
 */
public class ViewDataMapping {
}
