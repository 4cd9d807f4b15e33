/*
 * Runs as an IntentService, so requests are handled one at a time on a worker thread. Each one
 * streams the file at the URL into a fixed path, then starts the installer with a content URI it
 * may read. A missing sd card, an HTTP error or an IOException is logged and ends the request
 * without installing.
 */
package com.alvonia.app.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.alvonia.app.util.Logger;
import com.alvonia.app.util.SdCardUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载更新: saves the file at the "url" extra on the sd card, then hands it to the package
 * installer.
 */
public class DownloadService extends IntentService {

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        String path = SdCardUtil.createFileInDir("/alvonia/download", "update.apk");
        if (path == null) {
            Logger.error("DownloadService", "No sd card for " + url);
            return;
        }
        Request request = new Request.Builder().url(url).build();
        // The blocking execute() is allowed because onHandleIntent runs off the main thread.
        // try-with-resources closes the response on every path.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                Logger.error("DownloadService", "Download failed: " + response.code());
                return;
            }
            // FileOutputStream truncates any earlier file at this path, so each download replaces
            // the previous one.
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(path)) {
                byte[] buffer = new byte[8192];
                int length;
                // read returns -1 at the end of the stream, and only the bytes actually read in
                // each pass are written.
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            }
        } catch (IOException e) {
            Logger.error("DownloadService", "Download failed: " + e);
            return;
        }
        // getUriForFile throws IllegalArgumentException unless a FileProvider with this authority
        // is configured to cover the file's directory.
        Uri apk = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path));
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(apk, "application/vnd.android.package-archive");
        // NEW_TASK is required to start an activity from a service context, and the grant lets the
        // installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }
}
