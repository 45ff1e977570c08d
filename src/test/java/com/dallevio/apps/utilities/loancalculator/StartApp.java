/*
 * Launches the app from its launcher entry, also starting AppHost's feedback server, then draws
 * the decor view into an ARGB_8888 bitmap and saves it as a PNG. Native graphics mode and the
 * fixed 360×640 dp xhdpi qualifier make the drawing real and its size stable.
 */
package com.dallevio.apps.utilities.loancalculator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.android.vending.billing.StoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): runs the app from its launcher entry under Robolectric and
 * writes a picture of the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.registerStore(StoreService.class);
        AppHost.startFeedbackServer();
        MainActivity main = AppHost.launch();

        View screen = main.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path can be overridden with the "start.png" system property. Its parent directory
        // must already exist, or FileOutputStream throws.
        File out = new File(System.getProperty("start.png", "target/start.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("start: MainActivity is showing; picture written to " + out.getAbsolutePath());
    }
}
