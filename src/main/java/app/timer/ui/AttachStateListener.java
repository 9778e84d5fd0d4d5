package app.timer.ui;

import android.view.View;

import functions.ActionCallback;
import kotlin.jvm.functions.Function0;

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

    /**
     * The same for Kotlin Function0 actions (the Function0 ones): each is run through call().
     */
    public AttachStateListener(Function0 a, Function0 d) {
        this(asCallback(a), asCallback(d));
    }

    private static ActionCallback asCallback(Function0 action) {
        if (action == null) {
            return null;
        }
        return new ActionCallback() {
            @Override
            public Object call() {
                return action.invoke();
            }
        };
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
