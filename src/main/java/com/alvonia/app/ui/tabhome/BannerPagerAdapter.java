/*
 * Supplies the pages of the home banner ViewPager. Each page inflates an image view, loads the
 * banner picture into it with Glide and opens the banner's link in a web view when tapped. Pager
 * positions run far past the list length and are mapped back onto the banners by remainder, so
 * paging forward keeps cycling through the same banners.
 */
package com.alvonia.app.ui.tabhome;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alvonia.app.R;
import com.alvonia.app.model.BannerModel;
import com.alvonia.app.model.WebShareModel;
import com.alvonia.app.util.WebViewLauncher;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private Context context;
    private List<BannerModel> banners;

    public BannerPagerAdapter(Context context, List<BannerModel> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key returned by instantiateItem is the page view itself, so it can be cast and
        // removed directly.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.vp_banner_layout, null);
        ImageView imageView = view.findViewById(R.id.iv_home_banner_img);
        // With three banners, position 7 gives 7 % 3 = 1 and shows the second banner.
        final BannerModel banner = banners.get(position % banners.size());
        Glide.with(context).load(banner.getImage()).centerCrop().placeholder(R.color.gray_line_color).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebShareModel webShareModel = new WebShareModel();
                webShareModel.setUrl(banner.getUrl());
                webShareModel.setName(banner.getName());
                webShareModel.setDetail(banner.getDetail());
                // The share data carries the banner's url, name and detail but no logo, unlike the
                // loan cells.
                WebViewLauncher.open(context, banner.getUrl(), banner.getLid(), webShareModel);
            }
        });
        container.addView(view);
        // The view is also the page key, which isViewFromObject checks by identity.
        return view;
    }

    // Practically endless paging; positions are wrapped onto the banner list
    @Override
    public int getCount() {
        // A null list gives zero pages.
        return banners == null ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
