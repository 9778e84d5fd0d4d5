// Stand-in: Kotlin's ObservableProperty under the name the recovered code uses: the value is
// read and written with its property only, and b() is afterChange().
package D2;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public abstract class a_2 extends ObservableProperty<Comparable> {
    public a_2(Comparable initialValue) {
        super(initialValue);
    }

    public abstract void b(G2.c prop, Comparable oldValue, Comparable newValue);

    @Override
    protected void afterChange(KProperty<?> property, Comparable oldValue, Comparable newValue) {
        b((G2.c) property, oldValue, newValue);
    }

    public final Comparable getValue(G2.c prop) {
        return getValue(null, prop);
    }

    public final void setValue(G2.c prop, Comparable value) {
        setValue(null, prop, value);
    }
}
