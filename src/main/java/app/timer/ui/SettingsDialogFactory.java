package app.timer.ui;

import android.os.Build;
import android.provider.Settings;

import com.syrator.timer.R;
import com.syrator.timer.TimerActivity;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;


// Builds the audio stream and overlay mode dialogs, handles the overlay choice, or opens a timer dialog
public final class SettingsDialogFactory implements Function1 {
    public final int mode;
    public final Object target;

    public SettingsDialogFactory(Object a,int b) {
        mode=b; target=a;
    }

    @Override
    public final Object invoke(Object a) {
        switch (mode) {
        case 0: {
            TimerActivity act=(TimerActivity)a;
            java.lang.String[] names=TimerDialogViews.getStringArray(act,R.array.streamTypes);
            java.lang.String[] vals=TimerDialogViews.getStringArray(act,R.array.streamTypeIds);
            // A stream type not in target gives -1, which is mapped to null and then to the
            // default row 3.
            Integer idx=ArraysKt.indexOf((int[])target,AppContext.audioStreamType);
            if (idx.intValue() < 0) {
                idx=null;
            }
            int preselect=idx!=null ? idx.intValue() : 3;
            // Handler mode 1 stores the chosen id, notifies the listeners and dismisses.
            ItemSelectHandler handler=new ItemSelectHandler((int[])target,act,1);
            return TimerDialogViews.createDialogLayout(act,TimerDialogViews.createOptionList(act,vals,preselect,names,handler),
                R.string.audioStreamType,null,null,null,null,null,null,504);
        }
        case 1: {
            TimerActivity act=(TimerActivity)a;
            java.lang.String[] labels=TimerDialogViews.getStringArray(act,R.array.overlayModes);
            Ref.ObjectRef h=(Ref.ObjectRef)target;
            TimerSettingsDialogFactory listener=new TimerSettingsDialogFactory(act,h,2);
            return TimerDialogViews.createDialogLayout(act,TimerDialogViews.createOptionList(act,labels,AppContext.theme,null,listener),
                R.string.title_overlay_mode,null,null,null,null,null,null,504);
        }
        case 2: {
            // a is the chosen row. The current dialog is dismissed before any follow-up dialog is
            // shown.
            int choice=((Integer)a).intValue();
            TimerActivity act=(TimerActivity)target;
            act.getDialogStack().dismiss();
            // xiaomi is only computed when overlays are being enabled.
            boolean xiaomi=false;
            // Row 1 turns overlays off; any other row turns them on.
            if (choice==1) {
                AppContext.setOnExpiryLaunchApp(false);
            } else {
                java.lang.String manufacturer=Build.MANUFACTURER;
                xiaomi =(manufacturer!=null && manufacturer.equalsIgnoreCase("xiaomi"));
                // On API 29+ without overlay permission, the flag is left unchanged and
                // OverlayPermissionDialogFactory is shown instead.
                if (Build.VERSION.SDK_INT >= 29 && !Settings.canDrawOverlays(act)) {
                    OverlayPermissionDialogFactory factory=new OverlayPermissionDialogFactory(xiaomi);
                    act.getDialogStack().addOverlay(factory);
                } else {
                    AppContext.setOnExpiryLaunchApp(true);
                    if (xiaomi) {
                        DialogFactory factory=new DialogFactory(1);
                        act.getDialogStack().addOverlay(factory);
                    }
                }
            }
            // Returns TRUE on every path.
            return Boolean.TRUE;
        }
        default: {
            // Default mode needs target to be a TimerTile.
            TimerActivity act=(TimerActivity)a;
            TimerView tile=(TimerView) target;
            return TimerDialogViews.createTimerDialog(act,tile.getTimer());
        }
        }
    }
}
