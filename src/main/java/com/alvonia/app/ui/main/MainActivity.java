/*
 * Hosts the main tab screen: a bottom bar drives a pager of tab fragments, and the number of tabs
 * depends on whether a cached service-URL config exists. The screen also asks for the phone-state
 * permission and reacts to launch intents. onCreate binds views before setupTabs, because
 * setupTabs uses the bound bottomBar and pager fields. Tabs are set up before handleIntentAction
 * so that an "action_loan" intent can select tab 1. A denied permission leads to one of two
 * non-cancelable dialogs, and request code 103 links the settings screen back to onActivityResult,
 * which asks again.
 */
package com.alvonia.app.ui.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.alvonia.app.R;
import com.alvonia.app.util.AppUtil;
import com.alvonia.app.util.UpdateChecker;
import com.alvonia.app.util.WebViewLauncher;
import com.alvonia.app.cache.DataStore;
import com.alvonia.app.model.SplashBannerModel;
import com.alvonia.app.model.SvurlModel;
import com.alvonia.app.model.WebShareModel;
import com.alvonia.app.ui.base.BaseActivity;
import com.alvonia.app.widget.NoTouchViewPager;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import com.permission.rx.PermissionResult;
import com.permission.rx.PermissionRequest;

/**
 * 主页
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    @BindView(R.id.pager)
    NoTouchViewPager pager;

    /**
     * Cached config, read once in setupTabs; null means three tabs and non-null means four,
     * matching MainPagerAdapter's page count.
     */
    private SvurlModel svurlConfig;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setUnbinder(ButterKnife.bind(this));
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        setupTabs();
        applyDefaultStyle();
        subscribeEvents();
        requestPhonePermission();
        handleIntentAction();
        new UpdateChecker(this).checkUpdate(false);
    }

    /**
     * 闪屏广告跳转
     */
    private void subscribeEvents() {
        // "splashModel" is the extra key SplashActivity sets when the user taps a banner that has
        // a URL; without that extra nothing is opened here.
        SplashBannerModel banner = getIntent().getParcelableExtra("splashModel");
        if (banner != null) {
            // Builds a share model from the banner's url, name and detail, and passes it to
            // WebViewLauncher along with the url and lid.
            WebShareModel shareModel = new WebShareModel();
            shareModel.setUrl(banner.getUrl());
            shareModel.setName(banner.getName());
            shareModel.setDetail(banner.getDetail());
            WebViewLauncher.open(this, banner.getUrl(), banner.getLid(), shareModel);
        }
    }

    private void setupTabs() {
        svurlConfig = DataStore.getInstance().getSvurl();
        // The adapter receives the same config reference, so the tab layout chosen below and the
        // pager's page count stay in step: tab ids map to pages 0..2 without config and 0..3 with
        // it.
        pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), svurlConfig));

        if (svurlConfig == null) {
            bottomBar.setItems(R.xml.bottombar_tabs_main);
            // An offscreen limit of page count minus one (2 for three pages) keeps every tab's
            // fragment alive, so switching tabs does not recreate pages.
            pager.setOffscreenPageLimit(2);
            bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelected(@IdRes int tabId) {
                    // Passing false to setCurrentItem switches pages without the scroll animation.
                    switch (tabId) {
                        case R.id.tab_home:
                            pager.setCurrentItem(0, false);
                            break;
                        case R.id.tab_loan:
                            pager.setCurrentItem(1, false);
                            break;
                        case R.id.tab_personal:
                            pager.setCurrentItem(2, false);
                            break;
                    }
                }
            });
        } else {
            // With config present, a service tab takes position 2 and the personal tab moves to 3.
            bottomBar.setItems(R.xml.bottombar_tabs_main1);
            pager.setOffscreenPageLimit(3);
            bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelected(@IdRes int tabId) {
                    switch (tabId) {
                        case R.id.tab_home:
                            pager.setCurrentItem(0, false);
                            break;
                        case R.id.tab_loan:
                            pager.setCurrentItem(1, false);
                            break;
                        case R.id.tab_service:
                            pager.setCurrentItem(2, false);
                            break;
                        case R.id.tab_personal:
                            pager.setCurrentItem(3, false);
                            break;
                    }
                }
            });
        }
    }


    private void requestPhonePermission() {
        // requestEach emits a PermissionResult for the permission; onPermissionResult acts only on
        // denial, and granted results do nothing.
        new PermissionRequest(this)
                .requestEach(Manifest.permission.READ_PHONE_STATE)
                .subscribe(this::onPermissionResult);
    }

    private void onPermissionResult(PermissionResult result) {
        if (!result.granted) {
            // A denied result with shouldShowRationale true can still be asked again, so it gets
            // the retry dialog; with it false, the dialog leads to app settings instead.
            if (result.shouldShowRationale) {
                showPermissionRationale(getString(R.string.permission_reuse_tips), 103);
            } else {
                showPermissionDeniedDialog(getString(R.string.permission_reuse_tips), 103);
            }
        }
    }

    //权限请求注释Dialog
    private void showPermissionRationale(String msg, int reqCode) {
        // The dialog is non-cancelable, so the user must either retry the request or leave the
        // screen.
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.btn_define, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Loops back to requestPhonePermission so the system prompt appears again.
                        requestPhonePermission();
                    }
                })
                .setNegativeButton(R.string.btn_cancel,
                        (dialog, which) -> exitOnCancel(dialog, which))
                .setCancelable(false)
                .setTitle(R.string.dialog_permission_title)
                .setMessage(msg)
                .show();
    }

    private void exitOnCancel(DialogInterface dialog, int which) {
        finish();
    }

    //权限被拒注释Dialog
    private void showPermissionDeniedDialog(String msg, int reqCode) {
        // Non-cancelable dialog whose positive button opens the app's permission settings with the
        // given request code, and whose negative button finishes the activity.
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.btn_setting,
                        (dialog, which) -> openAppSettings(reqCode, dialog, which))
                .setNegativeButton(R.string.btn_cancel,
                        (dialog, which) -> finishOnCancel(dialog, which))
                .setCancelable(false)
                .setTitle(R.string.dialog_permission_title)
                .setMessage(msg)
                .show();
    }

    final void openAppSettings(int reqCode, DialogInterface dialog, int which) {
        // The request code passed here comes back through onActivityResult, where 103 triggers a
        // new permission request once the user returns from settings.
        AppUtil.openPermissionSettings(this, reqCode);
    }

    private void finishOnCancel(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so that getIntent inside handleIntentAction sees
        // the new action, not the one that first launched the activity.
        setIntent(intent);
        handleIntentAction();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only 103 is handled: returning from permission settings re-runs the request, so a
        // permission that is still denied brings the dialog back.
        switch (requestCode) {
            case 103:
                requestPhonePermission();
                break;
            default:
                break;
        }
    }

    private void handleIntentAction() {
        Intent curIntent = getIntent();
        // TextUtils.equals accepts a null action, so intents without an action simply leave the
        // current tab as it is.
        if (TextUtils.equals(curIntent.getAction(), "action_loan")) {
            selectTab(1);
        }
    }

    private void selectTab(int index) {
        // Updates the bar's highlighted tab and moves the pager directly; index 1 is the loan tab
        // in both layouts.
        bottomBar.selectTabAtPosition(index);
        pager.setCurrentItem(index, false);
    }

}
