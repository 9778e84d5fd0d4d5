package com.syrator.timer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.timer.ui.AppContext;
import app.timer.ui.TimerDialogViews;
import app.timer.ui.TimerItem;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start: the host's part of starting the app, not a test of behaviour. Robolectric
 * creates TimerApplication; this creates, starts and resumes TimerActivity as a device would, saves
 * a picture of the screen to target/screen.png and prints the timers the grid shows. The app's
 * preferences are kept between runs in target/device (DeviceStorage); -Dclean=true starts afresh.
 * -Dtap=0,0,3 taps the tiles at those places in the grid, in that order, before the picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {

    @Test
    public void start() throws Exception {
        DeviceStorage.restore();
        RuntimeEnvironment.getApplication();
        ActivityController<TimerActivity> controller =
                Robolectric.buildActivity(TimerActivity.class).setup().visible();
        ShadowLooper.idleMainLooper();
        String taps = System.getProperty("tap", "");
        for (String index : taps.isEmpty() ? new String[0] : taps.split(",")) {
            tap(controller.get(), controller.get().timerLayout.getChildAt(Integer.parseInt(index.trim())));
        }
        View screen = controller.get().getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        long now = System.currentTimeMillis();
        System.out.println("Timers on the grid:");
        for (TimerItem timer : AppContext.timers) {
            System.out.println("  " + timer.getName2() + "  "
                    + TimerDialogViews.formatClock(timer.getRemaining(now)) + "  " + timer.getStateAt(now));
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
        controller.pause().stop().destroy();
        DeviceStorage.save(RuntimeEnvironment.getApplication());
    }

    /** A finger's tap on the screen over the middle of the view, as the touch screen delivers it. */
    private static void tap(TimerActivity activity, View view) {
        int[] place = new int[2];
        view.getLocationInWindow(place);
        float x = place[0] + view.getWidth() / 2f;
        float y = place[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
