/*
 * Base for the server answer types here; each subclass adds only a data field next to these two.
 */
package com.alvonia.app.model;

/**
 * Fields every answer of the server carries. 200 in resultCode means success; msg says why not.
 */
public class HttpBaseModel {
    private int resultCode;
    private String msg;

    public int getResultCode() {
        return resultCode;
    }

    public String getMsg() {
        return msg;
    }
}
