/*
 * Starts the ads SDK for an owner in steps that re-create this class with another mode. Mode 0
 * sets the owner's initStarted flag and submits mode 2 to BackgroundTasks.executor. Mode 2 queues
 * an InitRequest in AdsSettings under s.lock; the first caller then wires the service listeners
 * under s.lock2 and starts initialization on a thread picked from flags. If initialization is
 * already in progress, mode 2 instead posts mode 1 to the owner's handler after 250 ms.
 */
package app.timer.ui;

import android.os.RemoteException;

import com.syrator.timer.TimerActivity;
import com.google.android.gms.internal.ads.S7;
import com.google.android.gms.internal.ads.o7;
import com.google.android.gms.internal.ads.s7;
import com.google.android.gms.internal.ads.za;

import java.util.ArrayList;

import ads.AdsService;
import ads.AdsSettings;
import ads.ConfigHolder;
import ads.InitListener;
import ads.InitRunnable;
import adsutil.AdExecutors;
import app.ads.AdLog;
import dispatch.Dispatcher;
import dispatch.Wrapper;
import items.ItemHolder;

// Ads start-up steps: mode 0 schedules the initialization once, mode 2 runs it, mode 1 posts the delayed result
public final class AdsInitTask implements Runnable {
    public final int mode;
    public final AdsOwner owner;

    public AdsInitTask(AdsOwner a, int b) {
        mode=b; owner=a;
    }

    @Override
    public final void run() {
        switch (mode) {
        case 0: {
            AdsOwner a=owner;
            // The flag makes repeated mode 0 runs for the same owner submit the worker only once.
            if (a.initStarted) {
                return;
            }
            a.initStarted=true;
            BackgroundTasks.executor.submit(new AdsInitTask(a,2));
            break;
        }
        case 1: {
            Dispatcher d=owner.handler;
            ItemHolder h=new ItemHolder(12);
            d.post(new Wrapper(h));
            break;
        }
        default: {
            AdsOwner a=owner;
            TimerActivity act=a.activity;
            InitRequest req=new InitRequest(a);
            AdsSettings s=AdsSettings.getInstance();
            synchronized (s.lock) {
                // The first caller sets initialized before the SDK call below, so any later caller
                // only appends its request to pending and returns.
                if (s.initialized) {
                    ((ArrayList) s.pending).add(req);
                    return;
                }
                // While initializing, this request is not queued; flush runs instead and mode 1 is
                // posted after 250 ms.
                if (s.initializing) {
                    s.flush();
                    owner.handler.postDelayed(new AdsInitTask(a,1),250L);
                    return;
                }
                s.initialized=true;
                ((ArrayList) s.pending).add(req);
            }
            if (act==null) {
                throw new IllegalArgumentException("Context cannot be null.");
            }
            synchronized (s.lock2) {
                try {
                    s.ensureContext(act);
                    ((AdsService)s.service).setOnComplete(new InitListener(s,0));
                    ((AdsService)s.service).setListener(new za());
                    s.settings.getClass();
                    s.settings.getClass();
                } catch (RemoteException e) {
                    // A RemoteException while wiring the listeners is only logged, and the SDK
                    // initialization below still runs.
                    AdLog.logErrorWithThrowable("MobileAdsSettingManager initialization failed",e);
                }

                s7.a(act);
                // pick the background executor, the second executor or the calling thread from the flags
                o7 h=s7.ha;
                if ((Boolean) S7.a.t() && (Boolean) ConfigHolder.instance.flags.get(h)) {
                    AdLog.logDebug("Initializing on bg thread");
                    AdExecutors.background.execute(new InitRunnable(s,act,0));
                } else {
                    boolean z2 = (Boolean) S7.b.t();
                    if (z2 && (Boolean) ConfigHolder.instance.flags.get(h)) {
                        AdExecutors.secondary.execute(new InitRunnable(s,act,1));
                    } else {
                        AdLog.logDebug("Initializing on calling thread");
                        s.initialize(act);
                    }
                }
            }
            break;
        }
        }
    }
}
