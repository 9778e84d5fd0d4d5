// Stand-in for Kotlin's Intrinsics.checkNotNullParameter (kotlin-stdlib) under the name the
// recovered code uses.
package runtime;

import kotlin.jvm.internal.Intrinsics;

public final class ParamChecks {
    private ParamChecks() {
    }

    public static void checkNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
