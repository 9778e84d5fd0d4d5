/*
 * Draws one timer as a square pad and turns touches on it into timer and layout actions. The pad
 * shows a rounded border, a progress arc that shrinks as time runs out, the name, the remaining
 * time, an alert indicator and, while paused, a reset button. onLayout works out every rectangle,
 * stroke width and icon bitmap from the view size, and onDraw and onTouchEvent read those cached
 * values, so both need a layout pass first. onDraw reads the timer's state at the current time and
 * schedules its own next redraw. Touches move touchState from PRESS to SWIPE, LONG_PRESS or DRAG.
 * A drag writes dragFrom and dragTo on the activity's timerLayout and marks a neighbour pad
 * through setDragTarget, while a fullscreen instance animates from the grid pad that shows the
 * same timer.
 */
package app.timer.ui

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.NotificationManager
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.graphics.Bitmap
import app.timer.ui.TimerDialogViews.drawTinted
import app.timer.ui.TimerDialogViews.formatClock
import app.animation.TimerAnimationListener
import app.timer.TimerOverlay
import com.syrator.timer.TimerActivity
import gestures.LongPressTask
import overlay.TimerOverlays.Companion.attachTimerView
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * fullScreen turns on the panel fill and the enter animation, makes a tap outside the pad hide the
 * overlay, and blocks dragging. animateOnLayout decides whether onLayout starts the enter
 * animation after setting its start values.
 */
class TimerView(context: Context, val timer: TimerItem, val fullScreen: Boolean, private val animateOnLayout: Boolean) : View(context), TaskCallback {
    private val contentRect = Rect()
    private val fillPaint = Paint().apply {
        isAntiAlias = true
        color = TimerGridView.panelColor
    }
    private val warnPaint = Paint().apply {
        isAntiAlias = true
        color = if (TimerGridView.panelColor < 0xff800000.toInt()) 0xe8404040.toInt() else 0xe8c0c0c0.toInt()
    }
    private val dragShadowPaint = Paint().apply {
        isAntiAlias = true
        // Keeps the panel colour's RGB bits and replaces its alpha with 0xe8, so the shadow
        // matches the panel at a fixed opacity.
        color = (0xe8000000.toInt() or (TimerGridView.panelColor and 0x00ffffff))
    }
    private var cornerRadius = 0f
    val borderRectF = RectF()
    private val strokePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
    }
    private val innerRect = RectF()
    private val arcRect = RectF()
    private val progressPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.BUTT
    }
    private val labelPaint = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        typeface = Typeface.SANS_SERIF
    }
    private val timePaint = Paint().apply {
        isAntiAlias = true
        color = TimerGridView.textColor
        textAlign = Paint.Align.CENTER
        typeface = Typeface.SANS_SERIF
    }
    private val pauseRect = RectF()
    private val pauseFillPaint = Paint().apply {
        isAntiAlias = true
    }
    private val pauseStrokePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
    }
    /**
     * Placeholder until onLayout makes a bitmap sized to the pause button. The three indicator
     * icons below start out the same way.
     */
    private var pauseIcon = TimerGridView.blankBitmap
    /**
     * downX and downY are view-local and are used for hit tests and the swipe distance. The raw
     * pair is in screen coordinates and drives the drag, because translating the view during a
     * drag shifts its local coordinates.
     */
    private var downX = 0f
    private var downY = 0f
    private var rawDownX = 0f
    private var rawDownY = 0f
    /**
     * pressed changes the border's hue. pausePressed is set instead when the press lands on the
     * pause button of a paused timer, and then a release resets the timer.
     */
    private var pressed = false
    private var pausePressed = false
    private var highlighted = false
    @JvmField var hiding = false
    private val indicatorRect = RectF()
    private var soundIcon = TimerGridView.blankBitmap
    private var speakingIcon = TimerGridView.blankBitmap
    private var vibrationIcon = TimerGridView.blankBitmap
    /**
     * 0 when this pad is not showing a shift preview, -1 when it slides right, 1 when it slides
     * left; only setDragTarget changes it.
     */
    private var dragTarget = 0
    /**
     * Non-null only for fullscreen views. The SCALE_X 1-to-1 values set in init are replaced in
     * onLayout once the matching grid pad is found.
     */
    val enterAnimator: ObjectAnimator?
    private val dragAnimator = ObjectAnimator().apply {
        // Animates translationX only. setDragTarget sets its values.
        target = this@TimerView
        setProperty(TRANSLATION_X)
        addListener(ViewRemoveListener(this@TimerView, 1))
    }
    /**
     * Main-looper handler that holds the pending long-press task. reset removes everything posted
     * to it.
     */
    private val handler = Handler(Looper.getMainLooper())
    var touchState = TouchState.NONE

    init {
        setOnClickListener {
        }
        setOnLongClickListener {
            performClick()
        }
        enterAnimator = if (fullScreen) ObjectAnimator().apply {
            target = this@TimerView
            setValues(PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1f))
            addUpdateListener(TimerAnimationListener(this@TimerView, 1, this))
            addListener(RemoveViewOnEndListener(this@TimerView, context))
        } else null
    }

    /**
     * Reached through TaskCallback while the view is attached, because onAttachedToWindow adds it
     * to timer.taskCallbacks. It paints into the bitmaps made by the last onLayout.
     */
    override fun onTimerChanged() {
        // Redraws the icons with the timer's current color.
        drawTinted(TimerGridView.resetDrawable, pauseIcon, timer.color)
        drawTinted(TimerGridView.soundIndicator, soundIcon, timer.color)
        drawTinted(TimerGridView.speakingIndicator, speakingIcon, timer.color)
        drawTinted(TimerGridView.vibrationIndicator, vibrationIcon, timer.color)
        invalidate()
    }

    /**
     * Needs innerRect from onLayout. It writes the companion's shared fontMetrics, which every
     * instance uses.
     */
    fun drawFittedText(canvas: Canvas, paint: Paint, text: String, widthFraction: Float, heightFraction: Float, verticalShift: Float) {
        paint.textSize = 20f
        val textWidth = paint.measureText(text)
        // The text is first measured at 20 px, then scaled so its width is widthFraction times the
        // inner width. At 100 px wide, inner width 400 and widthFraction .75, the size becomes 20 *
        // .75 * 400 / 100 = 60.
        paint.textSize = paint.textSize * widthFraction * innerRect.width() / textWidth
        // fontMetrics is shared, so it is refilled here and read straight away, before any other
        // call can overwrite it.
        paint.getFontMetrics(fontMetrics)
        val fittedHeight = fontMetrics.bottom - fontMetrics.top
        // If the scaled font box is taller than heightFraction times the inner width, the text is
        // shrunk again to fit by height.
        if (fittedHeight / innerRect.width() > heightFraction) {
            // With inner width 400 and heightFraction .3, a font box taller than 120 is scaled so
            // that it is exactly 120 tall.
            paint.textSize = paint.textSize * heightFraction * innerRect.width() / fittedHeight
            paint.getFontMetrics(fontMetrics)
        }
        // Subtracting top and half the box height centres the font box on innerRect. verticalShift
        // then moves it by verticalShift times half the inner height.
        canvas.drawText(text, innerRect.centerX(), innerRect.centerY() - fontMetrics.top - (fontMetrics.bottom - fontMetrics.top) / 2 + innerRect.height() * verticalShift / 2, paint)
    }

    /**
     * Removing all callbacks also drops a long-press task posted on ACTION_DOWN, so a release,
     * swipe or cancel keeps it from firing later.
     */
    fun reset() {
        handler.removeCallbacksAndMessages(null)
        pressed = false
        pausePressed = false
        highlighted = false
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // timer.taskCallbacks holds this view exactly while it is attached.
        timer.taskCallbacks.add(this)
    }

    /**
     * Unregistering on detach keeps the timer from calling back into a view that is no longer in a
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer.taskCallbacks.remove(this)
    }

    override fun onDraw(canvas: Canvas) {
        // State and remaining time come from one timestamp, so the arc, the clock and the redraw
        // schedule agree within a frame.
        val now = System.currentTimeMillis()
        val state = timer.getStateAt(now)
        val remaining = timer.getRemaining(now)
        // Panel fill (fullscreen only)
        if (fullScreen) canvas.drawRoundRect(borderRectF, cornerRadius, cornerRadius, fillPaint)
        // Drag preview
        if (highlighted) {
            // The shadow in the branch below is drawn while this pad is marked by another pad's
            // drag or its slide is still animating. It is not drawn for the pad that is being
            // dragged.
            canvas.drawRoundRect(borderRectF, cornerRadius, cornerRadius, warnPaint)
        } else if (touchState != TouchState.DRAG && (dragTarget != 0 || dragAnimator.isRunning)) {
            canvas.drawRoundRect(borderRectF, cornerRadius, cornerRadius, dragShadowPaint)
        }
        // Border
        strokePaint.color = if (pressed) ColorUtils.shiftHue(timer.color) else timer.color
        canvas.drawRoundRect(borderRectF, cornerRadius, cornerRadius, strokePaint)
        // State-dependent paint
        if (state != TimerState.IDLE) {
            // Each non-idle state gets its own arc colour. EXPIRED takes the else branch.
            progressPaint.color = when (state) {
                TimerState.RUNNING -> 0xff00c000.toInt()
                TimerState.PAUSED -> 0xffc0c000.toInt()
                else -> 0xffff0066.toInt()
            }
            // Arc / progress
            if (state == TimerState.EXPIRED) {
                // Triangle wave over 500 ms. At 100 ms past the end, phase is .4 and alpha is 1 -
                // .4 = .6. At 300 ms, phase is 50 / 250 = .2 and 300 % 500 is at least 250, so
                // alpha is .2 and rising. The interpolator then eases it.
                val phase = (((now - timer.endTime) % 250).toFloat()) / 250
                val alpha = if ((now - timer.endTime) % 500 < 250) 1 - phase else phase
                progressPaint.alpha = (interpolator.getInterpolation(alpha) * 255).toInt()
                canvas.drawCircle(arcRect.centerX(), arcRect.centerY(), arcRect.width() / 2, progressPaint)
            } else {
                // The sweep starts at the top (270 degrees) and scales with the fraction left: 30
                // s of a 120 s timer gives 90 degrees. min caps it at a full circle.
                canvas.drawArc(arcRect, 270f, min(360f, remaining.toFloat() / timer.duration.toFloat() * 360f), false, progressPaint)
            }
        }
        // Sound/speaking indicator
        val alarm = timer.notifier
        // Only one indicator is drawn, with speaking first, then a playing media player, then
        // vibration.
        if (alarm?.speaking == true) {
            canvas.drawBitmap(speakingIcon, indicatorRect.left, indicatorRect.top, null)
        } else if (alarm?.mediaPlayer?.isPlaying == true) {
            canvas.drawBitmap(soundIcon, indicatorRect.left, indicatorRect.top, null)
        } else if (alarm?.vibrating == true) {
            canvas.drawBitmap(vibrationIcon, indicatorRect.left, indicatorRect.top, null)
        }
        // Label
        if (timer.name != "") {
            labelPaint.color = timer.color
            // A shift of -.5 moves the name up by a quarter of the inner height. The clock below,
            // at .1, sits 5% of the height lower than centre.
            drawFittedText(canvas, labelPaint, timer.name, .95f, .25f, -.5f)
        }
        // Time display
        drawFittedText(canvas, timePaint, formatClock(remaining), .75f, .3f, .1f)
        // The reset button is drawn only while paused, which matches the touch code that checks
        // pauseRect only in that state.
        if (state == TimerState.PAUSED) {
            if (pausePressed) {
                pauseFillPaint.color = ColorUtils.shiftHue(timer.color)
                pauseFillPaint.alpha = 128
            } else {
                pauseFillPaint.color = timer.color
                pauseFillPaint.alpha = 32
            }
            canvas.drawRoundRect(pauseRect, cornerRadius, cornerRadius, pauseFillPaint)
            pauseStrokePaint.color = timer.color
            pauseStrokePaint.alpha = 64
            canvas.drawRoundRect(pauseRect, cornerRadius, cornerRadius, pauseStrokePaint)
            // The square icon is centred across the wider button and aligned to its top.
            canvas.drawBitmap(pauseIcon, pauseRect.left + (pauseRect.width() - pauseIcon.width) / 2, pauseRect.top, null)
        }
        // Schedule the next redraw
        when (state) {
            // In the last 10 s the view redraws every frame. Otherwise one redraw is posted for
            // the next whole second since startTime.
            TimerState.RUNNING -> if (timer.getRemaining(now) < 10000) {
                invalidate()
            } else {
                val startTime = timer.startTime
                // Started 2300 ms ago, the delay is 1000 - 300 = 700 ms. With the start 2300 ms
                // ahead, it is 2300 % 1000 = 300 ms.
                val delay = if (now < startTime) (startTime - now) % 1000
                else 1000 - (now - startTime) % 1000
                postInvalidateDelayed(delay)
            }
            // An expired timer redraws every frame to drive the pulse.
            TimerState.EXPIRED -> invalidate()
            // Paused and idle timers post no redraw; only a later invalidate, such as
            // onTimerChanged, repaints them.
            TimerState.PAUSED,
            TimerState.IDLE -> {
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // contentRect becomes the largest centred square. A 400 x 600 area is inset 100 at top and
        // bottom, leaving 400 x 400.
        contentRect.set(paddingLeft, paddingTop, r - l - paddingRight, b - t - paddingBottom)
        val inset = abs(contentRect.width() - contentRect.height()) / 2
        if (contentRect.width() < contentRect.height()) contentRect.inset(0, inset) else contentRect.inset(inset, 0)
        // Inset by half the stroke width so the border stays inside the view
        borderRectF.set(contentRect)
        // At width 400 the stroke is about 8.33 and the border is inset about 4.17 on each side,
        // so the stroke's outer edge meets contentRect.
        strokePaint.strokeWidth = borderRectF.width() / 48f
        borderRectF.inset(strokePaint.strokeWidth / 2, strokePaint.strokeWidth / 2)
        // Rounded corners
        cornerRadius = borderRectF.width() / 10
        // Zone inside border
        innerRect.set(borderRectF)
        innerRect.inset(strokePaint.strokeWidth / 2, strokePaint.strokeWidth / 2)
        // innerRect sits half a stroke inside the border line, so it starts at the stroke's inner
        // edge. The progress stroke is 1/32 of its width.
        progressPaint.strokeWidth = innerRect.width() / 32f
        arcRect.set(innerRect)
        // An inset of 1.5 progress strokes leaves one stroke of gap between innerRect and the
        // outer edge of the arc.
        arcRect.inset(progressPaint.strokeWidth * 1.5f, progressPaint.strokeWidth * 1.5f)
        // Pause button
        var pauseButtonHeight = min(innerRect.width() * .33f, 72 * TimerActivity.density)
        // Both clamps keep the bitmap sizes at 1 or more, since Bitmap.createBitmap rejects zero
        // width or height.
        if (pauseButtonHeight < 1) pauseButtonHeight = 1f
        val buttonWidth = 1.4f * pauseButtonHeight
        pauseRect.set(0f, 0f, buttonWidth, pauseButtonHeight)
        // The button is centred under the corner's curve but never crosses innerRect's left edge.
        // It sits on innerRect's bottom.
        val buttonLeft = max(innerRect.left + cornerRadius - buttonWidth / 2, innerRect.left)
        pauseRect.offset(buttonLeft, innerRect.bottom - pauseButtonHeight)
        // Every layout makes new bitmaps at the new size and tints them again.
        pauseIcon = createBitmap(pauseButtonHeight.toInt(), pauseButtonHeight.toInt())
        drawTinted(TimerGridView.resetDrawable, pauseIcon, timer.color)
        pauseStrokePaint.strokeWidth = 1 * TimerActivity.density
        // Indicator icons
        var indicatorSize = innerRect.width() / 8f
        if (indicatorSize < 1) indicatorSize = 1f
        indicatorRect.set(0f, 0f, indicatorSize, indicatorSize)
        // The indicator is placed in the top-right corner, pulled in by half the corner radius on
        // both axes.
        indicatorRect.offset(innerRect.right - indicatorRect.width() - cornerRadius / 2, cornerRadius / 2 + innerRect.top)
        soundIcon = createBitmap(indicatorSize.toInt(), indicatorSize.toInt())
        drawTinted(TimerGridView.soundIndicator, soundIcon, timer.color)
        speakingIcon = createBitmap(indicatorSize.toInt(), indicatorSize.toInt())
        drawTinted(TimerGridView.speakingIndicator, speakingIcon, timer.color)
        vibrationIcon = createBitmap(indicatorSize.toInt(), indicatorSize.toInt())
        drawTinted(TimerGridView.vibrationIndicator, vibrationIcon, timer.color)
        if (fullScreen) {
            var padView: TimerView? = null
            // The grid pad is matched by timer identity (===), not equality.
            for (i in 0 until (context as TimerActivity).timerLayout.childCount) {
                val child = (context as TimerActivity).timerLayout.getChildAt(i) as TimerView
                if (child.timer === timer) {
                    padView = child
                    break
                }
            }
            if (padView != null) {
                // Offsets and scale ratios place this view over the grid pad at the start. If the
                // pad's border centre is 200 px left of this one's and half as wide, the animation
                // runs from dx -200 and scale .5 to 0 and 1.
                val dx = padView.left + padView.borderRectF.centerX() - borderRectF.centerX()
                val dy = padView.top + padView.borderRectF.centerY() - borderRectF.centerY()
                val scaleX = padView.borderRectF.width() / borderRectF.width()
                val scaleY = padView.borderRectF.height() / borderRectF.height()
                enterAnimator?.setValues(PropertyValuesHolder.ofFloat(TRANSLATION_X, dx, 0f), PropertyValuesHolder.ofFloat(TRANSLATION_Y, dy, 0f), PropertyValuesHolder.ofFloat(SCALE_X, scaleX, 1f), PropertyValuesHolder.ofFloat(SCALE_Y, scaleY, 1f))
                if (animateOnLayout) enterAnimator?.start()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false on DOWN means the view gets no more events for that gesture.
        if (!isClickable && event.actionMasked == MotionEvent.ACTION_DOWN) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                context.getSystemService(NotificationManager::class.java)?.cancel(2)
                touchState = TouchState.PRESS
                downX = event.x
                downY = event.y
                rawDownX = event.rawX
                rawDownY = event.rawY
                // Only presses inside the square arm the long press and the pressed look. Outside
                // presses still become PRESS, so the release can hide a fullscreen overlay.
                if (contentRect.contains(downX.toInt(), downY.toInt())) {
                    handler.postDelayed(LongPressTask(this, 2), ViewConfiguration.getLongPressTimeout().toLong())
                    if (TimerItem.getCurrentState(timer) == TimerState.PAUSED && pauseRect.contains(downX, downY)) pausePressed = true
                    else pressed = true
                    invalidate()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // A swipe needs movement beyond twice the touch slop and is checked only while
                // still in PRESS.
                if (touchState == TouchState.PRESS && hypot((event.x - downX).toDouble(), (event.y - downY).toDouble()).toFloat() > ViewConfiguration.get(context).scaledTouchSlop * 2) {
                    // Swipe
                    touchState = TouchState.SWIPE
                    // reset cancels the pending long press and clears the pressed look before the
                    // action view is attached.
                    reset()
                    performClick()
                    attachTimerView(this)
                    AppContext.getFirebaseAnalytics().logEvent("action_pad_on_swipe", null)
                } else if (touchState == TouchState.LONG_PRESS) {
                    // Int.MIN_VALUE in dragFrom is the value this check reads as "no drag in
                    // progress", so only one pad can start dragging.
                    if (!fullScreen && (context as TimerActivity).timerLayout.dragFrom == Int.MIN_VALUE) {
                        //  Start drag
                        if (hypot((event.rawX - rawDownX).toDouble(), (event.rawY - rawDownY).toDouble()).toFloat() > ViewConfiguration.get(context).scaledTouchSlop) {
                            touchState = TouchState.DRAG
                            // Take the open action pad off the frame on drag start
                            TimerPanel.sharedInstance?.let {
                                (it.context as TimerActivity).timerFrame.removeView(it)
                                TimerPanel.sharedInstance = null
                            }
                            // Elevation 3 keeps the dragged pad above the shifting pads, which use
                            // 2.
                            elevation = 3f
                            val timerLayout = (context as TimerActivity).timerLayout
                            val i = timerLayout.indexOfChild(this)
                            // dragFrom and dragTo both start at this pad's own index.
                            timerLayout.dragFrom = i
                            timerLayout.dragTo = i
                        }
                    }
                } else if (touchState == TouchState.DRAG) {
                    // Drag
                    translationX = event.rawX - rawDownX
                    translationY = event.rawY - rawDownY
                    val timerLayout = (context as TimerActivity).timerLayout
                    // Calculate insert index
                    val draggedView = timerLayout.getChildAt(timerLayout.dragFrom) as TimerView
                    // draggedView.x includes the translation, so this is the border centre under
                    // the finger.
                    val x = draggedView.x + draggedView.borderRectF.centerX().toInt()
                    val y = draggedView.y + draggedView.borderRectF.centerY().toInt()
                    var insertColumn = 0
                    // Counts the pads in the first row whose centre lies left of the point. Past
                    // the last centre, insertColumn equals columns.
                    for (column in 0 until timerLayout.columns) {
                        val pad = timerLayout.getChildAt(column) as TimerView
                        if (x < pad.left + pad.borderRectF.centerX()) break
                        insertColumn++
                    }
                    var insertRow = 0
                    // Counts the rows whose first pad ends above the point. The clamp below keeps
                    // the result on the last row when the point is below the grid.
                    for (row in 0 until timerLayout.rows) {
                        val pad = timerLayout.getChildAt(row * timerLayout.columns)
                        if (y < pad.bottom) break
                        insertRow++
                    }
                    if (insertRow >= timerLayout.rows) insertRow = timerLayout.rows - 1
                    // Column and row counts map to a flat child index. With 3 columns, column 2 of
                    // row 1 gives 2 + 1 * 3 = 5. The index is then clamped to the timer
                    // count.
                    var insertIndex = insertColumn + insertRow * timerLayout.columns
                    // The clamp stops insertIndex from passing the number of timers, so a drop
                    // past the last pad inserts at the end.
                    if (insertIndex > AppContext.timers.size) insertIndex = AppContext.timers.size
                    // At the right edge of a row (insertColumn equal to columns), an index at or
                    // before the dragged pad is pulled back by one. At the left edge, an index
                    // past it is pushed forward by one.
                    if (insertColumn == timerLayout.columns && insertIndex <= timerLayout.dragFrom) insertIndex--
                    else if (insertColumn == 0 && insertIndex - 1 >= timerLayout.dragFrom) insertIndex++
                    // Stop here if the insert position has not changed
                    if (timerLayout.dragTo == insertIndex) return true
                    // Reset previous shift preview
                    if (timerLayout.dragTo < timerLayout.dragFrom) {
                        (timerLayout.getChildAt(timerLayout.dragTo) as TimerView).setDragTarget(0)
                    } else if (timerLayout.dragTo - 1 > timerLayout.dragFrom) {
                        (timerLayout.getChildAt(timerLayout.dragTo - 1) as TimerView).setDragTarget(0)
                    }
                    // Only one neighbour is marked: the pad at dragTo when moving back, or the pad
                    // just before dragTo when moving forward.
                    timerLayout.dragTo = insertIndex
                    // Show shift preview
                    if (timerLayout.dragTo < timerLayout.dragFrom) {
                        (timerLayout.getChildAt(timerLayout.dragTo) as TimerView).setDragTarget(-1)
                    } else if (timerLayout.dragTo - 1 > timerLayout.dragFrom) {
                        (timerLayout.getChildAt(timerLayout.dragTo - 1) as TimerView).setDragTarget(1)
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                when (touchState) {
                    TouchState.PRESS -> {
                        // A short release counts only if the press began inside the square.
                        if (contentRect.contains(downX.toInt(), downY.toInt())) {
                            // Short press pad
                            performClick()
                            // A press on the reset button resets the timer whatever the pad's
                            // state.
                            if (pausePressed) timer.resetTimer()
                            else {
                                when (TimerItem.getCurrentState(timer)) {
                                    TimerState.IDLE -> {
                                        // Starting needs exactAlarmsAllowed. Otherwise a dialog
                                        // overlay is pushed and the timer stays idle.
                                        if ((context as TimerActivity).exactAlarmsAllowed) {
                                            timer.startTime = System.currentTimeMillis()
                                            TimerItem.runningTimers.add(timer)
                                            timer.notifyListeners()
                                        } else {
                                            (context as TimerActivity).dialogStack.addOverlay(DialogFactory(3))
                                        }
                                    }
                                    TimerState.RUNNING -> {
                                        TimerItem.runningTimers.remove(timer)
                                        // Pausing moves the timer from runningTimers to
                                        // pausedTimers and records when it stopped.
                                        timer.pausedAt = System.currentTimeMillis()
                                        TimerItem.pausedTimers.add(timer)
                                        timer.notifyListeners()
                                    }
                                    TimerState.PAUSED -> {
                                        if ((context as TimerActivity).exactAlarmsAllowed) {
                                            val now = System.currentTimeMillis()
                                            TimerItem.pausedTimers.remove(timer)
                                            // startTime moves forward by the paused span. Start
                                            // 10000, paused at 25000, resumed at 40000 gives
                                            // 25000, so 15000 ms still count as elapsed.
                                            timer.startTime = now - timer.pausedAt + timer.startTime
                                            timer.pausedAt = Long.MAX_VALUE
                                            TimerItem.runningTimers.add(timer)
                                            timer.notifyListeners()
                                        } else {
                                            (context as TimerActivity).dialogStack.addOverlay(DialogFactory(3))
                                        }
                                    }
                                    else -> {
                                        // Any other state, such as EXPIRED, resets the timer on a
                                        // tap.
                                        timer.resetTimer()
                                    }
                                }
                            }
                        } else {
                            // A release outside the square closes the fullscreen overlay; on a
                            // grid pad it does nothing.
                            if (fullScreen) {
                                TimerOverlay.hide(false)
                                AppContext.getFirebaseAnalytics().logEvent("fullscreen_off_outside", null)
                            }
                        }
                    }
                    TouchState.LONG_PRESS -> {
                        // A long press released without dragging opens the action view for this
                        // pad.
                        attachTimerView(this)
                        AppContext.getFirebaseAnalytics().logEvent("action_pad_on_long_press", null)
                    }
                    TouchState.DRAG -> {
                        (context as TimerActivity).timerLayout.endDrag(false)
                        return true
                    }
                    TouchState.SWIPE -> {
                    }
                    TouchState.NONE -> {
                    }
                }
                // The gesture ends here for every state except DRAG, which returned above.
                touchState = TouchState.NONE
                reset()
            }
            MotionEvent.ACTION_CANCEL -> {
                // Event interrupted by parent view
                if (touchState == TouchState.DRAG) {
                    // A cancelled drag puts the pad back in place and passes true to endDrag.
                    translationX = 0f
                    translationY = 0f
                    elevation = 0f
                    (context as TimerActivity).timerLayout.endDrag(true)
                }
                touchState = TouchState.NONE
                reset()
            }
        }
        return true
    }

    /**
     * Example: with a border width of 300 and target -1, the pad slides 200 px right; with 1 it
     * slides 200 px left.
     */
    fun setDragTarget(target: Int) {
        if (dragTarget == 0 && target != 0) {
            if (dragAnimator.isRunning) {
                // A pad still sliding back is reversed instead of restarted, so it returns
                // smoothly from where it is.
                dragAnimator.reverse()
            } else {
                val px = borderRectF.width() * 2 / 3f
                dragAnimator.setFloatValues(0f, if (target == -1) px else -px)
                dragAnimator.start()
                elevation = 2f
                invalidate()
            }
        } else if (dragTarget != 0 && target == 0) {
            // Clearing the target reverses the slide, and elevation 1 keeps the pad above resting
            // pads while it returns.
            dragAnimator.reverse()
            elevation = 1f
        }
        // Going straight from -1 to 1 or back starts no animation; only the value changes.
        dragTarget = target
    }

    companion object {
        @JvmField
        var overlayContainer: FrameLayout? = null
        /**
         * One interpolator shared by all pads. It shapes the expired pulse.
         */
        val interpolator = AccelerateDecelerateInterpolator()
        /**
         * Shared scratch metrics that drawFittedText refills before each read.
         */
        val fontMetrics = Paint.FontMetrics()
    }
}

/** An ARGB_8888 bitmap of the given size. */
private fun createBitmap(width: Int, height: Int): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
