/* Stand-in for the video player SDK's play bean: what a VideoPlayerBase plays. */
package com.zenbefen.android.factory.player.bean;

/**
 * What the player plays: the video's URL and what it shows about it.
 */
public class PlayBean {
    private String m3u8;
    private String id;
    private String title;
    private String img;
    private String duration;

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }


    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setImg(String img) {
        this.img = img;
    }


    public void setDuration(String duration) {
        this.duration = duration;
    }
}
