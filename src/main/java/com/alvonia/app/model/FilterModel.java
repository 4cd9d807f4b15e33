/*
 * Mutable key and label pair for one filter option, with a getter and a setter for each field.
 */
package com.alvonia.app.model;

/**
 * One drop-down option: key is sent to the server, values is the label shown.
 */
public class FilterModel {
    private String key;
    private String values;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
