/*
 * Exposes a Kotlin function reference, used through the shared INSTANCE, that builds the tutorial
 * dialog's view for an activity. The view is one body label wrapped by createDialogLayout, with
 * the tutorial title and the framework's OK string.
 */
package app.timer.ui;

import com.syrator.timer.R;
import com.syrator.timer.TimerActivity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Shared instance whose invoke builds the tutorial dialog view. The argument must be a TimerActivity or
 * the cast fails.
 */
public final class TutorialDialog extends FunctionReferenceImpl implements Function1 {
    /**
     * The name and signature strings only describe the reference; the work happens in invoke.
     */
    public static final TutorialDialog INSTANCE = new TutorialDialog("tutorialDialog", "tutorialDialog(Lcom/syrator/timer/TimerActivity;)Landroid/view/View;");

    public TutorialDialog(String name, String signature) {
        super(1, TutorialDialog.class, name, signature, 0);
    }

    @Override
    public final Object invoke(Object activity) {
        TimerActivity timerActivity = (TimerActivity) activity;
        // Only one label goes into the list, so the body is a single text block;
        // android.R.string.ok supplies the framework's localized OK text.
        return TimerDialogViews.createDialogLayout(timerActivity, CollectionsKt.listOf(TimerDialogViews.createLabelFromResource(timerActivity, R.string.dialog_tutorial_body)), R.string.dialog_tutorial_title, null, android.R.string.ok, null, null, null, null, 488);
    }
}
