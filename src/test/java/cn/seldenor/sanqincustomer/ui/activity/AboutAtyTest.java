/*
 * Checks which page AboutAty loads into its WebView and which title it shows, chosen by the "type"
 * extra and a city code. Tests open it directly or from the screen that links to it, then read the
 * last loaded URL against the local backend address. Fare rules use the city's own static page
 * when the backend lists one and fall back to a general page with an error toast otherwise. The
 * recruitment page and the invite screen share links through a chooser.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.seldenor.sanqincustomer.R;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages (about us, recruitment, fare rules) and inviting friends. */
public class AboutAtyTest extends AppTest {
    /**
     * The backend address the app calls in tests; every expected URL is built from it.
     */
    private static final String HOST = "http://127.0.0.1:18089/";

    private AboutAty open(Intent intent) {
        AboutAty page = Robolectric.buildActivity(AboutAty.class, intent).setup().get();
        // Idling lets pending requests and posted work finish before the URL or title is read.
        idle();
        return page;
    }

    private AboutAty open(int type, String city) {
        return open(new Intent(app(), AboutAty.class).putExtra("type", type).putExtra("ccity", city));
    }

    private static String url(AboutAty page) {
        // Only the most recent load is kept, so earlier loads on the same page are not visible.
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static String title(AboutAty page) {
        return ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void aboutUsFromSettingsShowsTheCompanyPage() {
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        about.findViewById(R.id.id_651).performClick();
        // The intent the about screen launched is handed to AboutAty so the page gets the same
        // extras.
        AboutAty page = open(shadowOf(about).getNextStartedActivity());

        assertEquals("关于我们", title(page));
        assertEquals(HOST + "api/content/app/page?id=1", url(page));
    }

    @Test
    public void theRecruitmentPageCanBeShared() {
        AboutAty page = open(2, null);
        assertEquals("司机招募", title(page));
        page.findViewById(R.id.title_bar_right_menu).performClick();

        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser wraps the real send intent under EXTRA_INTENT, whose text carries the shared
        // link.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith(HOST + "api/content/app/page?id=2"));
    }

    @Test
    public void fareRulesShowTheCitysOwnPage() {
        // The backend learns that the page "tailoredTaxi" plus city code "029" exists; the request
        // below asks with file_name "tailoredTaxi", and the URL is built from both parts.
        backend.settings.farePages.add("tailoredTaxi029");
        AboutAty page = open(37, "029");

        assertEquals("计价规则", title(page));
        assertEquals("tailoredTaxi", backend.received("config/valuationStatic").get(0).get("file_name"));
        assertEquals(HOST + "web/static_html/tailoredTaxi029.html", url(page));
    }

    @Test
    public void aCityWithoutFareRulesGetsTheGeneralPage() {
        AboutAty page = open(30, "029");

        // Type 30 for city 029 has no registered page, so the backend's 404 leads to the general
        // express page plus a toast.
        assertEquals(HOST + "web/static_html/express.html", url(page));
        assertEquals("请求失败（错误码 404）", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFareRulePageOfTheCurrentCity() {
        SpUtils.put(app(), "citycode", "0571");
        // With no "ccity" extra the city code comes from preferences, e.g. "0571" is appended as
        // city_code.
        assertEquals(HOST + "api/content/app/page?id=10&city_code=0571", url(open(10, null)));
    }

    @Test
    public void invitingFriendsSharesTheLinkWithMyUid() {
        logIn("13800000045");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecommendActivity recommend = Robolectric.setupActivity(RecommendActivity.class);
        tap(recommend, "邀请好友");

        Intent chooser = shadowOf(recommend).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("邀请好友一起出行\n注册即得优惠券\n"));
        // uid is read from preferences, where login stored it; 0 is only the fallback.
        assertTrue(text, text.endsWith("/web/invite?uid=" + SpUtils.get(app(), "uid", 0)));
    }
}
