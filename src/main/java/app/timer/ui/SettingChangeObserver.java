package app.timer.ui;

import java.util.Iterator;

import functions.ActionCallback;
import properties.ModelProperty;
import reflect.KProperty;

// Notifies AppContext.settingListeners whenever the observed value changes
public final class SettingChangeObserver extends ModelProperty {
    @Override
    public final void afterChange(KProperty pv,Comparable a0,Comparable b) {
        ((Number)b).intValue();
        ((Number)a0).intValue();
        // Every listener is called on each change; the old and new values are not passed on.
        Iterator it=AppContext.settingListeners.iterator();
        while (it.hasNext()) {
            ActionCallback cb=(ActionCallback)it.next();
            cb.call();
        }
    }

    public SettingChangeObserver(Comparable value) {
		super(value); 
    }
}
