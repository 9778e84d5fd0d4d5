/*
 * Sends named events with their parameter Bundle to the shared FirebaseAnalytics instance. It goes
 * through a getter that throws until AppContext.firebaseAnalytics is assigned, so no event can be
 * logged before then.
 */
package analytics;

import android.os.Bundle;

import app.timer.ui.AppContext;

/**
 * Logs an analytics event through the app's FirebaseAnalytics instance; the holder argument names
 * the AppContext singleton the instance belongs to.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void logEvent(AppContext holder, String name, Bundle params) {
        AppContext.getFirebaseAnalytics().logEvent(name, params);
    }
}
