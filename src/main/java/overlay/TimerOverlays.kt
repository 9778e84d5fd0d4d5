/*
 * Keeps one full-screen TimerPanel, holding a TimerView, inside the TimerActivity's timer frame,
 * shared through TimerPanel.sharedInstance. attachTimerView always detaches the current panel
 * first and then inserts a new one. detachTimerView removes the panel at once, or fades it out.
 * hideTimerView moves the panel to the overlay's current view or to the matching view in the timer
 * layout, keeping its "more" state, and detaches it if neither exists. Every context passed in
 * must be a TimerActivity, because each path casts to it.
 */
package overlay

import app.timer.TimerOverlay
import app.timer.ui.TimerItem
import app.timer.ui.TimerPanel
import app.timer.ui.TimerView
import app.timer.ui.ViewRemoveListener
import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.syrator.timer.TimerActivity
import android.view.View
import android.view.ViewGroup

class TimerOverlays(val variant: Int) {


    companion object {

        @JvmField
        var sharedInstance: TimerOverlays? = null

        @JvmStatic
        fun attachTimerView(timerView: TimerView, compact: Boolean = false, animate: Boolean = true) {
            // Detaching first keeps at most one TimerPanel.sharedInstance attached.
            detachTimerView(animate)
            val panel = TimerPanel(timerView, compact, animate)
            panel.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            TimerPanel.sharedInstance = panel

            val root = (timerView.context as TimerActivity).getTimerFrame()
            // The panel goes before the first child after index 0 that is not a FrameLayout
            // wrapping a TimerView, and the last child is never checked. For example, with [A, B,
            // C], B is not a wrapper, so the result is [A, panel, B, C]. With [A, wrapper, C], the
            // loop reaches the last index and appends the panel.
            if (root.childCount > 1) {
                for (i in 1 until root.childCount) {
                    if (i == root.childCount - 1) { // Adding to the end of the list will ensure it'll appear on top.
                        root.addView(TimerPanel.sharedInstance)
                        break
                    }
                    val child = root.getChildAt(i)
                    if (child is FrameLayout && child.childCount >= 1 && child.getChildAt(0) is TimerView) continue
                    root.addView(TimerPanel.sharedInstance, i) // Add the panel here.
                    break
                }
            } else {
                root.addView(TimerPanel.sharedInstance)
            }
        }

        @JvmStatic
        fun detachTimerView(animate: Boolean) {
            TimerPanel.sharedInstance?.let { panel ->
                if (animate) {
                    // The animated branch reverses the alpha animator with a ViewRemoveListener
                    // attached instead of removing the view here. The touch reset and isClickable
                    // = false stop the fading panel from taking input.
                    val listener = ViewRemoveListener(panel, 0)
                    with(panel.alphaAnimator) {
                        addListener(listener)
                        reverse()
                    }
                    panel.resetTouchState()
                    panel.isClickable = false
                } else {
                    (panel.context as TimerActivity).getTimerFrame().removeView(panel)
                }
                // This is cleared in both branches, so a following attach finds no panel while a
                // fade may still be running.
                TimerPanel.sharedInstance = null
            }
        }

        @JvmStatic
        fun hideTimerView(context: Context, animate: Boolean) {
            TimerPanel.sharedInstance?.let { panel ->
                val moreShowing = panel.moreShowing

                // If the overlay still shows this panel's timer, the method returns here even when
                // there is no current overlay view, and the old panel stays attached.
                if (TimerOverlay.isShowing(panel.timer)) {
                    TimerOverlay.currentOverlayView()?.let {
                        attachTimerView(it, false, animate)
                        TimerPanel.sharedInstance.apply {
                            // If attaching left no shared panel, `return@apply` skips applying the
                            // state.
                            TimerPanel.applyMoreShowing(instance = this ?: return@apply, moreShowing)
                        }
                    }
                    return
                }

                val timerLayout = (context as TimerActivity).getTimerLayout()
                timerLayout.children.find {
                    it as TimerView
                    // Matching uses identity on the timer object, not equality.
                    it.timer === panel.timer
                }?.let {
                    attachTimerView(it as TimerView, false, animate)
                    TimerPanel.sharedInstance.apply {
                        TimerPanel.applyMoreShowing(instance = this ?: return@apply, moreShowing)
                    }
                } ?: run {
                    // If no view in the timer layout shows this timer, the panel is removed.
                    detachTimerView(animate)
                }
            }
        }

        /**
         * This is true when any running, paused or expired timer list is non-empty.
         */
        @JvmStatic
        val hasPendingItems: Boolean
            get() = TimerItem.runningTimers.isNotEmpty() || TimerItem.pausedTimers.isNotEmpty() || TimerItem.expiredTimers.isNotEmpty()
    }
}

// The children of a ViewGroup in order.
private val ViewGroup.children: Sequence<View>
    get() = (0 until childCount).asSequence().map { getChildAt(it) }
