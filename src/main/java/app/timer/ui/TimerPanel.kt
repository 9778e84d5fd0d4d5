/*
 * Draws and runs a circular action pad laid over one timer: a large edit button in the middle,
 * five smaller buttons on a ring around it (fullscreen, minus, plus, settings, more), and a menu
 * of duplicate, add and delete that opens over the centre, plus and settings spots. onLayout picks
 * the pad's centre beside the timer, sizes the buttons and renders each tinted icon into its own
 * bitmap. While the view is attached, onTimerChanged re-tints those same bitmaps, and onDraw
 * paints circles, icons and labels from the stored positions. ACTION_DOWN hit-tests the circles
 * and sets at most one pressed flag, MOVE and CANCEL clear it, and ACTION_UP runs the action for
 * the flag still set and then clears every flag. Plus and minus also post a delayed step that
 * turns a hold into a single long-press change.
 */
package app.timer.ui

import analytics.Analytics
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.syrator.timer.R
import com.syrator.timer.TimerActivity
import app.timer.TimerOverlay
import overlay.TimerOverlays
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * timerView supplies the timer, its border rectangle and the fullScreen flag used for placement.
 * compact lowers the fade target to 0.5 and skips the dimmed backdrop. animateIn starts the fade
 * on each layout pass.
 */
class TimerPanel(
    val timerView: TimerView, private val compact: Boolean, private val animateIn: Boolean
) : View(timerView.context), TaskCallback {
    companion object {
        @JvmField
        var sharedInstance: TimerPanel? = null

        /** Opens or closes the pad's "more" menu (TimerActivity's Back and TimerOverlays use it). */
        @JvmStatic
        fun applyMoreShowing(instance: TimerPanel, moreShowing: Boolean) = instance.setMoreShowing(moreShowing)

        /**
         * True when the pad centre is closer than margin to the left or top edge, or closer than
         * margin to the given width and height; onLayout passes right and bottom as those extents.
         * It reads the current centerX and centerY, so those must be set before each call.
         */
        private fun TimerPanel.isOutsideBounds(margin: Float, width: Int, height: Int): Boolean {
            return (centerX < margin || centerX > width - margin || centerY < margin || centerY > height - margin)
        }
    }

    /**
     * Controls whether duplicate, add and delete are drawn and hit-tested. While it is true,
     * ACTION_DOWN checks only those three buttons, and any other touch closes the menu.
     */
    @JvmField var moreShowing = false
    /**
     * There is one flag per button. ACTION_DOWN sets it by hit-testing, ACTION_UP reads it to
     * choose the action, and onDraw reads it to choose pressedPaint; resetTouchState clears all of
     * them.
     */
    private var editPressed = false
    private var fullScreenPressed = false
    private var minusPressed = false
    private var plusPressed = false
    private var settingsPressed = false
    private var morePressed = false
    private var duplicatePressed = false
    private var addPressed = false
    private var deletePressed = false
    @JvmField val timer = timerView.timer
    /**
     * Fill for an idle button; pressedPaint uses the hue-shifted panel colour for the pressed one.
     * Both keep alpha 240 of 255.
     */
    private val fillPaint = Paint().apply {
        isAntiAlias = true
        color = TimerGridView.panelColor
        alpha = 240
    }
    private val pressedPaint = Paint().apply {
        isAntiAlias = true
        color = ColorUtils.shiftHue(TimerGridView.panelColor)
        alpha = 240
    }
    /**
     * Ring around each button. Its colour and alpha are set inside onDraw, because this one paint
     * switches from the timer colour to the text colour partway through drawing.
     */
    private val strokePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
    }
    /**
     * Halo around the whole pad, drawn at radius buttonRadius + iconRadius. Its colour is read
     * from the timer once, when the paint is built.
     */
    private val shadowPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = timer.color
        alpha = 128
    }
    private val textPaint = Paint().apply {
        isAntiAlias = true
        color = TimerGridView.textColor
        textAlign = Paint.Align.CENTER
        typeface = Typeface.SANS_SERIF
    }
    /**
     * Every icon bitmap starts as the shared blank bitmap and is replaced in onLayout by a new
     * bitmap sized from the radii.
     */
    private var editBitmap = TimerGridView.blankBitmap
    private var fullScreenBitmap = editBitmap
    private var minusBitmap = editBitmap
    private var plusBitmap = editBitmap
    private var settingsBitmap = editBitmap
    private var moreBitmap = editBitmap
    private var duplicateBitmap = editBitmap
    private var addBitmap = editBitmap
    private var deleteBitmap = editBitmap
    /**
     * Geometry in view pixels, all computed in onLayout. centerX and centerY are the centre of the
     * pad and of the edit button; each X/Y pair below is the centre of one button.
     */
    private var iconRadius = 0f
    private var centerX = 0f
    private var centerY = 0f
    private var buttonRadius = 0f
    private var fullScreenX = 0f
    private var fullScreenY = 0f
    private var minusX = 0f
    private var minusY = 0f
    private var plusX = 0f
    private var plusY = 0f
    private var settingsX = 0f
    private var settingsY = 0f
    private var moreX = 0f
    private var moreY = 0f
    private var duplicateX = 0f
    private var duplicateY = 0f
    private var addX = 0f
    private var addY = 0f
    private var deleteX = 0f
    private var deleteY = 0f
    /**
     * Point where the finger went down; ACTION_MOVE measures swipe distance from here.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Becomes PRESS after ACTION_DOWN, LONG_PRESS once a plus or minus hold fires, SWIPE after the
     * finger moves too far, and NONE after the gesture ends.
     */
    private var touchState = GestureType.NONE
    /**
     * Main-thread handler for the delayed plus and minus hold steps; resetTouchState removes every
     * pending post.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Fades the view's alpha from 0 to 1, or to 0.5 when compact. onLayout starts it when
     * animateIn is set. Outside compact and fullscreen, onLayout also adds a listener that
     * invalidates on each frame.
     */
    val alphaAnimator = ObjectAnimator().apply {
        target = this@TimerPanel
        setValues(
            PropertyValuesHolder.ofFloat(
                ALPHA, 0f, if (compact) 0.5f else 1f
            )
        )
    }

    /**
     * Only sets the flag and redraws; pressed flags are left to the caller, which is why
     * ACTION_DOWN calls resetTouchState before closing the menu.
     */
    private fun setMoreShowing(moreShowing: Boolean) {
        this.moreShowing = moreShowing
        invalidate()
    }

    init {
        // Listeners make performClick() give the usual click feedback
        setOnClickListener { }
        setOnLongClickListener { true }
    }

    /**
     * Re-tints the current bitmaps in place whenever the timer changes. It uses the same
     * drawables and colours as onLayout, including the fullscreen enter/exit choice.
     */
    override fun onTimerChanged() {
        // Tints into the existing bitmaps instead of allocating new ones, so the icon sizes stay
        // as onLayout last set them.
        TimerDialogViews.drawTinted(
            TimerGridView.editDrawable, editBitmap, timer.color
        )
        if (TimerOverlay.isShowing(timer)) {
            TimerDialogViews.drawTinted(
                TimerGridView.fullScreenExitDrawable, fullScreenBitmap, timer.color
            )
        } else {
            TimerDialogViews.drawTinted(
                TimerGridView.fullScreenDrawable, fullScreenBitmap, timer.color
            )
        }
        TimerDialogViews.drawTinted(
            TimerGridView.minusDrawable, minusBitmap, timer.color
        )
        TimerDialogViews.drawTinted(
            TimerGridView.plusDrawable, plusBitmap, timer.color
        )
        // Settings, more, duplicate, add and delete use the text colour; only edit, fullscreen,
        // minus and plus follow the timer colour.
        TimerDialogViews.drawTinted(
            TimerGridView.settingsDrawable, settingsBitmap, TimerGridView.textColor
        )
        TimerDialogViews.drawTinted(
            TimerGridView.moreDrawable, moreBitmap, TimerGridView.textColor
        )
        TimerDialogViews.drawTinted(
            TimerGridView.duplicateDrawable, duplicateBitmap, TimerGridView.textColor
        )
        TimerDialogViews.drawTinted(TimerGridView.addDrawable, addBitmap, TimerGridView.textColor)
        TimerDialogViews.drawTinted(
            TimerGridView.deleteDrawable, deleteBitmap, TimerGridView.textColor
        )
        invalidate()
    }

    /**
     * Cancels any pending hold step first, so a plus or minus long press cannot fire after the
     * finger lifts or the gesture is cancelled, then clears every pressed flag. touchState is left
     * unchanged; callers set it themselves.
     */
    fun resetTouchState() {
        handler.removeCallbacksAndMessages(null)
        editPressed = false
        fullScreenPressed = false
        minusPressed = false
        plusPressed = false
        settingsPressed = false
        morePressed = false
        duplicatePressed = false
        addPressed = false
        deletePressed = false
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pairs with the removal in onDetachedFromWindow, so the pad is in the timer's callback
        // list only while it is attached.
        timer.taskCallbacks.add(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer.taskCallbacks.remove(this)
    }

    /**
     * Draws in a fixed order: the halo, then for each button a fill circle, a ring, an icon and a
     * label. The fill is inset by one stroke width and the ring by half, so the ring's outer edge
     * meets the button radius. Each icon's top is 0.875 of its height above the button centre and
     * each label sits half a radius below it, so icon and label stack inside the circle.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawCircle(
            centerX, centerY, buttonRadius + iconRadius, shadowPaint
        )
        // The first four buttons get a timer-coloured ring at half opacity.
        strokePaint.color = timer.color
        strokePaint.alpha = 128
        canvas.drawCircle(
            centerX, centerY, buttonRadius - strokePaint.strokeWidth, if (editPressed) {
                pressedPaint
            } else {
                fillPaint
            }
        )
        canvas.drawCircle(
            centerX, centerY, buttonRadius - strokePaint.strokeWidth / 2, strokePaint
        )
        canvas.drawBitmap(
            editBitmap, centerX - editBitmap.width / 2, centerY - editBitmap.height * 0.875f, null
        )
        canvas.drawText(
            resources.getString(R.string.edit), centerX, centerY + buttonRadius / 2, textPaint
        )
        canvas.drawCircle(
            fullScreenX, fullScreenY, iconRadius - strokePaint.strokeWidth, if (fullScreenPressed) {
                pressedPaint
            } else {
                fillPaint
            }
        )
        canvas.drawCircle(
            fullScreenX, fullScreenY, iconRadius - strokePaint.strokeWidth / 2, strokePaint
        )
        canvas.drawBitmap(
            fullScreenBitmap, fullScreenX - fullScreenBitmap.width / 2, fullScreenY - fullScreenBitmap.height * 0.875f, null
        )
        canvas.drawText(
            resources.getString(R.string.fullscreen), fullScreenX, fullScreenY + iconRadius / 2, textPaint
        )
        canvas.drawCircle(
            minusX, minusY, iconRadius - strokePaint.strokeWidth, if (minusPressed) {
                pressedPaint
            } else {
                fillPaint
            }
        )
        canvas.drawCircle(
            minusX, minusY, iconRadius - strokePaint.strokeWidth / 2, strokePaint
        )
        canvas.drawBitmap(
            minusBitmap, minusX - minusBitmap.width / 2, minusY - minusBitmap.height * 0.875f, null
        )
        canvas.drawText(
            resources.getString(R.string.minus30sec), minusX, minusY + iconRadius / 2, textPaint
        )
        canvas.drawCircle(
            plusX, plusY, iconRadius - strokePaint.strokeWidth, if (plusPressed) {
                pressedPaint
            } else {
                fillPaint
            }
        )
        canvas.drawCircle(
            plusX, plusY, iconRadius - strokePaint.strokeWidth / 2, strokePaint
        )
        canvas.drawBitmap(
            plusBitmap, plusX - plusBitmap.width / 2, plusY - plusBitmap.height * 0.875f, null
        )
        canvas.drawText(
            resources.getString(R.string.plus30sec), plusX, plusY + iconRadius / 2, textPaint
        )

        // From settings onward, the rings use the text colour instead of the timer colour.
        strokePaint.color = TimerGridView.textColor
        strokePaint.alpha = 128

        canvas.drawCircle(
            settingsX, settingsY, iconRadius - strokePaint.strokeWidth, if (settingsPressed) {
                pressedPaint
            } else {
                fillPaint
            }
        )
        canvas.drawCircle(
            settingsX, settingsY, iconRadius - strokePaint.strokeWidth / 2, strokePaint
        )
        canvas.drawBitmap(
            settingsBitmap, settingsX - settingsBitmap.width / 2, settingsY - settingsBitmap.height * 0.875f, null
        )
        canvas.drawText(
            resources.getString(R.string.settings), settingsX, settingsY + iconRadius / 2, textPaint
        )
        canvas.drawCircle(
            moreX, moreY, iconRadius - strokePaint.strokeWidth, if (morePressed) {
                pressedPaint
            } else {
                fillPaint
            }
        )
        canvas.drawCircle(
            moreX, moreY, iconRadius - strokePaint.strokeWidth / 2, strokePaint
        )
        canvas.drawBitmap(
            moreBitmap, moreX - moreBitmap.width / 2, moreY - moreBitmap.height * 0.875f, null
        )
        canvas.drawText(
            resources.getString(R.string.more), moreX, moreY + iconRadius / 2, textPaint
        )
        // The menu buttons are drawn last, on top of the buttons at the same positions: duplicate
        // covers edit at the same large radius, add covers plus, and delete covers settings.
        if (moreShowing) {

            canvas.drawCircle(
                duplicateX, duplicateY, buttonRadius - strokePaint.strokeWidth, if (duplicatePressed) {
                    pressedPaint
                } else {
                    fillPaint
                }
            )
            canvas.drawCircle(
                duplicateX, duplicateY, buttonRadius - strokePaint.strokeWidth / 2, strokePaint
            )
            canvas.drawBitmap(
                duplicateBitmap, duplicateX - duplicateBitmap.width / 2, duplicateY - duplicateBitmap.height * 0.875f, null
            )
            canvas.drawText(
                resources.getString(R.string.duplicate), duplicateX, duplicateY + buttonRadius / 2, textPaint
            )
            canvas.drawCircle(
                addX, addY, iconRadius - strokePaint.strokeWidth, if (addPressed) {
                    pressedPaint
                } else {
                    fillPaint
                }
            )
            canvas.drawCircle(
                addX, addY, iconRadius - strokePaint.strokeWidth / 2, strokePaint
            )
            canvas.drawBitmap(
                addBitmap, addX - addBitmap.width / 2, addY - addBitmap.height * 0.875f, null
            )
            canvas.drawText(
                resources.getString(R.string.add), addX, addY + iconRadius / 2, textPaint
            )

            canvas.drawCircle(
                deleteX, deleteY, iconRadius - strokePaint.strokeWidth, if (deletePressed) {
                    pressedPaint
                } else {
                    fillPaint
                }
            )
            canvas.drawCircle(
                deleteX, deleteY, iconRadius - strokePaint.strokeWidth / 2, strokePaint
            )
            canvas.drawBitmap(
                deleteBitmap, deleteX - deleteBitmap.width / 2, deleteY - deleteBitmap.height * 0.875f, null
            )
            canvas.drawText(
                resources.getString(R.string.delete), deleteX, deleteY + iconRadius / 2, textPaint
            )
        }
    }

    /**
     * Computes all geometry and rebuilds the icon bitmaps. Worked example at density 3 in a 1080 ×
     * 1920 view: iconRadius = min(90, 108) = 90, buttonRadius = 101.25, ring 3 px, halo 6 px, text
     * 27 px. The edit and duplicate bitmaps are then 98 px square, and the others are 87 px.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        val height = bottom - top
        // Each fallback placement starts from the timer's centre again, not from the last
        // candidate.
        val timerCenterX = timerView.left + timerView.borderRectF.centerX()
        val timerCenterY = timerView.top + timerView.borderRectF.centerY()
        // Clamped to at least 1 so the gradient radius stays positive even when the border
        // rectangle is empty.
        val borderWidth = max(timerView.borderRectF.width(), 1f)
        // Only a normal, non-compact pad gets the dimmed backdrop and the per-frame invalidate
        // listener.
        if (!timerView.fullScreen && !compact) {
            ShapeDrawable().apply {
                // Transparent from the centre to half of borderWidth, then fading to an edge
                // colour that depends on dark mode.
                paint.shader = RadialGradient(
                    timerCenterX, timerCenterY, borderWidth, intArrayOf(
                        Color.TRANSPARENT, Color.TRANSPARENT, if (AppContext.isDarkTheme()) {
                            -1610612736
                        } else {
                            1610612736
                        }
                    ), floatArrayOf(
                        0f, 0.5f, 1f
                    ), Shader.TileMode.CLAMP
                )
            }.let { drawable ->
                background = drawable
                // One listener, however often the pad is laid out.
                alphaAnimator.removeAllUpdateListeners()
                alphaAnimator.addUpdateListener { invalidate() }
            }
        }
        // Starts the fade on each layout pass while animateIn is set.
        if (animateIn) {
            alphaAnimator.start()
        }
        // The pad reaches buttonRadius + 2 × iconRadius from its centre, about 3.1 icon radii, so
        // dividing the shorter side by 12 keeps the whole pad within about half of that side.
        iconRadius = min(
            min(width, height) / 12f, 36f * TimerActivity.density
        )
        buttonRadius = iconRadius * 1.125f
        strokePaint.strokeWidth = 1f * TimerActivity.density
        shadowPaint.strokeWidth = 2f * TimerActivity.density
        textPaint.textSize = iconRadius * 0.3f

        // Place the pad beside the timer, trying below, above, right, left, then the corner
        val margin = buttonRadius + iconRadius * 2f
        // margin equals the pad's reach from its centre to the outer edge of the ring buttons, so
        // a centre at least margin from every edge keeps the pad on screen. offset also clears
        // half the timer border. Example: a 400 px border gives 281.25 + 200 = 481.25.
        val offset = margin + borderWidth / 2f
        centerX = timerCenterX

        // This horizontal clamp applies only to the below and above candidates; the right and left
        // candidates overwrite centerX.
        when {
            timerCenterX < margin -> centerX = margin
            timerCenterX > right - margin -> centerX = right - margin
        }
        // With the timer centre at y 1700 in a 1920 px view, the below candidate is 2181.25, which
        // exceeds 1920 − 281.25 = 1638.75. It is rejected, and the above candidate, 1218.75, is
        // kept.
        centerY = timerCenterY + offset
        if (isOutsideBounds(margin, right, bottom)) {
            centerY = timerCenterY - offset
            if (isOutsideBounds(margin, right, bottom)) {
                // The side placements keep the timer's height, clamped into the band between the
                // top and bottom margins.
                centerX = timerCenterX + offset
                centerY = timerCenterY
                when {
                    timerCenterY < margin -> centerY = margin
                    timerCenterY > bottom - margin -> centerY = bottom - margin
                }
                if (isOutsideBounds(margin, right, bottom)) {
                    centerX = timerCenterX - offset
                    if (isOutsideBounds(margin, right, bottom)) {
                        // The last resort is the bottom-right corner inset by margin, accepted
                        // without a further check.
                        centerX = right - margin
                        centerY = bottom - margin
                    }
                }
            }
        }

        // Each icon bitmap is square, one stroke width smaller than its button radius, and at
        // least 1 px wide, because createBitmap rejects a zero size.
        editBitmap = Bitmap.createBitmap(
            max(1, (buttonRadius - strokePaint.strokeWidth).toInt()), max(1, (buttonRadius - strokePaint.strokeWidth).toInt()), Bitmap.Config.ARGB_8888
        )
        TimerDialogViews.drawTinted(
            TimerGridView.editDrawable, editBitmap, timer.color
        )
        // Fullscreen sits straight above the edit button at distance buttonRadius + iconRadius,
        // the same ring distance as the other four ring buttons.
        fullScreenX = centerX
        fullScreenY = centerY - buttonRadius - iconRadius
        fullScreenBitmap = Bitmap.createBitmap(
            max(1, (iconRadius - strokePaint.strokeWidth).toInt()), max(1, (iconRadius - strokePaint.strokeWidth).toInt()), Bitmap.Config.ARGB_8888
        )
        // The fullscreen icon shows exit or enter depending on whether this timer's overlay is
        // showing. onTimerChanged repeats the same check.
        if (TimerOverlay.isShowing(timer)) {
            TimerDialogViews.drawTinted(
                TimerGridView.fullScreenExitDrawable, fullScreenBitmap, timer.color
            )
        } else {
            TimerDialogViews.drawTinted(
                TimerGridView.fullScreenDrawable, fullScreenBitmap, timer.color
            )
        }
        // sin(1.2566371) ≈ 0.951 and cos ≈ 0.309, so at a ring distance of 191.25 px, minus lands
        // about 181.9 px left of and 59.1 px above the centre. Plus mirrors it to the right.
        minusX = centerX - (buttonRadius + iconRadius) * sin(1.2566371f.toDouble()).toFloat()
        minusY = centerY - (buttonRadius + iconRadius) * cos(1.2566371f.toDouble()).toFloat()
        minusBitmap = Bitmap.createBitmap(
            max(1, (iconRadius - strokePaint.strokeWidth).toInt()), max(1, (iconRadius - strokePaint.strokeWidth).toInt()), Bitmap.Config.ARGB_8888
        )
        TimerDialogViews.drawTinted(
            TimerGridView.minusDrawable, minusBitmap, timer.color
        )
        plusX = centerX + (buttonRadius + iconRadius) * sin(1.2566371f.toDouble()).toFloat()
        plusY = centerY - (buttonRadius + iconRadius) * cos(1.2566371f.toDouble()).toFloat()
        plusBitmap = Bitmap.createBitmap(
            max(1, (iconRadius - strokePaint.strokeWidth).toInt()), max(1, (iconRadius - strokePaint.strokeWidth).toInt()), Bitmap.Config.ARGB_8888
        )
        TimerDialogViews.drawTinted(
            TimerGridView.plusDrawable, plusBitmap, timer.color
        )
        // cos(0.9424778) ≈ 0.588 and sin ≈ 0.809, which puts settings about 112.4 px left of and
        // 154.7 px below the centre and more at the mirror point. The five ring buttons therefore
        // sit one fifth of a turn apart.
        settingsX = centerX - (buttonRadius + iconRadius) * cos(0.9424778f.toDouble()).toFloat()
        settingsY = centerY + (buttonRadius + iconRadius) * sin(0.9424778f.toDouble()).toFloat()
        settingsBitmap = Bitmap.createBitmap(
            max(1, (iconRadius - strokePaint.strokeWidth).toInt()), max(1, (iconRadius - strokePaint.strokeWidth).toInt()), Bitmap.Config.ARGB_8888
        )
        TimerDialogViews.drawTinted(
            TimerGridView.settingsDrawable, settingsBitmap, TimerGridView.textColor
        )
        moreX = centerX + (buttonRadius + iconRadius) * cos(0.9424778f.toDouble()).toFloat()
        moreY = centerY + (buttonRadius + iconRadius) * sin(0.9424778f.toDouble()).toFloat()
        moreBitmap = Bitmap.createBitmap(
            max(1, (iconRadius - strokePaint.strokeWidth).toInt()), max(1, (iconRadius - strokePaint.strokeWidth).toInt()), Bitmap.Config.ARGB_8888
        )
        TimerDialogViews.drawTinted(
            TimerGridView.moreDrawable, moreBitmap, TimerGridView.textColor
        )
        // Duplicate shares the edit button's centre and large size, and add and delete reuse the
        // plus and settings positions, so the menu covers those buttons instead of using new
        // spots.
        duplicateX = centerX
        duplicateY = centerY
        duplicateBitmap = Bitmap.createBitmap(
            max(1, (buttonRadius - strokePaint.strokeWidth).toInt()), max(1, (buttonRadius - strokePaint.strokeWidth).toInt()), Bitmap.Config.ARGB_8888
        )
        TimerDialogViews.drawTinted(
            TimerGridView.duplicateDrawable, duplicateBitmap, TimerGridView.textColor
        )
        addX = plusX
        addY = plusY
        addBitmap = Bitmap.createBitmap(
            max(1, (iconRadius - strokePaint.strokeWidth).toInt()), max(1, (iconRadius - strokePaint.strokeWidth).toInt()), Bitmap.Config.ARGB_8888
        )
        TimerDialogViews.drawTinted(TimerGridView.addDrawable, addBitmap, TimerGridView.textColor)
        deleteX = settingsX
        deleteY = settingsY
        deleteBitmap = Bitmap.createBitmap(
            max(1, (iconRadius - strokePaint.strokeWidth).toInt()), max(1, (iconRadius - strokePaint.strokeWidth).toInt()), Bitmap.Config.ARGB_8888
        )
        TimerDialogViews.drawTinted(
            TimerGridView.deleteDrawable, deleteBitmap, TimerGridView.textColor
        )
    }

    /**
     * Returns true for every event it accepts, so the pad keeps the whole gesture. DOWN picks a
     * button, MOVE can turn the press into a swipe, UP acts, and CANCEL clears.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A non-clickable pad refuses the gesture at its first event, so the framework sends it
        // none of the later events.
        if (!isClickable && event.actionMasked == MotionEvent.ACTION_DOWN) {
            return false
        }
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchState = GestureType.PRESS
                touchDownX = event.x
                touchDownY = event.y
                // Tests run in order and the first hit wins. With the menu open, only its three
                // buttons are checked; otherwise the order is edit, fullscreen, minus, plus,
                // settings, more. A touch inside the ring distance that hits no button sets
                // nothing.
                when {
                    moreShowing -> {
                        if (Math.hypot(
                                (touchDownX - duplicateX).toDouble(), (touchDownY - duplicateY).toDouble()
                            ).toFloat() <= buttonRadius
                        ) {
                            duplicatePressed = true
                        } else if (Math.hypot(
                                (touchDownX - addX).toDouble(), (touchDownY - addY).toDouble()
                            ).toFloat() <= iconRadius
                        ) {
                            addPressed = true
                        } else if (Math.hypot(
                                (touchDownX - deleteX).toDouble(), (touchDownY - deleteY).toDouble()
                            ).toFloat() <= iconRadius
                        ) {
                            deletePressed = true
                        } else {
                            // A touch anywhere else closes the menu without pressing anything.
                            resetTouchState()
                            setMoreShowing(false)
                        }
                    }
                    Math.hypot(
                        (touchDownX - centerX).toDouble(), (touchDownY - centerY).toDouble()
                    ).toFloat() <= buttonRadius -> {
                        editPressed = true
                    }
                    Math.hypot(
                        (touchDownX - fullScreenX).toDouble(), (touchDownY - fullScreenY).toDouble()
                    ).toFloat() <= iconRadius -> {
                        fullScreenPressed = true
                    }

                    Math.hypot(
                        (touchDownX - minusX).toDouble(), (touchDownY - minusY).toDouble()
                    ).toFloat() <= iconRadius -> {
                        minusPressed = true
                        // 30000 ms is 30 seconds, matching the minus30sec label. The delayed run
                        // applies it once. On release in LONG_PRESS state only the hold is logged,
                        // so time is never subtracted twice.
                        // Holding the button switches to long-press mode
                        handler.postDelayed(
                            {
                                touchState = GestureType.LONG_PRESS
                                timer.addTime(-30000L)
                            }, ViewConfiguration.getLongPressTimeout().toLong()
                        )
                    }

                    Math.hypot(
                        (touchDownX - plusX).toDouble(), (touchDownY - plusY).toDouble()
                    ).toFloat() <= iconRadius -> {
                        plusPressed = true
                        // Same hold logic as minus, but adding time instead of subtracting it; the
                        // hold step runs once per press, not repeatedly.
                        handler.postDelayed(
                            {
                                touchState = GestureType.LONG_PRESS
                                timer.addTime(30000L)
                            }, ViewConfiguration.getLongPressTimeout().toLong()
                        )
                    }

                    Math.hypot(
                        (touchDownX - settingsX).toDouble(), (touchDownY - settingsY).toDouble()
                    ).toFloat() <= iconRadius -> {
                        settingsPressed = true
                    }

                    Math.hypot(
                        (touchDownX - moreX).toDouble(), (touchDownY - moreY).toDouble()
                    ).toFloat() <= iconRadius -> {
                        morePressed = true
                    }
                    // A touch farther from the centre than the ring distance that hits no button
                    // resets the pad and calls TimerOverlays.detachTimerView(true).
                    Math.hypot(
                        (touchDownX - centerX).toDouble(), (touchDownY - centerY).toDouble()
                    ).toFloat() > buttonRadius + iconRadius -> {
                        resetTouchState()
                        TimerOverlays.detachTimerView(true)
                    }
                }
                invalidate()
                true
            }
            MotionEvent.ACTION_MOVE -> {
                // Only a plain press can become a swipe; once a hold has fired, movement no longer
                // cancels it. The threshold is twice the system touch slop.
                if (touchState == GestureType.PRESS && Math.hypot(
                        (event.x - touchDownX).toDouble(), (event.y - touchDownY).toDouble()
                    ).toFloat() > ViewConfiguration.get(context).scaledTouchSlop * 2
                ) {
                    // Clearing the flags here means ACTION_UP finds nothing pressed and runs no
                    // action.
                    touchState = GestureType.SWIPE
                    resetTouchState()
                }
                true
            }
            MotionEvent.ACTION_UP -> {
                // At most one flag is set, so the first matching branch is the only action that
                // runs.
                when {
                    editPressed -> {
                        performClick()
                        (context as TimerActivity).dialogStack.addOverlay {
                            ActivityDialogFunction(this@TimerPanel, 0).invoke(it)
                        }
                        Analytics.logEvent(
                            AppContext.INSTANCE, "action_pad_edit", null
                        )
                    }
                    fullScreenPressed -> {
                        performClick()
                        // Toggles this timer's overlay, then in either case hides the timer view
                        // through TimerOverlays.
                        if (TimerOverlay.isShowing(timer)) {
                            TimerOverlay.hide(false)
                            Analytics.logEvent(
                                AppContext.INSTANCE, "action_pad_fullscreen_off", null
                            )
                        } else {
                            TimerOverlay.show(context, timer, true)
                            Analytics.logEvent(
                                AppContext.INSTANCE, "action_pad_fullscreen_on", null
                            )
                        }
                        TimerOverlays.hideTimerView(context, true)
                    }
                    minusPressed -> {
                        // A release before the hold timeout still has touchState PRESS and applies
                        // the single step here; resetTouchState below cancels the pending hold.
                        // After a hold, only the log entry is written.
                        when (touchState) {
                            GestureType.PRESS -> {
                                performClick()
                                timer.addTime(-30000L)
                                Analytics.logEvent(
                                    AppContext.INSTANCE, "action_pad_minus", null
                                )
                            }
                            GestureType.LONG_PRESS -> {
                                Analytics.logEvent(
                                    AppContext.INSTANCE, "action_pad_minus_hold", null
                                )
                            }
                            else -> {}
                        }
                    }
                    plusPressed -> {
                        when (touchState) {
                            GestureType.PRESS -> {
                                performClick()
                                timer.addTime(30000L)
                                Analytics.logEvent(
                                    AppContext.INSTANCE, "action_pad_plus", null
                                )
                            }
                            GestureType.LONG_PRESS -> {
                                Analytics.logEvent(
                                    AppContext.INSTANCE, "action_pad_plus_hold", null
                                )
                            }
                            else -> {}
                        }
                    }
                    settingsPressed -> {
                        performClick()
                        (context as TimerActivity).dialogStack.addOverlay(
                            SettingsDialog.INSTANCE
                        )
                        Analytics.logEvent(
                            AppContext.INSTANCE, "action_pad_settings", null
                        )
                    }
                    morePressed -> {
                        performClick()
                        setMoreShowing(true)
                        Analytics.logEvent(
                            AppContext.INSTANCE, "action_pad_more", null
                        )
                    }
                    duplicatePressed -> {
                        performClick()
                        // The menu closes before the insert. The index is this timer's position in
                        // AppContext.timers, and indexOf returns -1 when the timer is absent.
                        setMoreShowing(false)
                        (context as TimerActivity).timerLayout.insertTimer(
                            AppContext.timers.indexOf(timer), true
                        )
                        AppContext.getFirebaseAnalytics().logEvent("action_pad_duplicate", null)
                    }
                    addPressed -> {
                        performClick()
                        setMoreShowing(false)
                        (context as TimerActivity).timerLayout.insertTimer(
                            AppContext.timers.indexOf(timer), false
                        )
                        AppContext.getFirebaseAnalytics().logEvent("action_pad_add", null)
                    }
                    deletePressed -> {
                        performClick()
                        // Unlike duplicate and add, delete leaves the menu open and logs the event
                        // before showing its dialog.
                        AppContext.getFirebaseAnalytics().logEvent("action_pad_delete", null)
                        (context as TimerActivity).dialogStack.addOverlay {
                            ActivityDialogFunction(this@TimerPanel, 1).invoke(it)
                        }
                    }
                }
                // Resets after every release so the next ACTION_DOWN starts clean; resetTouchState
                // also drops any hold that is still pending.
                touchState = GestureType.NONE
                resetTouchState()
                true
            }
            MotionEvent.ACTION_CANCEL -> {
                // Cancel runs no action and only clears state.
                touchState = GestureType.NONE
                resetTouchState()
                true
            }
            else -> {
                // Other actions, such as extra pointers, are accepted and ignored.
                true
            }
        }
    }
}
