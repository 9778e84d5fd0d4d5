/*
 * Holds constants only, and the private constructor keeps this class from being instantiated.
 */
package app.timer.ui;

/** Fixed configuration values. */
public final class AppConfig {
    /**
     * Rewarded ad unit for the trial. The app's own unit id is not in the recovered code; this is
     * Google's public test unit for rewarded ads.
     */
    public static final String trialAdUnitId = "ca-app-pub-3940256099942544/5224354917";

    private AppConfig() {
    }
}
