/*
 * Stores a few configuration objects as JSON strings under fixed keys through ConfigBuilder, and
 * reads them back. Each model type has a save and get pair that share one key, so a get returns
 * whatever the last save wrote. The about-us value is stored as a plain string, without Gson. The
 * single instance from getInstance keeps no data of its own, so every value lives in
 * ConfigBuilder.
 */
package com.alvonia.app.cache;

import com.google.gson.Gson;
import com.alvonia.app.model.ShareModel;
import com.alvonia.app.model.SplashBannerModel;
import com.alvonia.app.model.SvurlModel;

public class DataStore {

    private static volatile DataStore instance;

    public static synchronized DataStore getInstance() {
        if (instance == null) {
            synchronized (DataStore.class) {
                if (instance == null) {
                    instance = new DataStore();
                }
            }
        }
        return instance;
    }

    public void saveSplashBanner(SplashBannerModel model) {
        Gson gson = new Gson();
        String bannerJson = gson.toJson(model);
        ConfigBuilder.put("pref_key_start_banner", bannerJson);
    }

    public SplashBannerModel getSplashBanner() {
        String bannerJson = ConfigBuilder.get("pref_key_start_banner", "");

        Gson gson = new Gson();
        // When nothing has been saved yet, the key yields an empty string, for which Gson returns
        // null. Callers must therefore handle a null banner until the first save; getSvurl and
        // getShare behave the same way.
        return gson.fromJson(bannerJson, SplashBannerModel.class);
    }

    /**
     * 保存svurl
     */
    public void saveSvurl(SvurlModel model) {
        Gson gson = new Gson();
        String json = gson.toJson(model);
        ConfigBuilder.put("pref_key_svurl", json);
    }

    /**
     * 获取svurl
     */
    public SvurlModel getSvurl() {
        String json = ConfigBuilder.get("pref_key_svurl", "");

        Gson gson = new Gson();
        return gson.fromJson(json, SvurlModel.class);
    }

    /**
     * 保存分享
     */
    public void saveShare(ShareModel model) {
        Gson gson = new Gson();
        String json = gson.toJson(model);
        ConfigBuilder.put("pref_key_share", json);
    }

    /**
     * 获取分享
     */
    public ShareModel getShare() {
        String json = ConfigBuilder.get("pref_key_share", "");

        Gson gson = new Gson();
        return gson.fromJson(json, ShareModel.class);
    }

    /**
     * 保存关于我们
     */
    public void saveAboutUs(String url) {
        ConfigBuilder.put("pref_key_about_us", url);
    }

    /**
     * 获取关于我们
     */
    public String getAboutUs() {
        return ConfigBuilder.get("pref_key_about_us", "");
    }
}
