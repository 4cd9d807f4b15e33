/*
 * Share payload that can only be written, through its setters. It is Serializable so it can be put
 * into an Intent.
 */
package com.alvonia.app.model;

import java.io.Serializable;

/**
 * What the web screen may share, handed on as an Intent extra.
 */
public class WebShareModel implements Serializable {
    /**
     * Every field is a String, so the object serializes without any further Serializable types.
     */
    private String url;
    private String name;
    private String detail;
    private String logoUrl;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
