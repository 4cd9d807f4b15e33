/*
 * Supplies the main pager's tab fragments, three or four depending on whether the service-URL
 * config passed in is null. Pages are fixed by position: home is 0 and loan is 1 in both layouts.
 * Without config, personal is at 2; with config, service is at 2 and personal at 3. This matches
 * the tab-id mapping in MainActivity.
 */
package com.alvonia.app.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alvonia.app.model.SvurlModel;
import com.alvonia.app.ui.base.BaseFragment;
import com.alvonia.app.ui.tabhome.HomeFragment;
import com.alvonia.app.ui.tabloan.LoanFragment;
import com.alvonia.app.ui.tabpersonal.PersonalFragment;
import com.alvonia.app.ui.tabservice.ServiceFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private SvurlModel config;

    public MainPagerAdapter(FragmentManager fm, SvurlModel config) {
        super(fm);
        this.config = config;
    }

    @Override
    public int getCount() {
        // The count must agree with getItem's cases; a position outside them leaves the fragment
        // null.
        return config == null ? 3 : 4;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment yet exists for a position, so
        // each tab's fragment is built here once through newInstance.
        BaseFragment fragment = null;
        if (config == null) {
            switch (position) {
                case 0:
                    fragment = HomeFragment.newInstance();
                    break;
                case 1:
                    fragment = LoanFragment.newInstance();
                    break;
                case 2:
                    fragment = PersonalFragment.newInstance();
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    fragment = HomeFragment.newInstance();
                    break;
                case 1:
                    fragment = LoanFragment.newInstance();
                    break;
                case 2:
                    fragment = ServiceFragment.newInstance();
                    break;
                case 3:
                    fragment = PersonalFragment.newInstance();
                    break;
            }
        }
        return fragment;
    }
}
