package app.timer

import android.content.Context
import android.os.Looper
import android.text.Editable
import android.text.Selection
import android.util.Log
import android.widget.FrameLayout
import app.timer.ui.EmptyClickListener
import app.timer.ui.TimerItem
import app.timer.ui.TimerView
import util.DensityUtils.dp
import com.syrator.timer.TimerActivity
import java.util.concurrent.Executors

// variant selects which behaviour the interface methods provide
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
        fun show(context: Context, timer: TimerItem, toClose: Boolean) {
            val overlayView = currentOverlayView()
            if (overlayView != null) {
                // Compares identity, so it must be the same TimerItem object.
                if(overlayView.timer === timer) {
                    // Selected means hidden. Clearing it and reversing the animator shows the
                    // overlay again, and the dim container takes clicks again.
                    if(overlayView.selected) {
                        overlayView.selected = false
                        overlayView.enterAnimator?.reverse()
                        (overlayView.parent as FrameLayout).isClickable = true
                    }
                    return
                }

                setHidden(false)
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
            val timerView = TimerView(context, timer, true, toClose)
            val padding = dp(8)
            timerView.setPadding(padding, padding, padding, padding)

            container.addView(timerView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            // currentOverlayView, isShowing and setHidden all find the overlay through this field.
            TimerView.container = container

            // Any context other than TimerActivity throws ClassCastException here.
            val mainFrame = (context as TimerActivity).timerFrame
            // With more than one child, index 1 puts the overlay above child 0 but below the rest.
            // Otherwise it goes on top.
            if(mainFrame.childCount > 1) {
                mainFrame.addView(TimerView.container, 1)
            }
            else {
                mainFrame.addView(TimerView.container)
            }
        }

        /**
         * True only for a visible, unselected overlay. A null timer matches any overlay.
         */
        @JvmStatic
        fun isShowing(timer: TimerItem?): Boolean {
            val overlayView = currentOverlayView()
            return overlayView != null && !overlayView.selected && (timer == null || overlayView.timer === timer)
        }

        /**
         * With toClose the overlay is removed and forgotten. Otherwise it is only marked selected
         * and animated out, stays in the layout, and its container stops taking clicks.
         */
        @JvmStatic
        fun setHidden(toClose: Boolean) {
            val overlayView = currentOverlayView()
            if (overlayView != null) {
                if (toClose) {
                    val mainFrame = (overlayView.context as TimerActivity).timerFrame
                    mainFrame.removeView(overlayView.parent as FrameLayout)
                    TimerView.container = null
                } else {
                    if(overlayView.selected)
                        return

                    overlayView.selected = true
                    overlayView.enterAnimator?.reverse()
                    (overlayView.parent as FrameLayout).isClickable = false
                }
            }
        }

        @JvmStatic
        fun currentOverlayView() : TimerView? {
            // The TimerView is always child 0, as added in show.
            return TimerView.container?.getChildAt(0) as TimerView?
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
