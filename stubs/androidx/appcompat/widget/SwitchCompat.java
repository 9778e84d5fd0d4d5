// Stand-in for androidx.appcompat.widget.SwitchCompat (AppCompat AAR, not on the class path):
// the framework android.widget.Switch it wraps, under the AppCompat name the callers import.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * Real SwitchCompat extends CompoundButton, not the framework Switch.
 */
public class SwitchCompat extends Switch {
    public SwitchCompat(Context context) {
        super(context);
    }

    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
