package app.timer.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.syrator.timer.TimerActivity;

import analytics.Analytics;

// Fills the name field from the timer (mode 0) or opens the audio stream type dialog
public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final KeyEvent.Callback view;
    public final Object data;

    public ClickHandler(KeyEvent.Callback a,Object b,int c) {
        mode=c; view=a; data=b;
    }

    @Override
    public final void onClick(View v) {
    	 switch (mode) {
    	 case 0: {
	        // Mode 0 needs view to be an EditText and data a TimerItem.
	        TimerItem d=(TimerItem)data;
	        String name=d.getName();
	        String dispName=AppContext.timerCompleteMessage(name);
	        ((EditText)view).setText(dispName);
    	    break;
    	 }
    	 default: {
    		 // Other modes need data to be the int[] of stream type ids and view the
    		 // TimerActivity. The event is logged before the dialog opens.
    		 Analytics.logEvent(AppContext.INSTANCE,"dialog_audioStreamType",null);
    		 SettingsDialogFactory factory=new SettingsDialogFactory((int[])data,0);
    		 ((TimerActivity)view).getDialogStack().addOverlay(factory);
    		 break;
    	 }
    	 }
    }
}
