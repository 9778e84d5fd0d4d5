package app.timer.ui;

import android.view.View;

import java.util.ArrayList;

// Opens the sound picker for the first, second or third label
public final class ChoiceClickListener implements View.OnClickListener {
    public final java.lang.String[] labels;
    public final int mode; 
    public final ArrayList choices; 
    public final TaskRunner listener;
    public ChoiceClickListener(TaskRunner a,java.lang.String[] strArr,ArrayList b,int c) {
    mode=c; listener=a; labels=strArr; choices=b;
  }
   @Override 
   public final void onClick(View v) {
	 // Mode 0 uses labels[0], mode 1 uses labels[1], any other mode labels[2]. All modes pass the
	 // same choices list.
	 switch (mode) {
	 case 0: {
		java.lang.String label=labels[0];
		listener.showSoundPicker(label,choices);
		break;
	 }
	 case 1: {
	 	java.lang.String label=labels[1];
	 	listener.showSoundPicker(label,choices);
		break;
	 }
	 default: {
		java.lang.String label=labels[2];
		listener.showSoundPicker(label,choices);
		break;
	 }
	 }
   }
}
