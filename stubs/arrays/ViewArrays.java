// Stand-in for Kotlin's ArraysKt (kotlin-stdlib) under the name the recovered code uses:
// filterNotNull and toList over an array.
package arrays;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class ViewArrays {
    private ViewArrays() {
    }

    public static <T> List<T> filterNotNull(T[] array) {
        return ArraysKt.filterNotNull(array);
    }

    public static <T> List<T> toList(T[] array) {
        return ArraysKt.toList(array);
    }
}
