/*
 * Forwards a view's attach and detach events to two Kotlin callbacks; the View argument is not
 * passed on and the callbacks' results are ignored.
 */
package app.timer.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

// Runs one callback when the view is attached and another when it is detached
public final class AttachStateListener implements View.OnAttachStateChangeListener {

    public final Function0 attachAction; 
    public final Function0 detachAction;

    public AttachStateListener(Function0 attachAction, Function0 detachAction) {
        this.attachAction = attachAction;
        this.detachAction = detachAction;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        // Either action may be null; ProgressDialogFactory passes only a detach action.
        if (attachAction != null) {
            attachAction.invoke();
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        if (detachAction != null) {
            detachAction.invoke();
        }
    }
}
