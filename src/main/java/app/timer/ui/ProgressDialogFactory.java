/*
 * Builds a progress dialog for the TimerActivity it is invoked with and tracks whether it is
 * showing through a shared BooleanRef. invoke sets the ref to true, wraps a spinner in the
 * standard dialog layout with a cancel button bound to TrialCancelAction, and gives the ref to a
 * ScreenStateAction that runs when the dialog view detaches.
 */
package app.timer.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.syrator.timer.R;
import com.syrator.timer.TimerActivity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import util.DensityUtils;

// Full-screen progress dialog with a cancel button
public final class ProgressDialogFactory implements Function1 {
    public final Ref.BooleanRef dialogState;
    public final long delayMillis;

    public ProgressDialogFactory(Ref.BooleanRef a,long b) {
        dialogState=a;
        delayMillis=b;
    }

    @Override
    public final Object invoke(Object a) {
        TimerActivity act=(TimerActivity)a;
        Ref.BooleanRef state=dialogState;
        state.element=true;
        FrameLayout overlay=new FrameLayout(act);
        // -1 is MATCH_PARENT in both directions and 17 is Gravity.CENTER, so the dialog is centred
        // over a full-screen overlay.
        overlay.setLayoutParams(new FrameLayout.LayoutParams(-1,-1,17));
        EmptyClickListener overlayClick=new EmptyClickListener(2);
        overlay.setOnClickListener(overlayClick);
        ProgressBar bar=new ProgressBar(act);
        int padding = DensityUtils.dp(24);
        bar.setPadding(padding,padding,padding,padding);
        TrialCancelAction cancelAction=new TrialCancelAction(act,delayMillis);
        View dialog=TimerDialogViews.createDialogLayout(act,CollectionsKt.listOf(bar),R.string.please_wait,null,null,null,
            android.R.string.cancel,cancelAction,null,312);
        ScreenStateAction refresh=new ScreenStateAction(state,0);
        dialog.addOnAttachStateChangeListener(new AttachStateListener(null,refresh));
        overlay.addView(dialog);
        return overlay;
    }
}
