package app.timer.ui;

import com.syrator.timer.TimerActivity;

/**
 * Shared function object whose c builds the premium dialog (TimerDialogViews.createPremiumDialog)
 * for the dialog stack. Callers name it PremiumDialog.$INSTANCE, PremiumDialog.INSTANCE or
 * ConfirmDialog.INSTANCE.
 */
public final class PremiumDialog implements B2.l_2 {
    public static final PremiumDialog $INSTANCE = new PremiumDialog();
    public static final PremiumDialog INSTANCE = $INSTANCE;

    private PremiumDialog() {
    }

    @Override
    public final Object c(Object activity) {
        return TimerDialogViews.createPremiumDialog((TimerActivity) activity);
    }
}
