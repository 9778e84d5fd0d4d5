// Stand-in for Kotlin's Unit (kotlin-stdlib) under the name the recovered code uses: INSTANCE is
// Unit.INSTANCE.
package results;

public final class ActionResult {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private ActionResult() {
    }
}
