/*
 * Holds one comment's id, text, author name, avatar and creation time as strings, each null until
 * its setter runs; being Serializable, a comment can be passed as an Intent or Bundle extra.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A comment of a content item, as JsonUtil.getCommentBeanList reads it.
 */
public class CommentBean implements Serializable {
    private String id;
    private String content;
    private String user_name;
    private String avatar;
    private String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returned exactly as stored; nothing here parses or formats it.
     */
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
