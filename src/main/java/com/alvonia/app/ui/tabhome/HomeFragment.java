/*
 * Builds the home tab: a pull-to-refresh RecyclerView whose header holds an auto-scrolling banner
 * pager with dot indicators, a grid of new loans and a hot-loan title, followed by hot-loan rows
 * and a footer button. onCreateView binds the root and calls initViews, which inflates the header
 * and footer and wires up the adapters. loadData or a pull-down asks HomePresenter for data, and
 * the presenter pushes results back through the show methods and stopRefresh. currentBanner is
 * shared by showBanners and the page listener so that one dot at a time is enabled.
 */
package com.alvonia.app.ui.tabhome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvonia.app.R;
import com.alvonia.app.model.BannerModel;
import com.alvonia.app.model.HomeModel;
import com.alvonia.app.model.LoanDetailModel;
import com.alvonia.app.ui.base.MvpFragment;
import com.alvonia.app.ui.base.MvpPresenter;
import com.alvonia.app.ui.main.MainActivity;
import com.alvonia.app.util.DensityUtil;
import com.alvonia.app.util.PullRefreshHelper;
import com.alvonia.app.widget.recylerview.FooterAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class HomeFragment extends MvpFragment implements HomeView {
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    /**
     * Wraps hotLoanAdapter so that the header view sits above the loan rows and the footer sits
     * below them.
     */
    private FooterAdapter headerAdapter;
    private HotLoanAdapter hotLoanAdapter;
    View headView;
    private ViewPager bannerPager;
    private View footView;
    private LinearLayout indicatorLayout;
    /**
     * Index into the banner list of the enabled dot; it is reset to 0 whenever a new banner list
     * is shown.
     */
    private int currentBanner = 0;
    private GridView newLoanGrid;
    private TextView newTitleText;
    private TextView hotTitleText;
    private Button lookMoreButton;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Starts out unsubscribed so the first startBannerAutoScroll call creates the timer, while a
     * live subscription is kept instead of starting a second one.
     */
    Subscription autoScrollSubscription = Subscriptions.unsubscribed();

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, null);
        // The unbinder is handed to the base fragment; only rvHome and ptrFrame come from this
        // binding.
        setUnbinder(ButterKnife.bind(this, root));
        initViews();
        return root;
    }

    private void initViews() {
        headView = LayoutInflater.from(getContext()).inflate(R.layout.home_head_view, null);
        // Header views are looked up by id here because they live outside the bound fragment root.
        bannerPager = ButterKnife.findById(headView, R.id.vp_banner);
        indicatorLayout = ButterKnife.findById(headView, R.id.indicator);
        newTitleText = ButterKnife.findById(headView, R.id.tv_new_name);
        newLoanGrid = ButterKnife.findById(headView, R.id.gv_new);
        hotTitleText = ButterKnife.findById(headView, R.id.tv_hot_name);

        // Banner height keeps a 75:37 aspect ratio of the screen width
        int screenWidth = DensityUtil.getScreenWidth(getContext());
        // On a 1080 px wide screen the pager gets 1080 * 37 / 75 = 532 px of height, since integer
        // division drops the fraction.
        bannerPager.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenWidth * 37 / 75));

        footView = LayoutInflater.from(getContext()).inflate(R.layout.home_foot_view, null);
        lookMoreButton = ButterKnife.findById(footView, R.id.btn_look_more);
        // The button stays hidden until showHotLoans receives a non-null hot-loan model.
        lookMoreButton.setVisibility(View.GONE);
        lookMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(),MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and hands it
                // the intent, with this action, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setAction("action_loan");
                startActivity(intent);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        hotLoanAdapter = new HotLoanAdapter(getContext());
        headerAdapter = new FooterAdapter(hotLoanAdapter);
        headerAdapter.addHeaderView(headView);
        headerAdapter.addFooterView(footView);
        rvHome.setLayoutManager(layoutManager);
        rvHome.setAdapter(headerAdapter);

        PullRefreshHelper.applyMaterialHeader(getContext(), ptrFrame);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull-down is allowed only when rvHome can no longer scroll up, and the check
                // uses rvHome rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rvHome, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((HomePresenter) presenter).loadHomeData();
            }
        });
    }

    @Override
    public void loadData() {
        ((HomePresenter) presenter).loadHomeData();
    }

    public HomePresenter newPresenter() {
        return new HomePresenter();
    }

    @Override
    public void stopRefresh() {
        // The presenter calls this after both success and failure, so the refresh header closes
        // either way.
        ptrFrame.refreshComplete();
    }

    @Override
    public void showError(boolean isResult, String message) {
    }

    @Override
    public void showHotLoans(HomeModel.HotModel hotModels) {
        // A null model hides only the title; the rows keep their last list and the footer button
        // keeps its visibility.
        if (hotModels == null) {
            hotTitleText.setVisibility(View.GONE);
        } else {
            hotTitleText.setVisibility(View.VISIBLE);
            lookMoreButton.setVisibility(View.VISIBLE);
            // Replacing the adapter's list rebinds the rows between header and footer.
            hotLoanAdapter.setLoans(hotModels.getList());
            hotTitleText.setText(hotModels.getName());
        }

    }

    @Override
    public void showNewLoans(HomeModel.NewModel newModel) {
        if (newModel == null) {
            newTitleText.setVisibility(View.GONE);
            newLoanGrid.setVisibility(View.GONE);
        } else {
            newTitleText.setText(newModel.getName());
            List<LoanDetailModel> loanDetails = newModel.getList();
            // An empty list hides the title and grid, but the adapter is still replaced so the
            // grid holds no stale items.
            if (loanDetails.isEmpty()) {
                newTitleText.setVisibility(View.GONE);
                newLoanGrid.setVisibility(View.GONE);
            } else {
                newTitleText.setVisibility(View.VISIBLE);
                newLoanGrid.setVisibility(View.VISIBLE);
            }
            newLoanGrid.setAdapter(new NewLoanAdapter(getContext(), loanDetails));
        }

    }

    @Override
    public void showBanners(final List<BannerModel> banners) {
        // On a null or empty list, the previous dots, pager adapter and current banner stay as
        // they were.
        if (banners == null || banners.size() == 0) {
            return;
        }
        // The first dot is selected again because the new pager adapter starts at page 0.
        currentBanner = 0;
        indicatorLayout.removeAllViews();
        for (int i = 0; i < banners.size(); i++) {
            View indicator = new View(getContext());
            indicator.setBackgroundResource(R.drawable.dot_banner_selector);
            // Dots are sized and spaced in raw pixels, not dp, and each starts disabled so that
            // only the enabled one looks current.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.setMargins(8, 8, 16, 16);
            indicator.setEnabled(false);
            indicator.setLayoutParams(params);
            indicatorLayout.addView(indicator);
        }
        indicatorLayout.getChildAt(currentBanner).setEnabled(true);
        bannerPager.setAdapter(new BannerPagerAdapter(getContext(), banners));
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions wrap around the banner list
                int next = position % banners.size();
                // With three banners, page 4 maps to dot 1. The old dot is switched off before the
                // new one is switched on, so the same index works when the two match.
                indicatorLayout.getChildAt(currentBanner).setEnabled(false);
                indicatorLayout.getChildAt(next).setEnabled(true);
                currentBanner = next;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A single banner gets dots and a pager but no auto-scroll.
        if (banners.size() == 1) {
            return;
        }
        // When the timer is already running, it keeps its timing and moves whichever pager adapter
        // is now set.
        startBannerAutoScroll();
    }

    // Moves the banner pager one page forward every five seconds
    private void startBannerAutoScroll() {
        // interval with a zero delay fires at once, so the first tick already moves one page
        // forward. Ticks are observed on the main thread because they change the pager.
        if (autoScrollSubscription.isUnsubscribed()) {
            autoScrollSubscription = Observable
                    .interval(0L, 5000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long tick) {
                            // The pager reports Integer.MAX_VALUE pages, so advancing needs no
                            // wrap; BannerPagerAdapter maps the index back onto a banner.
                            int next = bannerPager.getCurrentItem() + 1;
                            bannerPager.setCurrentItem(next);
                        }
                    });
        }
        // The subscription is passed to the base class's addSubscription even when an existing
        // live one was kept.
        addSubscription(autoScrollSubscription);
    }
}
