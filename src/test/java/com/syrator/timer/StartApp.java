/*
 * Runs the app once on a simulated 1080x1920 device for a person to look at, and asserts nothing.
 * Stored preferences are restored, TimerActivity is built and made visible, the touches from the
 * system properties are replayed, and the drawn screen and the grid's timers are written out.
 * Order matters here. Storage is restored before the lazily created application is first touched,
 * and it is saved only after the activity has been paused, stopped and destroyed.
 */
package com.syrator.timer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.timer.ui.AppContext;
import app.timer.ui.TimerDialogViews;
import app.timer.ui.TimerItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start: the host's part of starting the app, not a test of behaviour. Robolectric
 * creates TimerApplication; this creates, starts and resumes TimerActivity as a device would, saves
 * a picture of the screen to target/screen.png and prints the timers the grid shows. The app's
 * preferences are kept between runs in target/device (DeviceStorage); -Dclean=true starts afresh.
 * -Dtouch (or -Dtap) lists what a finger does before the picture, in order: a number taps that
 * tile of the grid, x:y taps the screen at that pixel of the picture, x:y:long holds it there past
 * the long-press timeout, back presses Back. The screen is 1080x1920 (360x640 dp at 3x).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {

    @Test
    public void start() throws Exception {
        DeviceStorage.restore();
        // Under lazy loading, touching the application here creates it before the activity is
        // built.
        RuntimeEnvironment.getApplication();
        ActivityController<TimerActivity> controller =
                Robolectric.buildActivity(TimerActivity.class).setup().visible();
        // Runs the work the activity posted during setup, so the grid is in place before any
        // touch.
        ShadowLooper.idleMainLooper();
        TimerActivity activity = controller.get();
        String touches = System.getProperty("touch", System.getProperty("tap", ""));
        // An empty property would split into one empty item that fails to parse, hence the guard.
        for (String touch : touches.isEmpty() ? new String[0] : touches.split(",")) {
            String[] parts = touch.trim().split(":");
            if (parts[0].equals("back")) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                ShadowLooper.idleMainLooper();
            } else if (parts.length == 1) {
                // A lone number is a child index of the grid. getLocationInWindow turns the tile's
                // centre into window pixels, which press sends through the activity.
                View tile = activity.timerLayout.getChildAt(Integer.parseInt(parts[0]));
                int[] place = new int[2];
                tile.getLocationInWindow(place);
                press(activity, place[0] + tile.getWidth() / 2f, place[1] + tile.getHeight() / 2f, false);
            } else {
                // Handles x:y, where a third part of long makes a held press; any other third part
                // gives a plain tap.
                press(activity, Float.parseFloat(parts[0]), Float.parseFloat(parts[1]),
                        parts.length > 2 && parts[2].equals("long"));
            }
        }
        View screen = activity.getWindow().getDecorView();
        // Drawing the decor view captures the window at its laid-out size in a 32-bit bitmap. PNG
        // is lossless, so the quality of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // One instant is used for every timer, so the printed times agree with each other.
        long now = System.currentTimeMillis();
        System.out.println("Timers on the grid:");
        for (TimerItem timer : AppContext.timers) {
            System.out.println("  " + timer.getName() + "  "
                    + TimerDialogViews.formatClock(timer.getRemaining(now)) + "  " + timer.getStateAt(now));
        }
        System.out.println("Screen (" + screen.getWidth() + "x" + screen.getHeight() + ") saved to "
                + png.getAbsolutePath());
        // A replayed back press may already have finished the activity. Otherwise the lifecycle is
        // taken to its end here.
        if (!activity.isFinishing()) {
            controller.pause().stop().destroy();
        }
        DeviceStorage.save(RuntimeEnvironment.getApplication());
    }

    /** A finger on the screen at x, y, lifted at once or after the long-press timeout. */
    private static void press(TimerActivity activity, float x, float y, boolean hold) {
        long time = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold) {
            // Advances the looper past the long-press timeout plus 100 ms, so the posted
            // long-press check fires while the finger is still down.
            ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        }
        // The clock moved while idling, so the up event gets a fresh time.
        time = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
