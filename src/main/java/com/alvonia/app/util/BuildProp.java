/*
 * Loads build.prop from the system partition into a Properties object and answers key lookups from
 * it. The file is read in the constructor, so a read failure surfaces as IOException from create
 * and no instance is made.
 */
package com.alvonia.app.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 用于读取Android系统配置文件
 */

public class BuildProp {

    private final Properties props = new Properties();

    private BuildProp() throws IOException {
        try (InputStream is = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            props.load(is);
        }
    }

    public String getProperty(final String name, final String defaultValue) {
        return props.getProperty(name, defaultValue);
    }

    public static BuildProp create() throws IOException {
        return new BuildProp();
    }
}
