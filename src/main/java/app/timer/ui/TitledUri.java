package app.timer.ui;

import android.net.Uri;

/** A sound URI together with its display title. */

public final class TitledUri {
    public final Uri uri;
    public final String title;

    /**
     * No checks are made, so either field may be null.
     */
    public TitledUri(Uri uri, String title) {
        this.uri = uri;
        this.title = title;
    }
}
