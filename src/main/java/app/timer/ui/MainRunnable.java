/*
 * Bundles several unrelated jobs in one Runnable, picking the job by mode and casting target to
 * the type that job needs: starting the notification service, scrolling a TextView on screen,
 * refreshing a notification, stopping a timer's alarm, or rebuilding the timer grid. Mode 1 and
 * unknown modes do nothing.
 */
package app.timer.ui;

import android.content.Intent;

import com.syrator.timer.NotifService;

public final class MainRunnable implements java.lang.Runnable {
	 public final int mode;
	 public final java.lang.Object target;

	 public MainRunnable(Object target,int mode) {
	  this.mode=mode;
	  this.target=target;
	 }

	 @Override
	 public final void run() {
		 switch (mode) {
		 case 0:
			 AppContext.startNotifService((Intent)target);
			 break;
		 case 2: {
			 android.widget.TextView textView=(android.widget.TextView)target;
			 int right=textView.getRight();
			 int bottom=textView.getBottom();
			 android.graphics.Rect rect=new android.graphics.Rect(0,0,right,bottom);
			 textView.requestRectangleOnScreen(rect);
			 break;
		 }
		 case 3: {
			 NotifService svc=(NotifService)target;
			 svc.updateNotification();
			 break;
		 }
		 case 4: {
			 TimerItem timer=(TimerItem)target;
	         AlarmNotifier notifier=timer.notifier;
	         if (notifier != null) {
	            notifier.stopPlayback();
	         }
	         // Listeners are notified even when no notifier was attached.
	         timer.notifyListeners();
			 break;
		 }
		 case 5: {
			 TimerGridView view=(TimerGridView)target;
             view.rebuildViews();
             // The new order is saved only after the views are rebuilt.
             AppContext.forceSave(false);
			 break;
		 }
       }
	 }
}
