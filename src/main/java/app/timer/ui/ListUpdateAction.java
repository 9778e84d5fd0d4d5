package app.timer.ui;

public final class ListUpdateAction implements B2.a_2 {
    public final int mode;
    public final TimerInfoUpdater task;

    // mode 0: refresh, then register; otherwise unregister
    public ListUpdateAction(TimerInfoUpdater task, int mode) {
        this.mode = mode;
        this.task = task;
    }

    @Override
    public final Object a() {
        switch (this.mode) {
            // The holder is refreshed before it is added, so it shows current values before it
            // gets updates. Every other mode only removes it.
            case 0: {
                TimerInfoUpdater holder = this.task;
                holder.a();
                AppContext.itemHolders.add(holder);
                return r2.f.c;
            }
            default: {
                AppContext.itemHolders.remove(this.task);
                return r2.f.c;
            }
        }
    }
}
