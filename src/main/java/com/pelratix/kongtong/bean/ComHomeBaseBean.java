/*
 * Carries one home-screen entry: its title, author and remark texts, picture and avatar addresses,
 * and an int type. Nothing in the class sets the fields, so values arrive only through reflective
 * filling such as the Gson parsing in Result.getData.
 */
package com.pelratix.kongtong.bean;

import java.io.Serializable;

/**
 * 首页条目: type 为点击后进入的页面
 */
public class ComHomeBaseBean implements Serializable {

    private String title;
    private String author;
    private String remark;
    private String picUrl;
    private String avatar;
    /**
     * Index into TravelBaseFragment's screen table; 0 or an out-of-range value opens nothing.
     */
    private int type;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getRemark() {
        return remark;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getType() {
        return type;
    }
}
