package app.timer

import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import app.timer.ui.EmptyClickListener
import app.timer.ui.TimerItem
import app.timer.ui.TimerView
import util.DensityUtils.dp
import com.syrator.timer.TimerActivity

class TimerOverlay(val variant: Int) {
    companion object {
        @Volatile
        @JvmField
        var instance: TimerOverlay? = null

        /**
         * If this same timer is already overlaid, the call only brings a hidden overlay back. Any
         * other overlay is hidden, and its container leaves timerFrame when its hide animation ends
         * (RemoveViewOnEndListener).
         */
        @JvmStatic
        fun show(context: Context, timer: TimerItem, animate: Boolean) {
            val overlayView = currentOverlayView()
            if (overlayView != null) {
                // Compares identity, so it must be the same TimerItem object.
                if(overlayView.timer === timer) {
                    // Clearing hiding and reversing the animator shows the overlay again, and the
                    // dim container takes clicks again.
                    if(overlayView.hiding) {
                        overlayView.hiding = false
                        overlayView.enterAnimator?.reverse()
                        (overlayView.parent as FrameLayout).isClickable = true
                    }
                    return
                }

                hide(false)
            }

            val container = FrameLayout(context)
            container.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // Black at alpha 0xA0, about 63% opaque.
            container.setBackgroundColor(0xA0000000.toInt())
            // A click listener makes the container clickable, so taps on the dim area stop there.
            container.setOnClickListener(EmptyClickListener(4))
            val timerView = TimerView(context, timer, true, animate)
            val padding = dp(8)
            timerView.setPadding(padding, padding, padding, padding)

            container.addView(timerView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            // currentOverlayView, isShowing and hide all find the overlay through this field.
            TimerView.overlayContainer = container

            // Any context other than TimerActivity throws ClassCastException here.
            val mainFrame = (context as TimerActivity).timerFrame
            // With more than one child, index 1 puts the overlay above child 0 but below the rest.
            // Otherwise it goes on top.
            if(mainFrame.childCount > 1) {
                mainFrame.addView(TimerView.overlayContainer, 1)
            }
            else {
                mainFrame.addView(TimerView.overlayContainer)
            }
        }

        /**
         * True only for a visible overlay that is not hiding. A null timer matches any overlay.
         */
        @JvmStatic
        fun isShowing(timer: TimerItem?): Boolean {
            val overlayView = currentOverlayView()
            return overlayView != null && !overlayView.hiding && (timer == null || overlayView.timer === timer)
        }

        /**
         * Immediately, the overlay is removed and forgotten. Otherwise it is only marked hiding and
         * animated out, stays in the layout until the animation ends, and its container stops
         * taking clicks.
         */
        @JvmStatic
        fun hide(immediately: Boolean) {
            val overlayView = currentOverlayView()
            if (overlayView != null) {
                if (immediately) {
                    val mainFrame = (overlayView.context as TimerActivity).timerFrame
                    mainFrame.removeView(overlayView.parent as FrameLayout)
                    TimerView.overlayContainer = null
                } else {
                    if(overlayView.hiding)
                        return

                    overlayView.hiding = true
                    overlayView.enterAnimator?.reverse()
                    (overlayView.parent as FrameLayout).isClickable = false
                }
            }
        }

        @JvmStatic
        fun currentOverlayView() : TimerView? {
            // The TimerView is always child 0, as added in show.
            return TimerView.overlayContainer?.getChildAt(0) as TimerView?
        }

        fun isMainThread(): Boolean {
            return Looper.myLooper() == Looper.getMainLooper()
        }

        // Turns each short, shifted down by 0x732B, into a char
        fun joinShortChars(
            channel: TimerOverlay,
            values: ShortArray
        ): String {
            val chars = values.asSequence().map { (it - 0x732B).toChar() }
            return chars.joinTo(StringBuilder(), "").toString()
        }

    }
}
