// Stand-in: Kotlin's Ref.ObjectRef under the name the recovered code uses (m is element).
package C2;

public final class o_2 implements java.io.Serializable {
    public Object m;
}
