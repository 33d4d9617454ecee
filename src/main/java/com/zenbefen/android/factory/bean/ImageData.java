package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A picture: its URL and source size (0 or less when unknown).
 */
public class ImageData implements Serializable {
    public String url;
    public int width;
    public int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
