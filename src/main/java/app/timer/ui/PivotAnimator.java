package app.timer.ui;

import android.animation.ObjectAnimator;

/**
 * id 0 pivots on the centre of the border rect; other ids pivot on its left edge at mid-height.
 * The pivot is set before start so the animation uses it.
 */
public final class PivotAnimator implements Runnable {
    public final int id;
    public final TimerView timerView;
    public final ObjectAnimator animator;

    // The first view is accepted but not stored
    public PivotAnimator(TimerView source, TimerView timerView, ObjectAnimator objectAnimator, int i) {
        this.id = i;
        this.timerView = timerView;
        this.animator = objectAnimator;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0: {
                TimerView timerView = this.timerView;
                timerView.setPivotX(timerView.getBorderRectF().centerX());
                timerView.setPivotY(timerView.getBorderRectF().centerY());
                animator.start();
                return;
            }
            default: {
                TimerView timerView = this.timerView;
                timerView.setPivotX(timerView.getBorderRectF().left);
                timerView.setPivotY(timerView.getBorderRectF().centerY());
                animator.start();
                return;
            }
        }
    }
}
