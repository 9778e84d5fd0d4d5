// Stand-in for androidx.fragment.app.FragmentManager (AndroidX AAR, not on the class path, obfuscated
// as C_2) as the colour-picker call uses it: the host activity, and the two state flags read
// before a dialog is shown (E stateSaved, F stopped), never set here.
package androidx.fragment.app;

import android.app.Activity;

public final class C_2 {
    public final Activity activity;
    public boolean E;
    public boolean F;

    public C_2(Activity activity) {
        this.activity = activity;
    }
}
