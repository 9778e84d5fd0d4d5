package app.timer.ui;

/**
 * Id 0 refreshes the runnable once and then registers it; any other id unregisters it.
 */
public final class ListenerRegistration implements B2.a_2 {
    public final int id;
    public final ScreenStateAction refreshRunnable;

    public ListenerRegistration(ScreenStateAction refreshRunnable, int i) {
        this.id = i;
        this.refreshRunnable = refreshRunnable;
    }

    @Override
    public final Object a() {
        switch (this.id) {
            case 0: {
                ScreenStateAction refreshRunnable = this.refreshRunnable;
                // Runs immediately so the view is current before the next broadcast refresh.
                refreshRunnable.a();
                AppContext.refreshRunnables.add(refreshRunnable);
                return r2.f.c;
            }
            default: {
                AppContext.refreshRunnables.remove(this.refreshRunnable);
                return r2.f.c;
            }
        }
    }
}
