// Stand-in for Kotlin's StringsKt.append(StringBuilder, vararg String) (kotlin-stdlib) under the
// name the recovered code uses: appends each piece in order.
package I2;

public final class g_2 {
    private g_2() {
    }

    public static StringBuilder J(StringBuilder builder, String[] values) {
        for (String value : values) {
            builder.append(value);
        }
        return builder;
    }
}
