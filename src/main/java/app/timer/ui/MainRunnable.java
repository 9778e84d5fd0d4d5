package app.timer.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;

import com.syrator.timer.NotifService;

import java.lang.reflect.Method;

import appcompat.OptionsActivity;
import emoji.EmojiMetadata;
import exec.TaskQueue;
import flatbuffer.MetadataTable;
import fontprovider.FontFetcher;
import fonts.FontResult;
import graphics.TypefaceFactory;
import jobs.QueuedJob;
import metadata.MetadataParser;
import recreate.ActivityRecreator;
import recreate.Callbacks;
import runnables.ActionRunnable;
import work.ViewModelHolder;

/**
 * Dispatches on mode; target is cast to the type each mode expects, so a mismatched target throws
 * ClassCastException.
 */
public final class MainRunnable implements java.lang.Runnable {
	 public final int mode;
	 public final java.lang.Object target;

	 public MainRunnable(Object a,int b) {
	  mode=b;
	  target=a;
	 }

	 @Override
	 public final void run() {
		 switch (mode) {
		 case 0:
			 AppContext.handleIntent((Intent)target);
			 break;
		 case 1: {
			 BillingState billingState=BillingState.INSTANCE;
			 BillingState.getInstance().addCallback((Callback)target);
			 break;
		 }
		 case 2: {
			 android.widget.TextView a=(android.widget.TextView)target;
			 int r=a.getRight();
			 int b=a.getBottom();
			 // Covers the view's full width and height, e.g. right 300 and bottom 80 give
			 // Rect(0,0,300,80).
			 android.graphics.Rect rect=new android.graphics.Rect(0,0,r,b);
			 a.requestRectangleOnScreen(rect);
			 break;
		 }
		 case 3: {
			 NotifService svc=(NotifService)target;
			 svc.updateNotification();
			 break;
		 }
		 case 4: {        
			 TimerItem com=(TimerItem)target;
	         AlarmNotifier notifier=com.notifier;
	         // Playback is stopped only when a notifier exists; listeners are notified either way.
	         if (notifier != null) {
	            notifier.stopPlayback();
	         }
	         com.notifyListeners();
			 break;
		 }
		 case 5: {
			 TimerGridView view=(TimerGridView)target;
             view.rebuildViews();
             // The pending flag is cleared only after the views are rebuilt.
             AppContext.setPendingRefresh(false);
			 break;
		 }
		 case 6: {
			ViewModelHolder com=(ViewModelHolder) target;
			com.getClass();
			ComponentSupplier runnable=new ComponentSupplier(com,6);
			((TaskQueue)com.executor).post(runnable);
			break;
		 }
		 case 7: {
			OptionsActivity act=(OptionsActivity)target;
			act.invalidateOptionsMenu();
			break;
		 }
		 case 8: {		
			androidx.activity.g_2 running=(androidx.activity.g_2)target;
            java.lang.Runnable r=running.n;
            if (r != null) {
               r.run();
               // Cleared after running, so the runnable runs at most once; if it throws, the field
               // stays set.
               running.n=null;
            }
			break;
		 }
		 case 9: {
			androidx.activity.i_2.b((androidx.activity.i_2)target);
			break;
		 }
		 case 10: {
			 // loads the emoji font and hands the result or the error to the loader's callback
			 androidx.emoji2.text.n_2 asyncLoader=(androidx.emoji2.text.n_2)target;
			 synchronized (asyncLoader.d) {
				 // With no callback at entry, break leaves the switch, and b() is not called.
				 if (asyncLoader.h==null) {
					 break;
				 }
			 }
			 try {
				 FontResult result=asyncLoader.d();
				 int i=result.resultCode;
				 if (i==2) {
					 synchronized (asyncLoader.d) {
					 }
				 }
				 // Every non-zero code, 2 included, throws here and is reported through the catch
				 // below.
				 if (i!=0) {
					 throw new RuntimeException("fetchFonts result is not OK. (" + i + ")");
				 }
				 EmojiMetadata load;
				 try {
					 // Each endSection is in a finally, so nested sections stay paired even on
					 // failure.
					 Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
					 FontFetcher loader=asyncLoader.c;
					 Context context=asyncLoader.a;
					 loader.getClass();
					 FontResult f[] = new FontResult[] { result };
					 Typeface typeface=TypefaceFactory.impl.create(context,f,0);
					 java.nio.MappedByteBuffer buffer=TimerDialogViews.mapUriToBuffer(asyncLoader.a,result.uri);
					 // A missing buffer or typeface is reported to the callback as an error.
					 if (buffer==null || typeface==null) {
						 throw new RuntimeException("Unable to open file.");
					 }
					 try {
						 Trace.beginSection("EmojiCompat.MetadataRepo.create");
						 MetadataTable metadata=MetadataParser.parse(buffer);
						 load=new EmojiMetadata(typeface,metadata);
					 } finally {
						 Trace.endSection();
					 }
				 } finally {
					 Trace.endSection();
				 }
				 synchronized (asyncLoader.d) {
					 // The callback is read again under d; if it was cleared meanwhile, the result
					 // is dropped.
					 TimerDialogViews callback=asyncLoader.h;
					 if (callback!=null) {
						 callback.handleResult(load);
					 }
				 }
				 // b() runs on both the success and the error path.
				 asyncLoader.b();
				 return;
			 } catch (Throwable e) {
					synchronized (asyncLoader.d) {
						TimerDialogViews callback=asyncLoader.h;
						if (callback!=null) {
							callback.reportError(e);
						}
					}
				 asyncLoader.b();
				 return;
			}
		 }
		 case 11: {
			 androidx.lifecycle.C_2 owner=(androidx.lifecycle.C_2)target;
			 // ON_PAUSE is sent only when n is 0. ON_STOP also needs o, set here or earlier, so a
			 // stop never precedes its pause.
			 if (owner.n==0) {
				 owner.o=true;
				 owner.r.d(androidx.lifecycle.l_2.ON_PAUSE);
			 }
			if (owner.m==0 && owner.o) {
				owner.r.d(androidx.lifecycle.l_2.ON_STOP);
				owner.p=true;
			}
			break;
		 }
		 case 12: {
			 Activity target0=(Activity)target;
			 // A finishing activity is not recreated.
			 if (!target0.isFinishing()) {
				 int sdk=Build.VERSION.SDK_INT;
				 if (sdk >= 28) {
					 target0.recreate();
				 } else {
					 int b;
					 // On API 26 and 27, the reflective relaunch needs recreateMethod; other
					 // versions need only a performStop method.
					 if (sdk!=26 && sdk!=27) {
						 b=0;
					 } else {
						 b=1;
					 }
					 Method m=ActivityRecreator.recreateMethod;
					 fallback: {
						 if ((b==0 || m!=null) && (ActivityRecreator.performStop3Method!=null || ActivityRecreator.performStop2Method!=null)) {
							 Object token;
							 Object activityThread;
							 Application app;
							 Callbacks callbacks;
							 try {
								 token=ActivityRecreator.tokenField.get(target0);
								 if (token==null) {
									 // A missing token or thread falls back to a plain recreate.
									 break fallback;
								 }
								 activityThread=ActivityRecreator.mainThreadField.get(target0);
								 if (activityThread==null) {
									 break fallback;
								 }
								 app=target0.getApplication();
								 callbacks=new Callbacks(target0);
								 // The callbacks are registered before anything is posted.
								 app.registerActivityLifecycleCallbacks(callbacks);
							 } catch (Throwable th3) {
								 break fallback;
							 }
							 Handler handler=ActivityRecreator.handler;
							 try {
								 // Posted before the relaunch, so it is queued ahead of the one
								 // posted in finally.
								 handler.post(new ActionRunnable(callbacks,9,token));
								 int relaunch;
								 if (sdk!=26 && sdk!=27) {
									 relaunch=0;
								 } else {
									 relaunch=1;
								 }
								 try {
									 if (relaunch!=0) {
										 // These nine arguments must match recreateMethod's
										 // parameter list, with the token first.
										 Object[] objArr=new Object[9];
										 objArr[0]=token;
										 objArr[1]=null;
										 objArr[2]=null;
										 objArr[3]=0;
										 objArr[4]=Boolean.FALSE;
										 objArr[5]=null;
										 objArr[6]=null;
										 objArr[7]=Boolean.FALSE;
										 objArr[8]=Boolean.FALSE;
										 m.invoke(activityThread,objArr);
									 } else {
										 target0.recreate();
									 }
								 } finally {
									 // Posted in finally, so it runs whether the relaunch succeeds
									 // or throws.
									 handler.post(new ActionRunnable(app,10,callbacks));
								 }
								 // Skips the plain recreate at the end.
								 return;
							 } catch (Throwable th2) {
								 // falls back to a plain recreate below
							 }
						 }
					 }
					 // Reached whenever a reflective precondition fails or a step above throws.
					 target0.recreate();
				 }
			 }
			 return;
		 }
		 default: {
			 ((QueuedJob)target).getClass();
			 break;
		 }
       }
	 }
}
