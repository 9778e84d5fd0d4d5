// Stand-in: Kotlin's KProperty under the name the recovered code uses.
package G2;

public interface c extends kotlin.reflect.KProperty {
}
