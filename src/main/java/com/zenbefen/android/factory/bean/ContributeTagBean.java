package com.zenbefen.android.factory.bean;

/**
 * A contribute tag (sort): its id, name and the minimum content length of a post under it.
 */
public class ContributeTagBean {
    private String dataId;
    private String name;
    private String word_num;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWord_num() {
        return word_num;
    }

    public void setWord_num(String word_num) {
        this.word_num = word_num;
    }
}
