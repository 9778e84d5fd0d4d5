// Stand-in for Kotlin's ArraysKt.indexOf(int[], int) (kotlin-stdlib) under the name the recovered
// code uses.
package s2;

public final class c {
    private c() {
    }

    public static int F(int[] array, int element) {
        return kotlin.collections.ArraysKt.indexOf(array, element);
    }
}
