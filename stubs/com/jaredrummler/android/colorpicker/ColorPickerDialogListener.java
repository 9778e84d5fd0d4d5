// Stand-in for the colour-picker library's dialog listener (com.jaredrummler.android.colorpicker,
// not on Maven Central): the host activity receives the picked colour here.
package com.jaredrummler.android.colorpicker;

public interface ColorPickerDialogListener {
    /**
     * The library's onColorSelected also takes the dialog id.
     */
    void onColorSelected(int color);
}
