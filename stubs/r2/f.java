// Stand-in: Kotlin's Unit under the name the recovered code uses (c is Unit.INSTANCE).
package r2;

public final class f {
    public static final kotlin.Unit c = kotlin.Unit.INSTANCE;

    private f() {
    }
}
