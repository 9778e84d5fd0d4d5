package app.timer

import B1.c
import B1.e_2
import G0.r_2
import G1.M_2
import G1.O_2
import G1.x_2
import G1.y_2
import G1.z_2
import K1.D_2
import K.b_2
import O1.d_2
import U1.a_2
import android.content.Context
import android.os.Looper
import android.text.Editable
import android.text.Selection
import android.util.Log
import android.widget.FrameLayout
import androidx.emoji2.text.t_2
import app.timer.ui.EmptyClickListener
import app.timer.ui.TimerItem
import app.timer.ui.TimerView
import app.util.dp
import com.syrator.timer.TimerActivity
import com.google.android.gms.internal.measurement.N3
import com.google.android.gms.internal.measurement.O3
import com.google.android.gms.internal.measurement.P3
import com.google.android.gms.internal.measurement.Q3
import com.google.android.gms.internal.measurement.X2
import com.google.android.gms.internal.measurement.Y2
import com.google.android.gms.internal.measurement.Z2
import com.google.android.gms.internal.measurement.Z3
import com.google.android.gms.internal.measurement.a3
import com.google.android.gms.internal.measurement.b4
import com.google.android.gms.internal.measurement.j3
import com.google.android.gms.internal.measurement.k3
import com.google.android.gms.internal.measurement.l3
import com.google.android.gms.internal.measurement.m3
import com.google.android.gms.internal.measurement.m4
import com.google.android.gms.internal.measurement.o4
import com.google.android.gms.internal.measurement.p3
import com.google.android.gms.internal.measurement.r3
import com.google.android.gms.internal.measurement.v3
import com.google.android.gms.internal.measurement.x3
import java.util.concurrent.Executors

// variant selects which behaviour the interface methods provide
class TimerOverlay(val variant: Int) : a_2, e_2, I0.b_2, d_2, M_2, D_2 {
    companion object {
        @Volatile
        @JvmField
        var instance: TimerOverlay? = null

        /**
         * If this same timer is already overlaid, the call only brings a hidden overlay back. Any
         * other overlay is hidden but not removed. Its container stays in timerFrame and is no
         * longer tracked once TimerView.container is replaced.
         */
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
        fun isShowing(timer: TimerItem?): Boolean {
            val overlayView = currentOverlayView()
            return overlayView != null && !overlayView.selected && (timer == null || overlayView.timer === timer)
        }

        /**
         * With toClose the overlay is removed and forgotten. Otherwise it is only marked selected
         * and animated out, stays in the layout, and its container stops taking clicks.
         */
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

        /**
         * Deletes whole emoji spans around a collapsed cursor. Returns false when content is null,
         * a length is negative, or the selection is not a single caret.
         */
        fun deleteEmojiSpans(
            inputConnection: b_2,
            content: Editable?,
            beforeLength: Int,
            afterLength: Int,
            backSpacePressed: Boolean
        ): Boolean {
            var contentChanged = false
            if (content != null && beforeLength >= 0 && afterLength >= 0) {
                val selectionStart = Selection.getSelectionStart(content)
                val selectionEnd = Selection.getSelectionEnd(content)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    val start: Int
                    val end: Int
                    if (backSpacePressed) {
                        // On backspace the lengths count code points. A -1 from either helper
                        // makes deleteSpans skip the edit.
                        start = calculateDeletionStart(content, selectionStart,
                            Math.max(beforeLength, 0)
                        )
                        end = calculateDeletionEnd(content, selectionEnd,
                            Math.max(afterLength, 0)
                        )
                    } else {
                        // Without backspace the lengths count UTF-16 units, clamped to the text
                        // bounds.
                        start = Math.max(selectionStart - beforeLength, 0)
                        end = Math.min(selectionEnd + afterLength, content.length)
                    }

                    contentChanged = deleteSpans(inputConnection, content, start, end)
                }
            }

            return contentChanged
        }

        /**
         * Finds where deleting maxLength code points before cursorPos begins, counting a surrogate
         * pair as one. Returns -1 for an out-of-range cursor, a negative length or a broken pair.
         * For example, "a" plus one pair, cursor 3, length 1 gives 1.
         */
        private fun calculateDeletionStart(
            content: Editable,
            cursorPos: Int,
            maxLength: Int
        ): Int {
            var currentPos = cursorPos
            var remainingLength = maxLength
            return if (cursorPos in 0..content.length && content.length >= cursorPos && maxLength >= 0) {
                var checkSurrogate = false
                while (remainingLength != 0) {
                    --currentPos
                    if (currentPos < 0) {
                        // Running off the front stops the walk at 0, unless only the low half of a
                        // pair has been seen.
                        return if(checkSurrogate) -1 else 0
                    }

                    val c = content[currentPos]
                    if (!checkSurrogate) {
                        if (!Character.isSurrogate(c)) {
                            --remainingLength
                        } else {
                            if (Character.isHighSurrogate(c)) {
                                // Walking backward, a high surrogate seen first has no low half
                                // after it, so the text counts as malformed.
                                return -1
                            }

                            checkSurrogate = true
                        }
                    } else {
                        if (!Character.isHighSurrogate(c)) {
                            return -1
                        }

                        --remainingLength
                        checkSurrogate = false
                    }
                }

                currentPos
            } else {
                -1
            }
        }

        /**
         * Forward mirror of calculateDeletionStart. Reaching the end of content stops at
         * content.length. For example, one pair plus "b", cursor 0, length 1 gives 2.
         */
        private fun calculateDeletionEnd(
            content: Editable,
            cursorPos: Int,
            maxLength: Int
        ): Int {
            var remainingLength = maxLength
            var currentPos = cursorPos
            return if (cursorPos >= 0 && content.length >= cursorPos && maxLength >= 0) {
                var checkSurrogate = false
                while (remainingLength != 0) {
                    if (currentPos >= content.length) {
                        return if(checkSurrogate) -1 else content.length
                    }

                    val c = content[currentPos]
                    if (!checkSurrogate) {
                        if (!Character.isSurrogate(c)) {
                            --remainingLength
                            ++currentPos
                        } else {
                            if (Character.isLowSurrogate(c)) {
                                // A low surrogate seen first means the cursor sits between the
                                // halves of a pair.
                                return -1
                            }

                            ++currentPos
                            checkSurrogate = true
                        }
                    } else {
                        if (!Character.isLowSurrogate(c)) {
                            return -1
                        }

                        --remainingLength
                        ++currentPos
                        checkSurrogate = false
                    }
                }

                currentPos
            } else {
                -1
            }
        }

        /**
         * Widens start and end to cover every t_2 span they touch, so a span is removed whole.
         * Nothing is deleted and false is returned when either bound is -1 or no span overlaps.
         */
        private fun deleteSpans(inputConnection: b_2, content: Editable, start: Int, end: Int): Boolean {
            var start = start
            var end = end
            var deletionOccurred = false
            if (start != -1 && end != -1) {
                val spans = content.getSpans(start, end, t_2::class.java)
                if (spans != null && spans.isNotEmpty()) {

                    for (span in spans) {
                        val spanStart = content.getSpanStart(span)
                        val spanEnd = content.getSpanEnd(span)
                        start = Math.min(spanStart, start)
                        end = Math.max(spanEnd, end)
                    }

                    // Clamping keeps the delete within 0..content.length.
                    start = Math.max(start, 0)
                    end = Math.min(end, content.length)
                    inputConnection.beginBatchEdit()
                    content.delete(start, end)
                    inputConnection.endBatchEdit()
                    deletionOccurred = true
                }
            }

            return deletionOccurred
        }
    }

    /**
     * The result type depends on variant. Variant 8 gives an O_2 and 27 a String?. Variants 28 and
     * any unlisted value give a Long, and 14, 20 and 24–26 give an Int truncated from a Long. All
     * others give a Boolean. Each branch calls n.get() before reading its value.
     */
    override fun a_3(): Any? {
        return when (variant) {
            8 -> {
                val value: x_2 = y_2.b
                z_2.c(value)
                O_2(value)
            }
            11 -> {
                m4.n.get()
                o4.c.a() as Boolean
            }
            12 -> {
                m4.n.get()
                o4.f.a() as Boolean
            }
            13 -> {
                m4.n.get()
                o4.j.a() as Boolean
            }
            14 -> {
                X2.n.get()
                (Z2.O.a() as Long).toInt()
            }
            15 -> {
                v3.n.get()
                x3.b.a() as Boolean
            }
            16 -> {
                p3.n.get()
                r3.a.a() as Boolean
            }
            17 -> {
                O3.n.get()
                Q3.a.a() as Boolean
            }
            18 -> {
                Z3.n.get()
                b4.a.a() as Boolean
            }
            19 -> {
                Y2.n.get()
                a3.b.a() as Boolean
            }
            20 -> {
                X2.n.get()
                (Z2.S.a() as Long).toInt()
            }
            21 -> {
                k3.n.get()
                m3.b.a() as Boolean
            }
            22 -> {
                j3.n.get()
                l3.b.a() as Boolean
            }
            23 -> {
                N3.n.get()
                P3.a.a() as Boolean
            }
            24 -> {
                X2.n.get()
                (Z2.R.a() as Long).toInt()
            }
            25 -> {
                X2.n.get()
                (Z2.U.a() as Long).toInt()
            }
            26 -> {
                X2.n.get()
                (Z2.W.a() as Long).toInt()
            }
            27 -> {
                X2.n.get()
                Z2.a0.a() as String?
            }
            28 -> {
                X2.n.get()
                Z2.L.a() as Long
            }
            else -> {
                X2.n.get()
                Z2.b.a() as Long
            }
        }
    }

    override fun b(context: Context, name: String, versions: c): B1.d_2 {
        return when (variant) {
            // Remote first: c is 1 when e(..., true) is nonzero. Otherwise c is -1 if a local
            // version exists, and stays unset if not.
            2 -> {
                val result = B1.d_2()
                result.b = versions.e(context, name, true)
                if (result.b != 0) {
                    result.c = 1
                } else {
                    result.a = versions.d(context, name)
                    if (result.a != 0) {
                        result.c = -1
                    }
                }
                result
            }
            else -> {
                // Local is read first, and e gets true only when no local version exists.
                val result = B1.d_2()
                result.a = versions.d(context, name)
                val remote = if (result.a != 0) {
                    versions.e(context, name, false)
                } else {
                    versions.e(context, name, true)
                }
                result.b = remote
                // For example, local 3 and remote 5 give 1, while local 5 and remote 5 give -1.
                val local = result.a
                // 0 when neither version exists, -1 when local is not older, else 1
                result.c = if (local == 0 && remote == 0) 0 else if (local >= remote) -1 else 1
                result
            }
        }
    }

    override fun get(): Any {
        // Each call creates a new single-thread executor.
        return r_2(Executors.newSingleThreadExecutor(), 0)
    }

    override fun k(error: A0.a_2) {
        Log.e("UserMessagingPlatform", "Failed to load and cache a form, error=${error.a}")
    }
}
