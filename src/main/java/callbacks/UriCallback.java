package callbacks;

import android.net.Uri;

/**
 * The type of TimerActivity.pickerCallback: the function object (B2.l_2) that receives the Uri
 * picked in the system ringtone picker or the document picker. SettingsCallback (mode 1) and
 * DialogFactory2 (its default mode) are the ones set there.
 */
public interface UriCallback extends B2.l_2 {
    default void onUri(Uri uri) {
        c(uri);
    }
}
