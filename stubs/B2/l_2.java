// Stand-in: Kotlin's Function1 under the name the recovered code uses (c() is invoke()).
package B2;

public interface l_2 extends kotlin.jvm.functions.Function1<Object, Object> {
    Object c(Object value);

    @Override
    default Object invoke(Object value) {
        return c(value);
    }
}
