/*
 * Runs one of three actions chosen by mode and always returns Unit. Mode 0 deletes a TimerPanel's
 * timer: it resets the timer, hides its overlay, fades out the shared panel, removes the timer
 * from AppContext.timers, saves, and shrinks the matching grid child. Mode 1 writes the settings
 * switches back to AppContext, and any other mode copies a timer's speech setting into a switch.
 */
package app.timer.ui

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.OneShotPreDrawListener
import app.timer.TimerOverlay
import com.syrator.timer.TimerActivity

/**
 * Callback implementation for timer UI actions.
 */
class TimerActionTask(
    val source: KeyEvent.Callback,
    val extra: Any,
    val mode: Int
) : () -> Any {

    override fun invoke(): Any {
        when (mode) {
            0 -> {
                val activity = source as TimerActivity
                activity.dialogStack.dismiss()
                val timerLayout = activity.timerLayout
                val timer = (extra as TimerPanel).timer
                val timers = AppContext.timers
                // The grid child at this index is the timer's view, so the index is read before
                // removeAt. A timer not in the list (-1) makes the action do nothing.
                val index = timers.indexOf(timer)
                if (index >= 0) {
                    timer.resetTimer()
                    if (TimerOverlay.isShowing(timer)) {
                        TimerOverlay.hide(false)
                    }
                    val panel = TimerPanel.sharedInstance
                    if (panel != null) {
                        // sharedInstance is cleared at once, but the panel stays attached until
                        // its reversed fade ends and ViewRemoveListener kind 0 removes it.
                        panel.alphaAnimator.addListener(ViewRemoveListener(panel, 0))
                        panel.alphaAnimator.reverse()
                        panel.resetTouchState()
                        panel.isClickable = false
                        TimerPanel.sharedInstance = null
                    }
                    timers.removeAt(index)
                    AppContext.forceSave(true)
                    val timerView = timerLayout.getChildAt(index) as TimerView
                    timerView.isClickable = false
                    val animator = ObjectAnimator()
                    animator.target = timerView
                    animator.setValues(
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 0.0f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.0f)
                    )
                    // PivotAnimator is handed the 1-to-0 scale animator to run once before the
                    // next draw. The view leaves the grid only when RemoveViewOnEndListener sees
                    // that animation end.
                    OneShotPreDrawListener.add(timerView, PivotAnimator(timerView, timerView, animator, 0))
                    animator.addListener(RemoveViewOnEndListener(timerLayout, timerView))
                }
                return Unit
            }
            1 -> {
                // The settings dialog's close action (SettingsDialog: source the gradual-volume
                // switch, extra the turn-screen-on switch).
                val gradualVolumeSwitch = source as SwitchCompat
                // The sign of gradualVolume holds the switch state and its magnitude is kept. For
                // example, 5 becomes -5 when the switch is unchecked, and -5 becomes 5 when it is
                // checked.
                AppContext.setGradualVolume(if (gradualVolumeSwitch.isChecked) Math.abs(AppContext.gradualVolume) else -Math.abs(AppContext.gradualVolume))
                AppContext.turnScreenOn = (extra as SwitchCompat).isChecked
                AppContext.forceSave(true)
                return Unit
            }
            else -> {
                (source as SwitchCompat).isChecked = (extra as TimerItem).getSpeechEnabled()
                return Unit
            }
        }
    }
}
