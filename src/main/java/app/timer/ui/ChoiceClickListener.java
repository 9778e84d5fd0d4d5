package app.timer.ui;

import android.view.View;

import java.util.ArrayList;

// Opens the sound picker for the first, second or third label
public final class ChoiceClickListener implements View.OnClickListener {
    public final java.lang.String[] labels;
    public final int mode; 
    public final ArrayList sounds;
    public final SoundPicker soundPicker;

    public ChoiceClickListener(SoundPicker soundPicker, String[] labels, ArrayList sounds, int mode) {
        this.mode = mode;
        this.soundPicker = soundPicker;
        this.labels = labels;
        this.sounds = sounds;
    }

   @Override 
   public final void onClick(View v) {
	 // Mode 0 uses labels[0], mode 1 uses labels[1], any other mode labels[2]. All modes pass the
	 // same sounds list.
	 switch (mode) {
	 case 0: {
		soundPicker.invoke(labels[0], sounds);
		break;
	 }
	 case 1: {
		soundPicker.invoke(labels[1], sounds);
		break;
	 }
	 default: {
		soundPicker.invoke(labels[2], sounds);
		break;
	 }
	 }
   }
}
