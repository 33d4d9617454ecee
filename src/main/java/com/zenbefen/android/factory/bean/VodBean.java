package com.zenbefen.android.factory.bean;

/**
 * One episode of a programme: its name ("第1集") and title, the playable video URL, the cover
 * picture, the video's aspect (ratio width/height) and, on the first episode of a list, the index
 * of the episode last watched.
 */
public class VodBean extends ItemBaseBean {
    private String name;
    private String indexpic;
    private int ratioWidth;
    private int ratioHeight;
    private int watchedPosition;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    public void setRatioWidth(int ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    public void setRatioHeight(int ratioHeight) {
        this.ratioHeight = ratioHeight;
    }

    public int getWatchedPosition() {
        return watchedPosition;
    }

    public void setWatchedPosition(int watchedPosition) {
        this.watchedPosition = watchedPosition;
    }
}
