package core

import android.view.View

/**
 * One entry of the dialog stack: the factory that builds the dialog's view for an activity, and the
 * view it built last (rebuilt when a new activity makes a new DialogStack).
 */
class OverlayEntry(val factory: (Any?) -> Any?, var view: View)
