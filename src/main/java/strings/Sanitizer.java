package strings;

/**
 * Prepares a text for an analytics event parameter (TimerDialogViews' sound-failure events).
 * Firebase Analytics keeps parameter values of at most 100 characters, so longer texts are cut
 * there (inferred from that limit; TimerItem calls the same helper as I2.b_2.L).
 */
public final class Sanitizer {
    private Sanitizer() {
    }

    public static String sanitize(String value) {
        return value.length() <= 100 ? value : value.substring(0, 100);
    }
}
