/*
 * Builds a picture reference from a reply's JSON object and joins its parts into a URL on demand;
 * the sizes stay as the reply's strings.
 */
package com.zenbefen.android.factory.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A picture of a reply: host + dir + filepath + filename make its URL; imgwidth/imgheight give
 * its source size.
 */
public class IndexPicBean implements Serializable {

    private String host;
    private String dir;
    private String filepath;
    private String filename;
    private String imgwidth;
    private String imgheight;

    public static IndexPicBean parse(JSONObject obj) {
        IndexPicBean bean = new IndexPicBean();
        // A missing key gives an empty string, so the parts concatenate without null checks.
        bean.host = obj.optString("host");
        bean.dir = obj.optString("dir");
        bean.filepath = obj.optString("filepath");
        bean.filename = obj.optString("filename");
        bean.imgwidth = obj.optString("imgwidth");
        bean.imgheight = obj.optString("imgheight");
        return bean;
    }

    public String getUrl() {
        // Plain concatenation adds no separators, so the parts must carry their own slashes.
        return host + dir + filepath + filename;
    }

    public String getImgwidth() {
        return imgwidth;
    }

    public String getImgheight() {
        return imgheight;
    }
}
