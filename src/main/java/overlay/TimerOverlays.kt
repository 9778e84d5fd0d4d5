package overlay

import app.timer.TimerOverlay
import app.timer.ui.TimerItem
import app.timer.ui.TimerPanel
import app.timer.ui.TimerView
import app.timer.ui.ViewRemoveListener
import android.content.Context
import android.os.Parcel
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.core.view.children
import appset.AppSetCallback
import appset.AppSetClient
import appset.AppSetConfig
import appset.AppSetParcel
import appset.AppSetServiceProxy
import calls.ClientCall
import com.syrator.timer.TimerActivity
import com.google.android.gms.internal.measurement.B3
import com.google.android.gms.internal.measurement.D3
import com.google.android.gms.internal.measurement.O3
import com.google.android.gms.internal.measurement.Q3
import com.google.android.gms.internal.measurement.T2
import com.google.android.gms.internal.measurement.U2
import com.google.android.gms.internal.measurement.X2
import com.google.android.gms.internal.measurement.Y2
import com.google.android.gms.internal.measurement.Z2
import com.google.android.gms.internal.measurement.a3
import com.google.android.gms.internal.measurement.j3
import com.google.android.gms.internal.measurement.k3
import com.google.android.gms.internal.measurement.l3
import com.google.android.gms.internal.measurement.m3
import com.google.android.gms.internal.measurement.m4
import com.google.android.gms.internal.measurement.o4
import com.google.android.gms.internal.measurement.q3
import com.google.android.gms.internal.measurement.s3
import com.google.android.gms.internal.measurement.s4
import com.google.android.gms.internal.measurement.u4
import com.google.android.gms.internal.measurement.v3
import com.google.android.gms.internal.measurement.x3
import config.FlagReader
import config.ValueLookup
import modules.ModuleVersions
import modules.VersionPolicy
import modules.VersionSelection
import modules.VersionSource
import provider.Component
import provider.ValueProvider
import tasks.TaskCompletion
import util.ParcelWriter

class TimerOverlays(val variant: Int) :
    VersionSource,
    VersionPolicy,
    ClientCall,
    ValueProvider,
    FlagReader,
    ValueLookup {

    constructor(config: AppSetConfig) : this(5)

    /**
     * Any variant not listed, including 5 from the config constructor, takes the else branch. Each
     * branch calls n.get() before reading the value. A stored value of another type makes the cast
     * throw. Variants 21, 26 and 27 narrow Long to Int, so values outside Int range wrap.
     */
    override fun get(): Any? {
        when (variant) {
            6 -> return Component()
            11 -> {
                X2.n.get()
                return Z2.a.a() as Long
            }
            12 -> {
                m4.n.get()
                return o4.e.a() as Boolean
            }
            13 -> {
                m4.n.get()
                return o4.a.a() as Boolean
            }
            14 -> {
                s4.n.get()
                return u4.a.a() as Boolean
            }
            15 -> {
                s4.n.get()
                return u4.b.a() as Boolean
            }
            16 -> {
                v3.n.get()
                return x3.a.a() as Boolean
            }
            17 -> {
                m4.n.get()
                return o4.b.a() as Boolean
            }
            18 -> {
                O3.n.get()
                return Q3.b.a() as Boolean
            }
            19 -> {
                q3.n.get()
                return s3.a.a() as Boolean
            }
            20 -> {
                Y2.n.get()
                return a3.a.a() as Boolean
            }
            21 -> {
                X2.n.get()
                return (Z2.T.a() as Long).toInt()
            }
            22 -> {
                k3.n.get()
                return m3.a.a() as Boolean
            }
            23 -> {
                j3.n.get()
                return l3.a.a() as Boolean
            }
            24 -> {
                T2.n.get()
                return U2.a.a() as Boolean
            }
            25 -> {
                B3.n.get()
                return D3.c.a() as Boolean
            }
            26 -> {
                X2.n.get()
                return (Z2.Q.a() as Long).toInt()
            }
            27 -> {
                X2.n.get()
                return (Z2.p.a() as Long).toInt()
            }
            28 -> {
                X2.n.get()
                return Z2.l.a() as String?
            }
            else -> {
                X2.n.get()
                return Z2.b0.a() as Long
            }
        }
    }

    /**
     * Example: local 3 and remote 5 gives 1, local 5 and remote 5 gives -1, and both 0 gives 0.
     */
    override fun selectModule(context: Context, module: String, versions: VersionSource): VersionSelection {
        val selection = VersionSelection()
        selection.localVersion = versions.localVersion(context, module)
        // The remote version is always read with force set to true.
        val remoteVersion = versions.remoteVersion(context, module, true)
        selection.remoteVersion = remoteVersion
        val localVersion = selection.localVersion
        // 0 if both versions are missing, -1 if the local one is at least as new, else 1.
        selection.selection = if (localVersion == 0 && remoteVersion == 0) {
            0
        } else if (localVersion >= remoteVersion) {
            -1
        } else {
            1
        }
        return selection
    }

    /**
     * Always returns null, whatever the arguments.
     */
    override fun lookup(name: String?, value: String?): String? = null

    override fun localVersion(context: Context, module: String): Int =
        ModuleVersions.localVersion(context, module)

    override fun remoteVersion(context: Context, module: String, force: Boolean): Int =
        ModuleVersions.remoteVersion(context, module, force)

    /**
     * A client or completion of another type makes the cast throw before any parcel is obtained.
     */
    override fun accept(client: Any?, completion: Any?) {
        val appSetClient = client as AppSetClient
        val taskCompletion = completion as TaskCompletion
        val service = appSetClient.getService() as AppSetServiceProxy
        val callback = AppSetCallback(taskCompletion)
        val data = Parcel.obtain()
        data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService")
        val marker = AppSetParcel.marker
        // Writing 1 before the object is the standard AIDL marker for a non-null parcelable.
        data.writeInt(1)
        // Writes an empty request object.
        ParcelWriter.finishObject(data, ParcelWriter.beginObject(data, 20293))
        data.writeStrongBinder(callback)
        val reply = Parcel.obtain()
        try {
            // Flags 0 make this a blocking call. readException rethrows any exception the service
            // wrote into the reply.
            service.remote.transact(1, data, reply, 0)
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    companion object {

        @JvmField
        var sharedInstance: TimerOverlays? = null

        @JvmStatic
        fun attachTimerView(timerView: TimerView, compact: Boolean = false, animate: Boolean = true) {
            // Detaching first keeps at most one TimerPanel.instance attached.
            detachTimerView(animate)
            val panel = TimerPanel(timerView, compact, animate)
            panel.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            TimerPanel.instance = panel

            val root = (timerView.context as TimerActivity).getTimerFrame()
            // Index 0 is never displaced. The panel goes before the first later child that is not
            // a FrameLayout wrapping a TimerView. Reaching the last index appends without checking
            // that child. Example: [base, wrapped timer, other] inserts at 2, while [base, wrapped
            // timer] appends.
            if (root.childCount > 1) {
                for (i in 1 until root.childCount) {
                    if (i == root.childCount - 1) { // Adding to the end of the list will ensure it'll appear on top.
                        root.addView(TimerPanel.instance)
                        break
                    }
                    val child = root.getChildAt(i)
                    if (child is FrameLayout && child.childCount >= 1 && child.getChildAt(0) is TimerView) continue
                    root.addView(TimerPanel.instance, i) // Add the overlay here.
                    break
                }
            } else {
                root.addView(TimerPanel.instance)
            }
        }

        @JvmStatic
        fun detachTimerView(animate: Boolean) {
            TimerPanel.instance?.let { overlay ->
                if (animate) {
                    val listener = ViewRemoveListener(overlay, 0)
                    with(overlay.alphaAnimator) {
                        addListener(listener)
                        reverse()
                    }
                    overlay.resetTouchState()
                    overlay.isClickable = false
                } else {
                    (overlay.context as TimerActivity).getTimerFrame().removeView(overlay)
                }
                // The instance is cleared at once, so a following attach does not detach the
                // fading panel again.
                TimerPanel.instance = null
            }
        }

        @JvmStatic
        fun hideTimerView(context: Context, animate: Boolean) {
            TimerPanel.instance?.let { overlay ->
                val shouldUpdateOverlay = overlay.moreShowing

                val currentContainer = TimerView.container

                // A showing overlay for the same timer takes priority over searching the timer
                // layout.
                if (TimerOverlay.isShowing(overlay.timer)) {
                    TimerOverlay.currentOverlayView()?.let {
                        attachTimerView(it, false, animate)
                        TimerPanel.instance.apply {
                            TimerPanel.applyMoreShowing(instance = this ?: return@apply, shouldUpdateOverlay)
                        }
                    }
                    return
                }

                val timerLayout = (context as TimerActivity).getTimerLayout()
                timerLayout.children.find {
                    // A child that is not a TimerView makes this cast throw. Matching is by timer
                    // identity.
                    it as TimerView
                    it.timer === overlay.timer
                }?.let {
                    attachTimerView(it as TimerView, false, animate)
                    TimerPanel.instance.apply {
                        TimerPanel.applyMoreShowing(instance = this ?: return@apply, shouldUpdateOverlay)
                    }
                } ?: run {
                    // With no matching view, the panel is removed.
                    detachTimerView(animate)
                }
            }
        }

        @JvmStatic
        val hasPendingItems: Boolean
            get() = TimerItem.alarms.isNotEmpty() || TimerItem.stopwatches.isNotEmpty() || TimerItem.timers.isNotEmpty()
    }
}
