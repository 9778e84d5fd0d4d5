/*
 * A single static helper that returns the text unchanged up to 100 characters, or its first 100
 * characters beyond that.
 */
package strings;

/**
 * Prepares a text for an analytics event parameter (the sound-failure events of TimerDialogViews
 * and TimerItem). Firebase Analytics keeps parameter values of at most 100 characters, so longer
 * texts are cut there.
 */
public final class Sanitizer {
    private Sanitizer() {
    }

    /**
     * A 150-character text returns its first 100 characters; a null text throws on length().
     */
    public static String sanitize(String value) {
        return value.length() <= 100 ? value : value.substring(0, 100);
    }
}
