// Stand-in for androidx.fragment.app.FragmentManager (AndroidX AAR, not on the class path) as the
// colour-picker call uses it: the host activity, and the two state flags read before a dialog is
// shown, never set here.
package androidx.fragment.app;

import android.app.Activity;

public final class FragmentManager {
    public final Activity activity;
    public boolean mStateSaved;
    public boolean mStopped;

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }
}
