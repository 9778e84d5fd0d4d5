/*
 * Controls whether a TimeLabelAction is on a timer item's sound URI listener list. A pair of
 * instances, one per mode and both built around the same action, is created per label, so the
 * label keeps up with sound changes while it is registered.
 */
package app.timer.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Adds a label action to a timer item's listeners (mode 0) or removes it again (mode 1). */
public final class SoundLabelRegistration implements Function0 {
    /**
     * Fixed by the constructor. Argument order (action, timer) gives mode 0 and (timer, action)
     * gives mode 1.
     */
    public final int mode;
    /**
     * Both instances of a pair must hold this same object, because removal looks the entry up by
     * instance.
     */
    public final TimeLabelAction labelAction;
    public final TimerItem timer;

    public SoundLabelRegistration(TimeLabelAction labelAction, TimerItem timer) {
        this.mode = 0;
        this.timer = timer;
        this.labelAction = labelAction;
    }

    public SoundLabelRegistration(TimerItem timer, TimeLabelAction labelAction) {
        this.mode = 1;
        this.timer = timer;
        this.labelAction = labelAction;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // Called once before being added, so the label is current at once instead of after
                // the next notification.
                this.labelAction.invoke();
                this.timer.soundUriListeners.add(this.labelAction);
                return Unit.INSTANCE;
            default:
                // Removing an action that was never added leaves the list unchanged.
                this.timer.soundUriListeners.remove(this.labelAction);
                return Unit.INSTANCE;
        }
    }
}
