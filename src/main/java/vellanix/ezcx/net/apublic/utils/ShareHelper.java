/*
 * Wraps the Umeng social SDK for sharing and third-party login from an Activity. Web pages go
 * either to one given platform or to a panel limited to WeChat, WeChat Moments, QQ and Qzone,
 * while text shares join title, content and url into one message. Every share attaches the same
 * kind of listener, which toasts on error or cancel and stays silent on start and success.
 * authorize fetches the platform's user info and hands it to AuthCallback as JSON, and revokeAuth
 * deletes the stored authorization and ignores its outcome.
 */
package vellanix.ezcx.net.apublic.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

/**
 * 友盟分享：网页分享到指定平台或分享面板，短信分享，第三方授权
 */
public class ShareHelper {

    /**
     * Receives the platform's info map from authorize, already converted to a JSON string.
     */
    public interface AuthCallback {
        void onAuthData(String authInfo);
    }

    /**
     * A new listener is built per share so that its toasts use the activity that started that
     * share.
     */
    private static UMShareListener listener(final Activity activity) {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtil.showShortToast(activity, "分享失败：" + t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtil.showShortToast(activity, "分享已取消");
            }
        };
    }

    /**
     * Builds the link card: url is the target, and title and content become the card's title and
     * description.
     */
    private static UMWeb web(String title, String content, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        return web;
    }

    /** 网页分享到指定平台 */
    public static void shareWebPage(Activity activity, SHARE_MEDIA platform, String title, String content, String url) {
        new ShareAction(activity).setPlatform(platform).withMedia(web(title, content, url))
                .setCallback(listener(activity)).share();
    }

    public static void share(Activity activity, SHARE_MEDIA platform, String title, String content, String url) {
        shareWebPage(activity, platform, title, content, url);
    }

    /** 文本分享（短信等） */
    public static void shareText(Activity activity, SHARE_MEDIA platform, String title, String content, String url) {
        // The message is title, a full-width comma, content, a space and url; e.g. title A,
        // content B and url u give A，B u.
        new ShareAction(activity).setPlatform(platform).withText(title + "，" + content + " " + url)
                .setCallback(listener(activity)).share();
    }

    /**
     * The same as shareText; the SMS medium is picked by the caller through platform, not here.
     */
    public static void shareBySms(Activity activity, SHARE_MEDIA platform, String title, String content, String url) {
        shareText(activity, platform, title, content, url);
    }

    /** 打开分享面板 */
    public static void shareWebPageToList(Activity activity, String title, String content, String url) {
        // open() shows a panel instead of sharing directly, and the user picks one of these four
        // platforms.
        new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withMedia(web(title, content, url)).setCallback(listener(activity)).open();
    }

    public static void share(Activity activity, String title, String content, String url) {
        shareWebPageToList(activity, title, content, url);
    }

    /** 邀请分享：链接带上当前用户的uid */
    public static void shareWebPageWithUid(Activity activity, String title, String content, String url) {
        // The uid read from preferences (0 when never stored) is appended straight onto url, so
        // url must end where the id belongs; e.g. ...?uid= plus 42 gives ...?uid=42.
        shareWebPageToList(activity, title, content, url + SpUtils.get(activity, "uid", 0));
    }

    /** 第三方授权，返回授权信息（json） */
    public static void authorize(final Activity activity, SHARE_MEDIA platform, final AuthCallback callback) {
        // getPlatformInfo returns the user's profile map. Only onComplete reaches the callback;
        // errors and cancels end in a toast, so the callback is not called in those cases.
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                callback.onAuthData(JsonUtils.parseObjectToJson(data));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastUtil.showShortToast(activity, "授权失败：" + t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtil.showShortToast(activity, "授权已取消");
            }
        });
    }

    /** 取消第三方授权 */
    public static void revokeAuth(final Activity activity, SHARE_MEDIA platform) {
        // Every outcome of the deletion is ignored, so the caller gets no confirmation.
        UMShareAPI.get(activity).deleteOauth(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }
}
