package app.timer.ui;


public final class StartupRunnable implements Runnable {
    public final int mode;
    public StartupRunnable(int mode) {
        this.mode = mode;
    }
  
    @Override
    public final void run() {
        switch (mode) {
        case 0:
            // Mode 0 is AppContext's deferred save: it saves at once.
            AppContext.forceSave(true);
            return;
        default:
            // Other modes do nothing.
        }
    }
}
