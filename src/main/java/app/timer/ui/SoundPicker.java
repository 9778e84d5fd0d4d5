/*
 * Receives a category title and its list of sound rows, checks that neither is null, and pushes a
 * DialogViewFactory overlay for the bound timer onto the activity's dialog stack.
 */
package app.timer.ui;

import com.syrator.timer.TimerActivity;

import java.util.List;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/** Opens the sound list of a category for a timer item. */
public final class SoundPicker implements Function2 {
    /** Not read by any method. */
    public final int mode;
    public final TimerActivity activity;
    public final TimerItem timer;

    public SoundPicker(TimerActivity activity, int mode, TimerItem timer) {
        this.mode = mode;
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Opens the sound list for a category.
        String title = (String) obj;
        List soundRows = (List) obj2;
        // Kotlin null checks: a null title or a null rows list throws before any overlay is added.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(soundRows, "soundRows");
        // The rows list is passed on as it is. The timer bound at construction, not the arguments,
        // decides which item the overlay edits.
        this.activity.getDialogStack().addOverlay(new DialogViewFactory(soundRows, title, this.timer, 0));
        return Unit.INSTANCE;
    }
}
