/*
 * A one-shot task that carries its list and the selected adapter index and applies the selection
 * only when it is run, not when it is constructed.
 */
package app.timer.ui;

import android.widget.ListView;

/**
 * Runs once before the sound list is first drawn: scrolls it so the selected sound is in view.
 * The list has two header rows (title and divider), so the adapter index is shifted by two; -1
 * (no sound matched) leaves the list at its top.
 */
public final class SelectionScroller implements Runnable {
    public final ListView view;
    public final ListView listView;
    public final int selected;

    public SelectionScroller(ListView view, ListView listView, int selected) {
        this.view = view;
        this.listView = listView;
        this.selected = selected;
    }

    @Override
    public void run() {
        if (selected >= 0) {
            // setSelection counts the header rows as positions, so adapter index 0 becomes list
            // position 2.
            listView.setSelection(selected + 2);
        }
    }
}
