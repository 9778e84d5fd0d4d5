/*
 * Shows one TimerView per timer in AppContext.timers as a grid of equal cells, and edits that list
 * for inserts and drag moves. Construction fills the companion's shared colors and drawables from
 * the activity theme. While attached, the grid registers itself in TimerItem.globalListeners and
 * its refreshListener in AppContext.keepScreenOnListeners; onTimersChanged runs that same
 * listener. onMeasure picks the row and column counts and measures the children, and onLayout uses
 * those counts to place them row by row.
 */
package app.timer.ui

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import app.timer.TimerOverlay
import com.syrator.timer.R
import com.syrator.timer.TimerActivity
import util.DensityUtils
import overlay.TimerOverlays

class TimerGridView(activity: TimerActivity) : ViewGroup(activity), TimerListener {

    /**
     * Every grid shares these values, and each constructed grid overwrites them, so the last grid
     * built sets them.
     */
    companion object {
        @JvmField
        var panelColor = 0
        @JvmField
        var textColor = 0
        @JvmField
        var activeColor = 0
        @JvmField
        var inactiveColor = 0
        @JvmField
        var selectableBackgroundId = 0

        /**
         * These are lateinit, so reading one before any TimerGridView has been constructed throws
         * UninitializedPropertyAccessException.
         */
        lateinit var editDrawable: Drawable
        lateinit var fullScreenDrawable: Drawable
        lateinit var fullScreenExitDrawable: Drawable
        lateinit var minusDrawable: Drawable
        lateinit var plusDrawable: Drawable
        lateinit var settingsDrawable: Drawable
        lateinit var moreDrawable: Drawable
        lateinit var duplicateDrawable: Drawable
        lateinit var addDrawable: Drawable
        lateinit var deleteDrawable: Drawable
        lateinit var resetDrawable: Drawable
        lateinit var soundIndicator: Drawable
        lateinit var speakingIndicator: Drawable
        lateinit var vibrationIndicator: Drawable

        val blankBitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.TRANSPARENT)
        }
    }

    val refreshListener: ScreenStateAction
    /**
     * Int.MIN_VALUE means no drag is in progress; endDrag resets both fields to it.
     */
    var dragFrom = Int.MIN_VALUE
    var dragTo = Int.MIN_VALUE
    /**
     * onMeasure sets these and onLayout reads them, so layout uses the counts from the latest
     * measure pass.
     */
    var rows = 1
    var columns = 1

    override fun onTimersChanged() {
        refreshListener.invoke()
    }

    init {
        val typedValue = TypedValue()
        activity.theme.resolveAttribute(android.R.attr.windowBackground, typedValue, true)
        panelColor = typedValue.data
        activity.theme.resolveAttribute(android.R.attr.textColor, typedValue, true)
        textColor = typedValue.data
        activeColor = if (AppContext.isDarkTheme()) -16732197 else -16744288
        inactiveColor = if (AppContext.isDarkTheme()) -10461088 else -4144960
        activity.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        selectableBackgroundId = typedValue.resourceId

        // A drawable that fails to load is replaced by a transparent ColorDrawable, so none of
        // these is ever null.
        editDrawable = activity.getDrawable(R.drawable.ic_edit) ?: ColorDrawable(Color.TRANSPARENT)
        fullScreenDrawable = activity.getDrawable(R.drawable.ic_fullscreen) ?: ColorDrawable(Color.TRANSPARENT)
        fullScreenExitDrawable = activity.getDrawable(R.drawable.ic_fullscreen_exit) ?: ColorDrawable(Color.TRANSPARENT)
        minusDrawable = activity.getDrawable(R.drawable.ic_minus) ?: ColorDrawable(Color.TRANSPARENT)
        plusDrawable = activity.getDrawable(R.drawable.ic_plus) ?: ColorDrawable(Color.TRANSPARENT)
        settingsDrawable = activity.getDrawable(R.drawable.ic_settings) ?: ColorDrawable(Color.TRANSPARENT)
        moreDrawable = activity.getDrawable(R.drawable.ic_more) ?: ColorDrawable(Color.TRANSPARENT)
        duplicateDrawable = activity.getDrawable(R.drawable.ic_duplicate) ?: ColorDrawable(Color.TRANSPARENT)
        addDrawable = activity.getDrawable(R.drawable.ic_add) ?: ColorDrawable(Color.TRANSPARENT)
        deleteDrawable = activity.getDrawable(R.drawable.ic_delete) ?: ColorDrawable(Color.TRANSPARENT)
        resetDrawable = activity.getDrawable(R.drawable.ic_reset) ?: ColorDrawable(Color.TRANSPARENT)
        soundIndicator = activity.getDrawable(R.drawable.ic_sound) ?: ColorDrawable(Color.TRANSPARENT)
        speakingIndicator = activity.getDrawable(R.drawable.ic_speech) ?: ColorDrawable(Color.TRANSPARENT)
        vibrationIndicator = activity.getDrawable(R.drawable.ic_vibration) ?: ColorDrawable(Color.TRANSPARENT)

        setOnClickListener(SettingsClickListener(activity, 12))
        refreshListener = ScreenStateAction(this, 2)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        TimerItem.globalListeners.add(this)
        val listener = refreshListener
        // The listener runs once right away on attach, then again through keepScreenOnListeners or
        // onTimersChanged. The same object is removed on detach.
        listener.invoke()
        AppContext.keepScreenOnListeners.add(listener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TimerItem.globalListeners.remove(this)
        AppContext.keepScreenOnListeners.remove(refreshListener)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val metrics = resources.displayMetrics
        val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            metrics.widthPixels
        } else {
            MeasureSpec.getSize(widthMeasureSpec)
        }
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            metrics.heightPixels
        } else {
            MeasureSpec.getSize(heightMeasureSpec)
        }
        setMeasuredDimension(width, height)

        val padding = DensityUtils.dp(16)
        // Cells fit inside 16dp of padding on every side. coerceAtLeast(1) keeps the ratio below
        // from dividing by zero.
        val innerWidth = (width - padding * 2).coerceAtLeast(1)
        val innerHeight = (height - padding * 2).coerceAtLeast(1)
        val targetRatio = innerWidth.toFloat() / innerHeight.toFloat()
        val count = AppContext.timers.size
        // Take 6 timers in a 1000x500 inner area: the ratio is 2 and roughSize is sqrt(3), about
        // 1.73.
        val roughSize = Math.sqrt((count / targetRatio).toDouble()).toFloat()

        // Try both the rounded-down and rounded-up row count and keep the larger cells
        var rowsA = Math.floor(roughSize.toDouble()).toInt().coerceAtLeast(1)
        var rowsB = Math.ceil(roughSize.toDouble()).toInt().coerceAtLeast(1)
        // This is ceiling division, giving the columns needed for count items in that many rows.
        // With no timers, every count is held at 1, which gives a 1x1 grid.
        var colsA = (count / rowsA + if (count % rowsA == 0) 0 else 1).coerceAtLeast(1)
        var colsB = (count / rowsB + if (count % rowsB == 0) 0 else 1).coerceAtLeast(1)
        val cellA = kotlin.math.min(innerWidth / colsA, innerHeight / rowsA)
        val cellB = kotlin.math.min(innerWidth / colsB, innerHeight / rowsB)

        // In the 6-timer example, option A has 1 row and 6 columns, so cellA = min(166, 500) =
        // 166. Option B has 2 rows and 3 columns, so cellB = min(333, 250) = 250, and B wins. Ties
        // go to the rounded-down row count.
        if (cellA >= cellB) {
            columns = colsA
            rows = rowsA
        } else {
            columns = colsB
            rows = rowsB
        }

        val margin = DensityUtils.dp(1)
        val childWidth = innerWidth / columns - margin * 2
        val childHeight = innerHeight / rows - margin * 2
        // Half of the pixels left over from the integer division go before the first column and
        // row. For example, 1000 % 3 = 1, so xOffset is just the padding.
        val xOffset = padding + (innerWidth % columns) / 2
        val yOffset = padding + (innerHeight % rows) / 2

        for (index in 0 until childCount) {
            val column = index % columns
            var left = margin
            var top = margin
            var right = margin
            var bottom = margin
            // The outer padding and centering offsets become child padding on edge cells only.
            // Every cell keeps the same content size, while edge cells grow to reach the border.
            if (column == 0) left += xOffset
            if (index < columns) top += yOffset
            if (column == columns - 1) right += xOffset
            // The last row holds count % columns cells, or a full row when count divides evenly.
            // Those final cells get the bottom offset.
            val lastRowCount = AppContext.timers.size % columns
            val rowSpanBottom = if (lastRowCount == 0) columns else lastRowCount
            if (index >= childCount - rowSpanBottom) bottom += yOffset

            val child = getChildAt(index)
            val measuredWidth = (childWidth + left + right).coerceAtLeast(0)
            val measuredHeight = (childHeight + top + bottom).coerceAtLeast(0)
            // When the content area would be zero or less, the padding is dropped so the child
            // still fills its measured size.
            if (measuredWidth > left + right && measuredHeight > top + bottom) {
                child.setPadding(left, top, right, bottom)
            } else {
                child.setPadding(0, 0, 0, 0)
            }
            child.measure(
                MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
            )
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        var x = 0
        var y = 0
        var column = 0
        // Children are placed left to right with no gaps and wrap after every columns cells. The
        // visible gaps come from the child padding set in onMeasure.
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            column++
            if (column < columns) {
                x += child.measuredWidth
            } else {
                y += child.measuredHeight
                x = 0
                column = 0
            }
        }
    }

    fun rebuildViews() {
        // All views are discarded and recreated in list order, so child index matches timer index.
        removeAllViews()
        for (timer in AppContext.timers) {
            addView(TimerView(context, timer, false, true))
        }
    }

    /**
     * After addDefaultTimer, the timer that was at index sits at index + 1, and copyFromNext copies
     * from it, so that slot must exist.
     */
    fun insertTimer(index: Int, copyFromNext: Boolean) {
        AppContext.addDefaultTimer(index)
        if (copyFromNext) {
            val source = AppContext.timers[index + 1]
            val target = AppContext.timers[index]
            target.setName(source.getName())
            target.setDuration(source.duration)
            // Color, speech, speech text and sound duration are set through their property
            // delegates, each with its matching TimerItem.PROPERTIES entry.
            target.colorProperty.setValue(target, TimerItem.PROPERTIES[1], source.getColor())
            target.soundEnabled = source.soundEnabled
            target.setSoundUri(source.getSoundUri())
            target.speechEnabledProperty.setValue(target, TimerItem.PROPERTIES[3], source.getSpeechEnabled())
            target.speechTextProperty.setValue(target, TimerItem.PROPERTIES[4], source.getSpeechText())
            target.vibrationEnabled = source.vibrationEnabled
            target.soundDurationProperty.setValue(target, TimerItem.PROPERTIES[5], source.getSoundDuration())
        }
        AppContext.forceSave(true)
        val newView = TimerView(context, AppContext.timers[index], false, true)
        val animator = ObjectAnimator()
        animator.target = newView
        animator.setValues(PropertyValuesHolder.ofFloat(View.SCALE_X, 0.0f, 1.0f))
        // The new view grows on SCALE_X from 0 to 1. Adding it at index keeps child order matching
        // AppContext.timers.
        OneShotPreDrawListener.add(newView, PivotAnimator(newView, newView, animator, 1))
        addView(newView, index)
        TimerOverlay.hide(false)
        TimerOverlays.attachTimerView(newView)
        (context as TimerActivity).dialogStack.addOverlay(SettingsDialogFactory(newView, 3))
    }

    fun endDrag(cancelled: Boolean) {
        if (cancelled) {
            // On cancel only the highlighted neighbor is cleared: dragTo when dragging backward,
            // or dragTo - 1 when dragging forward. If dragTo is dragFrom or dragFrom + 1, nothing
            // is cleared.
            if (dragTo < dragFrom) {
                (getChildAt(dragTo) as TimerView).setDragTarget(0)
            } else if (dragTo - 1 > dragFrom) {
                (getChildAt(dragTo - 1) as TimerView).setDragTarget(0)
            }
        } else {
            // Move the dragged timer to its drop position, shifting the timers in between
            when {
                // Example: moving from 4 to 1 in A,B,C,D,E shifts slots 4 down to 2 each one place
                // later, then puts E in slot 1, giving A,E,B,C,D.
                dragTo < dragFrom -> {
                    val movedTimer = AppContext.timers[dragFrom]
                    var position = dragFrom
                    val first = dragTo + 1
                    if (first <= position) {
                        while (true) {
                            AppContext.timers[position] = AppContext.timers[position - 1]
                            if (position != first) {
                                position -= 1
                                continue
                            }
                            break
                        }
                    }
                    AppContext.timers[dragTo] = movedTimer
                }
                // Here dragTo is an insertion point, so the timer lands at dragTo - 1. Example:
                // moving from 1 to 4 in A,B,C,D,E gives A,C,D,B,E.
                dragTo > dragFrom -> {
                    val movedTimer = AppContext.timers[dragFrom]
                    var position = dragFrom
                    val last = dragTo - 1
                    while (position < last) {
                        AppContext.timers[position] = AppContext.timers[position + 1]
                        position++
                    }
                    AppContext.timers[dragTo - 1] = movedTimer
                }
            }
            // This method moves no child views; MainRunnable is queued on the view's message queue
            // and runs after this call returns.
            post(MainRunnable(this, 5))
        }
        dragFrom = Int.MIN_VALUE
        dragTo = Int.MIN_VALUE
    }
}
