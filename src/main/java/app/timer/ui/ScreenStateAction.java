/*
 * Runs one of three UI updates as a Function0. The mode decides both the update and the type that
 * target is cast to: a BooleanRef for 0, a SwitchCompat for 1 and a TimerGridView for 2.
 */
package app.timer.ui;

import androidx.appcompat.widget.SwitchCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class ScreenStateAction implements Function0 {
    public final int mode;
    public final Object target;

    public ScreenStateAction(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                ((Ref.BooleanRef) this.target).element = false;
                return Unit.INSTANCE;
            }
            case 1: {
                // Check the switch when gradual volume is on (a positive number of seconds)
                ((SwitchCompat) this.target).setChecked(AppContext.gradualVolume > 0);
                return Unit.INSTANCE;
            }
            case 2: {
                // Keep screen on based on flags and timer state
                boolean keepScreenOn = true;
                // Bits 1, 2 and 4 stand for running, expired and paused, the same values
                // TimerAction sums from its checkboxes. The screen stays on if any set bit has a
                // non-empty list. For example, flags 6 with no expired timer but one paused timer
                // moves on to the paused check and keeps the screen on.
                boolean hasRunning = (AppContext.getKeepScreenOn() & 1) != 0;
                if (hasRunning) {
                    if (!TimerItem.runningTimers.isEmpty()) {
                        ((TimerGridView) this.target).setKeepScreenOn(keepScreenOn);
                        return Unit.INSTANCE;
                    }
                }
                boolean hasExpired = (AppContext.getKeepScreenOn() & 2) != 0;
                if (hasExpired) {
                    if (!TimerItem.expiredTimers.isEmpty()) {
                        ((TimerGridView) this.target).setKeepScreenOn(keepScreenOn);
                        return Unit.INSTANCE;
                    }
                }
                boolean hasPaused = (AppContext.getKeepScreenOn() & 4) != 0;
                if (hasPaused) {
                    if (TimerItem.pausedTimers.isEmpty()) {
                        keepScreenOn = false;
                    }
                } else {
                    keepScreenOn = false;
                }
                ((TimerGridView) this.target).setKeepScreenOn(keepScreenOn);
                return Unit.INSTANCE;
            }
            default: {
                // This branch returns null instead of Unit.INSTANCE.
                return null;
            }
        }
    }
}
