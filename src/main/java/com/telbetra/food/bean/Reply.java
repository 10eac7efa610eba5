/*
 * Serializable bean for one reply linked to a comment and a cook; each setter stores its argument
 * and each getter returns it unchanged, with no validation.
 */
package com.telbetra.food.bean;

import java.io.Serializable;

public class Reply implements Serializable {
    private int comment_id;
    private int cook_id;
    private int id;
    /**
     * Both boolean flags read false until set; is_del is reached through getIs_del and setIs_del
     * rather than an is-prefixed getter.
     */
    private boolean is_del;
    private boolean persistent;
    private String reply_content;
    /**
     * Null until setTime is called; serializing the reply writes this Time value too, so that type
     * must be serializable.
     */
    private Time time;

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public int getComment_id() {
        return this.comment_id;
    }

    public void setCook_id(int cook_id) {
        this.cook_id = cook_id;
    }

    public int getCook_id() {
        return this.cook_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setIs_del(boolean is_del) {
        this.is_del = is_del;
    }

    public boolean getIs_del() {
        return this.is_del;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public boolean getPersistent() {
        return this.persistent;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getReply_content() {
        return this.reply_content;
    }

    public void setTime(Time time) {
        this.time = time;
    }

    public Time getTime() {
        return this.time;
    }

}
