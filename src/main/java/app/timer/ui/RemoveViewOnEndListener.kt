package app.timer.ui

import android.animation.Animator
import android.content.Context
import android.widget.FrameLayout
import app.timer.TimerOverlay
import com.syrator.timer.TimerActivity

/**
 * Animator listener that, once its animation ends, removes a timer view from the grid
 * or closes the frame of a hiding timer view.
 */
class RemoveViewOnEndListener : Animator.AnimatorListener {
    val mode: Int
    val target: Any
    val timerView: TimerView

    /**
     * Mode 0 removes timerView from the given grid when the animation ends.
     */
    constructor(target: TimerGridView, timerView: TimerView) {
        this.mode = 0
        this.target = target
        this.timerView = timerView
    }

    /**
     * Mode 1 casts target to TimerActivity on end, so passing any other Context fails there.
     */
    constructor(timerView: TimerView, target: Context) {
        this.mode = 1
        this.target = target
        this.timerView = timerView
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> (target as TimerGridView).removeView(timerView)
            else -> {
                // Views that are not hiding are left alone. A view that is the current overlay is
                // hidden instead of having its parent frame removed.
                if (timerView.hiding) {
                    if (TimerOverlay.currentOverlayView() == timerView) {
                        TimerOverlay.hide(true)
                    } else {
                        (target as TimerActivity).timerFrame.removeView(timerView.parent as FrameLayout)
                    }
                }
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
