/*
 * Renders every image file under the module's drawable and mipmap folders with Robolectric's
 * native graphics and fails with a list of those that come out fully transparent or, for PNGs, do
 * not decode. It also checks that listed pairs of images that stand for two states of a control
 * differ at their centre pixel. draw() inflates a resource onto a fresh ARGB bitmap. centre()
 * samples that bitmap's middle pixel and drawsAnything() scans its middle row, so only those
 * pixels decide the checks.
 */
package cn.seldenor.sanqincustomer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * What the screens show for the app's images: something to see, a bitmap where the code decodes one, and states apart.
 * Native graphics; no backend: Robolectric runs native-graphics tests in a sandbox of their own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesTest {
    @Test
    public void everyImageShowsSomethingAndEveryPngDecodes() {
        // Failures are collected rather than asserted one by one, so a single run names every bad
        // image.
        List<String> blank = new ArrayList<>();
        for (String type : new String[]{"drawable", "mipmap"}) {
            // The path is relative to the working directory, so the test must run from the module
            // folder; if the folder is absent, list() returns null and the loop throws.
            for (String file : new File("src/main/res/" + type).list()) {
                // Drops everything from the last dot, e.g. "switch_on.png" becomes the resource
                // name "switch_on".
                String name = file.substring(0, file.lastIndexOf('.'));
                // getIdentifier returns 0 when no resource of that name and type exists.
                int id = app().getResources().getIdentifier(name, type, app().getPackageName());
                // Alpha is the top byte of an ARGB int; the unsigned shift gives 0 to 255, e.g.
                // 0x80FF0000 gives 0x80. Because && binds tighter than ||, an image is flagged
                // when it is transparent at the centre and across the whole middle row, or when it
                // is a PNG that BitmapFactory cannot decode.
                if (centre(id) >>> 24 == 0 && !drawsAnything(id)
                        || file.endsWith(".png") && BitmapFactory.decodeResource(app().getResources(), id) == null) {
                    blank.add(type + "/" + name);
                }
            }
        }
        // Comparing with an empty list makes a failure print the offending names.
        assertEquals(new ArrayList<String>(), blank);
    }

    /** the two images the code switches between for a control's state */
    @Test
    public void aControlsStatesLookDifferent() {
        int[][] states = {
                {R.mipmap.icon_choice, R.mipmap.icon_choice_on}, {R.mipmap.switch_off, R.mipmap.switch_on},
                {R.drawable.ic_eye_close, R.drawable.ic_eye}, {R.drawable.ic_login_eyeoff, R.drawable.ic_login_eyeon},
                {R.drawable.login_eyeinvisible, R.drawable.login_eyevisible}, {R.mipmap.password_hide, R.mipmap.password_show},
                {R.mipmap.icon_unfollow, R.mipmap.icon_follow}, {R.mipmap.private_letter, R.mipmap.private_letter_on},
                {R.mipmap.ic_invoice_unchecked_20dp, R.mipmap.ic_invoice_checked_20dp},
                {R.mipmap.ic_emergency_contact_unchecked_20dp, R.mipmap.ic_emergency_contact_checked_20dp},
                {R.drawable.icon_recharge_item_bg, R.drawable.icon_recharge_item_bg_selected},
                {R.drawable.bg_rectangle_recharge_withe, R.drawable.bg_rectangle_recharge_blue},
                {R.drawable.bg_cornor15_gray, R.drawable.bg_cornor15_purple},
                {R.drawable.shape_rect_stroke_bg, R.drawable.shape_rect_stroke_blue},
                {R.drawable.bg_rectangle_gray2, R.drawable.bg_rectangle_a4},
                {R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused},
                {R.mipmap.sfchome_certification, R.mipmap.sfchome_certification_on},
                {R.mipmap.sfchome_chezhurz, R.mipmap.sfchome_chezhurz_on},
                {R.mipmap.sfchome_wxpay_rz, R.mipmap.sfchome_wxpay_rz_on}, {R.mipmap.sfchome_zmxy, R.mipmap.sfchome_zmxy_on},
                {R.mipmap.girl_sex, R.mipmap.male_sex}, {R.mipmap.passenger_sex_female, R.mipmap.passenger_sex_male},
                {R.drawable.woman, R.drawable.man}, {R.mipmap.icon_xc_cancel_ysuj, R.mipmap.icon_xc_cancel},
                {R.mipmap.route_staring_point, R.mipmap.route_end_point}, {R.mipmap.starting_point, R.mipmap.end_point},
                {R.mipmap.starting_address, R.mipmap.end_address}};
        for (int[] pair : states) {
            // The message is the second image's entry name, so a failure points at its pair. Whole
            // ARGB values are compared, so two images identical at their centre fail even if they
            // differ elsewhere.
            assertNotEquals(app().getResources().getResourceEntryName(pair[1]), centre(pair[0]), centre(pair[1]));
        }
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Drawables without an intrinsic size report 0 or less, e.g. a shape with no size element, and
     * are drawn at a 48 by 48 fallback.
     */
    private static Bitmap draw(int id) {
        Drawable image = app().getResources().getDrawable(id, null);
        int width = image.getIntrinsicWidth() > 0 ? image.getIntrinsicWidth() : 48;
        int height = image.getIntrinsicHeight() > 0 ? image.getIntrinsicHeight() : 48;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A drawable draws into its bounds, so without setBounds it would paint nothing.
        image.setBounds(0, 0, width, height);
        image.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int centre(int id) {
        Bitmap bitmap = draw(id);
        // Integer division picks the pixel just left of and above the true middle on even sizes,
        // e.g. a width of 48 samples x = 24.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static boolean drawsAnything(int id) {
        Bitmap bitmap = draw(id);
        for (int x = 0; x < bitmap.getWidth(); x++) {
            // Only the middle row is scanned, so an image painted only near its top or bottom edge
            // counts as drawing nothing.
            if (bitmap.getPixel(x, bitmap.getHeight() / 2) >>> 24 != 0) {
                return true;
            }
        }
        return false;
    }
}
