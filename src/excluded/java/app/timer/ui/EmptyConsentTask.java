package app.timer.ui;

import listeners.CompletionListener;

/** Completion listener that does nothing. */
public final class EmptyConsentTask implements CompletionListener {
    @Override
    public final void onComplete() {
        // Only reads the tag and has no other effect.
        String tag = AdsConsentHelper.TAG;
    }
}
