/*
 * Home-page payload made of a banner list and two loan sections. Both sections share
 * LoanGroupModel's name-plus-list shape and differ only by subclass type.
 */
package com.alvonia.app.model;

import java.util.List;

/**
 * 首页数据: banners, hot loans and new loans. Any section may be missing.
 */
public class HomeModel {
    private List<BannerModel> banner;
    private HotModel hotLoan;
    private NewModel newLoan;

    public List<BannerModel> getBanner() {
        return banner;
    }

    public HotModel getHotLoan() {
        return hotLoan;
    }

    public NewModel getNewLoan() {
        return newLoan;
    }

    /**
     * A titled list of loans; the hot and new sections have this one shape.
     */
    public static class LoanGroupModel {
        private String name;
        private List<LoanDetailModel> list;

        public String getName() {
            return name;
        }

        public List<LoanDetailModel> getList() {
            return list;
        }
    }

    /**
     * Empty subclasses keep the two sections apart by type while sharing their fields, so a field
     * meant for only one section would be added here.
     */
    public static class HotModel extends LoanGroupModel {
    }

    public static class NewModel extends LoanGroupModel {
    }
}
