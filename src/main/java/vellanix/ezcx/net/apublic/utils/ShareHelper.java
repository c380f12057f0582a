package vellanix.ezcx.net.apublic.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享：把网页链接（标题、说明、地址）交给系统的分享面板，由用户选择分享到哪里
 */
public class ShareHelper {

    public static void shareWebPageToList(Activity activity, String title, String text, String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, title + "\n" + text + "\n" + url);
        activity.startActivity(Intent.createChooser(send, title));
    }
}
