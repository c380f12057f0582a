package vellanix.ezcx.net.apublic.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享：网页链接交给系统的分享列表（微信、QQ、短信等装在手机上的应用）
 */
public class ShareHelper {

    /** 分享网页到分享列表：标题、描述和链接 */
    public static void shareWebPageToList(Activity activity, String title, String description, String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + url);
        activity.startActivity(Intent.createChooser(send, title));
    }
}
