// Stand-in for the Play services measurement helper the recovered code uses to finish a string
// built in pieces: appends the pieces to the builder and returns its text.
package com.google.android.gms.internal.measurement;

public final class x1_2 {
    private x1_2() {
    }

    public static String j(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
