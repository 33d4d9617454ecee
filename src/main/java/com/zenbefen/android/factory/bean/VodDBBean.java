package com.zenbefen.android.factory.bean;

/**
 * Where the viewer left a programme (FinalDb row, one per column): the episode and the position
 * in it (ms).
 */
public class VodDBBean {
    private int id;
    private String column_id;
    private String video_id;
    private long watch_position;

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public long getWatch_position() {
        return watch_position;
    }

    public void setWatch_position(long watch_position) {
        this.watch_position = watch_position;
    }
}
