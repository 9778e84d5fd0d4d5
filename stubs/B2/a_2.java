// Stand-in: Kotlin's Function0 under the name the recovered code uses (a() is invoke()).
package B2;

public interface a_2 extends kotlin.jvm.functions.Function0<Object> {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
