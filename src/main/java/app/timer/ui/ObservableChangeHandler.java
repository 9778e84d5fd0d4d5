/*
 * Acts as a Kotlin ObservableProperty delegate for one TimerItem. The library calls its
 * afterChange hook after each new value is stored, and the hook passes the change on to the timer.
 * The kind given at construction picks the branch. Kinds 0 and 1 call the timer's notifyListeners,
 * and kinds 2, 3 and 4 invoke every Function0 in soundUriListeners, speechEnabledListeners and
 * speechTextListeners. Any other kind invokes soundDurationListeners. Listeners get no arguments,
 * so they must read the new value back from the timer.
 */
package app.timer.ui;

import android.net.Uri;

import java.util.ArrayList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class ObservableChangeHandler extends ObservableProperty<Comparable> {
    /**
     * Fixes the expected value type as well as the target. The casts expect a String for 0 and 4,
     * a number for 1 and the default, a Uri for 2 and a Boolean for 3, so a mismatched kind throws
     * ClassCastException on the first change.
     */
    public final int kind;
    public final TimerItem timer;

    public ObservableChangeHandler(Comparable initialValue, TimerItem timer, int kind) {
        super(initialValue);
        this.kind = kind;
        this.timer = timer;
    }

    @Override
    public final void afterChange(KProperty<?> prop, Comparable oldValue, Comparable newValue) {
        switch (this.kind) {
            case 0: {
                // On String change: notify the timer
                Intrinsics.checkNotNullParameter(prop, "property");
                String newName = (String) newValue;
                String oldName = (String) oldValue;
                this.timer.notifyListeners();
                return;
            }
            case 1: {
                // On Int change: notify the timer
                Intrinsics.checkNotNullParameter(prop, "property");
                // Any boxed number passes this cast, and intValue truncates a Long that is outside
                // the int range.
                int newVal = ((Number) newValue).intValue();
                int oldVal = ((Number) oldValue).intValue();
                this.timer.notifyListeners();
                return;
            }
            case 2: {
                // On Uri change
                Intrinsics.checkNotNullParameter(prop, "property");
                Uri newValue2 = (Uri) newValue;
                Uri oldValue2 = (Uri) oldValue;
                // The list is iterated directly. A listener that adds to it or removes from it
                // during invoke() causes ConcurrentModificationException.
                for (Function0 listener : (ArrayList<Function0>) this.timer.soundUriListeners) {
                    listener.invoke();
                }
                return;
            }
            case 3: {
                // On Boolean change
                Intrinsics.checkNotNullParameter(prop, "property");
                boolean newValue2 = (Boolean) newValue;
                boolean oldValue2 = (Boolean) oldValue;
                // Listeners run in list order, one after another. One that throws stops the rest
                // and leaves the property already holding the new value.
                for (Function0 listener : (ArrayList<Function0>) this.timer.speechEnabledListeners) {
                    listener.invoke();
                }
                return;
            }
            case 4: {
                // On String change
                Intrinsics.checkNotNullParameter(prop, "property");
                String newValue2 = (String) newValue;
                String oldValue2 = (String) oldValue;
                for (Function0 listener : (ArrayList<Function0>) this.timer.speechTextListeners) {
                    listener.invoke();
                }
                return;
            }
            default: {
                // On Int change
                Intrinsics.checkNotNullParameter(prop, "property");
                int newInt = ((Number) newValue).intValue();
                int oldInt = ((Number) oldValue).intValue();
                for (Function0 listener : (ArrayList<Function0>) this.timer.soundDurationListeners) {
                    listener.invoke();
                }
                return;
            }
        }
    }
}
