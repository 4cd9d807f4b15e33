/*
 * Server answer that wraps the latest release information with the shared result code and message.
 */
package com.alvonia.app.model;

public class VersionResultModel extends HttpBaseModel {
    private VersionModel data;

    public VersionModel getData() {
        return data;
    }
}
