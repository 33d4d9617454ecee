package com.zenbefen.android.factory.bean;

/**
 * The video of a list row, kept as the tag of the row's picture: the list fragment reads it when
 * the picture is tapped and plays {@link #getUrl()} over the row.
 */
public class ListVideoBean {
    private String url;
    private String id;
    private int position;
    private int currentPercent;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** How far (percent) the video was watched when its player was torn down. */
    public int getCurrentPercent() {
        return currentPercent;
    }

    public void setCurrentPercent(int currentPercent) {
        this.currentPercent = currentPercent;
    }
}
