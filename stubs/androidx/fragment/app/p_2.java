// Stand-in for androidx.fragment.app.FragmentHostCallback (AndroidX AAR, obfuscated as p_2): holds
// the host activity's fragment manager (p).
package androidx.fragment.app;

import android.app.Activity;

public final class p_2 {
    public final C_2 p;

    public p_2(Activity activity) {
        this.p = new C_2(activity);
    }
}
