/*
 * Builds the paged search request URL for a keyword, taking the base endpoint from apiData through
 * ConfigureUtils.getUrl and appending "&"-prefixed query parameters.
 */
package com.zenbefen.android.factory.util;

import android.net.Uri;

import java.util.Map;

public class ModSearchStyle7Util {
    public static String getSearchResultApi(Map<String, String> apiData, String type, String keyword, int offset) {
        StringBuilder url = new StringBuilder();
        // "subscribe" selects the subscription search endpoint and any other type the news one;
        // the page size is fixed at 20, so keyword "a b" and offset 40 append
        // "&search_text=a%20b&offset=40&count=20".
        switch (type) {
            case "subscribe":
                url.append(ConfigureUtils.getUrl(apiData, "search_subscribe")).append("&search_text=")
                        .append(Uri.encode(keyword)).append("&offset=").append(offset).append("&count=").append(20);
                break;
            default:
                url.append(ConfigureUtils.getUrl(apiData, "search_news")).append("&search_text=")
                        .append(Uri.encode(keyword)).append("&offset=").append(offset).append("&count=").append(20);
                break;

        }
        return url.toString();
    }
}
