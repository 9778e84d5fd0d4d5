// Stand-in: Kotlin's Ref.IntRef under the name the recovered code uses (m is element).
package C2;

public final class n_2 implements java.io.Serializable {
    public int m;
}
