/*
 * Only onAnimationEnd acts. Android's Animator also calls it after cancel, so a canceled animation
 * still removes the panel or clears the elevation.
 */
package app.timer.ui

import android.animation.Animator
import android.view.View
import com.syrator.timer.TimerActivity

/**
 * Animator listener that removes a timer panel, or resets a timer view's elevation,
 * after an animation ends.
 */
class ViewRemoveListener(val view: View, val kind: Int) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val panel = view as TimerPanel
                (panel.context as TimerActivity).timerFrame.removeView(panel)
            }
            else -> {
                val timerView = view as TimerView
                // The elevation is cleared only once the view is back at translationX 0, so a view
                // that is still shifted keeps its raised elevation.
                if (timerView.translationX == 0.0f) {
                    timerView.elevation = 0.0f
                    timerView.invalidate()
                }
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
