// Stand-in for androidx.fragment.app.BackStackRecord (a FragmentTransaction; AndroidX AAR, not on
// the class path) as DialogFragment.show uses it: committing shows the colour-picker dialog over
// the manager's activity.
package androidx.fragment.app;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;

public final class BackStackRecord {
    public final FragmentManager manager;
    public boolean mReorderingAllowed;
    private ColorPickerDialog fragment;
    private String tag;

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    public final void add(int containerViewId, ColorPickerDialog fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    /**
     * Shows the dialog at once and returns 0, where AndroidX queues the commit and returns -1 off
     * the back stack.
     */
    public final int commitInternal(boolean allowStateLoss) {
        if (fragment != null) {
            fragment.mFragmentManager = manager;
            fragment.show(manager.activity, tag);
        }
        return 0;
    }
}
