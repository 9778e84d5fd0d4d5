// Stand-in for androidx.fragment.app.BackStackRecord (a FragmentTransaction; AndroidX AAR,
// obfuscated as a_2) as DialogFragment.show uses it: e = add(containerId, fragment, tag),
// d = commit; committing shows the colour-picker dialog over the manager's activity.
package androidx.fragment.app;

public final class a_2 {
    public final C_2 manager;
    /** reorderingAllowed */
    public boolean o;
    private p2.j_2 fragment;
    private String tag;

    public a_2(C_2 manager) {
        this.manager = manager;
    }

    public final void e(int containerViewId, p2.j_2 fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    public final int d(boolean allowStateLoss) {
        if (fragment != null) {
            fragment.D = manager;
            fragment.show(manager.activity, tag);
        }
        return 0;
    }
}
