// Stand-in for Kotlin's FunctionReference (kotlin-stdlib; the base of a "::function" reference
// object) under the name the recovered code uses: it keeps the referenced function's name and
// JVM signature.
package runtime;

public abstract class FunctionReferenceBase {
    public final String name;
    public final String signature;

    protected FunctionReferenceBase(String name, String signature) {
        this.name = name;
        this.signature = signature;
    }
}
