/*
 * Server answer that wraps the home-page payload with the shared result code and message.
 */
package com.alvonia.app.model;

public class HomeResultModel extends HttpBaseModel {
    private HomeModel data;

    public HomeModel getData() {
        return data;
    }
}
