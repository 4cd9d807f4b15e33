/*
 * Checks the DataStore singleton's round trip. Before anything is saved, the banner, svurl and
 * share read back as null and the about-us link as empty text; after saving, each reads back what
 * was written.
 */
package com.alvonia.app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alvonia.app.AppTest;
import com.alvonia.app.model.ShareModel;
import com.alvonia.app.model.SplashBannerModel;
import com.alvonia.app.model.SvurlModel;
import com.google.gson.Gson;
import org.junit.Test;

public class DataStoreTest extends AppTest {

    @Test
    public void cachedValuesAreReadBackAndAbsentOnesAreEmpty() {
        DataStore store = DataStore.getInstance();
        // Robolectric gives each test fresh shared preferences, so nothing an earlier test saved
        // is seen here.
        assertNull(store.getSplashBanner());
        assertNull(store.getSvurl());
        assertNull(store.getShare());
        assertEquals("", store.getAboutUs());

        Gson gson = new Gson();
        // Gson's fromJson(String) parses leniently, which is why the unquoted names and
        // single-quoted values are accepted.
        store.saveSplashBanner(gson.fromJson("{imgurl:'i.png',url:'u',name:'n',detail:'d',lid:'5'}", SplashBannerModel.class));
        store.saveSvurl(gson.fromJson("{url:'s'}", SvurlModel.class));
        // Even an empty ShareModel must read back as non-null.
        store.saveShare(new ShareModel());
        store.saveAboutUs("a");

        SplashBannerModel banner = store.getSplashBanner();
        assertEquals("i.png", banner.getImgurl());
        assertEquals("u", banner.getUrl());
        assertEquals("5", banner.getLid());
        assertEquals("s", store.getSvurl().getUrl());
        assertNotNull(store.getShare());
        assertEquals("a", store.getAboutUs());
    }
}
