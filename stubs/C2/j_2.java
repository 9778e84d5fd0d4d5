// Stand-in: Kotlin's MutablePropertyReference1Impl under the name the recovered code uses.
package C2;

public final class j_2 extends kotlin.jvm.internal.MutablePropertyReference1Impl implements G2.c {
    public j_2(Class owner, String name, String signature) {
        super(owner, name, signature, 0);
    }
}
