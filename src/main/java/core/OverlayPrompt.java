/*
 * A holder with a single enabled flag, which is false until something sets it.
 */
package core;

/**
 * State of the activity's banner-ad prompt as DialogFactory reads it (TimerActivity.overlayPrompt).
 * This build shows no ads, so no prompt is ever created and the field stays null.
 */
public final class OverlayPrompt {
    public boolean enabled;
}
