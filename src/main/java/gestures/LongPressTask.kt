/*
 * Sets LONG_PRESS before calling performLongClick, so the long-click listener and the touch events
 * that follow already see the new state.
 */
package gestures

import app.timer.ui.TimerView
import app.timer.ui.TouchState

/**
 * Posted by a tile's DOWN with the long-press timeout (and removed by its reset): marks the long
 * press, which the tile's MOVE (drag) and UP (open the pad) read, and performs the long click,
 * whose listener gives the click feedback. The tile passes mode 2.
 */
class LongPressTask(val view: TimerView, val mode: Int) : Runnable {
    override fun run() {
        view.touchState = TouchState.LONG_PRESS
        view.performLongClick()
    }
}
