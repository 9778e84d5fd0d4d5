package app.timer.ui;

import android.net.Uri;

import java.util.ArrayList;

/**
 * Called with the property and the old and new values after a change. kind picks who gets
 * notified.
 */
public final class ObservableChangeHandler extends D2.a_2 {
    public final int kind;
    public final TimerItem timer;

    public ObservableChangeHandler(Comparable initialValue, TimerItem timer, int kind) {
        super(initialValue);
        this.kind = kind;
        this.timer = timer;
    }

    @Override
    public final void b(G2.c prop, Comparable oldValue, Comparable newValue) {
        switch (this.kind) {
            // Kinds 0 and 1 call notifyListeners on the timer. Kinds 2 to 5 run the timer's uri,
            // bool, string or int listener list.
            case 0: {
                // On String change: notify the timer
                C2.h_2.e(prop, "property");
                String newName = (String) newValue;
                String oldName = (String) oldValue;
                this.timer.notifyListeners();
                return;
            }
            case 1: {
                // On Int change: notify the timer
                C2.h_2.e(prop, "property");
                // Both values are read as Number, so any boxed numeric type works. A null value
                // throws NullPointerException.
                int newVal = ((Number) newValue).intValue();
                int oldVal = ((Number) oldValue).intValue();
                this.timer.notifyListeners();
                return;
            }
            case 2: {
                // On Uri change
                C2.h_2.e(prop, "property");
                Uri newValue2 = (Uri) newValue;
                Uri oldValue2 = (Uri) oldValue;
                // The list is iterated directly. A listener that adds to it or removes from it
                // during a() causes ConcurrentModificationException.
                for (B2.a_2 o : (ArrayList<B2.a_2>) this.timer.timerListeners) {
                    o.a();
                }
                return;
            }
            case 3: {
                // On Boolean change
                C2.h_2.e(prop, "property");
                // Unboxing a null Boolean throws NullPointerException before any listener runs.
                boolean newValue2 = (Boolean) newValue;
                boolean oldValue2 = (Boolean) oldValue;
                for (B2.a_2 o : (ArrayList<B2.a_2>) this.timer.speechEnabledListeners) {
                    o.a();
                }
                return;
            }
            case 4: {
                // On String change
                C2.h_2.e(prop, "property");
                String newValue2 = (String) newValue;
                String oldValue2 = (String) oldValue;
                for (B2.a_2 o : (ArrayList<B2.a_2>) this.timer.speechTextListeners) {
                    o.a();
                }
                return;
            }
            default: {
                // On Int change
                C2.h_2.e(prop, "property");
                int newInt = ((Number) newValue).intValue();
                int oldInt = ((Number) oldValue).intValue();
                for (B2.a_2 o : (ArrayList<B2.a_2>) this.timer.soundDurationListeners) {
                    o.a();
                }
                return;
            }
        }
    }
}
