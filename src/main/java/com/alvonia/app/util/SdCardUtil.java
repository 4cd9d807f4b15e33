/*
 * Checks whether external storage is mounted and creates files under its root. It returns null
 * whenever storage is not mounted.
 */
package com.alvonia.app.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 提供SD卡相关操作
 */
public class SdCardUtil {

    /**
     * 判断sd卡是否挂载
     *
     * @return boolean 是否挂载
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取sd卡的根目录
     *
     * @return File sd卡的根目录
     */
    public static File getSdCardDir() {
        return isSdCardMounted() ? Environment.getExternalStorageDirectory() : null;
    }

    /**
     * 在sd卡目录下创建文件
     *
     * @param relativePath 相对sd卡根目录的路径
     * @param fileName 文件名
     * @return 文件路径，sd卡未挂载时为null
     */
    public static String createFileInDir(String relativePath, String fileName) {
        String filePath = null;
        if (isSdCardMounted()) {
            // relativePath is appended directly, so it must start with a separator. For example,
            // "/alvonia/cache/img" gives <root>/alvonia/cache/img.
            String absoluteDirPath = getSdCardDir().getPath() + relativePath;

            File file = new File(absoluteDirPath, fileName);
            // Missing parent directories are created first. If creating the file throws, the error
            // is printed and the path is still returned, so the file may not exist.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            filePath = file.getAbsolutePath();
        }
        return filePath;
    }
}
