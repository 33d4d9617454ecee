/*
 * String keys for search: a keyword key, news and subscribe search endpoint names, a type key, and
 * the literal values subscribe, news and link.
 */
package com.zenbefen.android.factory.constant;

public class ModSearchStyle7Constants {
    public static final String KEYWORD = "keyword";
    public static final String SEARCH_NEWS_API = "search_news";
    public static final String SEARCH_SUBSCRIBE_API = "search_subscribe";
    public static final String SEARCH_type = "type";
    public static final String SEARCH_SUBSCRIBE = "subscribe";
    public static final String SEARCH_NEWS = "news";
    public static final String SEARCH_LIVE = "link";

}
