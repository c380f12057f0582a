package start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import testsupport.AppTest;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README "Start"): the app boots as Android boots it, with the stand-in backend running: the
 * Application named by the manifest, then the activity of its MAIN/LAUNCHER intent filter, then each screen that
 * one opens, up to the home screen. Each screen's texts (and an open dialog's) are printed and drawn into
 * target/start/NN-Screen.png. The first start asks for the privacy agreement; with -Dagree=true the start taps
 * "agree" as a user would. Run alone: mvn test -Dtest=Start [-Dagree=true]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTest {
    /**
     * Screenshots go here, relative to the working directory the test runs in.
     */
    private final File out = new File("target/start");
    private int shown;

    @Test
    public void start() throws Exception {
        out.mkdirs();
        System.out.println("Application: " + app().getClass().getName());
        // The MAIN/LAUNCHER activity of the app's own package. A null here ends the walk before
        // any screen is shown.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        while (intent != null) {
            // The intent is passed on so the screen gets its extras. setup() runs create, start
            // and resume and lays the window out, which show() needs for a non-zero size.
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            idle();
            // Only the last request is seen, so a screen that asks twice is answered only for its
            // latest request.
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            if (asked != null && Boolean.getBoolean("agree")) {
                // the system's permission dialog: "allow"
                System.out.println("-- allow: " + String.join(", ", asked.requestedPermissions));
                shadowOf(app()).grantPermissions(asked.requestedPermissions);
                // new int[n] is all zeros, and 0 is PERMISSION_GRANTED, so every requested
                // permission reads as allowed.
                screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                idle();
            }
            // The latest dialog may belong to an earlier screen; isShowing() filters out one that
            // is already closed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The screenshot is taken before the tap, so the image still shows the dialog.
            show(screen, dialog != null && dialog.isShowing() ? dialog : null);
            if (dialog instanceof AlertDialog && dialog.isShowing() && Boolean.getBoolean("agree")) {
                System.out.println("-- tap: " + ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getText());
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                idle();
            }
            // getNextStartedActivity() consumes the intent, so each started screen is visited
            // once.
            intent = shadowOf(screen).getNextStartedActivity();
            if (intent == null && !screen.isFinishing()) {
                // a screen that moves on by itself (the advert's countdown)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                intent = shadowOf(screen).getNextStartedActivity();
            }
            // The walk stops at the home screen even if it starts another one.
            if (screen.getClass().getSimpleName().equals("MainActivity")) {
                break;
            }
        }
    }

    private void show(Activity screen, Dialog dialog) throws Exception {
        String name = screen.getClass().getSimpleName();
        System.out.println("== " + name);
        View root = screen.getWindow().getDecorView();
        print(root, "   ");
        // createBitmap rejects a zero width or height, so the decor view must already be laid out.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        root.draw(canvas);
        if (dialog != null) {
            System.out.println("   [dialog]");
            View box = dialog.getWindow().getDecorView();
            print(box, "     ");
            // Black at alpha 0x99 (153 of 255, about 60 %) dims the screen under the dialog.
            canvas.drawColor(0x99000000);
            // Centres the dialog. With w360dp at xhdpi the shot is 720 px wide, so a 600 px box is
            // drawn from x = 60.
            canvas.translate((shot.getWidth() - box.getWidth()) / 2f, (shot.getHeight() - box.getHeight()) / 2f);
            box.draw(canvas);
        }
        // Files are numbered in the order shown: 01-, 02-, and so on. Past 99 the number just
        // grows wider.
        File png = new File(out, String.format("%02d-%s.png", ++shown, name));
        try (FileOutputStream file = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println("   screenshot: " + png.getPath());
    }

    /** the texts a user sees, top to bottom (an empty input shows its hint) */
    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String s = text.getText().length() == 0 && view instanceof EditText && text.getHint() != null
                    ? "[" + text.getHint() + "]" : text.getText().toString();
            if (!s.trim().isEmpty()) {
                // Newlines are flattened so each text takes one output line.
                System.out.println(indent + s.replace('\n', ' '));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
