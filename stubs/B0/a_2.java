// Stand-in under the obfuscated name the recovered code uses for two small helpers: j is the dp
// helper (util.DensityUtils.dp) and n is Kotlin's CollectionsKt.listOf(element).
package B0;

import java.util.List;

public final class a_2 {
    private a_2() {
    }

    public static int j(int dp) {
        return util.DensityUtils.dp(dp);
    }

    public static <T> List<T> n(T element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }
}
