/*
 * Checked exception that wraps a cause; loadDynamiteModule throws it when loading fails.
 */
package app.ads;

public final class AdException extends Exception {

    public AdException(Throwable cause) {
        super(cause);
    }
}
