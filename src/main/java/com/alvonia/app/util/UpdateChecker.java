/*
 * Checks the server's latest version and guides the user through updating. A dialog that cannot be
 * dismissed offers the update: its confirm button requests storage permission and then starts
 * DownloadService with the URL, and its cancel button exits the process when the update is forced.
 * If permission is denied, a second dialog offers the system permission screen. Buttons are wired
 * through small listener classes that call this checker's package-private methods. The context
 * must be an Activity.
 */
package com.alvonia.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.alvonia.app.api.ApiServiceHolder;
import com.alvonia.app.model.VersionModel;
import com.alvonia.app.model.VersionResultModel;
import com.alvonia.app.service.DownloadService;
import com.permission.rx.PermissionRequest;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UpdateChecker {
    private Context context;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    /**
     * 检查更新
     *
     * @param toastIsNew 当为最新的时候是否提示
     */
    public void checkUpdate(final boolean toastIsNew) {
        ApiServiceHolder.getService().getVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VersionResultModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are reported only when the caller asked for feedback, so silent
                        // background checks stay silent.
                        if (toastIsNew) {
                            ToastUtil.showToast(context, "检查更新失败");
                        }
                    }

                    @Override
                    public void onNext(VersionResultModel versionResultModel) {
                        handleResult(versionResultModel);
                    }

                    public void handleResult(VersionResultModel versionResultModel) {
                        // Any result code other than 200 is ignored without a toast, even when
                        // toastIsNew is set.
                        if (versionResultModel.getResultCode() == 200) {
                            VersionModel versionModel = versionResultModel.getData();
                            // 版本，判断是否强制升级，下载url，描述信息
                            String newVersion = versionModel.getVersion();//最新版本
                            String forceupdate = versionModel.getForceupdate();//是否强制更新，1为强制升级
                            String url = versionModel.getUrl();//App更新的url
                            String feature = versionModel.getFeature();//new features
                            String oldVersion = AppUtil.getVersionName(context);//当前版本
                            // The versions are compared as strings, so an update is offered
                            // whenever they differ, not only when the server's is newer. For
                            // example, local "1.2" against server "1.1" still shows the dialog. An
                            // empty URL always counts as up to date.
                            if (!TextUtils.isEmpty(url) && !TextUtils.equals(oldVersion, newVersion)) {
                                // 更新版本
                                showUpdateDialog(url, feature, forceupdate);
                            } else {
                                if (toastIsNew) {
                                    ToastUtil.showToast(context, "已经是最新版本了！");
                                }
                            }
                        }
                    }
                });
    }

    private void showUpdateDialog(final String url, final String feature, final String forceupdate) {
        // Only forceupdate equal to "1" changes the cancel label and, through CancelClickListener,
        // makes cancel exit the app.
        String cancelText = TextUtils.equals(forceupdate, "1") ? "放弃" : "取消";
        // Back presses and outside taps are disabled, so the user must pick a button.
        new AlertDialog.Builder(context)
                .setTitle("检查到新版本")
                .setMessage(feature)
                .setPositiveButton("更新", ConfirmClickListener.of(this, url))
                .setNegativeButton(cancelText, CancelClickListener.of(this, forceupdate))
                .setCancelable(false)
                .show()
                .setCanceledOnTouchOutside(false);
    }

    final void requestPermissionAndDownload(final String url, DialogInterface di, int i) {
        PermissionRequest request = new PermissionRequest((Activity) context);
        request.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        handlePermission(granted);
                    }

                    public void handlePermission(Boolean granted) {
                        if (granted) {
                            startDownload(url);
                        } else {
                            showPermissionDialog();
                        }
                    }
                });
    }

    void onForceUpdateCancel(final String forceupdate, DialogInterface di, int i) {
        // A forced update finishes the activity and then kills the process, so the app cannot go
        // on with the old version. Any other value just lets the dialog close.
        if (TextUtils.equals(forceupdate, "1")) {
            ((Activity) this.context).finish();
            // 退出，强制升级，直接退出整个应用
            Process.killProcess(Process.myPid());
        }
    }

    private void showPermissionDialog() {// 权限被拒绝，开启权限弹出提示框
        new AlertDialog.Builder(this.context)
                .setTitle("提醒")
                .setMessage("权限缺失可能导致此功能无法正常使用。\n请前往\"设置\"-\"权限管理\"-打开读写手机存储权限。")
                .setPositiveButton("设置", PermissionSettingsClickListener.of(this))
                .setNegativeButton("退出", IgnoreClickListener.getInstance())
                .show();
    }

    /**
     * Request code 0 is used, so the activity's onActivityResult sees code 0 on return from
     * settings.
     */
    final void openPermissionSettings(DialogInterface di, int i) {
        AppUtil.openPermissionSettings(this.context, 0);
    }

    static void onUpdateIgnored(DialogInterface di, int i) {
    }

    // 启动更新app服务
    private void startDownload(String url) {
        Intent serviceIntent = new Intent(context, DownloadService.class);
        // The download address is passed to the service under the "url" extra key.
        serviceIntent.putExtra("url", url);
        context.startService(serviceIntent);
    }
}
