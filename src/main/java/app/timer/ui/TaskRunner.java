package app.timer.ui;

import com.syrator.timer.TimerActivity;

import java.util.List;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/** Shared callback implementation; {@link #mode} selects what each call does. */
public final class TaskRunner implements Function2 {
    /**
     * Selects the behaviour of execute and create only. apply, invoke and onConsentInfoUpdated
     * ignore it.
     */
    public final int mode;
    public final Object obj1;
    public final Object obj2;

    /**
     * The types of obj1 and obj2 depend on the method and mode used; every cast below relies on
     * the caller matching them.
     */
    public TaskRunner(Object obj, int i, Object obj2) {
        this.mode = i;
        this.obj1 = obj;
        this.obj2 = obj2;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Opens the sound list for a category. obj1 must be the activity and obj2 the timer item.
        String title = (String) obj;
        List soundRows = (List) obj2;
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(soundRows, "soundRows");
        ((TimerActivity) this.obj1).getDialogStack().addOverlay(new DialogViewFactory(soundRows, title, (TimerItem) this.obj2, 0));
        return Unit.INSTANCE;
    }

    // The name ChoiceClickListener calls invoke by (a sound category row).
    public final void showSoundPicker(String title, List soundRows) {
        invoke(title, soundRows);
    }
}
