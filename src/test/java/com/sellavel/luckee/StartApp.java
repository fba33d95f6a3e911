package com.sellavel.luckee;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import shopserver.ShopServer;

/**
 * The start example (README): does the host's part only. Starts the server stand-in, launches the
 * manifest's launcher activity under Robolectric, runs the main looper until MainActivity shows
 * the home tab filled from the server, prints the texts on that screen and writes
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(StartApp.class, "start"));
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        ShopServer server = AppHost.startServer();
        try {
            Activity splash = AppHost.launchApp();
            AppHost.idleFor(2000);
            Activity main = AppHost.follow(splash);
            AppHost.idleUntil(() -> server.calls.containsKey("index_index") && server.calls.containsKey("index_like_goods"), 20000);
            AppHost.settle(1500);
            View root = main.getWindow().getDecorView();
            System.out.println("Screen: " + main.getClass().getSimpleName());
            for (String text : AppHost.texts(root)) System.out.println("  " + text);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Wrote " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
