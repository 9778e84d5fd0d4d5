package app.timer.ui;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class StartupRunnable implements Runnable {
    public final int mode;
    public StartupRunnable(int a) {
       mode=a;
    }
  
    @Override
    public final void run() {
        switch (mode) {
        case 0:
            // Mode 0 starts AppContext with its singleton.
            AppContext.start(AppContext.INSTANCE);
            return;
        default:
            // Only reads the receiver's static field and discards it.
            int unused=AlarmManagerSchedulerBroadcastReceiver.a;
        }
    }
}
