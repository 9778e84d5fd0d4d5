package app.timer.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Adds a label action to a timer item's listeners (mode 0) or removes it again (mode 1). */
public final class SoundLabelRegistration implements Function0 {
    /**
     * Fixed by the constructor. Argument order (action, item) gives mode 0 and (item, action)
     * gives mode 1.
     */
    public final int mode;
    public final TimeLabelAction entry;
    public final TimerItem owner;

    public SoundLabelRegistration(TimeLabelAction timeLabelAction, TimerItem timerItem) {
        this.mode = 0;
        this.owner = timerItem;
        this.entry = timeLabelAction;
    }

    public SoundLabelRegistration(TimerItem timerItem, TimeLabelAction timeLabelAction) {
        this.mode = 1;
        this.owner = timerItem;
        this.entry = timeLabelAction;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                TimeLabelAction timeLabelAction = this.entry;
                // Called once before being added, so the label is current at once instead of after
                // the next notification.
                timeLabelAction.invoke();
                this.owner.soundUriListeners.add(timeLabelAction);
                return Unit.INSTANCE;
            default:
                // Removing an entry that was never added leaves the list unchanged.
                this.owner.soundUriListeners.remove(this.entry);
                return Unit.INSTANCE;
        }
    }
}
