/*
 * Server answer for the app configuration: the shared result fields plus a data object with the
 * service page, the about-us text, the share settings and the splash banner.
 */
package com.alvonia.app.model;

public class ConfigResultModel extends HttpBaseModel {
    private ConfigModel data;

    public ConfigModel getData() {
        return data;
    }

    /**
     * Getters return the fields unchanged and apply no defaults, so any section that was never set
     * comes back null.
     */
    public static class ConfigModel {
        private SvurlModel svurl;
        private String aboutus;
        private ShareModel share;
        private SplashBannerModel banner;

        public SvurlModel getSvurl() {
            return svurl;
        }

        public String getAboutus() {
            return aboutus;
        }

        public ShareModel getShare() {
            return share;
        }

        public SplashBannerModel getBanner() {
            return banner;
        }
    }
}
