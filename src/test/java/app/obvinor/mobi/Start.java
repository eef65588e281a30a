/*
 * Opens the main activity through open, clicks every touchable Button whose label equals start.tap
 * ignoring case, and then lets two seconds of wall-clock time pass through waitFor before it reads
 * the decor view. When dialog() finds a SweetAlert dialog, that dialog's texts are printed as
 * well, and the picture is drawn from the dialog's window instead of the activity's.
 */
package app.obvinor.mobi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import app.obvinor.mobi.activities.MainActivityNew;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see README): the main screen for the user given as -Dstart.user (default alice), with
 * the navigation button named by -Dstart.tap tapped. Prints the screen's texts and saves
 * target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends Host {

    @Test
    public void start() throws IOException {
        MainActivityNew activity = open(System.getProperty("start.user", "alice"));
        String tap = System.getProperty("start.tap", "");
        for (View view : activity.getWindow().getDecorView().getTouchables()) {
            // With the empty default for start.tap, only a Button whose text is empty would match,
            // so a plain run normally clicks nothing.
            if (view instanceof Button && ((Button) view).getText().toString().equalsIgnoreCase(tap)) {
                view.performClick();
            }
        }
        long settled = System.currentTimeMillis() + 2000;
        // The condition looks only at the clock, so waitFor returns after about two seconds
        // whatever the screen shows, which gives loads started by the click time to land.
        waitFor(() -> System.currentTimeMillis() > settled);

        View screen = activity.getWindow().getDecorView();
        System.out.println("== Screen: " + String.join(" | ", texts(screen)));
        SweetAlertDialog dialog = dialog();
        if (dialog != null) {
            System.out.println("== Dialog: " + String.join(" | ", texts(dialog.getWindow().getDecorView())));
            screen = dialog.getWindow().getDecorView();
        }
        // The bitmap takes the view's laid-out size, and createBitmap throws if either side is 0.
        // The NATIVE graphics mode on the class is what makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the stream fails if no target folder
        // exists there.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Picture: target/screen.png");
    }
}
