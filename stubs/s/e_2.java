// Stand-in for AndroidX's ContextCompat.getSystemService(Context, Class) (androidx.core AAR, not on
// the class path) under the name the recovered code uses: the framework call it wraps.
package s;

import android.content.Context;

public final class e_2 {
    private e_2() {
    }

    public static <T> T e(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }
}
