/*
 * Read-only holder for one home-page banner: its image, link, title, text and lid, all kept as
 * strings.
 */
package com.alvonia.app.model;

/**
 * 首页轮播图
 */
public class BannerModel {
    private String image;
    private String url;
    private String name;
    private String detail;
    private String lid;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public String getLid() {
        return lid;
    }
}
