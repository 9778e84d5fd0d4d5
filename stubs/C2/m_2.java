// Stand-in: Kotlin's Ref.BooleanRef under the name the recovered code uses (m is element).
package C2;

public final class m_2 implements java.io.Serializable {
    public boolean m;
}
