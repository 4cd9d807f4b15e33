/*
 * Starts app-wide services when the process starts: it stores the Application for getInstance,
 * initializes analytics and push, registers the device ID as the push alias, then builds the
 * preferences cache. Alias registration runs through a static Handler. setAlias posts message
 * 1001, and the handler calls setAliasAndTags. On result 6002 the callback reposts the same
 * message 30 seconds later, so timeouts are retried with no limit.
 */
package com.alvonia.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alvonia.app.cache.ConfigBuilder;
import com.alvonia.app.util.AppUtil;
import com.alvonia.app.util.AnalyticsHelper;
import com.alvonia.app.util.Logger;

import java.util.Set;

public class MyApplication extends Application {

    /**
     * Null until onCreate runs; the handler passes it to the push SDK as the Context.
     */
    private static MyApplication instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        AnalyticsHelper.init();

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // Push is initialized on the line above, so the alias request queued here is handled after
        // init.
        setAlias(AppUtil.getDeviceId(this));

        //初始化缓存
        initCache();
    }

    private void initCache() {
        new ConfigBuilder.Builder()
                .setContext(this)
                .setType(Context.MODE_PRIVATE)
                .setName("pref_hkj")
                .build();
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, and
     * every alias call and retry runs there.
     */
    private static final Handler aliasHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1001:
                    Logger.info("MyApplication", "Set alias in handler.");
                    JPushInterface.setAliasAndTags(MyApplication.getInstance(), (String) msg.obj, null, tagAliasCallback);
                    break;

                default:
                    Logger.debug("MyApplication", "Unhandled msg - " + msg.what);
            }
        }
    };

    private static final TagAliasCallback tagAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Logger.debug("MyApplication", "Set tag and alias success");
                    break;

                // 6002 is treated as a timeout, and the retry reuses the alias given to the
                // callback. Any other nonzero code is only logged.
                case 6002:
                    Logger.debug("MyApplication", "Failed to set alias and tags due to timeout. Try again after 30s.");
                    // 延迟 30 秒后通过 Handler 重新设置别名
                    aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(1001, alias), 1000 * 30);
                    break;

                default:
                    Logger.error("MyApplication", "Failed with errorCode = " + code);
            }
        }
    };

    public static void setAlias(String alias) {
        aliasHandler.sendMessage(aliasHandler.obtainMessage(1001, alias));
    }

}
