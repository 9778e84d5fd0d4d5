// Stand-in for androidx.appcompat.content.res.AppCompatResources (AppCompat AAR, not on the class
// path, obfuscated as t.a_2): b = getDrawable, handed on to the framework's Context.getDrawable.
package t;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class a_2 {
    private a_2() {
    }

    public static Drawable b(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
