package app.animation

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.widget.FrameLayout
import app.timer.ui.TimerView

/**
 * Fades the timer view's parent background in step with the animation. Every kind takes the same
 * path.
 */
class TimerAnimationListener(val owner: Any, val kind: Int, val animator: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            else -> {
                val view = owner as TimerView
                val parentView = view.parent as FrameLayout
                // The alpha follows the animator's fraction, so 0.5 gives 127 and 1.0 gives 255;
                // the parent must be a FrameLayout with a background.
                parentView.background.alpha = (255 * (animator as ObjectAnimator).animatedFraction).toInt()
            }
        }
    }
}
