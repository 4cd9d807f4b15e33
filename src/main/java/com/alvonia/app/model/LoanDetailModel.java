/*
 * Read-only holder for one loan product: icon, name, term, tag, rate, credit, status text, link,
 * detail and lid.
 */
package com.alvonia.app.model;

/**
 * 贷款产品
 */
public class LoanDetailModel {
    private String icon;
    private String name;
    /**
     * Every value is a string, days and apr included, so any arithmetic on them needs parsing
     * first.
     */
    private String days;
    private String tag;
    private String apr;
    private String credit;
    private String status_str;
    private String url;
    private String detail;
    private String lid;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getDays() {
        return days;
    }

    public String getTag() {
        return tag;
    }

    public String getApr() {
        return apr;
    }

    public String getCredit() {
        return credit;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getUrl() {
        return url;
    }

    public String getDetail() {
        return detail;
    }

    public String getLid() {
        return lid;
    }
}
