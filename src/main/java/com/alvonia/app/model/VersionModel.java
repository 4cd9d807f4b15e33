/*
 * Release information from the server: version, update flag, download link and feature text, all
 * as strings.
 */
package com.alvonia.app.model;

/**
 * 版本信息: forceupdate is "1" for a forced update.
 */
public class VersionModel {
    private String version;
    /**
     * Held as a string, so check for the forced-update value with equals, not ==.
     */
    private String forceupdate;
    private String url;
    private String feature;

    public String getVersion() {
        return version;
    }

    public String getForceupdate() {
        return forceupdate;
    }

    public String getUrl() {
        return url;
    }

    public String getFeature() {
        return feature;
    }
}
