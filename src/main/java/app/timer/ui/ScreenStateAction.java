package app.timer.ui;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;

/**
 * mode picks the action, and target is cast to a different type in each case.
 */
public final class ScreenStateAction implements B2.a_2 {
    public final int mode;
    public final Object target;

    public ScreenStateAction(Object booleanRef, int mode) {
        this.mode = mode;
        this.target = booleanRef;
    }

    @Override
    public final Object a() {
        switch (this.mode) {
            case 0: {
                ((C2.m_2) this.target).m = false;
                return r2.f.c;
            }
            case 1: {
                // Check the switch when gradual volume is on (a positive number of seconds)
                int timerCount = AppContext.gradualVolume;
                boolean hasTimers = timerCount > 0;
                ((SwitchCompat) this.target).setChecked(hasTimers);
                return r2.f.c;
            }
            case 2: {
                // Keep screen on based on flags and timer state
                boolean keepScreenOn = true;
                // Flag bits are 1 for running, 2 for expired and 4 for paused. The screen stays on
                // if any enabled category has a timer. For example, flags 5 with only paused
                // timers keep it on.
                boolean hasRunning = (AppContext.getFlags() & 1) != 0;
                if (hasRunning) {
                    TimerItem.companion.getClass();
                    ArrayList runningTimers = TimerItem.runningTimers;
                    if (!runningTimers.isEmpty()) {
                        ((TimerGridView) this.target).setKeepScreenOn(keepScreenOn);
                        return r2.f.c;
                    }
                }
                boolean hasExpired = (AppContext.getFlags() & 2) != 0;
                if (hasExpired) {
                    TimerItem.companion.getClass();
                    ArrayList expiredTimers = TimerItem.expiredTimers;
                    if (!expiredTimers.isEmpty()) {
                        ((TimerGridView) this.target).setKeepScreenOn(keepScreenOn);
                        return r2.f.c;
                    }
                }
                boolean hasPaused = (AppContext.getFlags() & 4) != 0;
                if (hasPaused) {
                    TimerItem.companion.getClass();
                    ArrayList pausedTimers = TimerItem.pausedTimers;
                    if (pausedTimers.isEmpty()) {
                        keepScreenOn = false;
                    }
                } else {
                    keepScreenOn = false;
                }
                ((TimerGridView) this.target).setKeepScreenOn(keepScreenOn);
                return r2.f.c;
            }
            default: {
                // This branch returns null instead of r2.f.c.
                return null;
            }
        }
    }
}
