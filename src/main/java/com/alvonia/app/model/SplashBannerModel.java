/*
 * Splash advertisement data that can be sent in a Parcel. writeToParcel writes the five strings,
 * and CREATOR rebuilds the object through the Parcel constructor, which reads them back.
 */
package com.alvonia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 闪屏广告. Handed from the splash to MainActivity as an Intent extra.
 */
public class SplashBannerModel implements Parcelable {
    private String imgurl;
    private String url;
    private String name;
    private String detail;
    private String lid;

    /**
     * Reads the fields in the order writeToParcel writes them. A field added to one method must go
     * to the same place in the other, or every later field is read into the wrong member.
     */
    protected SplashBannerModel(Parcel in) {
        imgurl = in.readString();
        url = in.readString();
        name = in.readString();
        detail = in.readString();
        lid = in.readString();
    }

    /**
     * Android looks this static field up by name to rebuild the object on the receiving side, so
     * it must stay public, static and named CREATOR.
     */
    public static final Creator<SplashBannerModel> CREATOR = new Creator<SplashBannerModel>() {
        @Override
        public SplashBannerModel createFromParcel(Parcel in) {
            return new SplashBannerModel(in);
        }

        @Override
        public SplashBannerModel[] newArray(int size) {
            return new SplashBannerModel[size];
        }
    };

    @Override
    public int describeContents() {
        // None of the fields holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgurl);
        dest.writeString(url);
        dest.writeString(name);
        dest.writeString(detail);
        dest.writeString(lid);
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public String getLid() {
        return lid;
    }
}
