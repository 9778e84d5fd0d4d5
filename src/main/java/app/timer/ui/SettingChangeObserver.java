/*
 * Kotlin delegated property that calls each registered keepScreenOn listener after every
 * assignment, even of an equal value; listeners get no value and must read it themselves.
 */
package app.timer.ui;

import java.util.Iterator;
import kotlin.jvm.functions.Function0;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

// Notifies AppContext's keepScreenOn listeners (keepScreenOnListeners) whenever the observed value changes
public final class SettingChangeObserver extends ObservableProperty<Comparable> {
    @Override
    public final void afterChange(KProperty<?> property, Comparable oldValue, Comparable newValue) {
        ((Number)newValue).intValue();
        ((Number)oldValue).intValue();
        Iterator it=AppContext.keepScreenOnListeners.iterator();
        while (it.hasNext()) {
            Function0 cb=(Function0)it.next();
            cb.invoke();
        }
    }

    public SettingChangeObserver(Comparable value) {
		super(value); 
    }
}
