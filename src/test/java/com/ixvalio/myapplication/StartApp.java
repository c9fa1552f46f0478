package com.ixvalio.myapplication;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import livescore.ScoreFeedServer;

/**
 * The start command (tools/start.sh), not a test: starts the score-feed replacement on loopback,
 * then the app from its launcher entry on the database file that -Dfirebase.database names, prints
 * the texts on screen and saves a picture of it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        File scores = new File(System.getProperty("livescore.data", "stubs/data/scores.json"));
        int port = Integer.parseInt(System.getProperty("livescore.port", "8089"));
        String entry = System.getProperty("start.entry", "SplashScreen");
        ScoreFeedServer feed = ScoreFeedServer.start(scores, port);
        try {
            AppHarness.idle();
            Activity screen = entry.equals("SplashScreen") ? AppHarness.launchApp() : AppHarness.launch(entry);
            // Gives the score requests time to come back.
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                Thread.sleep(50);
                AppHarness.idleFor(50);
            }
            System.out.println("=== " + screen.getClass().getName());
            System.out.print(AppHarness.screenText(screen));
            View decor = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== picture: " + png.getAbsolutePath());
        } finally {
            feed.stop();
        }
    }
}
