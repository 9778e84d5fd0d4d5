/*
 * Names the three ways the user can act on an expiry notification, one constant per intent action.
 */
package app.timer.ui;

/**
 * Intent actions of the expiry notification: a tap on it (opens TimerActivity) and its Reset and
 * "+1 Min" buttons (NotifActionReceiver). ColorUtils.intentAction turns one into its action
 * string.
 */
public enum AlarmType {
    EXPIRY_CLICK,
    EXPIRY_RESET,
    EXPIRY_ADJUST
}
