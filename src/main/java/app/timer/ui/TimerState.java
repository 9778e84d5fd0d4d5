/*
 * TimerAlarmReceiver moves timers between lists by RUNNING and EXPIRED.
 */
package app.timer.ui;

public enum TimerState {
    IDLE,
    RUNNING,
    PAUSED,
    EXPIRED;

    TimerState() {
    }
}
