// Stands in for the colour-picker library's dialog listener (ColorPickerDialogListener), which the
// app code names panel.TimerPanel: the host activity receives the picked colour here.
package panel;

public interface TimerPanel {
    void onPermissionResult(int color);
}
