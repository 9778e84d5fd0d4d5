package app.timer.ui;

import android.os.Build;
import android.provider.Settings;

import com.syrator.timer.R;
import com.syrator.timer.TimerActivity;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;


// Builds the audio stream and theme dialogs, handles the on-expiry choice, or opens a timer dialog
public final class SettingsDialogFactory implements Function1 {
    public final int mode;
    public final Object target;

    public SettingsDialogFactory(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (mode) {
        case 0: {
            TimerActivity act = (TimerActivity) arg;
            String[] streamSubtitles = TimerDialogViews.getStringArray(act, R.array.streamTypes);
            String[] streamTitles = TimerDialogViews.getStringArray(act, R.array.streamTypeIds);
            // A stream type not in target gives -1, which is mapped to null and then to the
            // default row 3.
            Integer idx=ArraysKt.indexOf((int[])target,AppContext.audioStreamType);
            if (idx.intValue() < 0) {
                idx=null;
            }
            int preselect=idx!=null ? idx.intValue() : 3;
            // Handler mode 1 stores the chosen id, notifies the listeners and dismisses.
            ItemSelectHandler handler=new ItemSelectHandler((int[])target,act,1);
            return TimerDialogViews.createDialogLayout(act, TimerDialogViews.createOptionList(act, streamTitles, preselect, streamSubtitles, handler),
                R.string.audioStreamType,null,null,null,null,null,null,504);
        }
        case 1: {
            TimerActivity act = (TimerActivity) arg;
            String[] themeNames = TimerDialogViews.getStringArray(act, R.array.overlayModes);
            Ref.ObjectRef closeActionHolder = (Ref.ObjectRef) target;
            TimerSettingsDialogFactory listener = new TimerSettingsDialogFactory(act, closeActionHolder, 2);
            return TimerDialogViews.createDialogLayout(act, TimerDialogViews.createOptionList(act, themeNames, AppContext.theme, null, listener),
                R.string.title_overlay_mode,null,null,null,null,null,null,504);
        }
        case 2: {
            // arg is the chosen row. The current dialog is dismissed before any follow-up dialog is
            // shown.
            int choice = (Integer) arg;
            TimerActivity act=(TimerActivity)target;
            act.getDialogStack().dismiss();
            // xiaomi is only computed when launching the app on expiry is being enabled.
            boolean xiaomi=false;
            // Row 1 ("Show a notification") turns launching the app on expiry off; any other row
            // turns it on.
            if (choice==1) {
                AppContext.setOnExpiryLaunchApp(false);
            } else {
                String manufacturer = Build.MANUFACTURER;
                xiaomi =(manufacturer!=null && manufacturer.equalsIgnoreCase("xiaomi"));
                // On API 29+ without overlay permission, the flag is left unchanged and
                // OverlayPermissionDialogFactory is shown instead.
                if (Build.VERSION.SDK_INT >= 29 && !Settings.canDrawOverlays(act)) {
                    act.getDialogStack().addOverlay(new OverlayPermissionDialogFactory(xiaomi));
                } else {
                    AppContext.setOnExpiryLaunchApp(true);
                    if (xiaomi) {
                        act.getDialogStack().addOverlay(new DialogFactory(1));
                    }
                }
            }
            // Returns TRUE on every path.
            return Boolean.TRUE;
        }
        default: {
            // Default mode needs target to be a TimerView.
            TimerActivity act = (TimerActivity) arg;
            TimerView timerView = (TimerView) target;
            return TimerDialogViews.createTimerDialog(act, timerView.getTimer());
        }
        }
    }
}
