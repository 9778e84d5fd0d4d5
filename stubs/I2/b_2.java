// Stand-in for a one-argument kotlin.text string function under the name the recovered code uses;
// it hands the text back unchanged.
package I2;

public final class b_2 {
    private b_2() {
    }

    public static String L(String text) {
        return text;
    }
}
