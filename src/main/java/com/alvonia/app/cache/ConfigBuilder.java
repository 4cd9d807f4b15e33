/*
 * Keeps one process-wide SharedPreferences handle that the nested Builder sets up, and put and get
 * then read and write string values through it.
 */
package com.alvonia.app.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value cache over one SharedPreferences file, set up once by MyApplication.
 */
public class ConfigBuilder {

    /**
     * Null until Builder.build() has run, so put and get must not be called before then.
     */
    private static SharedPreferences preferences;

    public static void put(String key, String value) {
        // apply() writes to disk in the background, but a get made right after it already sees the
        // new value in memory.
        preferences.edit().putString(key, value).apply();
    }

    public static String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static class Builder {
        private Context context;
        private int type;
        private String name;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * The SharedPreferences mode, e.g. 0 for Context.MODE_PRIVATE.
         */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public void build() {
            preferences = context.getSharedPreferences(name, type);
        }
    }
}
