package vellanix.ezcx.net.apublic.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享（原为友盟分享面板）：把网页链接连同标题、描述交给系统的分享面板，用户在其中选择微信、QQ、短信等。
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    /**
     * 分享一个网页到用户从面板中选的应用
     */
    public static void shareWebPageToList(Activity activity, String title, String description, String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + url);
        activity.startActivity(Intent.createChooser(send, title));
    }
}
