// Stand-in for Umeng share (its SDK and services can't be had). share() hands the content to the platform's app
// with an ACTION_SEND intent (SMS: ACTION_SENDTO smsto:), and answers onError when that app is not installed, as
// Umeng does; open() shows the share panel, here Android's share sheet.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Builds one text from the optional text and web title, description and link, and sends it by
 * plain intent instead of through each platform's SDK.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private String text;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /**
     * The list is ignored, so open() offers whatever apps Android's sheet finds rather than only
     * these platforms.
     */
    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    private String content() {
        StringBuilder b = new StringBuilder();
        if (web != null) {
            if (web.getTitle() != null) {
                b.append(web.getTitle());
            }
            if (web.getDescription() != null) {
                b.append(b.length() > 0 ? "\n" : "").append(web.getDescription());
            }
            b.append(b.length() > 0 ? "\n" : "").append(web.toUrl());
        }
        if (text != null) {
            b.insert(0, text + (b.length() > 0 ? "\n" : ""));
        }
        return b.toString();
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        Intent intent;
        if (platform == SHARE_MEDIA.SMS) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", content());
        } else {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content());
            if (platform != null && platform.getAppPackage() != null) {
                intent.setPackage(platform.getAppPackage());
                if (intent.resolveActivity(activity.getPackageManager()) == null) {
                    if (listener != null) {
                        listener.onError(platform, new IllegalStateException("没有安装应用"));
                    }
                    return;
                }
            }
        }
        activity.startActivity(intent);
        // Success is reported as soon as the other app starts, before anything is known of the
        // user's choice, whereas Umeng reports the platform's own result.
        if (listener != null) {
            listener.onResult(platform);
        }
    }

    public void open() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content());
        activity.startActivity(Intent.createChooser(send, web != null && web.getTitle() != null ? web.getTitle() : "分享"));
    }
}
