package app.timer.ui;

import functions.ActionCallback;
import kotlin.Unit;

/** Adds a label action to a timer item's listeners (mode 0) or removes it again (mode 1). */
public final class EntryRegistration implements ActionCallback {
    /**
     * Fixed by the constructor. Argument order (action, item) gives mode 0 and (item, action)
     * gives mode 1.
     */
    public final int mode;
    public final TimeLabelAction entry;
    public final TimerItem owner;

    public EntryRegistration(TimeLabelAction timeLabelAction, TimerItem timerItem) {
        this.mode = 0;
        this.owner = timerItem;
        this.entry = timeLabelAction;
    }

    public EntryRegistration(TimerItem timerItem, TimeLabelAction timeLabelAction) {
        this.mode = 1;
        this.owner = timerItem;
        this.entry = timeLabelAction;
    }

    @Override
    public final Object run() {
        switch (this.mode) {
            case 0:
                TimeLabelAction timeLabelAction = this.entry;
                // Called once before being added, so the label is current at once instead of after
                // the next notification.
                timeLabelAction.invoke();
                this.owner.listeners.add(timeLabelAction);
                return Unit.INSTANCE;
            default:
                // Removing an entry that was never added leaves the list unchanged.
                this.owner.listeners.remove(this.entry);
                return Unit.INSTANCE;
        }
    }
}
