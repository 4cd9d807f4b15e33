/*
 * Holds the URL of the service page and has only a getter.
 */
package com.alvonia.app.model;

/**
 * The service tab's page. When the server sends none, the service tab is left out.
 */
public class SvurlModel {
    private String url;

    public String getUrl() {
        return url;
    }
}
