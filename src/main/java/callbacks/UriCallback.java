package callbacks;

import kotlin.jvm.functions.Function1;

/**
 * The type of TimerActivity.pickerCallback: the function object (Function1) that receives the Uri
 * picked in the system ringtone picker or the document picker. SettingsCallback (mode 1) and
 * TimerSettingsDialogFactory (its default mode) are the ones set there.
 */
public interface UriCallback extends Function1 {
}
