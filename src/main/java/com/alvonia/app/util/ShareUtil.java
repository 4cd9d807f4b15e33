/*
 * Shares a web page to QQ or WeChat through the Tencent SDKs; each instance holds the context and
 * the two SDK clients made in the constructor. For QQ, a missing thumbnail is replaced by a logo
 * that is copied once from assets to external storage. The share call is then posted to the SDK's
 * main handler, and qqListener logs the outcome. For WeChat, the thumbnail bitmap comes from a
 * drawable or is loaded asynchronously by Glide, then sendWebpageToWeChat builds and sends the
 * request. QQ sharing casts the context, so it must be an Activity.
 */
package com.alvonia.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.alvonia.app.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * QQ、微信分享
 */

public class ShareUtil {

    private Context context;
    private IWXAPI wxApi;
    private Tencent tencent;

    public ShareUtil(Context context) {
        this.context = context;
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        }
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        }
    }

    /**
     * 构建分享唯一标识
     */
    private String buildTransactionId(String type) {
        // Appends the current time in milliseconds to type. For example, "webPage" at time 1000
        // gives "webPage1000", while a null type gives just "1000".
        return ((type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis());
    }

    /**
     * 分享url到QQ上(包含缩略图)
     */
    public void shareWebToQQ(String targetUrl, String title, String summary, String thumbUrl) {
        String shareImgUrl = "";
        // The default logo applies only when no thumbUrl is given and storage is mounted. With no
        // thumbUrl and no storage, the else branch passes thumbUrl through unchanged.
        if (TextUtils.isEmpty(thumbUrl) && SdCardUtil.isSdCardMounted()) {
            // 使用默认分享img
            shareImgUrl = SdCardUtil.getSdCardDir().getPath() + "/alvonia/cache/img/app_logo.png";
            File shareImgFile = new File(shareImgUrl);
            // The logo is copied from the classpath assets only on first use. Later calls reuse
            // the file already on storage.
            if (!shareImgFile.exists()) {
                InputStream stream = getClass().getResourceAsStream("/assets/app_logo.png");
                String desPath = SdCardUtil.createFileInDir("/alvonia/cache/img", "app_logo.png");
                // If copying fails, the partial file is deleted and the share goes out with an
                // empty image URL.
                if (!saveStreamToFile(stream, desPath)) {
                    shareImgFile.delete();
                    shareImgUrl = "";
                }
            }
        } else {
            shareImgUrl = thumbUrl;
        }

        final Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putInt("req_type", 1);//分享类型
        bundle.putString("targetUrl", targetUrl);//网页跳转地址
        bundle.putString("imageUrl", shareImgUrl);//分享图片地址

        // Posting to the SDK's main handler makes shareToQQ run on the UI thread, whichever thread
        // called this method.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                tencent.shareToQQ((Activity) context, bundle, qqListener);//调用QQ分享接口
            }
        });
    }

    /**
     * Copies the stream to desPath in 1 KB chunks, and try-with-resources closes both streams.
     * Returns true only when the whole copy finishes, and false after any I/O error.
     */
    private boolean saveStreamToFile(InputStream inputStream, String desPath) {
        try (InputStream input = inputStream; OutputStream output = new FileOutputStream(desPath)) {
            File file = new File(desPath);
            if (!file.exists()) {
                file.createNewFile();
            }
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Receives QQ share results and only logs them. Since it is an instance field, each ShareUtil
     * passes its own listener.
     */
    IUiListener qqListener = new IUiListener() {
        @Override
        public void onCancel() {
            Logger.log("share", "onCancel");
        }

        @Override
        public void onComplete(Object response) {
            Logger.log("share", "onComplete");
        }

        @Override
        public void onError(UiError error) {
            Logger.log("share", "onError" + error.errorMessage);
        }
    };

    /**
     * 分享url到微信好友
     */
    public void shareWebToWeChat(final int scene, final String webpageUrl, final String title, final String description, String thumbUrl) {
        //判断发送到哪里，是会话或者是朋友圈
        if (TextUtils.isEmpty(thumbUrl)) {
            // 使用默认分享img
            sendWebpageToWeChat(scene, webpageUrl, title, description, BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo));
        } else {
            // A given thumbUrl is loaded as a bitmap in the background, and sending happens only
            // in onResourceReady. If the load never delivers a bitmap, nothing is sent.
            Glide.with(context)
                    .load(thumbUrl)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                            sendWebpageToWeChat(scene, webpageUrl, title, description, bitmap);
                        }
                    });
        }
    }

    /**
     * 发送消息到微信
     */
    private void sendWebpageToWeChat(int scene, String webpageUrl, String title, String description, Bitmap bitmap) {
        // Without the WeChat client installed, a toast is shown and nothing is sent.
        if (!wxApi.isWXAppInstalled()) {
            // 未安装微信客户端
            ToastUtil.showToast(context, "未安装微信");
            return;
        }
        // The app ID is registered with the client before every send.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;//分享的url

        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.setThumbImage(bitmap);//对缩略图进行处理
        msg.title = title;
        msg.description = description;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webPage");//唯一标识
        req.message = msg;
        // scene arrives unchanged from the shareWebToWeChat caller.
        req.scene = scene;
        wxApi.sendReq(req);
    }
}
