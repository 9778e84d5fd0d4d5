package app.timer.ui;

import java.util.Iterator;

// Notifies AppContext's keepScreenOn listeners (timerSnapshots) whenever the observed value changes
public final class SettingChangeObserver extends D2.a_2 {
    @Override
    public final void b(G2.c pv,Comparable a0,Comparable b) {
        ((Number)b).intValue();
        ((Number)a0).intValue();
        // Every listener is called on each change; the old and new values are not passed on.
        Iterator it=AppContext.timerSnapshots.iterator();
        while (it.hasNext()) {
            B2.a_2 cb=(B2.a_2)it.next();
            cb.a();
        }
    }

    public SettingChangeObserver(Comparable value) {
		super(value); 
    }
}
