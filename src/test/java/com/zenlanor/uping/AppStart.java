/*
 * Walks the app from its launcher start to the screen where it stops starting others, then records
 * that screen. start() builds each activity from the intent the previous one started, runs two
 * seconds of the main looper's clock through run(), and takes the next started intent from the
 * activity or else from the application. When neither has one, the last activity is named, with
 * the fragment in its fragmentContainer if there is one. Its decor view is then drawn into a PNG.
 */
package com.zenlanor.uping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): the host's part. Robolectric creates the real UPingApplication and
 * launches SplashActivity as a launcher would, starts each activity the app asks for, and on the
 * screen it comes to prints its name and saves a picture of it under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static void run(long millis) {
        // Each step is sixteen milliseconds, one frame's worth, so 2000 gives 125 steps; a length
        // that is not a multiple of 16 is rounded up, so 20 runs two steps, 32 ms.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void start() throws Exception {
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity screen = null;
        while (next != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            screen = Robolectric.buildActivity(type, next).setup().get();
            run(2000);
            next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                // Intents started through the application context are recorded on the
                // application's shadow, not the activity's.
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        String name = screen.getClass().getSimpleName();
        if (screen instanceof FragmentActivity) {
            Fragment shown = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            if (shown != null) {
                name += " (" + shown.getClass().getSimpleName() + ")";
            }
        }
        View decor = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        // The file takes only the activity's name, so a later run that reaches the same activity
        // overwrites its picture.
        File out = new File("target/start/" + screen.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream png = new FileOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screen reached: " + name + ", picture: " + out.getPath());
    }
}
