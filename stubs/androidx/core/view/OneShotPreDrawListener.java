// Stand-in for androidx.core.view.OneShotPreDrawListener (AndroidX AAR, not on the class path):
// add runs the action once, just before the view's next draw.
package androidx.core.view;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OneShotPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final View view;
    private final Runnable action;

    private OneShotPreDrawListener(View view, Runnable action) {
        this.view = view;
        this.action = action;
    }

    /**
     * Unlike AndroidX, adds no detach listener or null checks, so detaching the view leaves the
     * action pending.
     */
    public static OneShotPreDrawListener add(View view, Runnable action) {
        OneShotPreDrawListener listener = new OneShotPreDrawListener(view, action);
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
