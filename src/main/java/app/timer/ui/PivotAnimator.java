package app.timer.ui;

import android.animation.ObjectAnimator;

/**
 * Mode 0 pivots on the centre of the border rect; other modes pivot on its left edge at mid-height.
 * The pivot is set before start so the animation uses it.
 */
public final class PivotAnimator implements Runnable {
    public final int mode;
    public final TimerView timerView;
    public final ObjectAnimator animator;

    // The first view is accepted but not stored
    public PivotAnimator(TimerView source, TimerView timerView, ObjectAnimator animator, int mode) {
        this.mode = mode;
        this.timerView = timerView;
        this.animator = animator;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                timerView.setPivotX(timerView.getBorderRectF().centerX());
                timerView.setPivotY(timerView.getBorderRectF().centerY());
                animator.start();
                return;
            }
            default: {
                timerView.setPivotX(timerView.getBorderRectF().left);
                timerView.setPivotY(timerView.getBorderRectF().centerY());
                animator.start();
                return;
            }
        }
    }
}
