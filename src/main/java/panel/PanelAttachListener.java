/*
 * A Runnable that starts a 150 ms scale animation on a view, from zero to full size, pivoting on a
 * point taken from the anchor's size.
 */
package panel;

import android.view.View;

/**
 * Runs once before the floating panel is first drawn (see DialogFactory's default kind): the
 * panel grows from its bottom-right corner, where it is pinned, to its full size.
 */
public final class PanelAttachListener implements Runnable {
    public final View view;
    public final View anchor;

    public PanelAttachListener(View view, View anchor) {
        this.view = view;
        this.anchor = anchor;
    }

    @Override
    public void run() {
        // The pivot is the anchor's width and height in the view's coordinates: a 300 by 200
        // anchor gives the pivot (300, 200).
        view.setPivotX(anchor.getWidth());
        view.setPivotY(anchor.getHeight());
        view.setScaleX(0.0F);
        view.setScaleY(0.0F);
        view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(150L).start();
    }
}
