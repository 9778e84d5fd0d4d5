/*
 * Keeps overlay views stacked over a FrameLayout, with one dim view kept directly beneath the top
 * overlay. addOverlay builds and pushes a view, and dismiss pops the top one and moves the dimmer
 * under the new top. Construction rebuilds every stored entry inside the new container. Taps on
 * the dimmer go to a ToggleClickListener with mode 2.
 */
package core

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import app.timer.ui.ToggleClickListener
import java.util.ArrayList

class DialogStack(val container: FrameLayout) {
    companion object {
        /**
         * This list is shared by every DialogStack, so entries outlive one container; init builds a
         * fresh view for each stored entry.
         */
        @JvmField
        val overlays = ArrayList<OverlayEntry>()
    }

    val dimmer: View

    init {
        val dimView = View(container.context)
        dimView.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        // Integer.MIN_VALUE as an ARGB color is black at alpha 128.
        dimView.setBackgroundColor(Integer.MIN_VALUE)
        dimView.setOnClickListener(ToggleClickListener(this, 2))
        dimmer = dimView

        for (entry in overlays) {
            // The factory receives the new container's context and must return a View, or the cast
            // throws; the entry's old view is replaced.
            val v = entry.factory(container.context) as View
            entry.view = v
            container.addView(v)
        }
        if (overlays.isNotEmpty()) {
            // Index childCount - 1 places the dimmer just under the topmost overlay.
            container.addView(dimmer, container.childCount - 1)
        }
    }

    fun dismiss() {
        if (overlays.isEmpty()) return
        // Example: with three overlays, the third is removed and the dimmer is reinserted just
        // below the second; with one overlay, the dimmer is only removed.
        val entry = overlays.removeAt(overlays.size - 1)
        container.removeView(entry.view)
        container.removeView(dimmer)
        if (overlays.isNotEmpty()) {
            container.addView(dimmer, container.childCount - 1)
        }
    }

    fun addOverlay(factory: (Any?) -> Any?) {
        // The factory runs before the tag check, so a duplicate still builds one view, which is
        // then dropped.
        val v = factory(container.context) as View
        // Overlays with the same tag are only shown once
        if (v.tag != null) {
            for (entry in overlays) {
                if (v.tag == entry.view.tag) return
            }
        }
        if (overlays.isEmpty()) {
            container.addView(dimmer)
        } else {
            // This lifts the dimmer above the older overlays, so only the new one, added next,
            // stays undimmed.
            container.bringChildToFront(dimmer)
        }
        container.addView(v)
        overlays.add(OverlayEntry(factory, v))
    }
}
