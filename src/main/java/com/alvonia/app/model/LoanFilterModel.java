/*
 * Holds one drop-down: its label and a map from each option key to its label.
 */
package com.alvonia.app.model;

import java.util.Map;

/**
 * One drop-down of the loan list: its default label and its options, key to label.
 */
public class LoanFilterModel {
    private String name;
    /**
     * The order of the options is whatever this map iterates in; nothing here sorts them.
     */
    private Map<String, String> list;

    public String getName() {
        return name;
    }

    public Map<String, String> getList() {
        return list;
    }
}
