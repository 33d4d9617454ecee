/*
 * Holds one stored playlist row written by NewsAsyncTask, which fills it from a column's first
 * item and packs all the items into audio_list.
 */
package com.zenbefen.android.factory.bean;

/**
 * A stored read-aloud record of a column (FinalDb table): the item, and in audio_list its children as
 * "json;json;...".
 */
public class NewsHistoryBean {
    /**
     * id has no accessors here, so nothing in this class sets it.
     */
    private int id;
    private String cid;
    private String audioid;
    private String indexPic;
    private String title;
    private String url;
    private String columnname;
    private String audio_list;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setAudioid(String audioid) {
        this.audioid = audioid;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setColumnname(String columnname) {
        this.columnname = columnname;
    }

    /**
     * Returns the packed text as stored. As NewsAsyncTask writes it, every item is followed by
     * ";", the last one included.
     */
    public String getAudio_list() {
        return audio_list;
    }

    public void setAudio_list(String audio_list) {
        this.audio_list = audio_list;
    }
}
