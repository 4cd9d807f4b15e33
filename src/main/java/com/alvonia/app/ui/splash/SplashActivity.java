/*
 * Shows a splash banner for up to four seconds before opening MainActivity, while fetching remote
 * config in the background. The cached banner image is shown first. The config response stores the
 * service URL, about-us and share data in DataStore; when it brings a new banner image, that image
 * is swapped in and cached for the next launch. The countdown ends in goToMain, the skip label
 * jumps there at once, and tapping a banner with a URL hands the banner to MainActivity as the
 * "splashModel" extra. Early navigation cancels the countdown first, so the timer cannot start
 * MainActivity again.
 */
package com.alvonia.app.ui.splash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.alvonia.app.R;
import com.alvonia.app.api.ApiServiceHolder;
import com.alvonia.app.cache.DataStore;
import com.alvonia.app.util.Logger;
import com.alvonia.app.util.RxUtil;
import com.alvonia.app.model.ConfigResultModel;
import com.alvonia.app.model.SplashBannerModel;
import com.alvonia.app.ui.base.BaseActivity;
import com.alvonia.app.ui.main.MainActivity;

import rx.Subscriber;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.banner)
    ImageView ivBanner;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.tv_timer)
    TextView tvTimer;

    /**
     * Null whenever no countdown is pending; cancelCountdown resets it, so calling cancel again
     * does nothing.
     */
    private CountDownTimer countDownTimer;
    /**
     * Banner currently shown: first the cached one, then the one from the config response if its
     * image URL differs.
     */
    private SplashBannerModel banner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
             /* 设置状态栏透明 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.onCreate(savedInstanceState);
        if (!isTaskRoot()) {
            //不是任务栈的根页面时（应用已在运行），直接finish掉该页面，避免重复启动
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        setUnbinder(ButterKnife.bind(this));
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        subscribeEvents();
        loadConfig();
        startCountdown();
    }

    private void subscribeEvents() {
        // FIT_XY stretches the image to fill the view regardless of its aspect ratio.
        ivBanner.setScaleType(ImageView.ScaleType.FIT_XY);
        banner = DataStore.getInstance().getSplashBanner();
        if (banner != null) {
            Glide.with(this).load(banner.getImgurl()).into(ivBanner);
        }
    }

    //首页倒计时
    private void startCountdown() {
        if (countDownTimer == null) {
            // Runs 4000 ms in total and ticks every 1000 ms; the label shows whole seconds left by
            // integer division, e.g. 2500 ms left shows "2 跳过".
            countDownTimer = new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvTimer.setText(millisUntilFinished / 1000 + " 跳过");
                }

                @Override
                public void onFinish() {
                    tvTimer.setText("0 跳过");
                    goToMain();
                }
            };
        }
        // The null check above means a cancelled timer is rebuilt from scratch if this is called
        // again.
        countDownTimer.start();
    }

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the splash from the back stack, so Back on the main screen does not
        // return here.
        finish();
    }

    @OnClick({R.id.banner, R.id.tv_timer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.banner:
                // Taps on a banner that has no URL are ignored, and the countdown keeps running.
                if (banner != null && !TextUtils.isEmpty(banner.getUrl())) {
                    // The timer is cancelled first so its onFinish cannot launch a second
                    // MainActivity after this one.
                    cancelCountdown();
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("splashModel", banner);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.tv_timer:
                cancelCountdown();
                goToMain();
                break;
        }

    }

    private void loadConfig() {
        addSubscription(
                RxUtil.applyIoMain(ApiServiceHolder.getService().getConfig())
                        .subscribe(new Subscriber<ConfigResultModel>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed request is only logged; the countdown still runs on to
                                // MainActivity.
                                Logger.log("SplashActivity", "---" + e.toString());
                            }

                            @Override
                            public void onNext(ConfigResultModel resultModel) {
                                applyConfig(resultModel);
                            }

                            public void applyConfig(ConfigResultModel resultModel) {
                                // Only result code 200 updates the cache; any other code leaves
                                // the stored data and the countdown untouched.
                                if (resultModel.getResultCode() == 200) {
                                    DataStore.getInstance().saveSvurl(resultModel.getData().getSvurl());
                                    DataStore.getInstance().saveAboutUs(resultModel.getData().getAboutus());
                                    DataStore.getInstance().saveShare(resultModel.getData().getShare());

                                    Logger.log("SplashActivity", "--->" + resultModel.getData().getBanner());
                                    // A response without a banner skips the rest of the countdown
                                    // and goes straight to MainActivity.
                                    if (resultModel.getData().getBanner() == null) {
                                        cancelCountdown();
                                        goToMain();
                                    } else {
                                        String imgurl = resultModel.getData().getBanner().getImgurl();
                                        // Compares with the banner now shown; if the cached image
                                        // URL equals the new one, both the view and the cache stay
                                        // as they are, and an empty cache always takes the new
                                        // banner.
                                        if (banner == null || !TextUtils.equals(imgurl, banner.getImgurl())) {
                                            //闪屏图有变化时才重新加载
                                            banner = resultModel.getData().getBanner();
                                            DataStore.getInstance().saveSplashBanner(banner);
                                            // The new banner is cached even when its image URL is
                                            // empty, but only a non-empty URL is loaded into the
                                            // view.
                                            if (!TextUtils.isEmpty(imgurl)) {
                                                Glide.with(SplashActivity.this).load(imgurl).into(ivBanner);
                                            }
                                        }
                                    }
                                }
                            }

                        })
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending timer from starting MainActivity after the splash is
        // destroyed.
        cancelCountdown();
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
