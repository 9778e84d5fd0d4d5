/*
 * Runs one of several unrelated jobs, chosen by the mode set at construction, with target, payload
 * and startTime holding that job's inputs. Mode 0 makes it a repeating task: it calls the action,
 * then reposts itself on the pad view's handler with a delay that shrinks the longer it has run,
 * and it never stops on its own. The other modes run once and pass target, payload and startTime
 * on to the objects they are cast to.
 */
package app.timer.ui;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.D3;
import com.google.android.gms.internal.ads.ED;
import com.google.android.gms.internal.ads.Fy;
import com.google.android.gms.internal.ads.ID;
import com.google.android.gms.internal.ads.JD;
import com.google.android.gms.internal.ads.aD;
import com.google.android.gms.internal.ads.tp;
import com.google.android.gms.internal.ads.um;

public final class DelayedTask implements Runnable {
   public Object target;
   public Object payload;
   public long startTime;
   public final int mode;

   /**
    * Leaves target, payload and startTime at their defaults, so the public fields must be set
    * before run() has values to work with.
    */
   public DelayedTask() {
      mode = 1;
   }

   public DelayedTask(Object payload, Object target, long delayMs, int type) {
      mode = type;
      this.target = target;
      this.startTime = delayMs;
      this.payload = payload;
   }

   public DelayedTask(B2.a_2 action, TimerPadView padView) {
      mode = 0;
      this.target = action;
      this.payload = padView;
      // Uses the same elapsedRealtime clock that run() reads, so the difference is the time since
      // construction.
      this.startTime = SystemClock.elapsedRealtime();
   }

   public DelayedTask(com.google.android.gms.internal.ads.o_2 activity, Object adapter, long delayMs) {
      mode = 3;
      this.target = activity;
      this.payload = adapter;
      this.startTime = delayMs;
   }

   @Override
   public void run() {
      switch (mode) {
         case 0:
            B2.a_2 action = (B2.a_2) target;
            action.a();
            // The repeat delay shrinks from 300 ms to 50 ms over the first two seconds.
            double elapsedMs = SystemClock.elapsedRealtime() - this.startTime;
            long delayMs;
            if (elapsedMs > 2000.0) {
               delayMs = 50L;
            } else {
               // For example, 500 ms elapsed gives sqrt(0.25) = 0.5, so 50 + 250 × 0.5 = 175 ms; 0
               // ms gives 300 ms and 2000 ms gives 50 ms, so the curve meets the fixed floor
               // without a jump.
               delayMs = (long) (50.0 + 250.0 * (1.0 - Math.sqrt(elapsedMs / 2000.0)));
            }
            TimerPadView padView = (TimerPadView) payload;
            // Reposts this same instance, so startTime carries over and the delay keeps shrinking
            // from one repeat to the next.
            padView.handler.postDelayed(this, delayMs);
            break;
         case 1:
            K1.C0_2 consentTask = (K1.C0_2) target;
            Bundle bundle = (Bundle) payload;
            // The follow-up call runs only when the string is empty; otherwise only the message is
            // logged.
            if (TextUtils.isEmpty(((K1.m0_2) consentTask.n).o().I())) {
               consentTask.O(bundle, 0, startTime);
            } else {
               consentTask.j().x.g("Using developer consent only; google app id found");
            }
            break;
         case 2:
            K1.S0_2 t = (K1.S0_2) payload;
            K1.T0 task = (K1.T0) target;
            long time = startTime;
            t.K(task, false, time);
            // r is cleared only after K has run with the same task and time.
            t.r = null;
            K1.W0_2 service = S.a_2.i((K1.m0_2) t.n);
            service.J(new R1.a_2(service, null, 18, false));
            break;
         case 3:
            com.google.android.gms.internal.ads.o_2 oc = (com.google.android.gms.internal.ads.o_2) target;
            Object adapter = payload;
            long eventTime = startTime;
            int appId = tp.a;
            aD player = oc.b.m;
            JD listeners = player.C;
            ED targetId = listeners.l();
            ID listener = new ID(targetId, adapter, eventTime);
            listeners.i(targetId, 26, listener);
            // This is a reference comparison, so the extra send only happens when S is this very
            // adapter object.
            if (player.S == adapter) {
               um stream = player.x;
               Fy listener2 = new Fy(22);
               stream.c(26, listener2);
               stream.b();
            }
            break;
         default:
            // Any mode other than 0 to 3 lands here and expects payload to be a D3 and target a
            // String.
            D3 logger = (D3) payload;
            logger.m.a((String) target, startTime);
            logger.m.b(logger.toString());
            break;
      }
   }
}
