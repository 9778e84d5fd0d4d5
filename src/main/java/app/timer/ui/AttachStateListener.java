package app.timer.ui;

import android.view.View;

import functions.ActionCallback;

// Runs one callback when the view is attached and another when it is detached
public final class AttachStateListener implements View.OnAttachStateChangeListener {

    public final ActionCallback attachAction; 
    public final ActionCallback detachAction;

    /**
     * Either callback may be null; a null one is skipped.
     */
    public AttachStateListener(ActionCallback a,ActionCallback d) {

    	super();

        attachAction = a;
        detachAction = d;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        // Runs on every attach, not only the first.
        ActionCallback a=attachAction;
        if (a!=null) {
        	a.call();
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        ActionCallback d=detachAction;
        if (d!=null) {
            d.call();
        }
    }
}
