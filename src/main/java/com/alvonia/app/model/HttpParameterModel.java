/*
 * Key and value pair for a request parameter, whose natural order is the order of its key.
 */
package com.alvonia.app.model;

/**
 * One signed request parameter. Ordered by key, the order the signature is built in.
 */
public class HttpParameterModel implements Comparable<HttpParameterModel> {
    private String key;
    private String values;

    public void setKey(String key) {
        this.key = key;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    @Override
    public int compareTo(HttpParameterModel other) {
        // Compares keys with String.compareTo, so the order is case-sensitive and by UTF-16 code
        // unit, and both keys must be non-null before sorting.
        return key.compareTo(other.key);
    }
}
