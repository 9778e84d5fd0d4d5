// Stand-in for androidx.core.view.OneShotPreDrawListener.add (AndroidX AAR, not on the class path),
// under the name the recovered code uses: runs the action once, just before the view's next draw.
package views;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PreDrawHelper implements ViewTreeObserver.OnPreDrawListener {
    private final View view;
    private final Runnable action;

    private PreDrawHelper(View view, Runnable action) {
        this.view = view;
        this.action = action;
    }

    public static PreDrawHelper add(View view, Runnable action) {
        PreDrawHelper listener = new PreDrawHelper(view, action);
        view.getViewTreeObserver().addOnPreDrawListener(listener);
        return listener;
    }

    @Override
    public boolean onPreDraw() {
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        }
        action.run();
        return true;
    }
}
